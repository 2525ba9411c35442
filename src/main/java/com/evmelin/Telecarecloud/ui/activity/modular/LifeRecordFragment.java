/*
 * Shows one person's journal records for one data type and time window inside a host journal
 * activity. initNet sends a query built from the window, the type and the person the host has
 * selected. On a successful reply it replaces the online rows for that window in the local
 * database, then reads the window back as an offline snapshot. The UI step uses the reply, or that
 * snapshot when no reply arrived, to build expandable day or record groups for
 * ExpandableItemAdapter. The host supplies the person, the per-page data type lists, the selected
 * page and a shared typeId, which this fragment reads and writes back; RightAdapter lists the
 * page's data types and reloads when one is tapped.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetModuleJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleJournalDateList;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.ChartJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.MyJournalActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.ScreenDailyDigestActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.ExpandableItemAdapter;
import com.evmelin.Telecarecloud.ui.activity.newdata.DataChartActivity;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Many paths cast mActivity or mContext to MyJournalActivity, ChartJournalActivity or
 * DataChartActivity, so the host must be one of these for those paths to work.
 */
public class LifeRecordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by the constructor and then replaced with getActivity() in onCreateView; used for
     * dialogs, toasts, resources and starting the screening activity.
     */
    private Activity mContext;
    private RecyclerView mRecyclerView;
    /**
     * mStartDate and mEndDate hold epoch milliseconds as strings and are parsed with
     * Long.parseLong, so they must be numeric whenever a load runs or the custom range label is
     * built.
     */
    private String mStartDate = "";
    private String mEndDate = "";
    /**
     * Used as an index into the journal_times and journal_days string arrays; presets "0" to "4"
     * have their dates recomputed on every load, and an empty value makes the label show the fixed
     * from/to dates.
     */
    private String mTimes = "";
    /**
     * The data type being shown; it falls back to the page's first type when empty and is copied
     * into the host's typeId by setTypeId and RightAdapter.
     */
    private String typeId = "";
    /**
     * Day groups from the last reply or the rebuilt cache, read by getDateList and generateData to
     * make rows.
     */
    private List<ModuleJournalDateList> mDatas = new ArrayList<>();
    private ArrayList<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Data types of the current page, refreshed from the host's classifyList in onUiRun before
     * rows are built.
     */
    private List<DataTypeSettingReturn.DataListBean> dataTypesBeans = new ArrayList<>();
    private LinearLayout emptyLayout;
    private ExpandableItemAdapter mAdapter;
    /**
     * Written in the background step and read in the UI step; when the call yields null, onUiRun
     * rebuilds it from cacheList.
     */
    private GetModuleJournalListReturn mReturn;
    private TextView tvScreenTxt;
    private Activity mActivity;
    private ImageView ivAvatar;
    private TextView tvName;
    private LinearLayout llPeople;
    private RecyclerView recyclerScroll;
    /**
     * Taken from the first item of type "9" in the selected type's definition and copied onto
     * record items of type "9".
     */
    private DataTypeSettingReturn.DataListBean.ItemListBean.FormulaComputeBean formulaCompute;
    /**
     * Screen width in pixels, passed to ExpandableItemAdapter.
     */
    private int listWidth;
    private ShareLoadingDialog mLoadingDialog;
    /**
     * societyId and ifisolation are refreshed by getPos before each query and sent with it;
     * societyId is sent only when non-empty.
     */
    private String societyId = "";
    /**
     * Snapshot of the window read back from the database after each call, used by initCache when
     * no reply is available.
     */
    private List<ModuleJournalDateList> cacheList = new ArrayList<>();
    /**
     * Row of the last tapped data type, used to scroll the side list back after it is rebuilt;
     * setTypeId resets it to 0.
     */
    private int adapterPosition = 0;
    private String ifisolation = "";

    /**
     * Stores the first window and type; initNet reads them on the first load from onCreateView.
     */
    public LifeRecordFragment(Activity context, String mStartDate, String mEndDate, String mTimes,String typeId) {
        mContext = context;
        this.mStartDate = mStartDate;
        this.mEndDate = mEndDate;
        this.mTimes = mTimes;
        this.typeId = typeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.life_record_fragment, null);
        // The host activity replaces the context given to the constructor, so later casts work on
        // the activity the fragment is attached to.
        mContext = getActivity();
        mActivity = getActivity();
        initView(view);
        // The load runs after initView because both its setup and its UI step write to the views
        // found there.
        initNet();
        return view;
    }

    private void initView(View view) {
        listWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerScroll = (RecyclerView) view.findViewById(R.id.recyclerScroll);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        mLoadingDialog = new ShareLoadingDialog(mContext);
        ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        // The logged-in user's avatar and name show until initSelectPeople replaces them with the
        // selected person's.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(User.getInstance().getRealname().toString());
        tvScreenTxt = (TextView) view.findViewById(R.id.tvScreenTxt);
        llPeople = (LinearLayout) view.findViewById(R.id.llPeople);
        tvScreenTxt.setOnClickListener(this);
    }

    /**
     * 从typeId中找到对应的数据
     */
    private ArrayList<MultiItemEntity> getDateList() {
        // Returns one header per record for types that need no daily sum, or an empty list so the
        // caller falls back to generateData.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        try {
            String title = "";
            String unit = "";
            // Finds the selected type's definition: its name becomes every header title, its first
            // item's unit the unit, and its first "9" item the formula; the break sits inside the
            // item check, so a matching type with no items leaves the unit empty.
            for (int i = 0; i < dataTypesBeans.size(); i++) {
                if (typeId.equals(dataTypesBeans.get(i).getTypeId())) {
                    title = dataTypesBeans.get(i).getName();
                    typeId = dataTypesBeans.get(i).getTypeId();
                    if (dataTypesBeans.get(i).getItemList().size() > 0) {
                        unit = dataTypesBeans.get(i).getItemList().get(0).getUnitText();
                        List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataTypesBeans.get(i).getItemList();
                        for (int ai = 0; ai < itemList.size(); ai++) {
                            if (itemList.get(ai).getItemType().equals("9")) {
                                formulaCompute = itemList.get(ai).getFormulaCompute();
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            // The check stops after the first record that has items, so that record decides the
            // layout; records with empty item lists are skipped, and if none has items the
            // per-record layout is built anyway.
            boolean ifHasItemContainsDayTotal = false;
            for (int j = 0; j < mDatas.size(); j++) {
                List<ModuleJournalData> recordItems = mDatas.get(j).getRecordItems();
                if (ifHasItemContainsDayTotal) {
                    break;
                }
                for (int k = 0; k < recordItems.size(); k++) {
                    if (ifHasItemContainsDayTotal) {
                        break;
                    }
                    ModuleJournalData moduleJournalData = recordItems.get(k);
                    List<ModuleJournalDataItem> itemList = moduleJournalData.getItemList();
                    String recordDate = moduleJournalData.getRecordTime();
                    for (int l = 0; l < itemList.size(); l++) {
                        if ("9".equals(itemList.get(l).getItemType()) && formulaCompute != null) { // 自定义
                            itemList.get(l).formulaCompute = formulaCompute;
                        }
                        // One failing item in the deciding record ends the method with an empty
                        // list, which makes onUiRun call generateData instead.
                        if (!TextUtils.isEmpty(recordDate) && "0".equals(moduleJournalData.ifContainsDayTotal) && ("1".equals(moduleJournalData.getDataType()) || "3".equals(moduleJournalData.getDataType()))) {//不需要求和的类型
                            ifHasItemContainsDayTotal = true;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                }
            }
            // Each record gets its own header wrapping that single record, rather than grouping by
            // day.
            for (int i = 0; i < mDatas.size(); i++) {
                List<ModuleJournalData> recordItems = mDatas.get(i).getRecordItems();
                for (int j = 0; j < recordItems.size(); j++) {
                    ModuleJournalData moduleJournalData = recordItems.get(j);
                    String timezonesec = moduleJournalData.getTimezonesec();
                    Level0Item item = new Level0Item(mDatas.get(i).getTitle(), mDatas.get(i).getDayTotal(), mDatas.get(i).getUnit(), mDatas.get(i).getRecordDate(), "");
                    item.unit = unit;
                    item.title = title;
                    item.timezonesec = timezonesec;
                    // The header time is the record's own time here, while generateData uses the
                    // first record of the day.
                    item.recordDate = moduleJournalData.getRecordTime();
                    // Only this layout sets canTime to "1"; generateData leaves the constructor's
                    // value.
                    item.canTime = "1";
                    // Each record is tagged with the selected type before being wrapped as a child
                    // row.
                    moduleJournalData.setTypeId(typeId);
                    item.addSubItem(new Level1Item(moduleJournalData));
                    res.add(item);
                }
            }
            return res;
        } catch (Exception e) {
        }
        // Any exception lands here and returns the headers added before it.
        return res;
    }

    private ArrayList<MultiItemEntity> generateData() {
        // Builds one header per day group with all of that day's records as children, plus a day
        // total when items ask for one.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        try {
            String title = "";
            String unit = "";
            // Same definition lookup as getDateList, so title, unit and formulaCompute follow the
            // selected type.
            for (int i = 0; i < dataTypesBeans.size(); i++) {
                if (typeId.equals(dataTypesBeans.get(i).getTypeId())) {
                    title = dataTypesBeans.get(i).getName();
                    typeId = dataTypesBeans.get(i).getTypeId();
                    if (dataTypesBeans.get(i).getItemList().size() > 0) {
                        unit = dataTypesBeans.get(i).getItemList().get(0).getUnitText();
                        List<DataTypeSettingReturn.DataListBean.ItemListBean> itemList = dataTypesBeans.get(i).getItemList();
                        for (int ai = 0; ai < itemList.size(); ai++) {
                            if (itemList.get(ai).getItemType().equals("9")) {
                                formulaCompute = itemList.get(ai).getFormulaCompute();
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            // These are declared outside the group loop, so a group with no records keeps the
            // previous group's time zone and time.
            String timezonesec = "";
            String recordDate = "";
            for (int i = 0; i < mDatas.size(); i++) {
                int getDayTotalType = 0;
                boolean isDayTotalType1 = false;
                BigDecimal sum = new BigDecimal(0);
                Level0Item item = new Level0Item(mDatas.get(i).getTitle(), mDatas.get(i).getDayTotal(), mDatas.get(i).getUnit(), mDatas.get(i).getRecordDate(), "");
                item.unit = unit;
                item.title = title;
                List<ModuleJournalData> recordItems = mDatas.get(i).getRecordItems();
                for (int j = 0; j < recordItems.size(); j++) {
                    ModuleJournalData moduleJournalData = recordItems.get(j);
                    List<ModuleJournalDataItem> itemList = moduleJournalData.getItemList();
                    // The header takes its time zone and time from the group's first record.
                    if (j == 0) {
                        timezonesec = moduleJournalData.getTimezonesec();
                        recordDate = moduleJournalData.getRecordTime();
                    }
                    for (int l = 0; l < itemList.size(); l++) {
                        if ("9".equals(itemList.get(l).getItemType()) && formulaCompute != null) {
                            itemList.get(l).formulaCompute = formulaCompute;
                        }
                        // For each record only the first item with ifdayTotal "1" and type "1",
                        // "2" or "9" counts, because of the break; that item's name and unit also
                        // become the header's. Example: values "2.5" and "3" in two records give a
                        // sum of 5.5.
                        if (itemList.get(l).getItemType().equals("1") && itemList.get(l).getIfdayTotal().equals("1")) {
                            getDayTotalType = 1;
                            isDayTotalType1 = true;
                            item.title = itemList.get(l).getItemName();
                            item.unit = itemList.get(l).getUnitText();
                            // A value that is not a decimal number throws here, which ends the
                            // method with only the earlier groups.
                            BigDecimal b1 = new BigDecimal(itemList.get(l).getValue());
                            sum = sum.add(b1);
                            break;
                        } else if (itemList.get(l).getItemType().equals("2") && itemList.get(l).getIfdayTotal().equals("1")) {
                            getDayTotalType = 2;
                            isDayTotalType1 = true;
                            item.title = itemList.get(l).getItemName();
                            item.unit = itemList.get(l).getUnitText();
                            BigDecimal b1 = new BigDecimal(itemList.get(l).getValue());
                            sum = sum.add(b1);
                            break;
                        } else if (itemList.get(l).getItemType().equals("9") && itemList.get(l).getIfdayTotal().equals("1")) {
                            getDayTotalType = 3;
                            isDayTotalType1 = true;
                            item.title = itemList.get(l).getItemName();
                            item.unit = itemList.get(l).getUnitText();
                            BigDecimal b1 = new BigDecimal(itemList.get(l).getValue());
                            sum = sum.add(b1);
                            break;
                        }

                    }
                    // Every record becomes a child whether or not it added to the sum.
                    moduleJournalData.setTypeId(typeId);
                    item.addSubItem(new Level1Item(moduleJournalData));
                }

                item.timezonesec = timezonesec;
                item.recordDate = recordDate;
                // getDayTotalType holds the type of the last record that matched. Type 1 shows the
                // plain sum, e.g. "5.5" with the item's unit. Types 2 and 3 are formatted by
                // CreateInputUtils.getSleepTime with the unit cleared. With no match the dayTotal
                // from the group is kept.
                if (sum != null && isDayTotalType1 && getDayTotalType == 1) {
                    String totalDay = sum + "";
                    item.dayTotal = totalDay;
                } else if ((sum != null) && (isDayTotalType1 && getDayTotalType == 2)) {
                    item.dayTotal = CreateInputUtils.getSleepTime(sum + "", mContext);
                    item.unit = "";
                } else if ((sum != null) && isDayTotalType1 && getDayTotalType == 3) {
                    item.dayTotal = CreateInputUtils.getSleepTime(sum + "", mContext);
                    item.unit = "";
                }
                res.add(item);
            }
            return res;
        } catch (Exception e) {
        }
        // An exception returns the groups completed before it.
        return res;
    }

    /**
     * getPos runs first so societyId, ifisolation and the page index are current; the load stops
     * when the page has no data types, and an empty typeId falls back to the page's first type.
     */
    public void initNet(String startDate, String endDate, String times) {
        getPos();
        if (noList()) {
            return;
        }
        if (TextUtils.isEmpty(typeId)) {
            Activity activity;
            activity = mActivity;
            typeId = ((MyJournalActivity) activity).classifyList.get(getPos()).get(0).getTypeId();
        }
        // This copies the arguments into mStartDate, mEndDate and mTimes, which the query below
        // reads, and refreshes the header.
        initSelectPeople(startDate, endDate, times);
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show(getResources().getString(R.string.refreshing_jk));
        }
        // Network and database work is in onRun; onUiRun only updates the dialog, views and
        // adapters.
        new UiTask() {
            @Override
            public void onRun() {
                try {

                    GetJournalListPost post = new GetJournalListPost();
                    post.putParam("uid", getPeople().uid);
                    post.putParam("typeId", typeId);
                    post.putParam("sortType", "5");
                    post.putParam("situationId", "");
                    post.putParam("filterType", "1");
                    // For presets "0" to "4" the end is now and the start comes from
                    // LifeUtils.getTime with 10, 20, 30, 40 or 50; "5" or any other value keeps
                    // the stored dates.
                    if (mTimes.equals("0")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(10);
                    } else if (mTimes.equals("1")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(20);
                    } else if (mTimes.equals("2")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(30);
                    } else if (mTimes.equals("3")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(40);
                    } else if (mTimes.equals("4")) {
                        mEndDate = System.currentTimeMillis() + "";
                        mStartDate = LifeUtils.getTime(50);
                    } else if (mTimes.equals("5")) {

                    }
                    // Both bounds are formatted in the current time zone; a non-numeric date
                    // throws here, so mReturn keeps the previous load's value and cacheList is not
                    // replaced.
                    post.putParam("startdateText", DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.parseLong(mStartDate), DateFormatUtil.getCurTimezonesec()));
                    post.putParam("enddateText", DateFormatUtil.ZoneTimeConvertString("yyyy/MM/dd HH:mm:ss", Long.parseLong(mEndDate), DateFormatUtil.getCurTimezonesec()));
                    post.putParam("language", Utils.getLanguage());
                    post.putParam("language_new", Utils.getNewLanguage());
                    if (!TextUtils.isEmpty(societyId)){
                        post.putParam("societyId", societyId);
                    }
                    post.putParam("ifisolation", ifisolation);
                    mReturn = HttpUtils.hcModuleHealthLog(post);
                    /*
                     * 只删除在线时间段生成的数据，断网时间段生成的数据不删除
                     */
                    String timeName = "";
                    if (!StringUtil.isEmpty(mTimes)) {
                        // The preset name goes to the database lookups, so mTimes must be a valid
                        // index into journal_times.
                        timeName = mActivity.getResources().getStringArray(R.array.journal_times)[Integer.valueOf(mTimes)];
                    }
                    // The database is rewritten only when the reply's status is "true"; otherwise
                    // the existing rows are read back unchanged.
                    if (mReturn != null && "true".equals(mReturn.getStatus())) {
                        List<ModuleJournalData> delDatas = JournalUtils.getModuleJournalDataFromDB(typeId, getPeople().uid, mStartDate, mEndDate, timeName);
                        for (ModuleJournalData delData : delDatas) {
                            if (!"1".equals(delData.ifoffline)) {
                                DaoHelper.getInstance().delete(delData);
                            }
                        }
                        List<ModuleJournalData> datas = JournalUtils.convertModuleJournalReturn(mReturn);
                        JournalUtils.saveModuleJournalDataToDB(typeId, datas, getPeople().uid);
                    }

                    // The snapshot is read after the rewrite, so it holds the rows just saved plus
                    // the offline rows kept above, all in one list that initCache later splits by
                    // day.
                    List<ModuleJournalDateList> tempCacheList = new ArrayList<>();
                    ModuleJournalDateList moduleJournalDateList = new ModuleJournalDateList();
                    moduleJournalDateList.setRecordItems(JournalUtils.getModuleJournalDataFromDB(typeId, getPeople().uid, mStartDate, mEndDate, timeName));
                    tempCacheList.add(moduleJournalDateList);
                    // cacheList is replaced only after the new list is complete, so an exception
                    // earlier keeps the previous snapshot.
                    cacheList = tempCacheList;
                    ErrorMessageUtils.handleError(mReturn);
                } catch (Exception e) {
                    // Exceptions are only logged; the UI step still runs with whatever mReturn and
                    // cacheList hold.
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                try {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dimiss();
                    }
                    // With no reply, the database snapshot is turned into day groups so data still
                    // shows without the network.
                    if (mReturn == null) {
                        mReturn = initCache(cacheList);
                    }
                    // Still null only when the snapshot was empty and there was no earlier reply;
                    // the empty view and a network error toast are shown.
                    if (mReturn == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        Utils.showToast(mContext, R.string.error_code_message_network_exception);
                        return;
                    }

                    // The host's classifyList is indexed by the page from getPos; this cast
                    // requires a MyJournalActivity host.
                    dataTypesBeans = ((MyJournalActivity) mActivity).classifyList.get(getPos());
                    if (noList()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    // The side list of types shows only when the page has more than one; a new
                    // adapter is made on every load and scrolled back to adapterPosition.
                    if (recyclerScroll != null) {
                        if (dataTypesBeans.size() > 1) {
                            recyclerScroll.setVisibility(View.VISIBLE);
                            RightAdapter adapter = new RightAdapter();
                            recyclerScroll.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerScroll.setAdapter(adapter);
                            adapter.setNewData(dataTypesBeans);
                            recyclerScroll.scrollToPosition(adapterPosition);
                        } else {
                            recyclerScroll.setVisibility(View.GONE);
                        }
                    }
                    if (mReturn != null && mReturn.diaryList != null) {
                        mDatas = mReturn.diaryList;
                        // No day groups means the empty view, with the side list already updated
                        // above.
                        if (mDatas.size() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            return;
                        }
                        // The per-record layout is used when getDateList returns rows; otherwise
                        // the day-grouped layout from generateData.
                        ArrayList<MultiItemEntity> dateList = getDateList();
                        if (dateList != null && dateList.size() > 0) {
                            mList = dateList;
                        } else {
                            mList = generateData();
                        }
                        emptyLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (mRecyclerView != null) {
                            // The adapter gets the selected type's definition from the host's
                            // lists, the screen width, the rows and the person; expandAll opens
                            // every header so the records show at once.
                            DataTypeSettingReturn.DataListBean dataListBeasFromTypeId = ModularizationUtils.getDataListBeasFromTypeId(typeId, ((MyJournalActivity) mActivity).classifyList);
                            mAdapter = new ExpandableItemAdapter(dataListBeasFromTypeId, listWidth, getActivity(), mList, getPeople());
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.expandAll();
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();

    }
    /**
     * Groups snapshot records by the calendar day of their recordTime and puts the groups in a new
     * reply's diaryList. Records flagged offline or without a time are skipped. Example: records
     * on days A, A, B give group 0 with two records, then nrq becomes 1 and group 1 gets one.
     * Equal days must be adjacent to share a group.
     */
    private GetModuleJournalListReturn initCache(List<ModuleJournalDateList> cacheList) {
        try {
            // With an empty snapshot mReturn is returned as it is; otherwise a new reply replaces
            // it, even when no record qualifies and diaryList stays empty.
            if (cacheList != null && cacheList.size() > 0) {
                mReturn = new GetModuleJournalListReturn();
                List<ModuleJournalDateList> diaryList = new ArrayList<>();
                List<ModuleJournalData> rowArr = new ArrayList<>();
                ModuleJournalDateList dateList = new ModuleJournalDateList();
                for (int i = 0; i < cacheList.size(); i++) {
                    List<ModuleJournalData> recordItems = cacheList.get(i).getRecordItems();
                    // rq and nrq restart for each cache entry, and diaryList is recreated at each
                    // entry's first dated record, so the result holds the last such entry's
                    // groups.
                    String rq = "";
                    int nrq = 0;
                    for (int j = 0; j < recordItems.size(); j++) {
                        if ("1".equals(recordItems.get(j).ifoffline)) {
                            continue;
                        }
                        String tempDate = recordItems.get(j).getRecordTime();
                        if (!TextUtils.isEmpty(tempDate)) {
                            ModuleJournalData moduleJournalData = recordItems.get(j);
                            // The first dated record starts the day list and its first group.
                            if (TextUtils.isEmpty(rq)) {
                                rq = DateFormatUtil.customDateTime("yyyy-MM-dd", Long.parseLong(tempDate));
                                diaryList = new ArrayList<>();
                                rowArr = new ArrayList<>();
                                rowArr.add(moduleJournalData);
                                dateList = new ModuleJournalDateList();
                                dateList.setRecordItems(rowArr);
                                diaryList.add(dateList);
                            } else if (rq.equals(DateFormatUtil.customDateTime("yyyy-MM-dd", Long.parseLong(tempDate)))) {
                                List<ModuleJournalData> rowArrTemp = diaryList.get(nrq).getRecordItems();
                                if (rowArrTemp != null && rowArrTemp.size() > 0) {
                                    diaryList.get(nrq).getRecordItems().add(moduleJournalData);
                                }
                            } else {
                                // A new day opens the next group at index nrq.
                                nrq++;
                                rq = DateFormatUtil.customDateTime("yyyy-MM-dd", Long.parseLong(tempDate));
                                rowArr = new ArrayList<>();
                                dateList = new ModuleJournalDateList();
                                rowArr.add(moduleJournalData);
                                dateList.setRecordItems(rowArr);
                                diaryList.add(dateList);
                            }
                        }
                    }
                }
                mReturn.diaryList = diaryList;
            }
        } catch (Exception e) {
            // A non-numeric recordTime throws during parsing and is printed; mReturn as set so far
            // is returned.
            System.out.println("e = " + e);
        }
        return mReturn;
    }
    /**
     * Reloads with the stored window, as after a type change in RightAdapter.
     */
    public void initNet() {
        initNet(mStartDate, mEndDate, mTimes);
    }

    /**
     * Shows the selected person, stores the window and writes the window label; it also decides
     * whether the name opens the person picker.
     */
    private void initSelectPeople(String startDate, String endDate, String times) {
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + (getPeople().avatar), ivAvatar, ImageLoadOptions.getOptionsAvatar(getPeople().genderNew), ImageLoadOptions.getImageLoadigListener());
        tvName.setText(getPeople().realname);
        this.mStartDate = startDate;
        this.mEndDate = endDate;
        this.mTimes = times;
        // A preset shows "lately" plus the day count from journal_days at the mTimes index.
        if (!StringUtil.isEmpty(mTimes)) {
            tvScreenTxt.setText(mActivity.getResources().getString(R.string.journal_screen_lately)
                    + mActivity.getResources().getStringArray(R.array.journal_days)[Integer.valueOf(mTimes)]
                    + mActivity.getResources().getString(R.string.journal_screen_days));
        } else {
            // A custom range shows both dates as yyyy/MM/dd, so both must be epoch-millisecond
            // strings.
            tvScreenTxt.setText(mActivity.getResources().getString(R.string.journal_screen_from)
                    + DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mStartDate).longValue())
                    + "\n" + mActivity.getResources().getString(R.string.journal_screen_to)
                    + DateFormatUtil.customDateTime("yyyy/MM/dd", Long.valueOf(mEndDate).longValue()));
        }
        // The picker and its arrow appear when the host has more than one family member or
        // ifbtAdmini is "1", and never when the person came from a jump.
        if (mActivity instanceof MyJournalActivity) {
            if (((((MyJournalActivity) mActivity).familyMemberDataList != null && ((MyJournalActivity) mActivity).familyMemberDataList.size() > 1)
                    || "1".equals(((MyJournalActivity) mActivity).ifbtAdmini)) && !getPeople().mIfFromJump) {
                //有家庭成员
                llPeople.setOnClickListener(this);
                Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_green);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvName.setCompoundDrawables(null, null, drawable, null); //设置右图标
            } else {
                tvName.setCompoundDrawables(null, null, null, null); //清除图标
            }
        } else if (mActivity instanceof ChartJournalActivity) {
            if (((((ChartJournalActivity) mActivity).familyMemberDataList != null && ((ChartJournalActivity) mActivity).familyMemberDataList.size() > 1)
                    || "1".equals(((ChartJournalActivity) mActivity).ifbtAdmini)) && !getPeople().mIfFromJump) {
                //有家庭成员
                llPeople.setOnClickListener(this);
                Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_green);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvName.setCompoundDrawables(null, null, drawable, null); //设置右图标
            } else {
                tvName.setCompoundDrawables(null, null, null, null); //清除图标
            }
        } else {
            // The last branch assumes a DataChartActivity host.
            if (((((DataChartActivity) mActivity).familyMemberDataList != null && ((DataChartActivity) mActivity).familyMemberDataList.size() > 1)
                    || "1".equals(((DataChartActivity) mActivity).ifbtAdmini)) && !getPeople().mIfFromJump) {
                //有家庭成员
                llPeople.setOnClickListener(this);
                Drawable drawable = getResources().getDrawable(R.drawable.down_arrow_green);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvName.setCompoundDrawables(null, null, drawable, null); //设置右图标
            } else {
                tvName.setCompoundDrawables(null, null, null, null); //清除图标
            }
        }

        // The avatar is hidden for a person reached by a jump and shown otherwise.
        if (getPeople().mIfFromJump) {
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are dropped.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // The host shows the person picker; the selection is handled there.
            case R.id.llPeople:
                if (mActivity instanceof MyJournalActivity) {
                    ((MyJournalActivity) mActivity).showPop();
                } else if (mActivity instanceof ChartJournalActivity){
                    ((ChartJournalActivity) mActivity).showPop();
                } else {
                    ((DataChartActivity) mActivity).showPop();
                }
                break;
            case R.id.tvScreenTxt:
                // The current window is passed to the screening screen; since the activity starts
                // it, the result with request code 1 goes to the activity's onActivityResult.
                Intent intent = new Intent(mContext, ScreenDailyDigestActivity.class);
                intent.putExtra("startdate", mStartDate);
                intent.putExtra("enddate", mEndDate);
                intent.putExtra("times", mTimes);
                mContext.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the host's lifeMember, so the person shown and queried is whatever the host
     * currently holds.
     */
    private FamilyMemberData getPeople() {
        FamilyMemberData people;
        if (mActivity instanceof MyJournalActivity) {
            people = ((MyJournalActivity) mActivity).lifeMember;
        } else if (mActivity instanceof ChartJournalActivity){
            people = ((ChartJournalActivity) mActivity).lifeMember;
        } else {
            people = ((DataChartActivity) mActivity).lifeMember;
        }
        return people;
    }

    /**
     * Returns the host's selected page index and, as a side effect, sets societyId and ifisolation
     * for the next query.
     */
    private int getPos() {
        int mSelectFragmentId = 0;
        try {
            if (mActivity instanceof MyJournalActivity) {
                mSelectFragmentId = ((MyJournalActivity) mActivity).mSelectFragmentId;
            } else {
                mSelectFragmentId = ((ChartJournalActivity) mActivity).mSelectFragmentId;
            }
            // For a person reached by a jump, the export button is turned off and the society
            // comes from a MyJournalActivity host with ifisolation "1"; otherwise the chat
            // object's main society is used with ifisolation "0".
            if (getPeople().mIfFromJump) {
                if (mActivity instanceof MyJournalActivity) {
                    ((MyJournalActivity) mActivity).setExportButton(false);
                }
                societyId = ((MyJournalActivity)mActivity).societyId;
                ifisolation = "1";
            } else {
                ifisolation = "0";
                societyId = ChatHelperUtils.getChatObject().getMainsocietyId();
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, so the result is 0 or the index read before the failure.
        return mSelectFragmentId;
    }

    /**
     * Never returns null; an unset type reads as "".
     */
    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    /**
     * Resets the side list scroll and stores the type, with null stored as ""; the host receives
     * the raw argument, which may be null.
     */
    public void setTypeId(String _typeId) {
        adapterPosition = 0;
        typeId = _typeId == null ? "" : _typeId;
        if (mActivity instanceof MyJournalActivity) {
            ((MyJournalActivity) mContext).typeId = _typeId;
        } else {
            ((ChartJournalActivity) mContext).typeId = _typeId;
        }
        try {
            // An empty type falls back to the page's first data type; when the page has none,
            // typeId stays empty.
            if (TextUtils.isEmpty(typeId)) {
                Activity activity;
                activity = mActivity;
                List<DataTypeSettingReturn.DataListBean> dataListBeanList = ((MyJournalActivity) activity).classifyList.get(getPos());
                if (noList()) {
                    return;
                }
                typeId = dataListBeanList.get(0).getTypeId();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the page's data type list is missing, empty, or cannot be read from a
     * MyJournalActivity host.
     */
    private boolean noList() {
        boolean noList = true;
        try {
            Activity activity;
            activity = mActivity;
            List<DataTypeSettingReturn.DataListBean> dataListBeanList = ((MyJournalActivity) activity).classifyList.get(getPos());
            if (dataListBeanList != null && dataListBeanList.size() > 0) {
                noList = false;
            }
        } catch (Exception e) {
        }
        return noList;
    }

    /**
     * Lists the page's data types as vertical tabs; the one matching typeId is highlighted, and a
     * tap selects it and reloads.
     */
    public class RightAdapter extends BaseQuickAdapter<DataTypeSettingReturn.DataListBean, BaseViewHolder> {
        public RightAdapter() {
            super(R.layout.life_right_adapter);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataTypeSettingReturn.DataListBean item) {
            QMUIVerticalTextView textView = helper.getView(R.id.textViewItem);
            LinearLayout linearView = helper.getView(R.id.linearView);
            TextView tvMax = helper.getView(R.id.tvMax);
            //名称达到6个字时显示tvMax
            if (!TextUtils.isEmpty(item.getName()) && item.getName().length() >= 6) {
                tvMax.setVisibility(View.VISIBLE);
            } else {
                tvMax.setVisibility(View.GONE);
            }
            // Chinese names show one character per line with up to 12 ems and no rotation of
            // tvMax.
            if (Utils.isChineseLanguage()) {
                textView.setMaxEms(12);
                textView.setVerticalMode(false);
                tvMax.setRotation(0);
                if (TextUtils.isEmpty(item.getName())) {
                    textView.setText("");
                } else {
                    String txt = "";
                    // Each character is followed by a newline and the last newline removed, e.g. a
                    // two-character name becomes the first character, a line break, then the
                    // second.
                    for (int index = 0; index < item.getName().length(); index++) {
                        txt += item.getName().charAt(index) + "\n";
                    }
                    if (txt.endsWith("\n")) {
                        txt = txt.substring(0, txt.length() - 1);
                    }
                    textView.setText(txt.trim());
                }
            } else {
                // Other languages rotate tvMax by 90 degrees and draw the text in vertical mode.
                tvMax.setRotation(90);
                if (TextUtils.isEmpty(item.getName())) {
                    textView.setText("");
                } else {
                    String txt = "";
                    // Only the first six characters are shown, e.g. "Breakfast" becomes "Breakf";
                    // tvMax is shown for such names.
                    if (item.getName().length() >= 6)
                        txt = item.getName().substring(0, 6);
                    else
                        txt = item.getName();
                    textView.setText(txt);
                    textView.setVerticalMode(true);
                }
            }

            // The highlighted row also copies typeId into the host, which requires a
            // MyJournalActivity host.
            if (typeId.equals(item.getTypeId())) {
                //选中状态
                typeId = item.getTypeId();
                ((MyJournalActivity) mContext).typeId = typeId;
                linearView.setBackgroundResource(R.drawable.shape_life_journal_half_radius_selected_9);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                tvMax.setTextColor(getResources().getColor(R.color.white));
            } else {
                linearView.setBackgroundResource(R.drawable.shape_life_journal_half_radius_9);
                textView.setTextColor(mContext.getResources().getColor(R.color.edit_color));
                tvMax.setTextColor(getResources().getColor(R.color.edit_color));
            }

            linearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap stores the type and row, syncs the host, repaints so the highlight
                    // moves, then reloads the records for the new type.
                    typeId = item.getTypeId();
                    adapterPosition = helper.getAdapterPosition();
                    ((MyJournalActivity) mContext).typeId = typeId;
                    notifyDataSetChanged();
                    initNet();
                }
            });
        }
    }
}
