/*
 * Shows one member's uric acid journal as a pull-to-refresh list, filtered either by a "latest N
 * times" choice (mTimes) or by a start/end date range. GetJournalData is the single load path: it
 * redraws the header (avatar, name, filter text, member picker), then a UiTask fetches records
 * from the server on a background step, replaces the cached non-offline rows in the local
 * database, and reads the list back from the database. onUiRun hands that list to setDatas, which
 * fills the adapter, sets the year label and switches between the list and the empty view. The
 * host must be a MyJournalActivity, which owns the selected member, the family list and the saved
 * scroll position.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetModuleJournalListReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenBPJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.adapter.UAJournalAdapter;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Filter values arrive through the constructor and are replaced on each GetJournalData call, so
 * later refreshes and the filter screen reuse the most recent filter.
 */
public class UAJournalFragment extends BaseFragment implements View.OnClickListener {
    private Activity mContext;
    private MyJournalActivity mActivity;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvScreenTxt;
    private TextView tvYear;
    private LinearLayout llEmpty;
    private LinearLayout llCheckTitle;
    private LinearLayout llPeople;
    private TextView tvPleaseClick;
    private RelativeLayout rlScreen;
    private TextView tvUATitleUnit; // uric acid unit title

    private XListView mListJournal;
    private UAJournalAdapter mAdapter;

    /**
     * Written on the UiTask background step and read only inside that step.
     */
    private GetModuleJournalListReturn mReturn;
    /**
     * Replaced as a whole by each load rather than appended to, so "load more" reloads the full
     * filtered result.
     */
    private List<ModuleJournalData> mDatas = new ArrayList<>();

    /** start date */
    private String mStartDate = "";
    /** end date */
    private String mEndDate = "";
    /** times */
    private String mTimes = "0";

    /**
     * The constructor always overwrites this value: "yyyy/MM/dd" for Chinese, otherwise "MMM. dd,
     * yyyy". It is used only to format the start and end dates of a date-range filter.
     */
    private String mDateFormat = "MMM. dd, yyyy HH:mm";

    public UAJournalFragment(Activity mContext, String mStartDate, String mEndDate, String mTimes) {
        this.mContext = mContext;
        this.mStartDate = mStartDate;
        this.mEndDate = mEndDate;
        this.mTimes = mTimes;
        if (Utils.isChineseLanguage()) {
            mDateFormat = "yyyy/MM/dd";
        } else {
            mDateFormat = "MMM. dd, yyyy";
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Casting here makes the fragment require MyJournalActivity as its host, because the views
        // and the load read that activity's uaMember, familyMemberDataList, societyId and
        // classifyList.
        mActivity = (MyJournalActivity) this.getActivity();
        View view = inflater.inflate(R.layout.fragment_journal_ua, container, false);
        // find view by id
        initView(view);
        // set listener
        initEvent();
        // get data
        GetJournalData(mStartDate, mEndDate, mTimes);
        return view;
    }

    private void initView(View view) {
        ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        // Only an initial avatar and name from the logged-in user; GetJournalData replaces both
        // with the selected member's values.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(),
                ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());
        tvScreenTxt = (TextView) view.findViewById(R.id.tvScreenTxt);
        tvYear = (TextView) view.findViewById(R.id.tvYear);
        llEmpty = (LinearLayout) view.findViewById(R.id.empty_layout);
        llCheckTitle = (LinearLayout) view.findViewById(R.id.llCheckTitle);
        llPeople = (LinearLayout) view.findViewById(R.id.llPeople);
        tvPleaseClick = (TextView) view.findViewById(R.id.tvPleaseClick);
        rlScreen = (RelativeLayout) view.findViewById(R.id.rlScreen);
        tvUATitleUnit = (TextView) view.findViewById(R.id.tvUATitleUnit);   // uric acid
        // The unit title uses a separate string for Simplified Chinese, while the other locale
        // checks in this class use isChineseLanguage.
        if (Utils.isSimplifiedChinese()) {
            tvUATitleUnit.setText(mContext.getResources().getString(R.string.setting_uric_acid_unit1));
        } else {
            tvUATitleUnit.setText(mContext.getResources().getString(R.string.setting_uric_acid_unit));
        }

        // list view
        mListJournal = (XListView) view.findViewById(R.id.listJournal);
        mListJournal.setVisibility(View.VISIBLE);
        // Load-more is enabled but does not load automatically. Both the refresh and load-more
        // callbacks below rerun the same full query with the current filter.
        mListJournal.setPullLoadEnable(true);
        mListJournal.setAutoLoadMoreEnable(false);
        mListJournal.setShowUpdateTime(false);
        mListJournal.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                GetJournalData(mStartDate, mEndDate, mTimes);
            }

            @Override
            public void onLoadMore() {
                GetJournalData(mStartDate, mEndDate, mTimes);
            }
        });
        mListJournal.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Zero is the idle scroll state. Once the list stops, the first visible position
                // and its pixel offset are stored on the activity so refreshListViewPosition can
                // restore them later; with no child view the offset falls back to 0.
                if(scrollState == 0){
                    mActivity.position = mListJournal.getFirstVisiblePosition() ;
                    View v = mListJournal.getChildAt(0);
                    mActivity.listViemItemTop = v == null ? 0 : v.getTop();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The year label follows the entry at index firstVisibleItem - 1 of mDatas; for
                // example, firstVisibleItem 3 reads mDatas[2].recordTime, parsed as epoch
                // milliseconds. A list with only one entry skips this step, and the label keeps
                // the year that setDatas set.
                if (mDatas.size() > 0 && firstVisibleItem > 0 && mDatas.size() != 1) {
                    Date date = new Date();
                    date.setTime(Long.valueOf(mDatas.get(
                            firstVisibleItem - 1).recordTime));

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Chinese appends 年 to the year; other languages show only the number.
                    if (Utils.isChineseLanguage()) {
                        tvYear.setText(calendar.get(Calendar.YEAR) + "年");
                    } else {
                        tvYear.setText("" + calendar.get(Calendar.YEAR));
                    }
                    tvYear.setVisibility(View.VISIBLE);
                } else {
                    tvYear.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    private void initEvent() {
        rlScreen.setOnClickListener(this);
    }

    /**
     * Restores the position and top offset last saved by the idle-scroll listener. Both values
     * live on the activity, so they outlive this fragment's views.
     */
    public void refreshListViewPosition() {
        mListJournal.setSelectionFromTop(mActivity.position, mActivity.listViemItemTop);
    }

    /**
     * Reloads with the stored filter, for example after the selected member changes on the
     * activity.
     */
    public void GetJournalData() {
        GetJournalData(mStartDate, mEndDate, mTimes);
    }

    /**
     * Saves the given filter into the fields, redraws the header to match, then starts the
     * background load. A non-empty mTimes selects the "latest N" mode, and an empty one selects
     * the date-range mode.
     */
    public void GetJournalData(String mStartDate, String mEndDate, String mTimes) {
        //AVATAR
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + mActivity.uaMember.avatar,
                ivAvatar, ImageLoadOptions.getOptionsAvatar(mActivity.uaMember.genderNew), ImageLoadOptions.getImageLoadigListener());
        tvName.setText(mActivity.uaMember.realname);
        this.mStartDate = mStartDate;
        this.mEndDate = mEndDate;
        this.mTimes = mTimes;
        //*************************  display text
        if (!StringUtil.isEmpty(this.mTimes)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dip2px(mContext, 10);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            if (Utils.isChineseLanguage()) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            } else {
                tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            tvScreenTxt.setLayoutParams(params);

            // mTimes is used as an index into R.array.journal_times, so it must be a numeric
            // string within the array's range; otherwise Integer.valueOf or the array access
            // throws. For example, mTimes "2" gives journal_screen_lately + journal_times[2] +
            // journal_screen_times, with a line break before the last part in non-Chinese locales.
            tvScreenTxt.setText(getResources().getString(R.string.journal_screen_lately) + getResources().getStringArray(R.array.journal_times)[Integer.valueOf(this.mTimes)]
                    + (Utils.isChineseLanguage() ? "" : "\n") + getResources().getString(R.string.journal_screen_times));
        } else {
            // Date-range mode: Chinese centers the text, while other languages align it left with
            // a 10dp start padding and a smaller 14dp text size, so the two-line from/to text
            // fits.
            if (Utils.isChineseLanguage()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                tvScreenTxt.setLayoutParams(params);
                tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtil.dip2px(mContext, 8);
                params.rightMargin = DensityUtil.dip2px(mContext, 8);
                tvScreenTxt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
                tvScreenTxt.setGravity(Gravity.LEFT);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                tvScreenTxt.setLayoutParams(params);
                tvScreenTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            // Both dates must be epoch-millisecond strings, because Long.valueOf throws on
            // anything else, including an empty string. They are formatted in the device's current
            // time zone.
            tvScreenTxt.setText(getResources().getString(R.string.journal_screen_from) +
                    DateFormatUtil.ZoneTimeConvertString(mDateFormat,
                            Long.valueOf(this.mStartDate),
                            DateFormatUtil.getCurTimezonesec()
                    ) + "\n" +
                    getResources().getString(R.string.journal_screen_to) +
                    DateFormatUtil.ZoneTimeConvertString(mDateFormat,
                            Long.valueOf(this.mEndDate),
                            DateFormatUtil.getCurTimezonesec()
                    ));
        }
        //setting family people view and invisible it according to presonal or family
        if ((mActivity.familyMemberDataList != null && mActivity.familyMemberDataList.size() > 1
                || "1".equals(mActivity.ifbtAdmini)) && !mActivity.uaMember.mIfFromJump) {
            llPeople.setOnClickListener(this);
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.down_arrow_green);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            llPeople.setOnClickListener(null);
            tvName.setCompoundDrawables(null, null, null, null);
        }

        // The avatar is hidden for a member reached through a jump; the same flag sends
        // ifisolation "1" in the request below.
        if (mActivity.uaMember.mIfFromJump) {
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
        }
        //*************************  get data
        new UiTask() {
            private List<ModuleJournalData> mLoaded;

            @Override
            public void onRun() {
                GetJournalListPost post = new GetJournalListPost();
                post.setUid(mActivity.uaMember.uid);
                // In date-range mode the request uses sortType "5"; otherwise it sends mTimes as
                // the sort type. typeId "3" is the same module id that setDatas uses to look up
                // the adapter's classification data.
                if (StringUtil.isEmpty(UAJournalFragment.this.mTimes)) {
                    post.putParam("sortType", "5");
                } else {
                    post.putParam("sortType", UAJournalFragment.this.mTimes);
                }
                post.putParam("typeId", "3");
                post.putParam("language", Utils.getLanguage());
                post.putParam("language_new", Utils.getNewLanguage());
                post.setStartdate(UAJournalFragment.this.mStartDate);
                post.setEnddate(UAJournalFragment.this.mEndDate);
                post.setSocietyId(mActivity.societyId);
                post.setIfisolation(mActivity.uaMember.mIfFromJump ? "1" : "0");

                mReturn = HttpUtils.hcModuleHealthLog(post);
                // The local cache is queried by the label text from journal_times, not by the
                // numeric mTimes, and by an empty string in date-range mode.
                String sortType = "";
                if (!StringUtil.isEmpty(UAJournalFragment.this.mTimes)) {
                    sortType = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(UAJournalFragment.this.mTimes)];
                }

                // delete the old & no offline data
                if (mReturn != null && "true".equals(mReturn.getStatus())) {
                    List<ModuleJournalData> oldData = JournalUtils.getModuleJournalDataFromDB("Uric Acid", mActivity.uaMember.uid,
                            UAJournalFragment.this.mStartDate, UAJournalFragment.this.mEndDate, sortType);
                    for (ModuleJournalData data : oldData) {
                        if (!"1".equals(data.ifoffline)) {
                            DaoHelper.getInstance().delete(data);
                        }
                    }
                    // inert the new data
                    List<ModuleJournalData> newData = JournalUtils.convertModuleJournalReturn(mReturn);
                    JournalUtils.saveModuleJournalDataToDB("Uric Acid", newData, mActivity.uaMember.uid);
                }
                // Always runs, even when the request fails or returns null. In that case the list
                // shows whatever is already cached for this filter.
                mLoaded = JournalUtils.getModuleJournalDataFromDB("Uric Acid", mActivity.uaMember.uid,
                        UAJournalFragment.this.mStartDate, UAJournalFragment.this.mEndDate, sortType);
            }

            @Override
            public void onUiRun() {
                // Runs on the UI thread after onRun, so mDatas is replaced only from the UI side.
                mDatas = mLoaded;
                setDatas();
            }
        }.execute();
    }

    private void setDatas() {
        // The adapter is created and attached once, and its classification data is fetched only
        // then; later loads just push new data into it.
        if (mAdapter == null) {
            mAdapter = new UAJournalAdapter(mContext, mActivity);
            mAdapter.setmDataListBean(ModularizationUtils.getDataListBeasFromTypeId("3", mActivity.classifyList));
            mListJournal.setAdapter(mAdapter);
        }
        mAdapter.updateData(mDatas);

        // Ends both pull indicators whichever gesture started the load, because refresh and
        // load-more share one loading path.
        mListJournal.stopRefresh();
        mListJournal.stopLoadMore();
        // A non-empty list sets the year label from its first record and shows the list, the check
        // title and the click hint; an empty list hides all three and shows the empty layout
        // instead.
        if (mDatas.size() > 0) {
            Date date = new Date();
            date.setTime(Long.valueOf(mDatas.get(0).recordTime));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (Utils.isChineseLanguage()) {
                tvYear.setText(calendar.get(Calendar.YEAR) + "年");
            } else {
                tvYear.setText("" + calendar.get(Calendar.YEAR));
            }
            tvYear.setVisibility(View.VISIBLE);

            llEmpty.setVisibility(View.GONE);
            mListJournal.setVisibility(View.VISIBLE);
            llCheckTitle.setVisibility(View.VISIBLE);
            tvPleaseClick.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            mListJournal.setVisibility(View.GONE);
            llCheckTitle.setVisibility(View.GONE);
            tvPleaseClick.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils treats as a fast double click are ignored.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlScreen:
                // Passes the current filter to the screening activity. It is started from mContext
                // with request code 1, so the result goes to that activity and not to this
                // fragment.
                Intent it = new Intent(mContext, ScreenBPJournalActivity.class);
                it.putExtra("startdate", mStartDate);
                it.putExtra("enddate", mEndDate);
                it.putExtra("times", mTimes);
                mContext.startActivityForResult(it, 1);

                break;
            case R.id.llPeople:
                // The member list popup belongs to the activity; this listener is attached only
                // when GetJournalData found more than one member or an admin flag.
                mActivity.showPop();
                break;
        }
    }

}
