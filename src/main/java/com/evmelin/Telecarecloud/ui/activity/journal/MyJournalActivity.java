/*
 * Hosts the health-journal screen: a strip of tabs, one for each data-type group from the module
 * settings plus a trailing daily tab, with one journal fragment shown under the selected tab.
 * onCreate builds the tab lists, the member for each tab and the filter map from the launching
 * intent, then builds the indicator and fragments and shows the selected tab. Tab clicks,
 * drag-and-settle scrolling of the strip, member picks from the family popup and results from the
 * filter, search and edit screens all change shared fields (mSelectFragmentId, mJouranlType, the
 * eight members, mMap) and then refresh fragments through the current member's JournalScreenModel.
 * onBackPressed writes the same extras onCreate reads back to the caller, so a later launch can
 * restore the tab, members and filters.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.BFJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.BGJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.BOJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.BPJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.ECGJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.UAJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.model.JournalScreenModel;
import com.evmelin.Telecarecloud.ui.activity.modular.LifeRecordFragment;
import com.evmelin.Telecarecloud.ui.activity.modular.LifeUtils;
import com.evmelin.Telecarecloud.ui.activity.newdata.DailyDigestFragment;
import com.evmelin.Telecarecloud.ui.activity.newdata.DataExportActivity;
import com.evmelin.Telecarecloud.ui.activity.newdata.MreportremittedReturn;
import com.evmelin.Telecarecloud.ui.activity.newdata.SerializableMap;
import com.evmelin.Telecarecloud.ui.adapter.RecyclerIndicatorAdapter;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的健康日志页面
 */
public class MyJournalActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**指示器*/
    private RecyclerView healthIndicator;

    /**
     * Rebuilt by initRiAdapter on every layout inflation; the scroll runnable and tab clicks move
     * its highlighted item.
     */
    private RecyclerIndicatorAdapter riAdapter;

    /**布局管理器*/
    private LinearLayoutManager manager;

    /**
     * Backs the popup's member list; loadData fills it, and a member pick moves its selected
     * index.
     */
    public FamilySelectAdapter familySelectAdapter;

    /**
     * Tab count including the appended daily tab; in landscape the scroll runnable uses it to
     * choose how far past the first visible item to move.
     */
    private int realSize;

    /**筛选完成*/
    public final static int SCREEN_JOURNAL = 1;

    /**展示日志列表的fragment*/
    private BaseFragment lastFragment;

    /**血压日志fragment*/
    private BPJournalFragment mBPJournalFragment;

    /**血糖日志fragment*/
    private BGJournalFragment mBGJournalFragment;

    /**胆固醇日志fragment*/
    private BFJournalFragment mBFJournalFragment;

    /**尿酸日志fragment*/
    private UAJournalFragment mUAJournalFragment;

    /**
     * Like the other tab fragments, this is created in initTabView only when a tab of its type
     * exists, so it stays null otherwise; code that touches it checks for null or runs only while
     * its type is current.
     */
    private ECGJournalFragment mECGJournalFragment;

    private LifeRecordFragment mLifeRecordFragment;

    private DailyDigestFragment mDDFragment;

    private BOJournalFragment mBOJournalFragment;

    /**0 血压 1血糖 2胆固醇 3尿酸 4ecg 5生活日志  6 日志摘要  7 血氧*/
    private int mJouranlType = 0;

    public int position=0;

    public int listViemItemTop = 0;

    /**
     * Each tab keeps its own selected member, so switching members on one tab leaves the others
     * alone; onCreate fills all eight, from the current user or from intent extras.
     */
    public FamilyMemberData bpMember;

    public FamilyMemberData bgMember;

    public FamilyMemberData bfMember;

    public FamilyMemberData uaMember;

    public FamilyMemberData ecgMember;

    public FamilyMemberData lifeMember;

    public FamilyMemberData ddMember;

    public FamilyMemberData boMember;

    /**
     * Filled in the background by loadData and queried again after each popup pick; a popup
     * position indexes into this list.
     */
    public List<FamilyMemberData> familyMemberDataList;

    /**
     * Anchored to the title view; its item click listener is installed only when loadData finds
     * more than one member or ifbtAdmini is "1".
     */
    public PopFamilySelect popFamilySelect;

    /**
     * Read from the intent, passed to the popup, returned unchanged on back; the value "1" enables
     * the member popup even when there is only one member.
     */
    public String ifbtAdmini;

    /**
     * Set when a user drag starts and cleared when that scroll settles, so only settles that
     * follow a drag post the reselect runnable.
     */
    private boolean isDraged = false;

    private ImageView ivBack;
    private TextView tvTitle;

    private TextView tvRight;

    private LinearLayout llEmpty;
    private FrameLayout flLayout;

    /**导出*/
    private ImageView title_right_icon;
    private LinearLayout background;

    /**
     * Filter models keyed by member uid; one model holds the filter fields for every tab type, so
     * two tabs set to the same member share one entry. It is replaced by the caller's map in
     * onCreate and handed back in onBackPressed.
     */
    public Map<String, JournalScreenModel> mMap = new HashMap<String, JournalScreenModel>();

    /**
     * Type id for the life-record tab; it comes from the intent, is updated from
     * LifeRecordFragment before a member change, and is preferred by the export call when the
     * current group has more than one entry.
     */
    public String typeId = "";

    /**
     * Copied from the intent when present; nothing else in this class reads it.
     */
    public String societyId = "";

    /**
     * One inner list per tab; only the first entry of each inner list gives the tab's label,
     * device code and default type id.
     */
    public List<List<DataTypeSettingReturn.DataListBean>> classifyList;

    /**
     * Tab labels; index-aligned with typeList, and both end with the daily entry.
     */
    private List<String> indicatorList = new ArrayList<String>();

    /**
     * Device codes per tab; getJournalType turns an index into a tab type by matching these
     * strings.
     */
    private List<String> typeList = new ArrayList<String>();

    /**
     * Device code appended to typeList for the daily tab; getJournalType maps it to DAILY.
     */
    public static final String daily = "daily";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_journal);

        // Defaults come from ModularizationUtils; a non-empty "moduledata" extra replaces them
        // below.
        classifyList = ModularizationUtils.getSortedInputList();
        if (getIntent().getStringExtra("societyId") != null) {
            societyId = getIntent().getStringExtra("societyId");
        }

        List<List<DataTypeSettingReturn.DataListBean>> moduledata = (List<List<DataTypeSettingReturn.DataListBean>>) MyJournalActivity.this.getIntent().getSerializableExtra("moduledata");

        if (moduledata != null && moduledata.size() > 0) {
            classifyList = moduledata;
        }

        // Saved before the tab lists are derived, so later LifeUtils readers see the same groups
        // this screen shows.
        LifeUtils.saveModuleData(MyJournalActivity.this, classifyList);

        indicatorList.clear();
        typeList.clear();
        // Each group adds exactly one tab from its first entry, so every group must be non-empty.
        // Example: groups with codes "Blood Pressure", "Q21" and some other code give typeList
        // [Blood Pressure, Q21, other, daily], four tabs, mapped to BLOOD_PRESSURE, ECG, LIFE and
        // DAILY.
        for (int i = 0; i < classifyList.size(); i++) {
            DataTypeSettingReturn.DataListBean dataListBean = classifyList.get(i).get(0);
            indicatorList.add(dataListBean.getTabname());
            typeList.add(dataListBean.getDeviceCode());
        }
        indicatorList.add(getString(R.string.daily));
        typeList.add(daily);

        typeId = getIntent().getStringExtra("typeId");

        // Both counts include the daily tab; the scroll runnable takes its modulus from mPageSize.
        realSize = indicatorList.size();
        mPageSize = indicatorList.size();



        // Without a "people" extra every tab gets its own new FamilyMemberData filled from the
        // current user; with one, all eight members are read from that same extra.
        if ((FamilyMemberData) getIntent().getSerializableExtra("people") == null) {
            bpMember = new FamilyMemberData();
            bpMember.uid = User.getInstance().getUid();
            bpMember.realname = User.getInstance().getRealname();
            bpMember.avatar = User.getInstance().getAvatar();
            bpMember.genderNew = User.getInstance().getGenderNew();

            bgMember = new FamilyMemberData();
            bgMember.uid = User.getInstance().getUid();
            bgMember.realname = User.getInstance().getRealname();
            bgMember.avatar = User.getInstance().getAvatar();
            bgMember.genderNew = User.getInstance().getGenderNew();

            bfMember = new FamilyMemberData();
            bfMember.uid = User.getInstance().getUid();
            bfMember.realname = User.getInstance().getRealname();
            bfMember.avatar = User.getInstance().getAvatar();
            bfMember.genderNew = User.getInstance().getGenderNew();

            uaMember = new FamilyMemberData();
            uaMember.uid = User.getInstance().getUid();
            uaMember.realname = User.getInstance().getRealname();
            uaMember.avatar = User.getInstance().getAvatar();
            uaMember.genderNew = User.getInstance().getGenderNew();

            ecgMember = new FamilyMemberData();
            ecgMember.uid = User.getInstance().getUid();
            ecgMember.realname = User.getInstance().getRealname();
            ecgMember.avatar = User.getInstance().getAvatar();
            ecgMember.genderNew = User.getInstance().getGenderNew();

            lifeMember = new FamilyMemberData();
            lifeMember.uid = User.getInstance().getUid();
            lifeMember.realname = User.getInstance().getRealname();
            lifeMember.avatar = User.getInstance().getAvatar();
            lifeMember.genderNew = User.getInstance().getGenderNew();

            ddMember = new FamilyMemberData();
            ddMember.uid = User.getInstance().getUid();
            ddMember.realname = User.getInstance().getRealname();
            ddMember.avatar = User.getInstance().getAvatar();
            ddMember.genderNew = User.getInstance().getGenderNew();


            boMember = new FamilyMemberData();
            boMember.uid = User.getInstance().getUid();
            boMember.realname = User.getInstance().getRealname();
            boMember.avatar = User.getInstance().getAvatar();
            boMember.genderNew = User.getInstance().getGenderNew();

        } else {
            bpMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            bgMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            bfMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            uaMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            ecgMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            lifeMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            ddMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            boMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The caller's filter map replaces the empty default.
            mMap = ((SerializableMap) getIntent().getSerializableExtra("mJournalScreenModel")).getmMap();
        }
        // 当前的指示器的选项
        mSelectFragmentId = 0;

        // 获取当前选中的tab和各成员
        if (intent.getExtras() != null) {
            // A missing key reads as 0, which is also the default tab, so the first tab is shown
            // when the caller sends nothing.
            if (intent.getExtras().getInt("mSelectFragmentId") >= 0) {
                mSelectFragmentId = intent.getExtras().getInt("mSelectFragmentId");
            }
            ifbtAdmini = getIntent().getStringExtra("ifbtAdmini");
            // A per-tab member sent back by an earlier onBackPressed overrides the default member
            // for that tab only.
            if (intent.getSerializableExtra("bpMember") != null) {
                bpMember = (FamilyMemberData) intent.getSerializableExtra("bpMember");
            }
            if (intent.getSerializableExtra("bgMember") != null) {
                bgMember = (FamilyMemberData) intent.getSerializableExtra("bgMember");
            }
            if (intent.getSerializableExtra("bfMember") != null) {
                bfMember = (FamilyMemberData) intent.getSerializableExtra("bfMember");
            }
            if (intent.getSerializableExtra("uaMember") != null) {
                uaMember = (FamilyMemberData) intent.getSerializableExtra("uaMember");
            }

            if (intent.getSerializableExtra("lifeMember") != null) {
                lifeMember = (FamilyMemberData) intent.getSerializableExtra("lifeMember");
            }

            if (intent.getSerializableExtra("ddMember") != null) {
                ddMember = (FamilyMemberData) intent.getSerializableExtra("ddMember");
            }

            if (intent.getSerializableExtra("ecgMember") != null) {
                ecgMember = (FamilyMemberData) intent.getSerializableExtra("ecgMember");
            }
            if (intent.getSerializableExtra("boMember") != null) {
                boMember = (FamilyMemberData) intent.getSerializableExtra("boMember");
            }
        }

        // The popup is built before initView and initTabView because the tab fragments and
        // loadData use it through this activity.
        popFamilySelect = new PopFamilySelect(this,findViewById(R.id.tv_title));
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
        popFamilySelect.setIfbtAdmini(ifbtAdmini);
        popFamilySelect.RigisterSearchCallBack(searchCallBackInterface);
        // The order matters: initView binds the views that initEvent wires and that
        // setCurrentItemFragment toggles, and initTabView must create the fragments before one can
        // be shown.
        initView();
        initEvent();

        // 设置所有tab 标签
        initTabView();

        // Runs asynchronously; the tab below is shown without waiting for the family list.
        loadData();

        // 加载当前mSelectFragmentId对应fragment数据
        mJouranlType = getJournalType(mSelectFragmentId);
        // Turns the stored index into a tab type through typeList, so an index from the caller
        // that is out of range for this tab list will fail here.
        setCurrentItemFragment(mJouranlType);

    }

    /**
     * Search entry in the member popup: closes the popup and opens the search screen for the
     * current user; the picked member comes back through onActivityResult under JOURNAL_SEARCH.
     */
    PopFamilySelect.SearchCallBackInterface searchCallBackInterface = new PopFamilySelect.SearchCallBackInterface() {

        @Override
        public void searchJump() {
            popFamilySelect.dismiss();
            Intent intent = new Intent(MyJournalActivity.this, JournalSearchActivity.class);
            intent.putExtra("uid", User.getInstance().getUid());
            startActivityForResult(intent, JOURNAL_SEARCH);
        }
    };

    /**
     * 横竖屏切换时重新加载布局
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // mJouranlType and mSelectFragmentId survive the rebuild, so initRiAdapter highlights the
        // same tab and setCurrentItemFragment shows the same type.
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again, so every view reference and all tab fragments are rebuilt.
        // The old fragments are removed first, so none stays added behind the new ones.
        removeFragments(mBPJournalFragment, mBGJournalFragment, mBFJournalFragment, mUAJournalFragment,
                mECGJournalFragment, mLifeRecordFragment, mDDFragment, mBOJournalFragment);
        // Cleared so setFragment does not try to hide a fragment that was just removed.
        lastFragment = null;
        setContentView(R.layout.activity_my_journal);

        initView();
        // Re-lays out the existing popup after the rotation instead of building a new one.
        popFamilySelect.update();

        initEvent();
        initTabView();

        loadData();

        setCurrentItemFragment(mJouranlType);

        // The list position is restored 200 ms later, after the new fragment's transaction and
        // layout have had time to run.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setListViewPosition();
            }
        }, 200);
    }

    /**
     * 设置列表顶部的position
     */
    private void setListViewPosition() {
        // Only the four measurement tabs restore their list position; the other tab types keep
        // whatever the new fragment shows.
        switch (mJouranlType) {
            case BLOOD_PRESSURE:
                mBPJournalFragment.refreshListViewPosition();
                break;

            case BLOOD_SUGAR:
                mBGJournalFragment.refreshListViewPosition();
                break;

            case CHOLESTEROL:
                mBFJournalFragment.refreshListViewPosition();
                break;

            case URICACID:
                mUAJournalFragment.refreshListViewPosition();
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.health_journal));
        ivBack = (ImageView) findViewById(R.id.ib_back);
        llEmpty = (LinearLayout) findViewById(R.id.empty_layout);
        flLayout = (FrameLayout) findViewById(R.id.fragment_container);
        title_right_icon = (ImageView) findViewById(R.id.title_right_icon);
        // 导出图标放大
        title_right_icon.setImageResource(R.drawable.export_iconn);
        // Measuring with 0, 0 (unspecified) gives the icon's natural size from the new drawable,
        // which is then enlarged by 10%. Example: 40 x 40 px becomes 44 x 44 px after the int
        // cast.
        title_right_icon.measure(0, 0);
        ViewGroup.LayoutParams params = title_right_icon.getLayoutParams();
        params.height = (int) (title_right_icon.getMeasuredHeight()*1.1);
        params.width = (int) (title_right_icon.getMeasuredWidth()*1.1);
        title_right_icon.setLayoutParams(params);
        background = (LinearLayout) findViewById(R.id.background);
        // The right-hand text opens the ECG transfer screen; setCurrentItemFragment shows it only
        // on the ECG tab.
        tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvRight.setText(getResources().getString(R.string.ecg_data_transfer));
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        title_right_icon.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * 控件点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Repeated taps within ClickUtils' interval are dropped, so export or navigation cannot
        // start twice.
        if (ClickUtils.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;

            case R.id.title_right_icon:
                GetJournalData();
                break;

            case R.id.tv_title_right:
                Intent mIntent = new Intent(this, ECGTransferActivity.class);
                // The transfer screen always gets the ECG tab's member, because this view is only
                // shown on that tab.
                mIntent.putExtra("uid", ecgMember.uid);
                startActivity(mIntent);
                break;

            default:
                break;
        }

    }

    /**当前选中的指示器位置*/
    public int mSelectFragmentId = 0;

    /**调用系统后退键时调用*/
    @Override
    public void onBackPressed() {
        // Carries the same keys onCreate reads (filter map, tab index, the eight members,
        // ifbtAdmini, typeId), so the caller can launch this screen again in the same state.
        Intent mIntent = new Intent();
        mIntent.putExtra("mJournalScreenModel", new SerializableMap(mMap));
        mIntent.putExtra("mSelectFragmentId", mSelectFragmentId);
        mIntent.putExtra("bpMember", bpMember);
        mIntent.putExtra("bgMember", bgMember);
        mIntent.putExtra("bfMember", bfMember);
        mIntent.putExtra("uaMember", uaMember);
        mIntent.putExtra("lifeMember", lifeMember);
        mIntent.putExtra("ddMember", ddMember);
        mIntent.putExtra("ecgMember", ecgMember);
        mIntent.putExtra("boMember", boMember);
        mIntent.putExtra("ifbtAdmini", ifbtAdmini);

        mIntent.putExtra("typeId", typeId);

        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * 处理编辑、筛选、搜索等页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing, whatever the request.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case EDIT_JOURNAL:
                restartJournalList();
                break;
            case SCREEN_JOURNAL:
                // Filters are stored on the model of the member shown on the current tab, then
                // reloaded by reflashJournalList. Example: on BLOOD_SUGAR with bgMember uid "u1",
                // the dates, times and time states go into mMap["u1"]; other members' filters are
                // untouched.
                switch (mJouranlType) {
                    case BLOOD_PRESSURE:
                        getModel(bpMember.uid).mBPStartDate = data.getExtras().getString("startdate");
                        getModel(bpMember.uid).mBPEndDate = data.getExtras().getString("enddate");
                        getModel(bpMember.uid).mBPTimes = data.getExtras().getString("times");
                        break;
                    case BLOOD_SUGAR:
                        getModel(bgMember.uid).mBGStartDate = data.getExtras().getString("startdate");
                        getModel(bgMember.uid).mBGEndDate = data.getExtras().getString("enddate");
                        getModel(bgMember.uid).mBGTimes = data.getExtras().getString("times");
                        getModel(bgMember.uid).mBGTimeStates = (List<String>) data.getSerializableExtra("timestates");
                        break;
                    case CHOLESTEROL:
                        getModel(bfMember.uid).mBFStartDate = data.getExtras().getString("startdate");
                        getModel(bfMember.uid).mBFEndDate = data.getExtras().getString("enddate");
                        getModel(bfMember.uid).mBFTimes = data.getExtras().getString("times");
                        break;
                    case URICACID:
                        getModel(uaMember.uid).mUAStartDate = data.getExtras().getString("startdate");
                        getModel(uaMember.uid).mUAEndDate = data.getExtras().getString("enddate");
                        getModel(uaMember.uid).mUATimes = data.getExtras().getString("times");
                        break;
                    case ECG:
                        getModel(ecgMember.uid).mECGStartDate = data.getExtras().getString("startdate");
                        getModel(ecgMember.uid).mECGEndDate = data.getExtras().getString("enddate");
                        getModel(ecgMember.uid).mECGTimes = data.getExtras().getString("times");
                        getModel(ecgMember.uid).mECGTimeState = data.getExtras().getString("timestate");
                        getModel(ecgMember.uid).mECGTool = data.getExtras().getString("tool");
                        getModel(ecgMember.uid).mECGResult = data.getExtras().getString("result");
                        break;
                    case LIFE:
                        getModel(lifeMember.uid).mLifeStartDate = data.getExtras().getString("startdate");
                        getModel(lifeMember.uid).mLifeEndDate = data.getExtras().getString("enddate");
                        getModel(lifeMember.uid).mLifeTimes = data.getExtras().getString("times");
                        break;
                    case DAILY:
                        getModel(ddMember.uid).mDDStartDate = data.getExtras().getString("startdate");
                        getModel(ddMember.uid).mDDEndDate = data.getExtras().getString("enddate");
                        getModel(ddMember.uid).mDDTimes = data.getExtras().getString("times");
                        break;
                    case S68:
                        getModel(boMember.uid).mBOStartDate = data.getExtras().getString("startdate");
                        getModel(boMember.uid).mBOEndDate = data.getExtras().getString("enddate");
                        getModel(boMember.uid).mBOTimes = data.getExtras().getString("times");
                        break;
                }

                reflashJournalList();
                break;
            // Closes this screen once the connect flow reports success.
            case CONNECT_Q21:
                finish();
                break;
            case JOURNAL_SEARCH:
                // The search result is rebuilt from its extras rather than looked up in
                // familyMemberDataList, so a member missing from that list can still be selected.
                FamilyMemberData familyMemberData = new FamilyMemberData();
                familyMemberData.uid = data.getExtras().getString("uid");
                familyMemberData.realname = data.getExtras().getString("realname");
                familyMemberData.avatar = data.getExtras().getString("avatar");
                familyMemberData.genderNew = data.getExtras().getString("gender");

                if (mJouranlType == BLOOD_PRESSURE) {
                    bpMember = familyMemberData;
                } else if (mJouranlType == BLOOD_SUGAR) {
                    bgMember = familyMemberData;
                } else if (mJouranlType == CHOLESTEROL) {
                    bfMember = familyMemberData;
                } else if (mJouranlType == URICACID) {
                    uaMember = familyMemberData;
                } else if (mJouranlType == ECG) {
                    ecgMember = familyMemberData;
                } else if (mJouranlType == LIFE) {
                    // The life tab's current type id is copied before the member changes, so
                    // initMember reloads the new member with the same type.
                    typeId = mLifeRecordFragment.getTypeId();
                    lifeMember = familyMemberData;
                } else if (mJouranlType == DAILY) {
                    ddMember = familyMemberData;
                } else if (mJouranlType == S68) {
                    boMember = familyMemberData;
                }
                // Reloads every added fragment, not just the current one; fragments whose member
                // did not change simply fetch again with their own filters.
                initMember();
                break;

            default:
                break;
        }
    }

    /**
     * 筛选后，重新配置显示UI
     */
    private void reflashJournalList() {
        // Runs on the main looper after 100 ms and passes the filters stored for the current tab's
        // member, so each fragment's arguments match its tab type.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (mJouranlType) {
                    case BLOOD_PRESSURE:
                        mBPJournalFragment.GetJournalData(getModel(bpMember.uid).mBPStartDate,
                                getModel(bpMember.uid).mBPEndDate, getModel(bpMember.uid).mBPTimes);
                        break;

                    case BLOOD_SUGAR:
                        mBGJournalFragment.GetJournalData(getModel(bgMember.uid).mBGStartDate,
                                getModel(bgMember.uid).mBGEndDate, getModel(bgMember.uid).mBGTimes,
                                getModel(bgMember.uid).mBGTimeStates);
                        break;

                    case CHOLESTEROL:
                        mBFJournalFragment.GetJournalData(getModel(bfMember.uid).mBFStartDate,
                                getModel(bfMember.uid).mBFEndDate, getModel(bfMember.uid).mBFTimes);
                        break;

                    case URICACID:
                        mUAJournalFragment.GetJournalData(getModel(uaMember.uid).mUAStartDate,
                                getModel(uaMember.uid).mUAEndDate, getModel(uaMember.uid).mUATimes);
                        break;

                    case ECG:
                        mECGJournalFragment.getJournalData(getModel(ecgMember.uid).mECGStartDate,
                                getModel(ecgMember.uid).mECGEndDate, getModel(ecgMember.uid).mECGTimes,
                                getModel(ecgMember.uid).mECGTimeState, getModel(ecgMember.uid).mECGTool, getModel(ecgMember.uid).mECGResult);
                        break;

                    case LIFE:
                        // The life fragment's own type id is read and written back before initNet,
                        // and also kept in typeId so it survives onBackPressed.
                        typeId = mLifeRecordFragment.getTypeId();
                        mLifeRecordFragment.setTypeId(typeId);
                        mLifeRecordFragment.initNet(getModel(lifeMember.uid).mLifeStartDate, getModel(lifeMember.uid).mLifeEndDate,getModel(lifeMember.uid).mLifeTimes);
                        break;
                    case DAILY:
                        mDDFragment.Getdailysummaryofhealthlog(getModel(ddMember.uid).mDDStartDate,
                                getModel(ddMember.uid).mDDEndDate, getModel(ddMember.uid).mDDTimes);
                        break;
                    case S68:
                        mBOJournalFragment.GetJournalData(getModel(boMember.uid).mBOStartDate,
                                getModel(boMember.uid).mBOEndDate, getModel(boMember.uid).mBOTimes);
                        break;
                }
            }
        }, 100);
    }

    /**
     * 编辑日志后，重新加载列表
     */
    private void restartJournalList() {
        // Same 100 ms main-looper delay as reflashJournalList, but the fragments reload with the
        // filters they already hold, because editing an entry does not change the filter.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (mJouranlType) {
                    case BLOOD_PRESSURE:
                        mBPJournalFragment.GetJournalData();
                        break;

                    case BLOOD_SUGAR:
                        mBGJournalFragment.GetJournalData();
                        break;

                    case CHOLESTEROL:
                        mBFJournalFragment.GetJournalData();
                        break;

                    case URICACID:
                        mUAJournalFragment.GetJournalData();
                        break;

                    case ECG:
                        mECGJournalFragment.getJournalData();
                        break;

                    case LIFE:
                        mLifeRecordFragment.initNet();
                        break;

                    case DAILY:
                        mDDFragment.Getdailysummaryofhealthlog();
                        break;
                    case S68:
                        mBOJournalFragment.GetJournalData();
                        break;
                }
            }
        }, 100);
    }

    /**
     * 初始化指示器内容
     */
    private void initTabView() {
        // 引入指示器
        initRiAdapter();

        // One fragment is created for each tab type present; a type missing from typeList leaves
        // its field as before (null on first creation). If several tabs map to LIFE, the field is
        // overwritten on each pass and the last one wins, while setCurrentItemFragment sets the
        // clicked group's type id.
        int indicatorSize = indicatorList.size();
        for (int i = 0; i < indicatorSize; i++) {
            switch (getJournalType(i)) {
                case BLOOD_PRESSURE:
                    mBPJournalFragment = new BPJournalFragment(this,
                            getModel(bpMember.uid).mBPStartDate, getModel(bpMember.uid).mBPEndDate, getModel(bpMember.uid).mBPTimes);
                    break;
                case BLOOD_SUGAR:
                    mBGJournalFragment = new BGJournalFragment(this,
                            getModel(bgMember.uid).mBGStartDate, getModel(bgMember.uid).mBGEndDate,
                            getModel(bgMember.uid).mBGTimes, getModel(bgMember.uid).mBGTimeStates);
                    break;
                case CHOLESTEROL:
                    mBFJournalFragment = new BFJournalFragment(this,
                            getModel(bfMember.uid).mBFStartDate, getModel(bfMember.uid).mBFEndDate, getModel(bfMember.uid).mBFTimes);
                    break;
                case URICACID:
                    mUAJournalFragment = new UAJournalFragment(this,
                            getModel(uaMember.uid).mUAStartDate, getModel(uaMember.uid).mUAEndDate, getModel(uaMember.uid).mUATimes);
                    break;
                case ECG:
                    mECGJournalFragment = new ECGJournalFragment(this,
                            getModel(ecgMember.uid).mECGStartDate, getModel(ecgMember.uid).mECGEndDate,
                            getModel(ecgMember.uid).mECGTimes, getModel(ecgMember.uid).mECGTimeState,
                            getModel(ecgMember.uid).mECGTool, getModel(ecgMember.uid).mECGResult);
                    break;
                case LIFE:
                    mLifeRecordFragment = new LifeRecordFragment(this,
                            getModel(lifeMember.uid).mLifeStartDate, getModel(lifeMember.uid).mLifeEndDate,getModel(lifeMember.uid).mLifeTimes,typeId);
                    break;

                case DAILY:
                    mDDFragment = new DailyDigestFragment(this,
                            getModel(ddMember.uid).mDDStartDate, getModel(ddMember.uid).mDDEndDate,getModel(ddMember.uid).mDDTimes);
                    break;
                case S68:
                    mBOJournalFragment = new BOJournalFragment(this,
                            getModel(boMember.uid).mBOStartDate, getModel(boMember.uid).mBOEndDate, getModel(boMember.uid).mBOTimes);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Kept across rotations and re-attached to each newly inflated indicator, so only one snap
     * helper drives the strip.
     */
    LinearSnapHelper portLSH;

    /**
     * 初始化指示器内容   适配者模式
     */
    private void initRiAdapter() {
        healthIndicator = (RecyclerView) findViewById(R.id.indicator);

        if (portLSH == null) {
            portLSH = new LinearSnapHelper();
        }

        portLSH.attachToRecyclerView(healthIndicator);

        // Portrait gets a horizontal strip built with the background view and realSize; landscape
        // gets a vertical strip with dividers and no background.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            riAdapter = new RecyclerIndicatorAdapter(this, indicatorList, healthIndicator, 0, background, realSize);
        } else {
            healthIndicator.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            riAdapter = new RecyclerIndicatorAdapter(this, indicatorList, healthIndicator, 1);
        }

         addRecyclerViewScrollListener(healthIndicator);

        final int indicatorSize = indicatorList.size();

        riAdapter.setOnItemClickListener(new RecyclerIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter positions past the tab count wrap back into range. Example: with 4 tabs,
                // position 9 selects tab 1.
                int newPosition = position % indicatorSize;

                riAdapter.setClicked(newPosition);
                riAdapter.smoothTo(newPosition, true);
                mSelectFragmentId = newPosition;
                mJouranlType = getJournalType(mSelectFragmentId);

                setCurrentItemFragment(mJouranlType);
            }
        });

        manager = new LinearLayoutManager(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            manager.setOrientation(LinearLayoutManager.VERTICAL);
        }

        healthIndicator.setLayoutManager(manager);
        healthIndicator.setAdapter(riAdapter);
        // Highlights the restored tab so the strip matches the fragment shown after onCreate or a
        // rotation.
        riAdapter.setClicked(mSelectFragmentId);

        riAdapter.initPosition(mSelectFragmentId);
    }

    /**
     * 设置显示的fragment
     *
     * @param fragment 需要显示的fragment
     */
    private void setFragment(BaseFragment fragment) {
        // Hides the previous fragment instead of removing it, so each tab fragment keeps its
        // loaded list while another tab is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }

        if (!fragment.isAdded()) {
            // commitAllowingStateLoss lets the switch run even after the activity state has been
            // saved, for example from a delayed scroll callback, without throwing.
            transaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else {
            transaction.show(fragment).commitAllowingStateLoss();
        }
        lastFragment = fragment;
    }

    private boolean mHaveNetworkToast = false;

    /**
     * 设置展示的tab内容
     *
     * @param type 需要展示的tab类型
     */
    private void setCurrentItemFragment(int type) {
        if (!mHaveNetworkToast && !Utils.getNetWorkStatus(this)) {
            if (mJouranlType == LIFE || mJouranlType == DAILY) {
                mHaveNetworkToast = true;
            }
        }

        // Every header control is reset first, so only the branch for the current type turns its
        // own control back on.
        llEmpty.setVisibility(View.GONE);
        flLayout.setVisibility(View.VISIBLE);
        title_right_icon.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        switch (type) {
            case BLOOD_PRESSURE:
                setFragment(mBPJournalFragment);
                title_right_icon.setVisibility(View.VISIBLE);
                break;

            case BLOOD_SUGAR:
                setFragment(mBGJournalFragment);
                title_right_icon.setVisibility(View.VISIBLE);
                break;

            case CHOLESTEROL:
                setFragment(mBFJournalFragment);
                title_right_icon.setVisibility(View.VISIBLE);
                break;

            case URICACID:
                setFragment(mUAJournalFragment);
                title_right_icon.setVisibility(View.VISIBLE);
                break;

            case ECG:
                setFragment(mECGJournalFragment);
                // The transfer link appears only when FamilyDataService reports the ECG member in
                // its family data.
                if (FamilyDataService.ifFamilyData(ecgMember.uid)) {
                    tvRight.setVisibility(View.VISIBLE);
                }
                break;

            case LIFE:
                setFragment(mLifeRecordFragment);

                // The life fragment reloads here only when it was already added, that is on a
                // return to this tab; it is given the type id of the group under the selected
                // index, so each life group shares one fragment but loads its own type.
                if (mLifeRecordFragment != null && mLifeRecordFragment.isAdded()) {
                    mLifeRecordFragment.setTypeId(classifyList.get(mSelectFragmentId).get(0).getTypeId());
                    mLifeRecordFragment.initNet();
                }
                break;

            case DAILY:
                setFragment(mDDFragment);
                break;

            case S68:
                setFragment(mBOJournalFragment);
                break;
            default:
                // An unmatched type shows the empty layout in place of the fragment container.
                llEmpty.setVisibility(View.VISIBLE);
                flLayout.setVisibility(View.GONE);
                break;
        }

        // bpMember's mIfFromJump flag hides export on every tab, not only the blood-pressure one.
        if (bpMember.mIfFromJump) {
            title_right_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Tab-type values used for mJouranlType and returned by getJournalType; they match the list in
     * the comment on mJouranlType.
     */
    public static final int BLOOD_PRESSURE = 0;

    public static final int BLOOD_SUGAR = 1;

    public static final int CHOLESTEROL = 2;

    public static final int URICACID = 3;

    public static final int ECG = 4;

    /**生活记录*/
    public static final int LIFE = 5;

    public static final int DAILY = 6;

    public static final int S68 = 7;

    /** 编辑日志*/
    public static final int EDIT_JOURNAL = 0;

    /** 搜索日志*/
    public static final int JOURNAL_SEARCH = 4;

    /**
     * Request codes for startActivityForResult; they share a namespace with each other but not
     * with the tab-type constants, so EDIT_JOURNAL equal to BLOOD_PRESSURE does not clash.
     */
    public static final int CONNECT_Q21 = 3;

    /**
     * Written by the background half of the export task and read by its UI half.
     */
    private MreportremittedReturn mReturn;

    /**
     * Asks the server for the export report of the current tab's member and opens
     * DataExportActivity only on success. The type id prefers typeId when the current group has
     * more than one entry and typeId is not empty, otherwise the group's first entry. Example: a
     * group of two entries with typeId "t9" sends "t9"; a single-entry group sends its own type
     * id.
     */
    public void GetJournalData() {

        new UiTask() {

            @Override
            public void onRun() {
                String typeIdTEmp = classifyList.get(mSelectFragmentId).get(0).getTypeId();
                String typeIdTemp = "";
                if (classifyList.get(mSelectFragmentId).size() > 1 && !StringUtil.isEmpty(typeId)) {
                    typeIdTemp = typeId;
                } else {
                    typeIdTemp = typeIdTEmp;
                }

                BasePost param = new BasePost();
                param.putParam("uid", getMemberInfoByTab(mJouranlType).uid);
                param.putParam("typeId", typeIdTemp);
                // Sent as fixed values on every export request.
                param.putParam("language", "2");
                param.putParam("frequency", "10");

                mReturn = HttpUtils.hcMmodularReportremitted(param);

            }

            @Override
            public void onUiRun() {
                if (mReturn != null && mReturn.isSuccessful()) {
                    // The type id is chosen again with the same rule as in onRun, so the export
                    // screen gets the id that was sent to the server.
                    String typeIdTEmp = classifyList.get(mSelectFragmentId).get(0).getTypeId();
                    String typeIdTemp = "";
                    if (classifyList.get(mSelectFragmentId).size() > 1 && !StringUtil.isEmpty(typeId)) {
                        typeIdTemp = typeId;
                    } else {
                        typeIdTemp = typeIdTEmp;
                    }

                    Intent mIntent = new Intent(MyJournalActivity.this, DataExportActivity.class);
                    mIntent.putExtra("mSelectFragmentId", mSelectFragmentId);
                    mIntent.putExtra("typeId", typeIdTemp);
                    mIntent.putExtra("familyUid", getMemberInfoByTab(mJouranlType).uid);
                    mIntent.putExtra("familyName", getMemberInfoByTab(mJouranlType).realname);

                    startActivity(mIntent);
                } else {
                    // A null return means no response was parsed and shows the connection error; a
                    // server failure with any code other than 1001 shows the server's own message.
                    if (mReturn == null) {
                        //failure
                        Utils.showToast(MyJournalActivity.this,
                                getString(R.string.connection_error));
                    } else if (mReturn.getCode().equals("1001")) {
                        // 1001：报告尚未生成
                        Utils.showToast(MyJournalActivity.this,
                                getString(R.string.not_data_export));
                    } else {
                        Utils.showToast(MyJournalActivity.this,
                                mReturn.getMessage()
                        );
                    }
                }

            }
        }.execute();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        new UiTask() {
            @Override
            public void onRun() {
                // The query runs off the main thread; onUiRun reads the list only after it is
                // filled.
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
            }

            @Override
            public void onUiRun() {
                // With one member and ifbtAdmini other than "1", the popup gets no item listener
                // or data, so picking a member cannot change anything.
                if (familyMemberDataList.size() > 1 || "1".equals(ifbtAdmini)) {
                    initPopBottomFamMemberSelect(tvTitle);
                    initAdapter();
                }
            }
        }.execute();
    }

    /**弹框选择用户*/
    private void initMember() {
        // Each added fragment reloads with its own tab's member and that member's filters;
        // fragments not yet added are skipped and load for themselves when first shown.
        if (mBPJournalFragment != null && mBPJournalFragment.isAdded()) {
            mBPJournalFragment.GetJournalData(getModel(bpMember.uid).mBPStartDate,
                    getModel(bpMember.uid).mBPEndDate, getModel(bpMember.uid).mBPTimes);
        }

        if (mBGJournalFragment != null && mBGJournalFragment.isAdded()) {
            mBGJournalFragment.GetJournalData(getModel(bgMember.uid).mBGStartDate,
                    getModel(bgMember.uid).mBGEndDate, getModel(bgMember.uid).mBGTimes,
                    getModel(bgMember.uid).mBGTimeStates);
        }

        if (mBFJournalFragment != null && mBFJournalFragment.isAdded()) {
            mBFJournalFragment.GetJournalData(getModel(bfMember.uid).mBFStartDate,
                    getModel(bfMember.uid).mBFEndDate, getModel(bfMember.uid).mBFTimes);
        }

        if (mUAJournalFragment != null && mUAJournalFragment.isAdded()) {
            mUAJournalFragment.GetJournalData(getModel(uaMember.uid).mUAStartDate,
                    getModel(uaMember.uid).mUAEndDate, getModel(uaMember.uid).mUATimes);
        }

        if (mECGJournalFragment != null && mECGJournalFragment.isAdded()) {
            mECGJournalFragment.getJournalData(getModel(ecgMember.uid).mECGStartDate,
                    getModel(ecgMember.uid).mECGEndDate, getModel(ecgMember.uid).mECGTimes,
                    getModel(ecgMember.uid).mECGTimeState, getModel(ecgMember.uid).mECGTool, getModel(ecgMember.uid).mECGResult);
        }

        if (mLifeRecordFragment != null && mLifeRecordFragment.isAdded()) {
            mLifeRecordFragment.setTypeId(typeId);

            mLifeRecordFragment.initNet(getModel(lifeMember.uid).mLifeStartDate, getModel(lifeMember.uid).mLifeEndDate,getModel(lifeMember.uid).mLifeTimes);
        }

        if (mDDFragment != null && mDDFragment.isAdded()) {
            mDDFragment.Getdailysummaryofhealthlog(getModel(ddMember.uid).mDDStartDate,
                    getModel(ddMember.uid).mDDEndDate, getModel(ddMember.uid).mDDTimes);
        }

        if (mBOJournalFragment != null && mBOJournalFragment.isAdded()) {
            mBOJournalFragment.GetJournalData(getModel(boMember.uid).mBOStartDate,
                    getModel(boMember.uid).mBOEndDate, getModel(boMember.uid).mBOTimes);
        }
    }

    /**
     * 初始化底部弹框对象 首次加载数据 用户切换
     */
    private void initPopBottomFamMemberSelect(View parent) {

        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                // Picking the member already shown on this tab skips the reload; only the current
                // tab's member is replaced.
                if (!getMemberInfoByTab(mJouranlType).uid.equals(familyMemberDataList.get(position).uid)) {

                    if (mJouranlType == BLOOD_PRESSURE) {
                        bpMember = familyMemberDataList.get(position);
                    } else if (mJouranlType == BLOOD_SUGAR) {
                        bgMember = familyMemberDataList.get(position);
                    } else if (mJouranlType == CHOLESTEROL) {
                        bfMember = familyMemberDataList.get(position);
                    } else if (mJouranlType == URICACID) {
                        uaMember = familyMemberDataList.get(position);
                    } else if (mJouranlType == ECG) {
                        ecgMember = familyMemberDataList.get(position);
                    } else if (mJouranlType == LIFE) {
                        typeId = mLifeRecordFragment.getTypeId();

                        lifeMember = familyMemberDataList.get(position);
                    } else if (mJouranlType == DAILY) {
                        ddMember = familyMemberDataList.get(position);
                    } else if (mJouranlType == S68) {
                        boMember = familyMemberDataList.get(position);
                    }

                    initMember();
                }

                // The list is queried again on every pick, then the adapter highlights the picked
                // position.
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();

                familySelectAdapter.setData(familyMemberDataList);
                familySelectAdapter.setSelectIndex(position);
            }
        });
        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming that showPop applies, however the popup was closed.
                backgroundAlpha(MyJournalActivity.this, 1f);
            }
        });

    }

    private void initAdapter() {
        ViewGroup.LayoutParams listlp = popFamilySelect.getListView().getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, more than four members cap the list at four and a half 70 dp rows, so a
            // partly shown row hints at scrolling. Example: at density 2.0, 140 px x 4.5 = 630 px;
            // four or fewer members wrap their content.
            listlp.height = familyMemberDataList.size() > 4 ? (int) (DensityUtil.dip2px(this, 70) * 4.5) : FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            listlp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        familySelectAdapter.setData(familyMemberDataList);
        // Starts with the first entry highlighted, whichever member the current tab shows.
        familySelectAdapter.setSelectIndex(0);
    }

    /**
     * Sets the whole window's alpha: 0.6 while the popup is open, 1 after it closes.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Maps a tab type to the member shown on that tab; ECG and every unmatched value fall through
     * to ecgMember, so the method never returns a member from outside the eight fields.
     */
    public FamilyMemberData getMemberInfoByTab(int index) {
        FamilyMemberData familyMemberData;
        if (index == BLOOD_PRESSURE) {
            familyMemberData = bpMember;
        } else if (index == BLOOD_SUGAR) {
            familyMemberData = bgMember;
        } else if (index == CHOLESTEROL) {
            familyMemberData = bfMember;
        } else if (index == URICACID) {
            familyMemberData = uaMember;
        } else if (index == LIFE) {
            familyMemberData = lifeMember;
        } else if (index == DAILY) {
            familyMemberData = ddMember;
        } else if (index == S68) {
            familyMemberData = boMember;
        } else {
            familyMemberData = ecgMember;
        }
        return familyMemberData;
    }


    /**
     * Dims the window before showing the popup; the dismiss listener set in
     * initPopBottomFamMemberSelect restores it.
     */
    public void showPop() {
        backgroundAlpha(MyJournalActivity.this, 0.6f);
        popFamilySelect.show();
    }

    Handler recyclerHandler = new Handler();

    /**
     * Runs after a drag settles and takes the item just after the first visible one as the
     * selection. Example: first visible 6 with 4 tabs gives 6 % 4 = 2, then 3 in portrait. In
     * landscape the step is 2 when there are more than two tabs, and only the highlight and
     * selection change, with no fragment switch.
     */
    Runnable recyclerRunnable = new Runnable() {
        @Override
        public void run() {

            int nowIndex = ((LinearLayoutManager) healthIndicator.getLayoutManager()).findFirstVisibleItemPosition();

            final int pageSize = mPageSize;
            nowIndex = nowIndex % pageSize;


            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                nowIndex = (nowIndex + 1) % pageSize;
                riAdapter.setClicked(nowIndex);
                mSelectFragmentId = nowIndex;
                mJouranlType = getJournalType(mSelectFragmentId);
                setCurrentItemFragment(mJouranlType);

            } else {
                if (realSize > 2) {
                    nowIndex = (nowIndex + 2) % pageSize;
                }
                else
                {
                    nowIndex = (nowIndex + 1) % pageSize;
                }
                riAdapter.setClicked(nowIndex);
                mSelectFragmentId = nowIndex;
            }

            mJouranlType = getJournalType(mSelectFragmentId);
            // Also drops any copy of this runnable still queued from an earlier settle.
            recyclerHandler.removeCallbacks(recyclerRunnable);
        }
    };

    private int mPageSize;

    /**
     * Only a settle that follows a user drag posts the runnable, 280 ms later; scrolls started
     * from code never set isDraged and so never change the tab.
     */
    private void addRecyclerViewScrollListener(final RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDraged = true;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isDraged) {
                        recyclerHandler.postDelayed(recyclerRunnable, 280);
                        isDraged = false;
                    }
                }
            }
        });
    }

    /**
     * 根据设备类型返回指示器位置对应的日志类型
     */
    private int getJournalType(int type) {
        // The index must be within typeList. Each known device code maps to its tab type, the
        // appended "daily" marker maps to DAILY, and any other code maps to LIFE.
        if ("Blood Pressure".equals(typeList.get(type))) {
            return BLOOD_PRESSURE;
        } else if ("Blood Glucose".equals(typeList.get(type))) {
            return BLOOD_SUGAR;
        } else if ("Total Cholesterol".equals(typeList.get(type))) {
            return CHOLESTEROL;
        } else if ("Uric Acid".equals(typeList.get(type))) {
            return URICACID;
        } else if ("Q21".equals(typeList.get(type))) {
            return ECG;
        }else if("daily".equals(typeList.get(type))) {
            return DAILY;
        }else if("S68".equals(typeList.get(type))) {
            return S68;
        }
        return LIFE;
    }

    /**
     * 获取成员的筛选条件，不存在时新建
     */
    private JournalScreenModel getModel(String memberUid) {
        // Creates and stores an empty model on first use, so callers always get a non-null model
        // and later writes for that uid persist in mMap.
        JournalScreenModel MemberModel = mMap.get(memberUid);
        if (MemberModel == null) {
            MemberModel = new JournalScreenModel();
            mMap.put(memberUid, MemberModel);
        }
        return MemberModel;
    }

    /**
     * Lets code holding this activity toggle the export icon directly, outside the per-tab rules
     * in setCurrentItemFragment.
     */
    public void setExportButton(boolean show) {
        if (show) {
            title_right_icon.setVisibility(View.VISIBLE);
        } else {
            title_right_icon.setVisibility(View.GONE);
        }
    }

}
