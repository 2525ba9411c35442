/*
 * Shows a paged, expandable list of daily health-log summaries for one family member, fetched from
 * the server for either a preset day range (mType) or a custom start/end range. onCreateView
 * builds the views and starts the first fetch. Pull-to-refresh resets to page 1 and load-more
 * moves to the next page; both call the no-argument fetch, which redraws the header, sends the
 * request in onRun and merges the result into the shared list in onUiRun. The member and the
 * selector rules are read from the host, which must be MyJournalActivity or ChartJournalActivity.
 * When the static isChange flag is set, onResume reloads every loaded page in one request, and
 * onUiRun restores normal paging afterwards.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenDailyDigestActivity;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.SExpandableListView.SExpandableListView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DailyDigestFragment extends BaseFragment implements View.OnClickListener{

    public static final int CHANGE_DATA     = 257;
    /**
     * Static, so it is shared by every instance. When true at onResume it triggers the combined
     * reload, and onUiRun clears it only after that reload returns a non-empty, successful result.
     */
    public static boolean   isChange        = false;

    private Context mContext;
    private Activity mActivity;

    private SExpandableListView elDailyDigest;
    private LinearLayout llPeople;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvScreenTxt;
    private TextView tvPleaseClick;
    private LinearLayout llEmpty;

    /**
     * Non-empty means an index into the journal_days array, which is also sent as newtype; empty
     * means the custom range held in mStartDate and mEndDate applies.
     */
    private String mType = "0";
    private String mStartDate = "";
    private String mEndDate = "";

    private DailyDigestAdapter mAdapter;
    private DailySummaryReturn dailySummaryReturn;
    /**
     * Page number and page size sent to the server; mCount is 10 except during the combined reload
     * set up in onResume.
     */
    private int mPage = 1;
    private int mCount = 10;
    /**
     * The adapter holds this same list, so it is cleared and appended in place and then handed
     * back through resetData.
     */
    private List<DailySummaryReturn.DailySummaryBean> mDiaryList = new ArrayList<>();
    /**
     * Limits the offline toast in onResume to one showing per fragment instance.
     */
    private boolean mHaveNetworkToast = false;

    /**
     * Stores only the initial filter; mActivity stays unset until onCreateView, so getPeople
     * cannot be used before then.
     */
    public DailyDigestFragment(Activity mContext, String startDate, String endDate, String types){
        this.mContext = mContext;
        this.mStartDate = startDate;
        this.mEndDate = endDate;
        this.mType = types;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before initView, because creating the adapter there calls getPeople, which
        // reads mActivity.
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_daily_digest, container, false);

        initView(view);

        Getdailysummaryofhealthlog();

        return view;
    }

    private void initView(View view){

        llPeople = (LinearLayout)view.findViewById(R.id.llPeople);
        ivAvatar = (CircleImageView)view.findViewById(R.id.ivAvatar);
        // Shows the logged-in user's avatar and name at first; every fetch replaces them with the
        // selected member's.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(),
                ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());

        tvName = (TextView)view.findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname());

        tvScreenTxt = (TextView)view.findViewById(R.id.tvScreenTxt);
        // A non-empty mType must parse to an index within journal_days here. The empty
        // custom-range value is shown by the fetch method.
        if(!StringUtil.isEmpty(mType)){
            // For example, mType "2" shows journal_screen_lately + journal_days[2] +
            // journal_screen_days.
            tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately) + getResources().getStringArray(R.array.journal_days)[Integer.valueOf(mType)] + getResources().getString(R.string.journal_screen_days));
        }

        tvPleaseClick = (TextView)view.findViewById(R.id.tvPleaseClick);
        tvPleaseClick.setVisibility(View.GONE);

        llEmpty = (LinearLayout)view.findViewById(R.id.empty_layout);

        tvScreenTxt.setOnClickListener(this);

        elDailyDigest = (SExpandableListView)view.findViewById(R.id.elDailyDigest);
        elDailyDigest.setPullLoadEnable(true);
        elDailyDigest.setPullRefreshEnable(true);
        elDailyDigest.setAutoLoadMoreEnable(true);
        elDailyDigest.setShowUpdateTime(false);
        elDailyDigest.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false lets the list do its default expand and collapse.
                return false;
            }
        });

        elDailyDigest.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        elDailyDigest.setmLoadingListener(new SExpandableListView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh also resets mCount, so a pending enlarged page size does not carry into
                // a plain refresh.
                mPage = 1;
                mCount = 10;
                Getdailysummaryofhealthlog();
            }

            @Override
            public void onLoadMore() {
                // Because mPage is no longer 1, onUiRun appends this page instead of replacing the
                // list.
                mPage++;
                Getdailysummaryofhealthlog();
            }
        });

        mAdapter = new DailyDigestAdapter(getActivity(), mDiaryList, getPeople());
        elDailyDigest.setAdapter(mAdapter);
    }

    /**
     * Any host that is not a MyJournalActivity is cast to ChartJournalActivity.
     */
    private FamilyMemberData getPeople(){
        FamilyMemberData data;
        if (mActivity instanceof MyJournalActivity){
            data = ((MyJournalActivity) mActivity).ddMember;
        }else{
            data = ((ChartJournalActivity) mActivity).ddMember;
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        if(ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()){
            case R.id.tvScreenTxt:
                // For a preset range the custom dates are cleared, so the filter screen opens
                // without stale dates; for a custom range they are kept to prefill it.
                if(!StringUtil.isEmpty(mType)){
                    mStartDate = "";
                    mEndDate = "";
                }

                Intent intent = new Intent(getActivity(), ScreenDailyDigestActivity.class);
                intent.putExtra("startdate", mStartDate);//开始日期
                intent.putExtra("enddate", mEndDate);//结束日期
                intent.putExtra("times", mType);//天数
                // Started through the activity, so the result goes to the host activity's
                // onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent,1);
                break;
            case R.id.llPeople:
                // Reached only after the fetch has attached this listener, which happens when
                // member selection is allowed.
                if (mActivity instanceof MyJournalActivity){
                    ((MyJournalActivity) mActivity).showPop();
                }else {
                    ((ChartJournalActivity) mActivity).showPop();
                }
                break;
        }
    }

    /**
     * A new filter always restarts from page 1 with the normal page size.
     */
    public void Getdailysummaryofhealthlog(String startDate, String endDate, String type){
        mType = type;
        mStartDate = startDate;
        mEndDate = endDate;
        mPage = 1;
        mCount = 10;
        Getdailysummaryofhealthlog();
    }


    public void Getdailysummaryofhealthlog(){

        // The header is redrawn on every fetch so a change of member shows at once.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + getPeople().avatar,
                ivAvatar, ImageLoadOptions.getOptionsAvatar(getPeople().genderNew), ImageLoadOptions.getImageLoadigListener());
        tvName.setText(getPeople().realname);
        if(!StringUtil.isEmpty(mType)){
            tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately) +
                    getResources().getStringArray(R.array.journal_days)[Integer.valueOf(mType)] +
                    getResources().getString(R.string.journal_screen_days));
        }else{
            // In the custom-range case both dates must be numeric strings, or Long.valueOf throws.
            tvScreenTxt.setText(
                    getResources().getString(R.string.journal_screen_from)+ DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mStartDate))
                    + "\n"
                    + getResources().getString(R.string.journal_screen_to)+ DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mEndDate)));
        }

        if(mActivity instanceof MyJournalActivity){
            // The arrow and click listener are enabled when there is more than one member or
            // ifbtAdmini is "1", and the member did not come from a jump.
            if((((MyJournalActivity)mActivity).familyMemberDataList != null && ((MyJournalActivity)mActivity).familyMemberDataList.size()>1 || "1".equals(((MyJournalActivity)mActivity).ifbtAdmini)) && getPeople().mIfFromJump == false){
                llPeople.setOnClickListener(this);
                Drawable rightIcon = getResources().getDrawable(R.drawable.down_arrow_green);
                rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
                tvName.setCompoundDrawables(null,null,rightIcon,null);
            }else{
                tvName.setCompoundDrawables(null,null,null,null);
            }
        }else{
            if((((ChartJournalActivity)mActivity).familyMemberDataList != null && ((ChartJournalActivity)mActivity).familyMemberDataList.size()>1 || "1".equals(((ChartJournalActivity)mActivity).ifbtAdmini)) && getPeople().mIfFromJump == false){
                llPeople.setOnClickListener(this);
                Drawable rightIcon = getResources().getDrawable(R.drawable.down_arrow_green);
                rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
                tvName.setCompoundDrawables(null,null,rightIcon,null);
            }else{
                tvName.setCompoundDrawables(null,null,null,null);
            }
        }

        // A member reached through a jump is shown without an avatar.
        if (getPeople().mIfFromJump){
            ivAvatar.setVisibility(View.GONE);
        }else {
            ivAvatar.setVisibility(View.VISIBLE);
        }

        new UiTask() {
            @Override
            public void onRun() {

                BasePost basePost = new BasePost();
                basePost.putParam("uid", getPeople().uid);

                // Falls back to the chat object's main society when the member has none.
                if(!StringUtil.isEmpty(getPeople().societyId)){
                    basePost.putParam("societyId", getPeople().societyId);
                }else{
                    basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                }
                if(StringUtil.isEmpty(mType)){
                    // An empty mType (custom range) is sent as newtype "6".
                    basePost.putParam("newtype", "6");
                }else{
                    basePost.putParam("newtype", mType);
                }

                if(!StringUtil.isEmpty(mStartDate)){
                    basePost.putParam("startdate", mStartDate);
                    // Sends the raw timestamp along with a text form formatted with the current
                    // timezone offset.
                    basePost.putParam("startdateText", DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.parseLong(mStartDate), DateFormatUtil.getCurTimezonesec()));
                }
                if(!StringUtil.isEmpty(mEndDate)){
                    basePost.putParam("enddate", mEndDate);
                    basePost.putParam("enddateText", DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.parseLong(mEndDate), DateFormatUtil.getCurTimezonesec()));
                }
                basePost.putParam("page", mPage + "");
                basePost.putParam("count", mCount + "");
                basePost.putParam("language", Utils.getLanguage());
                basePost.putParam("language_new", Utils.getNewLanguage());

                basePost.putParam("ifisolation",getPeople().mIfFromJump?"1":"0");

                dailySummaryReturn = HttpUtils.hcGetModuleDailySummaryLog(basePost);
            }

            @Override
            public void onUiRun() {
                elDailyDigest.stopRefresh();
                elDailyDigest.stopLoadMore();
                // The page-1 reset happens before the result is checked, so a failed first page
                // leaves the empty view, while a failed later page keeps the rows already shown.
                if(mPage == 1){
                    mDiaryList.clear();
                    llEmpty.setVisibility(View.VISIBLE);
                    elDailyDigest.setVisibility(View.GONE);
                }
                // A null result only stops the refresh and load-more indicators.
                if(dailySummaryReturn == null){
                    return;
                }

                if(dailySummaryReturn.isSuccessful()) {
                    if(!CheckUtil.isEmpty(dailySummaryReturn.getDiaryList())) {

                        List<DailySummaryReturn.DailySummaryBean> list = filterDeviceData(dailySummaryReturn.getDiaryList());
                        // If filtering leaves nothing, the views stay as set above: on page 1 the
                        // empty view remains.
                        if(CheckUtil.isEmpty(list)) return;

                        llEmpty.setVisibility(View.GONE);
                        elDailyDigest.setVisibility(View.VISIBLE);
                        if (mPage == 1){
                            mDiaryList.clear();
                        }

                        mDiaryList.addAll(list);
                        mAdapter.resetData(mDiaryList, getPeople());

                        // Normally only the newly appended groups are expanded; after a combined
                        // reload nothing is expanded.
                        if (!isChange){
                            expanedAll(list.size(), mDiaryList.size());
                        }else {
                            // after a reload of all earlier pages at once, restore normal paging
                            isChange = false;
                            // Example: mPage was 4 at resume, so mCount became 30 and page 1 was
                            // fetched; now mPage = 30 / 10 = 3 and mCount = 10.
                            mPage = mCount / 10;
                            mCount = 10;
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Builds new day beans that copy the record date and every type item, and tags each item whose
     * typeId matches a configured device entry with that device code. Items are never dropped; a
     * day is skipped only when its item list is empty. The item objects themselves are modified,
     * not copied.
     */
    private List<DailySummaryReturn.DailySummaryBean> filterDeviceData(List<DailySummaryReturn.DailySummaryBean> diaryList){
        List<DataTypeSettingReturn.DataListBean> deviceList = ModularizationUtils.getModularizationDeviceCodeList();

        List<DailySummaryReturn.DailySummaryBean> dailySummaryBeanList = new ArrayList<>();
        for (DailySummaryReturn.DailySummaryBean dailySummaryBean : diaryList){
            List<DailySummaryReturn.DailySummaryBean.TypeItemBean> typeItem = new ArrayList<>();
            for (DailySummaryReturn.DailySummaryBean.TypeItemBean typeItemBean : dailySummaryBean.getTypeItem()){
                String deviceCode = checkDataIsDeviceData(deviceList, typeItemBean.getTypeId());
                if (!StringUtil.isEmpty(deviceCode)) {
                    typeItemBean.setDeviceCode(deviceCode);
                }
                typeItem.add(typeItemBean);
            }

            if (CheckUtil.isEmpty(typeItem)) continue;

            DailySummaryReturn.DailySummaryBean itemBean = new DailySummaryReturn.DailySummaryBean();
            itemBean.setRecordDate(dailySummaryBean.getRecordDate());
            itemBean.setTypeItem(typeItem);

            dailySummaryBeanList.add(itemBean);
        }

        return dailySummaryBeanList;
    }

    /**
     * Returns the device code of the first entry with a matching typeId, or "" when the list is
     * empty or nothing matches.
     */
    private String checkDataIsDeviceData(List<DataTypeSettingReturn.DataListBean> list, String typeId){
        String deviceCode = "";
        if(!CheckUtil.isEmpty(list)){
            for(DataTypeSettingReturn.DataListBean data : list){
                if(typeId.equals(data.getTypeId())){
                    deviceCode = data.getDeviceCode();
                    return deviceCode;
                }
            }
        }
        return deviceCode;
    }

    /**
     * Expands the last listSize groups. For example, totalSize 20 and listSize 10 expand groups 10
     * through 19; a first page of 10 expands 0 through 9.
     */
    private void expanedAll(int listSize, int totalSize){
        if ((listSize >= 0) && (totalSize > 0)){
            for (int i = (totalSize - listSize); i < totalSize; i++){
                elDailyDigest.expandGroup(i);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isChange){
            // reload every page loaded so far in a single request
            if (mPage > 1){
                // Example: mPage 4 gives mCount (4 - 1) * 10 = 30, fetched as one page 1; when
                // mPage is 1, mCount stays 10.
                mCount = (mPage - 1) * 10;
            }
            mPage = 1;
            // isChange stays true, so onUiRun takes the branch that restores paging instead of
            // expanding groups.
            isChange = true;
            Log.i("Tistary", isChange + "");

            if (Utils.isNetWorkConnect(getActivity())){

                Getdailysummaryofhealthlog();

            }else {
                // When offline, a connection-error toast is shown only when data is already listed
                // and no toast has been shown yet.
                if (!mHaveNetworkToast && !Utils.getNetWorkStatus(mActivity) && !CheckUtil.isEmpty(mDiaryList)){
                    String mConnectError = mActivity.getResources().getString(R.string.connection_error);
                    Utils.showToast(mActivity, mConnectError);
                    mHaveNetworkToast = true;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible with an empty list and a connection, the current
        // filter is fetched again.
        if(!hidden){
            if(Utils.isNetWorkConnect(getActivity())) {
                if(CheckUtil.isEmpty(mDiaryList)) {
                    Getdailysummaryofhealthlog();
                }
            }
        }
    }
}
