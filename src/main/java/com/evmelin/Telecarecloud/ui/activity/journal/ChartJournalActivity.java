/*
 * Shows a health journal screen: a strip of tabs, one for each group in the module list plus a
 * final daily-summary tab, with the chart or journal fragment of the selected tab below it.
 * getJournalType maps each tab's device code to a journal type. That type picks the fragment, the
 * family member it shows (one FamilyMemberData field per type) and the filter fields read from the
 * JournalScreenModel that getModel keeps per member uid in mMap. Tab taps, strip drags, member
 * picks and results from filter, search and edit screens change this state, then call
 * setCurrentItemFragment or initMember to show and reload fragments. onBackPressed hands the whole
 * state back as the activity result.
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
import android.view.ViewTreeObserver;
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
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.BOJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.ECGJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.model.JournalScreenModel;
import com.evmelin.Telecarecloud.ui.activity.modular.LifeRecordLineFragment;
import com.evmelin.Telecarecloud.ui.activity.modular.LifeUtils;
import com.evmelin.Telecarecloud.ui.activity.newdata.BFChartFragment;
import com.evmelin.Telecarecloud.ui.activity.newdata.BGChartFragment;
import com.evmelin.Telecarecloud.ui.activity.newdata.BPChartFragment;
import com.evmelin.Telecarecloud.ui.activity.newdata.DailyDigestFragment;
import com.evmelin.Telecarecloud.ui.activity.newdata.DataExportActivity;
import com.evmelin.Telecarecloud.ui.activity.newdata.MreportremittedReturn;
import com.evmelin.Telecarecloud.ui.activity.newdata.SerializableMap;
import com.evmelin.Telecarecloud.ui.activity.newdata.UAChartFragment;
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
 * Acts as the click listener for the three title views wired in initEvent: back, the export icon
 * and the ECG transfer text.
 */
public class ChartJournalActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llEmpty;
    private FrameLayout flLayout;
    /**
     * Export icon in the title bar; setCurrentItemFragment hides it first and then shows it again
     * only for the tabs that allow export.
     */
    private ImageView title_right_icon;
    private LinearLayout background;
    /**
     * Title text that opens the ECG transfer screen; it is visible only on the ECG tab, and only
     * under the conditions checked in setCurrentItemFragment.
     */
    private TextView tvRight;

    //-------分页--------------------------------------------------------------------------------------------------------------------------------
    private RecyclerView healthIndicator;
    private RecyclerIndicatorAdapter riAdapter;
    /**
     * Written by the background half of GetJournalData and read by its UI half, which is how the
     * response crosses between the two runs.
     */
    private MreportremittedReturn mReturn;
    /**
     * Always derived from mSelectFragmentId through getJournalType, so it holds one of the journal
     * type constants below, never a tab index.
     */
    private int mJouranlType = 0;//当前的健康日志类型
    public int position = 0;
    public int listViemItemTop = 0;

    //-------Fragment---------------------------------------------------------------------------------------------------------------------------

    public static final int BLOOD_PRESSURE = 0;//血压
    /**
     * With BLOOD_PRESSURE above, these are the values getJournalType returns; they are the case
     * labels used to pick the fragment, the member field and the filter fields for a tab.
     */
    public static final int BLOOD_SUGAR = 1;//血糖
    public static final int CHOLESTEROL = 2;//胆固醇
    public static final int URICACID = 3;//尿酸
    public static final int ECG = 4;//心电
    public static final int LIFE = 5;//生活记录
    /**
     * Has the same value, 5, as LIFE, so a switch on the journal type cannot tell the two apart.
     */
    public static final int DATA_RULER = 5;
    public static final int DAILY = 6;//每日总结
    public static final int S68 = 7;//S68

    /**
     * Request codes for startActivityForResult, handled in onActivityResult; they are compared
     * only with request codes, never with journal types, even where the numbers coincide.
     */
    public static final int EDIT_JOURNAL = 0;//编辑血压日志
    public static final int JOURNAL_SEARCH = 4;//日志搜索
    public static final int SCREEN_JOURNAL = 1;//日志筛选
    public static final int CONNECT_Q21 = 3;//Q21 连接设备

    /**
     * Filter state per family member, keyed by uid; one model holds the fields of every journal
     * type for that person. It goes back to the caller in onBackPressed and is replaced whole by
     * result code 5.
     */
    public Map<String, JournalScreenModel> mMap = new HashMap<>();
    /**
     * indicatorList holds the tab labels and typeList the device codes, kept index-aligned with
     * each other and with classifyList; both end with the daily tab.
     */
    private List<String> indicatorList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();

    /**
     * 是否已记录无网络状态
     */
    private boolean mHaveNetworkToast = false;

    /**
     * Looks up the title and container views again on every call, because onConfigurationChanged
     * inflates the layout anew and the old view references would point at detached views.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.health_journal));
        ivBack = (ImageView) findViewById(R.id.ib_back);

        llEmpty = (LinearLayout) findViewById(R.id.empty_layout);
        flLayout = (FrameLayout) findViewById(R.id.fragment_container);

        title_right_icon = (ImageView) findViewById(R.id.title_right_icon);
        title_right_icon.setImageResource(R.drawable.export_iconn);
        // Measuring with 0, 0 (an unspecified spec) gives the icon its natural size from the
        // drawable; both sides are then grown by 10% and truncated, so a 40 by 40 icon becomes 44
        // by 44 and a 25 pixel side becomes 27.
        title_right_icon.measure(0, 0);
        ViewGroup.LayoutParams lp = title_right_icon.getLayoutParams();
        lp.height = (int) (title_right_icon.getMeasuredHeight() * 1.1);
        lp.width = (int) (title_right_icon.getMeasuredWidth() * 1.1);
        title_right_icon.setLayoutParams(lp);

        background = (LinearLayout) findViewById(R.id.background);
        tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvRight.setText(getResources().getString(R.string.ecg_data_transfer));
        // The transfer label gets a smaller text size whenever the app language is not Chinese.
        if (!Utils.isChineseLanguage()) {
            tvRight.setTextSize(14);
        }
    }

    /**
     * Must run after initView, because the listeners have to go on the views that initView has
     * just looked up.
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        title_right_icon.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * Code appended to typeList for the final tab; getJournalType compares it with the same
     * literal to return DAILY.
     */
    public static final String daily = "daily";

    @Override
    public void onClick(View v) {
        // Taps that come in too quickly after the previous one are dropped, so one gesture cannot
        // open a screen twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();

                break;
            case R.id.title_right_icon:
                // This does not open the export screen directly; GetJournalData first asks the
                // server whether there is anything to export.
                GetJournalData();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent(this, ECGTransferActivity.class);
                // Passes the uid of the member currently shown on the ECG tab, which can differ
                // from the members of the other tabs.
                intent.putExtra("uid", ecgMember.uid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Each journal type keeps its own selected person, so picking a member on one tab leaves the
     * others unchanged; getMemberInfoByTab returns the one for a given type.
     */
    public FamilyMemberData bpMember;
    public FamilyMemberData bgMember;
    public FamilyMemberData bfMember;
    public FamilyMemberData uaMember;
    public FamilyMemberData lifeMember;
    public FamilyMemberData ddMember;
    public FamilyMemberData ecgMember;
    public FamilyMemberData boMember;

    /**
     * The member keys, mSelectFragmentId and ifbtAdmini match extras that onCreate reads, so a
     * caller can reopen the screen with the same tab and people. The filter map goes back as well.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The map is wrapped in SerializableMap so that it can be carried as a single Serializable
        // extra.
        intent.putExtra("mJournalScreenModel", new SerializableMap(mMap));
        intent.putExtra("mSelectFragmentId", mSelectFragmentId);
        intent.putExtra("bpMember", bpMember);
        intent.putExtra("bgMember", bgMember);
        intent.putExtra("bfMember", bfMember);
        intent.putExtra("uaMember", uaMember);
        intent.putExtra("lifeMember", lifeMember);
        intent.putExtra("ddMember", ddMember);
        intent.putExtra("boMember", boMember);
        intent.putExtra("ecgMember", ecgMember);
        intent.putExtra("ifbtAdmini", ifbtAdmini);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so every branch below can read extras from
        // data.
        if (resultCode != RESULT_OK) {
            return;
        }
        // JOURNAL_SEARCH is the request code searchJump uses for JournalSearchActivity. Code 5
        // restores a whole journal state returned by another screen.
        switch (requestCode) {
            //编辑血压日志
            case EDIT_JOURNAL:
                // Reloads only the current tab, with the filters stored for its member.
                reflashJournalList();
                break;

            //日志筛选
            case SCREEN_JOURNAL:
                // The filter screen's result is stored for the member of the current tab, under
                // the fields of that journal type. Every type reads startdate, enddate and times;
                // blood sugar also reads a timestates list, and ECG also reads timestate, tool and
                // result.
                switch (mJouranlType) {
                    case BLOOD_PRESSURE:
                        // getModel creates an empty model the first time a uid is seen, so these
                        // writes never meet a missing map entry.
                        getModel(bpMember.uid).mBPStartDate = data.getExtras().getString("startdate");
                        getModel(bpMember.uid).mBPEndDate = data.getExtras().getString("enddate");
                        getModel(bpMember.uid).mBPTimes = data.getExtras().getString("times");
                        break;
                    case BLOOD_SUGAR:
                        getModel(bgMember.uid).mBGStartDate = data.getExtras().getString("startdate");
                        getModel(bgMember.uid).mBGEndDate = data.getExtras().getString("enddate");
                        getModel(bgMember.uid).mBGTimes = data.getExtras().getString("times");
                        getModel(bgMember.uid).mBGTimeStates = (List) data.getSerializableExtra("timestates");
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
                    //ECG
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

                // Runs after the filter fields are stored, so the reload already sees the new
                // values.
                reflashJournalList();
                break;

            case CONNECT_Q21:
                // A successful device connection closes this screen without setting a result of
                // its own.
                finish();
                break;

            case JOURNAL_SEARCH:
                // Only the uid, name, avatar and gender come back from the search screen; every
                // other field of the new member is left at its default value.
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
                    // On a life-record tab the fragment's current type id is saved first, so the
                    // reload that follows keeps showing the same record type.
                    typeId = mLifeRecordFragment.getTypeId();
                    lifeMember = familyMemberData;
                } else if (mJouranlType == DAILY) {
                    ddMember = familyMemberData;
                } else if (mJouranlType == S68) {
                    boMember = familyMemberData;
                }
                // initMember reloads every fragment that has been added, not just the visible one,
                // and each uses its own type's member.
                initMember();
                break;
            //编辑指标数据
            case 5:
                // Cleared so that the next call of setCurrentItemFragment on a LIFE tab skips its
                // own reload; initMember below already reloads that fragment, and the flag is set
                // back to true when the skip happens.
                hasRef = false;
                // The whole filter map is replaced with the one returned, so any filters set on
                // this screen before are discarded.
                mMap = ((SerializableMap) data.getSerializableExtra("mJournalScreenModel")).getmMap();
                mSelectFragmentId = data.getExtras().getInt("mSelectFragmentId", 0);

                // For the tab types listed here, the screen closes at once; onBackPressed passes
                // the restored map and tab id up to this screen's own caller.
                if (getJournalType(mSelectFragmentId) == JOURNAL_SEARCH || (getJournalType(mSelectFragmentId) == LIFE && !haveExport) || getJournalType(mSelectFragmentId) == DAILY
                        || getJournalType(mSelectFragmentId) == S68) {
                    onBackPressed();
                    return;
                }
                bpMember = (FamilyMemberData) data.getSerializableExtra("bpMember");
                bgMember = (FamilyMemberData) data.getSerializableExtra("bgMember");
                bfMember = (FamilyMemberData) data.getSerializableExtra("bfMember");
                uaMember = (FamilyMemberData) data.getSerializableExtra("uaMember");
                ecgMember = (FamilyMemberData) data.getSerializableExtra("ecgMember");
                lifeMember = (FamilyMemberData) data.getSerializableExtra("lifeMember");
                ddMember = (FamilyMemberData) data.getSerializableExtra("ddMember");
                boMember = (FamilyMemberData) data.getSerializableExtra("boMember");
                typeId = (String) data.getSerializableExtra("typeId");
                // The family list is queried again and the popup selection goes back to the first
                // row, whichever member was restored.
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
                familySelectAdapter.setData(familyMemberDataList);
                familySelectAdapter.setSelectIndex(0);
                initMember();
                // The journal type is derived again from the restored tab id before the matching
                // fragment is shown.
                mJouranlType = getJournalType(mSelectFragmentId);
                setCurrentItemFragment(mJouranlType);
                // The strip is highlighted and scrolled only after its next layout pass, when the
                // items exist; the listener removes itself, so this runs once, and smoothTo is
                // given false here, while a tap passes true.
                healthIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        riAdapter.setClicked(mSelectFragmentId);
                        riAdapter.smoothTo(mSelectFragmentId, false);
                        healthIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
        }
    }

    private LifeRecordLineFragment mLifeRecordFragment;

    /**
     * Posts the reload 100 ms later through a Handler made on the calling thread, so it runs after
     * onActivityResult has returned. It reads mJouranlType when it runs, not when it was posted.
     */
    private void reflashJournalList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (mJouranlType) {
                    //血压
                    case BLOOD_PRESSURE:
                        mBPJournalFragment.GetJournalData(getModel(bpMember.uid).mBPStartDate, getModel(bpMember.uid).mBPEndDate, getModel(bpMember.uid).mBPTimes);
                        break;
                    //血糖
                    case BLOOD_SUGAR:
                        mBGJournalFragment.GetJournalData(getModel(bgMember.uid).mBGStartDate, getModel(bgMember.uid).mBGEndDate,
                                getModel(bgMember.uid).mBGTimes, getModel(bgMember.uid).mBGTimeStates);
                        break;
                    //胆固醇
                    case CHOLESTEROL:
                        mBFJournalFragment.GetJournalData(getModel(bfMember.uid).mBFStartDate, getModel(bfMember.uid).mBFEndDate, getModel(bfMember.uid).mBFTimes);
                        break;
                    //尿酸
                    case URICACID:
                        mUAJournalFragment.GetJournalData(getModel(uaMember.uid).mUAStartDate, getModel(uaMember.uid).mUAEndDate, getModel(uaMember.uid).mUATimes);
                        break;
                    //ECG
                    case ECG:
                        mECGJournalFragment.getJournalData(getModel(ecgMember.uid).mECGStartDate, getModel(ecgMember.uid).mECGEndDate, getModel(ecgMember.uid).mECGTimes,
                                getModel(ecgMember.uid).mECGTimeState, getModel(ecgMember.uid).mECGTool, getModel(ecgMember.uid).mECGResult);
                        break;
                    case LIFE:
                        // The type id is read back from the life fragment and set on it again,
                        // which also keeps the activity's typeId field in step with the fragment.
                        typeId = mLifeRecordFragment.getTypeId();
                        mLifeRecordFragment.setTypeId(typeId);
                        mLifeRecordFragment.initNet(getModel(lifeMember.uid).mLifeStartDate, getModel(lifeMember.uid).mLifeEndDate, getModel(lifeMember.uid).mLifeTimes);

                        break;
                    case DAILY:
                        mDDFragment.Getdailysummaryofhealthlog(getModel(ddMember.uid).mDDStartDate, getModel(ddMember.uid).mDDEndDate, getModel(ddMember.uid).mDDTimes);
                        break;
                    case S68:
                        mBOJournalFragment.GetJournalData(getModel(boMember.uid).mBOStartDate, getModel(boMember.uid).mBOEndDate, getModel(boMember.uid).mBOTimes);
                        break;
                }

            }
        }, 100);
    }

    /**
     * Both are made in onCreate; loadData later adds the row click handling and the list height,
     * and only when there is a choice of members.
     */
    public FamilySelectAdapter familySelectAdapter;
    public PopFamilySelect popFamilySelect;

    /**
     * Closes the popup and opens the search screen for the logged-in user; the chosen person comes
     * back in onActivityResult under JOURNAL_SEARCH.
     */
    PopFamilySelect.SearchCallBackInterface searchCallBackInterface = new PopFamilySelect.SearchCallBackInterface() {
        @Override
        public void searchJump() {
            popFamilySelect.dismiss();
            Intent intent = new Intent(ChartJournalActivity.this, JournalSearchActivity.class);
            intent.putExtra("uid", User.getInstance().getUid());
            startActivityForResult(intent, JOURNAL_SEARCH);
        }
    };

    /**
     * Read from the launching intent; the value "1" makes the member popup usable even when the
     * family list has only one entry. It is also handed to the popup and returned in
     * onBackPressed.
     */
    public String ifbtAdmini;
    public String societyId;

    /**
     * One inner list per tab except the daily one; the first entry of each gives the tab label,
     * the device code and the default type id used for export.
     */
    public List<List<DataTypeSettingReturn.DataListBean>> classifyList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_journal);

        // The stored module list is the default; a non-empty moduledata extra replaces it, and
        // whichever list wins is saved through LifeUtils.
        classifyList = ModularizationUtils.getSortedInputList();

        if (getIntent().getStringExtra("societyId") != null) {
            societyId = getIntent().getStringExtra("societyId");
        }
        List<List<DataTypeSettingReturn.DataListBean>> moduleData = (List<List<DataTypeSettingReturn.DataListBean>>) getIntent().getSerializableExtra("moduledata");
        if (moduleData != null && moduleData.size() > 0)
            classifyList = moduleData;
        LifeUtils.saveModuleData(this,classifyList);
        indicatorList.clear();
        typeList.clear();
        // Only the first bean of each group is read here, to give the tab label and the device
        // code.
        for (int i = 0; i < classifyList.size(); i++) {
            DataTypeSettingReturn.DataListBean bean = classifyList.get(i).get(0);
            indicatorList.add(bean.getTabname());
            typeList.add(bean.getDeviceCode());
        }
        // The daily tab is always last, so its index equals classifyList.size() and it has no
        // entry in classifyList.
        indicatorList.add(getString(R.string.daily));
        typeList.add(daily);
        typeId = getIntent().getStringExtra("typeId");
        // Both counts include the daily tab, so 5 module groups give 6 tabs.
        realSize = indicatorList.size();
        mPageSize = indicatorList.size();

        // When a person is passed in, every journal type starts on that person; otherwise each
        // type starts on the logged-in user.
        srcMemer = (FamilyMemberData) getIntent().getSerializableExtra("people");

        // Each type gets its own FamilyMemberData object, filled with the same four fields from
        // the current User.
        if (srcMemer == null) {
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
        // getInt returns 0 when the key is missing, and a negative value fails the check below and
        // also leaves tab 0.
        mSelectFragmentId = 0;
        if (intent.getExtras() != null) {
            if (intent.getExtras().getInt("mSelectFragmentId") >= 0) {
                mSelectFragmentId = intent.getExtras().getInt("mSelectFragmentId");
            }
            ifbtAdmini = getIntent().getStringExtra("ifbtAdmini");
            // The per-type member extras, such as those sent back by onBackPressed, override the
            // defaults above unless the tab id equals JOURNAL_SEARCH.
            if (mSelectFragmentId != JOURNAL_SEARCH) {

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

        }
        // The popup is anchored to the title view.
        popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));

        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
        popFamilySelect.setIfbtAdmini(ifbtAdmini);
        popFamilySelect.RigisterSearchCallBack(searchCallBackInterface);

        // Order matters: the members must be set before initTabView, because its fragments read
        // filter models by member uid, and the tab strip and fragments must exist before the
        // selected fragment is shown.
        initView();
        initEvent();
        initTabView();
        loadData();
        mJouranlType = getJournalType(mSelectFragmentId);
        setCurrentItemFragment(mJouranlType);
    }

    /**
     * After a rotation the layout is inflated again, the old fragments are dropped and new ones
     * are built from mMap and the member fields. Filters and chosen people therefore survive, and
     * the same journal type is shown again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_my_journal);
        initView();
        // Lets the popup adjust to the new configuration before the tab views are rebuilt.
        popFamilySelect.update();
        initEvent();
        removeOldFragments();
        initTabView();
        loadData();
        setCurrentItemFragment(mJouranlType);
    }

    /**
     * Removes every fragment that is currently added, in one transaction that may be committed
     * after state has been saved.
     */
    private void removeOldFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (BaseFragment f : new BaseFragment[]{mBPJournalFragment, mBGJournalFragment, mBFJournalFragment, mUAJournalFragment,
                mECGJournalFragment, mLifeRecordFragment, mDDFragment, mBOJournalFragment}) {
            if (f != null && f.isAdded()) {
                ft.remove(f);
            }
        }
        ft.commitAllowingStateLoss();
        // Cleared so that the next setFragment does not try to hide a fragment that has just been
        // removed.
        lastFragment = null;
    }


    /**
     * 选择血压/血糖/尿酸/胆固醇/ECG
     */
    private void initTabView() {
        //--------分页--------------------------------------------------------------------------
        initRiAdapter();
        // Builds one fragment per journal type found among the tabs. When several tabs share a
        // type, for example several life-record tabs, each pass replaces the field, so they share
        // the last instance. Fragments are only constructed here; setFragment adds them on first
        // display.
        int size = indicatorList.size();
        for (int i = 0; i < size; i++) {
            switch (getJournalType(i)) {
                //血压
                case BLOOD_PRESSURE:
                    // Each fragment starts with the filter values currently stored for its own
                    // member.
                    mBPJournalFragment = new BPChartFragment(this, getModel(bpMember.uid).mBPStartDate, getModel(bpMember.uid).mBPEndDate, getModel(bpMember.uid).mBPTimes);
                    break;
                //血糖
                case BLOOD_SUGAR:
                    mBGJournalFragment = new BGChartFragment(this, getModel(bgMember.uid).mBGStartDate, getModel(bgMember.uid).mBGEndDate,
                            getModel(bgMember.uid).mBGTimes, getModel(bgMember.uid).mBGTimeStates);
                    break;
                //胆固醇
                case CHOLESTEROL:
                    mBFJournalFragment = new BFChartFragment(this, getModel(bfMember.uid).mBFStartDate, getModel(bfMember.uid).mBFEndDate, getModel(bfMember.uid).mBFTimes);
                    break;
                //尿酸
                case URICACID:
                    mUAJournalFragment = new UAChartFragment(this, getModel(uaMember.uid).mUAStartDate, getModel(uaMember.uid).mUAEndDate, getModel(uaMember.uid).mUATimes);
                    break;
                //ECG
                case ECG:
                    mECGJournalFragment = new ECGJournalFragment(this, getModel(ecgMember.uid).mECGStartDate, getModel(ecgMember.uid).mECGEndDate, getModel(ecgMember.uid).mECGTimes,
                            getModel(ecgMember.uid).mECGTimeState, getModel(ecgMember.uid).mECGTool, getModel(ecgMember.uid).mECGResult);
                    break;
                case LIFE:
                    // The life fragment also takes typeId, which comes from the launching intent
                    // or a later result.
                    mLifeRecordFragment = new LifeRecordLineFragment(this, getModel(lifeMember.uid).mLifeStartDate, getModel(lifeMember.uid).mLifeEndDate, getModel(lifeMember.uid).mLifeTimes, typeId);
                    break;
                //每日总结
                case DAILY:
                    mDDFragment = new DailyDigestFragment(this, getModel(ddMember.uid).mDDStartDate, getModel(ddMember.uid).mDDEndDate, getModel(ddMember.uid).mDDTimes);
                    break;
                case S68:
                    mBOJournalFragment = new BOJournalFragment(this, getModel(boMember.uid).mBOStartDate, getModel(boMember.uid).mBOEndDate, getModel(boMember.uid).mBOTimes);
                    break;
            }

        }
    }

    /**
     * Kept across rotations and attached again to the newly inflated strip, so the strip snaps one
     * item at a time.
     */
    LinearSnapHelper portLSH;

    private void initRiAdapter() {
        healthIndicator = (RecyclerView) findViewById(R.id.indicator);


        if (portLSH == null) {
            portLSH = new LinearSnapHelper();
        }
        portLSH.attachToRecyclerView(healthIndicator);

        // In portrait the strip is horizontal and the adapter also gets the background view and
        // the real tab count; in landscape it is vertical, with dividers.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            riAdapter = new RecyclerIndicatorAdapter(this, indicatorList, healthIndicator, 0, background, realSize);
        } else {
            healthIndicator.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            riAdapter = new RecyclerIndicatorAdapter(this, indicatorList, healthIndicator, 1);
        }

        addRecyclerViewScrollListener(healthIndicator);

        // A local copy that hides the field of the same name; the click listener below captures
        // it.
        final int mPageSize = indicatorList.size();

        riAdapter.setOnItemClickListener(new RecyclerIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Folds any adapter position back into the tab range; with 6 tabs, position 8
                // becomes tab 2.
                position = position % mPageSize;

                riAdapter.setClicked(position);
                riAdapter.smoothTo(position, true);
                mSelectFragmentId = position;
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

        // Highlights and positions the restored tab before the user touches the strip.
        riAdapter.setClicked(mSelectFragmentId);
        riAdapter.initPosition(mSelectFragmentId);

    }

    private BOJournalFragment mBOJournalFragment;

    private BPChartFragment mBPJournalFragment;//血压

    private BGChartFragment mBGJournalFragment;//血糖

    private BFChartFragment mBFJournalFragment;//胆固醇

    private UAChartFragment mUAJournalFragment;//尿酸

    private ECGJournalFragment mECGJournalFragment;


    private DailyDigestFragment mDDFragment;


    /**
     * The fragment shown last; setFragment hides it before showing the next one.
     */
    private BaseFragment lastFragment;//上一个显示的fragment


    /**
     * Hides the previous fragment, then adds the new one on first use or shows it again. Fragments
     * are never removed here, so each keeps its loaded data across tab switches. The commit is
     * allowed to lose state, so it does not fail if the activity has already saved its state.
     */
    private void setFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else {
            ft.show(fragment).commitAllowingStateLoss();
        }

        lastFragment = fragment;
    }

    /**
     * The argument is a journal type from getJournalType, not a tab index; the tab itself is read
     * from mSelectFragmentId where needed.
     */
    private void setCurrentItemFragment(int position) {
        // This only records that the no-network state has been seen once.
        if (!mHaveNetworkToast && !Utils.getNetWorkStatus(this) && (mJouranlType == LIFE || mJouranlType == DAILY)) {
            mHaveNetworkToast = true;
        }
        // Starts from a known state: content visible and both title buttons hidden. The cases
        // below turn back on what their tab needs.
        llEmpty.setVisibility(View.GONE);
        flLayout.setVisibility(View.VISIBLE);
        title_right_icon.setVisibility(View.GONE);

        tvRight.setVisibility(View.GONE);

        switch (position) {
            //血压
            case BLOOD_PRESSURE:
                setFragment(mBPJournalFragment);
                title_right_icon.setVisibility(View.VISIBLE);
                break;
            //血糖
            case BLOOD_SUGAR:
                setFragment(mBGJournalFragment);
                title_right_icon.setVisibility(View.VISIBLE);
                break;
            //胆固醇
            case CHOLESTEROL:
                setFragment(mBFJournalFragment);
                title_right_icon.setVisibility(View.VISIBLE);
                break;
            //尿酸
            case URICACID:
                setFragment(mUAJournalFragment);
                title_right_icon.setVisibility(View.VISIBLE);
                break;
            //ECG
            case ECG:

                setFragment(mECGJournalFragment);


                // The transfer button appears only when FamilyDataService accepts the ECG member's
                // uid, and it is hidden again when the screen was opened for a person passed in
                // with mIfFromJump set.
                if (FamilyDataService.ifFamilyData(ecgMember.uid))
                    tvRight.setVisibility(View.VISIBLE);
                if (srcMemer != null && srcMemer.mIfFromJump) {
                    tvRight.setVisibility(View.GONE);
                }

                break;
            case LIFE:
                setFragment(mLifeRecordFragment);
                // Several life-record tabs share one fragment, so switching to one sets that tab's
                // own type id and reloads it. The first display, and the one just after result
                // code 5, skips this and only sets hasRef.
                if (hasRef && mLifeRecordFragment != null && mLifeRecordFragment.isAdded()) {
                    mLifeRecordFragment.setTypeId(classifyList.get(mSelectFragmentId).get(0).getTypeId());
                    mLifeRecordFragment.initNet();
                } else {
                    hasRef = true;
                }

                break;
            case DAILY:
                setFragment(mDDFragment);
                break;
            case S68:
                setFragment(mBOJournalFragment);
                break;
            default:
                llEmpty.setVisibility(View.VISIBLE);
                flLayout.setVisibility(View.GONE);
                break;

        }


        // When the blood pressure member came from a jump, the export icon stays hidden on every
        // tab.
        if (bpMember.mIfFromJump) {
            title_right_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Selected record type for life-record tabs and for groups with more than one entry. It is set
     * from the intent, the life fragment or result code 5, and GetJournalData uses it in place of
     * the group's default type.
     */
    public String typeId = "";
    /**
     * When false, the next LIFE display skips its reload once; see the LIFE case of
     * setCurrentItemFragment.
     */
    private boolean hasRef = true;

    /**
     * Asks the server in the background whether the current tab has data to export. On success it
     * opens DataExportActivity with the tab, the type and the member; otherwise it shows a toast.
     */
    public void GetJournalData() {


        new UiTask() {
            @Override
            public void onRun() {

                // The group's first type id is the default; a group with more than one entry and a
                // non-empty typeId sends typeId instead.
                String type = classifyList.get(mSelectFragmentId).get(0).getTypeId();

                if (classifyList.get(mSelectFragmentId).size() > 1 && !StringUtil.isEmpty(typeId)) {
                    type = typeId;
                }

                BasePost post = new BasePost();
                post.putParam("uid", getMemberInfoByTab(mJouranlType).uid);
                post.putParam("typeId", type);
                // The language and frequency parameters are fixed strings, sent the same way on
                // every call.
                post.putParam("language", "2");
                post.putParam("frequency", "10");
                mReturn = HttpUtils.hcMmodularReportremitted(post);


            }

            @Override
            public void onUiRun() {
                if (mReturn != null && mReturn.isSuccessful()) {

                    // The type is worked out again here with the same rule, because the local
                    // variable from onRun is not visible in this method.
                    String type = classifyList.get(mSelectFragmentId).get(0).getTypeId();

                    if (classifyList.get(mSelectFragmentId).size() > 1 && !StringUtil.isEmpty(typeId)) {
                        type = typeId;
                    }

                    Intent intent = new Intent(ChartJournalActivity.this, DataExportActivity.class);
                    intent.putExtra("mSelectFragmentId", mSelectFragmentId);
                    intent.putExtra("typeId", type);
                    intent.putExtra("familyUid", getMemberInfoByTab(mJouranlType).uid);
                    intent.putExtra("familyName", getMemberInfoByTab(mJouranlType).realname);

                    startActivity(intent);
                } else {
                    // A null response gives a connection error; code "1001" gives the
                    // no-data-to-export message; any other failure shows the server's own message.
                    if (mReturn == null) {
                        Utils.showToast(ChartJournalActivity.this, getString(R.string.connection_error));
                    } else {
                        if (mReturn.getCode().equals("1001")) {
                            Utils.showToast(ChartJournalActivity.this, getString(R.string.not_data_export));
                        } else {
                            Utils.showToast(ChartJournalActivity.this, mReturn.getMessage());
                        }

                    }
                }
            }
        }.execute();

    }

    /**
     * Queries the family list in the background, then wires up the member popup on the UI thread.
     */
    private void loadData() {
        new UiTask() {
            @Override
            public void onRun() {
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
            }

            @Override
            public void onUiRun() {
                // The popup gets its click handling and size only when there is more than one
                // member or the admin flag is "1"; otherwise its list never gets a row click
                // handler.
                if (familyMemberDataList.size() > 1 || "1".equals(ifbtAdmini)) {
                    initPopBottomFamMemberSelect(tvTitle);
                    initAdapter();
                }
            }
        }.execute();
    }

    /**
     * Reloads every fragment that is already added, each with its own member's stored filters;
     * fragments not yet added are skipped and take their values when they are built.
     */
    private void initMember() {
        if (mBPJournalFragment != null && mBPJournalFragment.isAdded()) {
            mBPJournalFragment.GetJournalData(getModel(bpMember.uid).mBPStartDate, getModel(bpMember.uid).mBPEndDate, getModel(bpMember.uid).mBPTimes);
        }
        if (mBGJournalFragment != null && mBGJournalFragment.isAdded()) {
            mBGJournalFragment.GetJournalData(getModel(bgMember.uid).mBGStartDate, getModel(bgMember.uid).mBGEndDate,
                    getModel(bgMember.uid).mBGTimes, getModel(bgMember.uid).mBGTimeStates);
        }
        if (mBFJournalFragment != null && mBFJournalFragment.isAdded()) {
            mBFJournalFragment.GetJournalData(getModel(bfMember.uid).mBFStartDate, getModel(bfMember.uid).mBFEndDate, getModel(bfMember.uid).mBFTimes);
        }
        if (mUAJournalFragment != null && mUAJournalFragment.isAdded()) {
            mUAJournalFragment.GetJournalData(getModel(uaMember.uid).mUAStartDate, getModel(uaMember.uid).mUAEndDate, getModel(uaMember.uid).mUATimes);
        }
        if (mECGJournalFragment != null && mECGJournalFragment.isAdded()) {
            mECGJournalFragment.getJournalData(getModel(ecgMember.uid).mECGStartDate, getModel(ecgMember.uid).mECGEndDate, getModel(ecgMember.uid).mECGTimes,
                    getModel(ecgMember.uid).mECGTimeState, getModel(ecgMember.uid).mECGTool, getModel(ecgMember.uid).mECGResult);
        }
        if (mLifeRecordFragment != null && mLifeRecordFragment.isAdded()) {
            // The life fragment gets the current typeId before it reloads, so the reload keeps
            // that record type.
            mLifeRecordFragment.setTypeId(typeId);
            mLifeRecordFragment.initNet(getModel(lifeMember.uid).mLifeStartDate, getModel(lifeMember.uid).mLifeEndDate, getModel(lifeMember.uid).mLifeTimes);
        }
        if (mDDFragment != null && mDDFragment.isAdded()) {
            mDDFragment.Getdailysummaryofhealthlog(getModel(ddMember.uid).mDDStartDate, getModel(ddMember.uid).mDDEndDate, getModel(ddMember.uid).mDDTimes);
        }
        if (mBOJournalFragment != null && mBOJournalFragment.isAdded()) {
            mBOJournalFragment.GetJournalData(getModel(boMember.uid).mBOStartDate, getModel(boMember.uid).mBOEndDate, getModel(boMember.uid).mBOTimes);
        }
    }

    /**
     * Picking a row closes the popup and puts that person on the current tab only.
     */
    private void initPopBottomFamMemberSelect(View parent) {
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                // Members are compared by uid; picking the person already shown changes nothing
                // and triggers no reload.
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
                        // On a life-record tab the fragment's type id is saved first, so the
                        // reload keeps the same record type.
                        typeId = mLifeRecordFragment.getTypeId();

                        lifeMember = familyMemberDataList.get(position);
                    } else if (mJouranlType == DAILY) {
                        ddMember = familyMemberDataList.get(position);
                    }else if (mJouranlType == S68) {
                      boMember= familyMemberDataList.get(position);
                    }
                    initMember();
                }
                // The list is queried again after each pick and the picked row index is
                // highlighted.
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
                familySelectAdapter.setData(familyMemberDataList);
                familySelectAdapter.setSelectIndex(position);
            }
        });
        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity and undoes the dimming that showPop applies.
                backgroundAlpha(ChartJournalActivity.this, 1f);
            }
        });
    }

    /**
     * In portrait the list stays compact up to 4 members; with 5 or more its height is fixed at
     * 4.5 times the pixel value returned for 70 dp. In landscape it fills its parent. Selection
     * starts on the first row.
     */
    private void initAdapter() {
        ViewGroup.LayoutParams layoutParams = popFamilySelect.getListView().getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = familyMemberDataList.size() > 4 ? (int) (4.5 * DensityUtil.dip2px(this, 70)) : ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(0);
    }

    /**
     * Filled by the background query in loadData and queried again after picks and after result
     * code 5; popup row positions index into it.
     */
    public List<FamilyMemberData> familyMemberDataList;

    /**
     * 背景半透明
     *
     * @param bgAlpha 1f 为不透明 0f为全透明
     */
    public void backgroundAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * Maps a journal type to that type's member; ECG and any value not listed here return
     * ecgMember.
     */
    public FamilyMemberData getMemberInfoByTab(int selectIndex) {
        if (selectIndex == BLOOD_PRESSURE) {
            return bpMember;
        } else if (selectIndex == BLOOD_SUGAR) {
            return bgMember;
        } else if (selectIndex == CHOLESTEROL) {
            return bfMember;
        } else if (selectIndex == URICACID) {
            return uaMember;
        } else if (selectIndex == LIFE) {
            return lifeMember;

        } else if (selectIndex == DAILY) {
            return ddMember;

        } else if (selectIndex == S68) {
            return boMember;

        } else {
            return ecgMember;
        }
    }

    /**
     * Person passed in the people extra, or null; setCurrentItemFragment checks its mIfFromJump
     * flag.
     */
    private FamilyMemberData srcMemer;

    /**
     * Dims the window to 0.6 alpha before showing the popup; the dismiss listener brings it back
     * to 1.
     */
    public void showPop() {
        backgroundAlpha(this, 0.6f);
        popFamilySelect.show();
    }

    //---------横竖屏适配其他方法-------------------------------------------------------------------------------------------------------------------------------------------------------------------

    Handler recyclerHandler = new Handler();
    /**
     * Runs after the user has dragged the strip and it has come to rest. It picks the tab at a
     * fixed offset from the first visible item, highlights it and switches the fragment.
     */
    Runnable recyclerRunnable = new Runnable() {
        @Override
        public void run() {

            LinearLayoutManager manager = (LinearLayoutManager) healthIndicator.getLayoutManager();
            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();

            // Folds the adapter position into the tab range; with 6 tabs and first visible item
            // 11, p is 5.
            int p = firstVisibleItemPosition % mPageSize;

            int position = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the chosen tab is the one after the first visible one; with 6 tabs
                // and p equal to 5 this wraps round to tab 0.
                position = (p + 1) % mPageSize;
                riAdapter.setClicked(position);
                mSelectFragmentId = position;
                mJouranlType = getJournalType(mSelectFragmentId);
                setCurrentItemFragment(mJouranlType);
            } else {
                // In landscape the highlighted item sits two rows below the first visible one, or
                // one row when there are only two tabs. This branch highlights the tab, records
                // its id and switches the fragment.
                if (realSize > 2) {

                    // With 6 tabs and p equal to 1, the landscape tab is 3; with only 2 tabs, p
                    // plus 1 is used instead.
                    position = (p + 2) % mPageSize;
                } else {

                    position = (p + 1) % mPageSize;
                }
                riAdapter.setClicked(position);
                mSelectFragmentId = position;
                mJouranlType = getJournalType(mSelectFragmentId);
                setCurrentItemFragment(mJouranlType);
            }

            mJouranlType = getJournalType(mSelectFragmentId);

            // Drops any copy of this runnable still waiting in the queue, so one drag switches
            // tabs once.
            recyclerHandler.removeCallbacks(recyclerRunnable);

        }
    };
    private LinearLayoutManager manager;
    private boolean isDraged = false;

    /**
     * Tab count, daily tab included, used to wrap positions in recyclerRunnable.
     */
    private int mPageSize;

    /**
     * Only a drag by the user marks the strip as moved; a scroll started by smoothTo never enters
     * the dragging state and so never changes the tab. When a dragged strip comes to rest, the tab
     * is picked 280 ms later.
     */
    private void addRecyclerViewScrollListener(RecyclerView recyclerView) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isDraged) {
                    recyclerHandler.postDelayed(recyclerRunnable, 280);
                    isDraged = false;
                }
            }
        });
    }


    /**
     * Tab index into indicatorList, typeList and classifyList; mJouranlType is derived from it.
     */
    public int mSelectFragmentId;//选择的哪个详细的Item

    /**
     * Unknown device codes fall through to 5, the life-record type. For example, codes Blood
     * Pressure, Q21, an unknown one and daily give 0, 4, 5 and 6.
     */
    private int getJournalType(int position) {

        return "Blood Pressure".equals(typeList.get(position)) ? 0 : "Blood Glucose".equals(typeList.get(position)) ? 1
                : "Total Cholesterol".equals(typeList.get(position)) ? 2 : "Uric Acid".equals(typeList.get(position)) ? 3
                : "Q21".equals(typeList.get(position)) ? 4 : "daily".equals(typeList.get(position)) ? 6 :
                "S68".equals(typeList.get(position)) ? 7 : 5;
    }

    /**
     * Tab count including the daily tab; the landscape branch of recyclerRunnable chooses its
     * offset from it.
     */
    private int realSize;

    /**
     * Creates and stores an empty model the first time a uid is asked for, so callers never get
     * null. A person picked on two tabs shares one model, but each type reads only its own fields.
     */
    private JournalScreenModel getModel(String uid) {

        JournalScreenModel journalScreenModel = mMap.get(uid);
        if (journalScreenModel == null) {
            journalScreenModel = new JournalScreenModel();
            mMap.put(uid, journalScreenModel);
        }


        return journalScreenModel;
    }

    /**
     * Set through setExportButton; result code 5 reads it to decide whether a life-record tab
     * closes the screen.
     */
    private boolean haveExport = false;

    /**
     * Shows or hides the export icon directly; a later setCurrentItemFragment resets it to the
     * rule for the current tab.
     */
    public void setExportButton(boolean isExport) {
        haveExport = isExport;
        if (isExport) {
            title_right_icon.setVisibility(View.VISIBLE);
        } else {
            title_right_icon.setVisibility(View.GONE);
        }
    }
}
