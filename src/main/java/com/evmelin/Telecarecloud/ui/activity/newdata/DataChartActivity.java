/*
 * Runs the health journal screen. A scrolling tab indicator picks one of seven chart or journal
 * fragment types, and a family-member popup picks whose records each tab shows. Each tab keeps its
 * own member field, bpMember to ddMember. Filter settings live in mMap as one JournalScreenModel
 * per member uid, and each tab reads its own fields from that model. A click, a portrait swipe or
 * a returning child screen selects a tab through setCurrentItemFragment, which hides the previous
 * fragment, shows the new one and sets the title buttons. Results from the ruler, filter and
 * search screens update members or models and then reload fragments through initMember or
 * reflashJournalList.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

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
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.journal.ECGTransferActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalSearchActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.ECGJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.fragment.LifeJournalFragment;
import com.evmelin.Telecarecloud.ui.activity.journal.model.JournalScreenModel;
import com.evmelin.Telecarecloud.ui.adapter.RecyclerIndicatorAdapter;
import com.evmelin.Telecarecloud.ui.fragment.BaseFragment;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most tab logic compares indicatorList.get(position) with tabs[k] by string, so a position maps
 * to its member, fragment and model by tab name rather than by index; the default branch of
 * onActivityResult is the exception.
 */
public class DataChartActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivBack, title_right_icon;
    private TextView tvTitle, tvRight;

    private RecyclerView healthIndicator;
    private LinearLayoutManager manager;
    public FamilySelectAdapter familySelectAdapter;
    public List<FamilyMemberData> familyMemberDataList;
    public PopFamilySelect popFamilySelect;
    /**
     * Read from the launching intent; the value "1" lets the member popup be wired even when the
     * family list holds a single entry.
     */
    public String ifbtAdmini;// 是否被內部权限
    /**
     * Index into indicatorList, not into tabs, so when the list is doubled it can reach twice the
     * tab count. It is also sent as the report type in GetJournalData and handed back to the
     * caller in onBackPressed.
     */
    public int mSelectFragmentId;// 当前选择上标
    /**
     * Read from the "activity" extra and compared only in onBackPressed.
     */
    private String from_actiity;

    private RecyclerIndicatorAdapter riAdapter;
    /**
     * Tab names shown by the indicator. onCreate copies the string array and, when it has two or
     * three names, appends a second copy, so [A, B] becomes [A, B, A, B].
     */
    private List<String> indicatorList = new ArrayList<>();

    /**
     * Request codes for child screens; a RESULT_OK reply with any other code falls to the default
     * branch of onActivityResult.
     */
    public static final int DATA_RULER = 1,
            SCREEN_JOURNAL = 2,
            CONNECT_Q21 = 3,
            JOURNAL_SEARCH = 4;

    /**
     * Size of indicatorList after any doubling, used as the modulus that folds indicator positions
     * back into range.
     */
    private int mPageSize;

    /**
     * One instance per tab type. initTabView and initMember replace them, and
     * setCurrentItemFragment compares them by reference with lastFragment.
     */
    private BPChartFragment mBPChartFragment;
    private BGChartFragment mBGChartFragment;
    private BFChartFragment mBFChartFragment;
    private UAChartFragment mUAChartFragment;
    private ECGJournalFragment mECGJournalFragment;
    private LifeJournalFragment mLifeJournalFragment;
    private DailyDigestFragment mDDFragment;

    /**
     * The fragment now shown; setFragment hides it before showing the next, and rotation resets it
     * to null after the old fragments are removed.
     */
    private BaseFragment lastFragment;

    /**
     * Whose data each tab shows. All seven start as the same person, and picking a member on one
     * tab changes only that tab's field.
     */
    public FamilyMemberData bpMember, bgMember, bfMember, uaMember,
            ecgMember, lifeMember, ddMember;

    /**
     * The unmodified tab-name array; the tab branches below pair tabs[0] to tabs[6] with the BP,
     * BG, BF, UA, ECG, life and daily-digest fragments in that order.
     */
    private String[] tabs;
    /**
     * Life-journal type from the "lifetype" extra, 0 when absent; it is stored in the life
     * member's model before the fragments are built.
     */
    private int mLifeType;

    /**
     * Passed only to the portrait indicator adapter.
     */
    private LinearLayout background;

    /*
     * 為每個tab保存不同的UID條件
     */
    public Map<String, JournalScreenModel> mMap = new HashMap<>();

    /**
     * Builds the tab list, reads the launch extras and seeds the seven member fields. It then
     * prepares the member popup, builds the views and fragments, and pushes offline journal data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_chart);
        tabs = getResources().getStringArray(R.array.menu_tab_array);
        indicatorList.addAll(Arrays.asList(getResources().getStringArray(R.array.menu_tab_array)));
        // realSize keeps the count before doubling; the portrait adapter and the landscape swipe
        // rule both use it.
        realSize = indicatorList.size();
        // Two names become four and three become six; any other count is left as it is.
        if (realSize == 2 || realSize == 3) {
            List<String> newList = new ArrayList<>();
            newList.addAll(indicatorList);
            indicatorList.addAll(newList);
        }
        mPageSize = indicatorList.size();

        ifbtAdmini = getIntent().getStringExtra("ifbtAdmini");
        // getExtras() is dereferenced directly, so the launching intent has to carry extras.
        mSelectFragmentId = getIntent().getExtras().getInt("mSelectFragmentId", 0);
        from_actiity = getIntent().getExtras().getString("activity");

        // When a "people" member is passed, every tab starts on that member; otherwise each tab
        // gets a FamilyMemberData built from the logged-in user.
        FamilyMemberData _bpMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
        mLifeType = getIntent().getIntExtra("lifetype", 0);// 跳轉時用到，初始要保存lifetype

        // Each tab receives its own object, filled with the logged-in user's uid, real name,
        // avatar and gender.
        if (_bpMember == null) {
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

        } else {
            bpMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            bgMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            bfMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            uaMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            ecgMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            lifeMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
            ddMember = (FamilyMemberData) getIntent().getSerializableExtra("people");
        }

        // 记录滑动前的type
        getModel(lifeMember.uid).mLifeType = mLifeType;

        // The popup is anchored to the title view. Its list is backed by familySelectAdapter, and
        // its search entry calls searchCallBackInterface.
        popFamilySelect = new PopFamilySelect(this, findViewById(R.id.tv_title));
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
        popFamilySelect.setIfbtAdmini(ifbtAdmini);
        popFamilySelect.RigisterSearchCallBack(searchCallBackInterface);

        // initView builds the indicator and fragments and starts loading the family list; the life
        // type must already be in the model at this point, because the life fragment is
        // constructed from it.
        initView();
        // Selects the starting tab again 100 ms later, although initTabView has already selected
        // it once during initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCurrentItemFragment(mSelectFragmentId);
            }
        }, 100);

        // Uploads offline BP, BG, BF and UA journal entries; no other tab type has such a call
        // here.
        JournalUtils.uploadOfflineJournalDataBP();
        JournalUtils.uploadOfflineJournalDataBG();
        JournalUtils.uploadOfflineJournalDataBF();
        JournalUtils.uploadOfflineJournalDataUA();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is re-inflated on rotation, so initRiAdapter can rebuild the indicator as
        // horizontal in portrait or vertical in landscape. initTabView also creates new fragment
        // objects, so the previous ones are removed first.
        removeFragments(mBPChartFragment, mBGChartFragment, mBFChartFragment, mUAChartFragment,
                mECGJournalFragment, mLifeJournalFragment, mDDFragment);
        // Cleared so the next setFragment does not try to hide a fragment that was just removed.
        lastFragment = null;
        setContentView(R.layout.activity_data_chart);
        initView();
        popFamilySelect.update();
    }

    /**
     * Finds the title bar views in the current layout, then wires clicks, builds the tabs and
     * loads the family list. It runs on create and again after each rotation, so every view
     * reference is refreshed here.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        background = (LinearLayout) findViewById(R.id.background);
        tvTitle.setText(getResources().getString(R.string.health_journal));
        ivBack = (ImageView) findViewById(R.id.ib_back);

        title_right_icon = ((ImageView) findViewById(R.id.title_right_icon));
        title_right_icon.setImageResource(R.drawable.export_iconn);
        // measure(0, 0) passes unspecified measure specs, so the icon reports its natural size,
        // which is then enlarged by 10%; for example, 40 x 40 px becomes 44 x 44 px.
        title_right_icon.measure(0, 0);
        ViewGroup.LayoutParams linearParams = title_right_icon.getLayoutParams();
        linearParams.height = (int) (title_right_icon.getMeasuredHeight() * 1.1);
        linearParams.width = (int) (title_right_icon.getMeasuredWidth() * 1.1);
        title_right_icon.setLayoutParams(linearParams);

        tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvRight.setText(getResources().getString(R.string.ecg_data_transfer));

        // The order matters: initTabView needs the views found above. The loadData callback later
        // calls initMember, which reloads or replaces the fragments that initTabView created.
        initEvent();
        initTabView();
        loadData();
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        title_right_icon.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that follows another too quickly.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back: // 返回
                onBackPressed();
                break;
            case R.id.title_right_icon:
                // The icon stays disabled until the UI callback in GetJournalData, so a second
                // report check cannot start while one is pending.
                title_right_icon.setClickable(false);
                GetJournalData();
                break;
            case R.id.tv_title_right: // ecg 傳檔
                Intent intent = new Intent(this, ECGTransferActivity.class);
                // The transfer screen gets the ECG tab's member; the button is made visible only
                // while the ECG tab is selected.
                intent.putExtra("uid", ecgMember.uid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server whether a report can be built for the current tab's member, then opens
     * DataExportActivity or explains why not. onRun makes the request and stores the reply in
     * mReturn. onUiRun reads the reply and re-enables the export icon on every outcome.
     */
    public void GetJournalData() {
        new UiTask() {
            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", getMemberInfoByTab(mSelectFragmentId).uid);
                // The type sent is the indicator position as text. With a doubled list [A, B, A,
                // B], tab A can be sent as "0" or as "2".
                post.putParam("type", mSelectFragmentId + "");
                mReturn = HttpUtils.hcMreportsbegenerated(post);
            }

            @Override
            public void onUiRun() {
                title_right_icon.setClickable(true);
                // If ifgenerate is "1", the export screen opens with the tab index and the
                // member's uid and name. On a successful reply, "0" shows the no-data toast and
                // any other value shows the server's message. A null or failed reply shows the
                // connection error.
                if (mReturn != null && mReturn.isSuccessful() && mReturn.getIfgenerate().equals("1")) {
                    Intent midonepage = new Intent(DataChartActivity.this, DataExportActivity.class);
                    midonepage.putExtra("mSelectFragmentId", mSelectFragmentId);
                    midonepage.putExtra("familyUid", getMemberInfoByTab(mSelectFragmentId).uid);
                    midonepage.putExtra("familyName", getMemberInfoByTab(mSelectFragmentId).realname);
                    startActivity(midonepage);
                } else if (mReturn != null && mReturn.isSuccessful()) {
                    if (mReturn.getIfgenerate().equals("0")) {
                        Utils.showToast(DataChartActivity.this, getString(R.string.not_data_export));
                    } else {
                        Utils.showToast(DataChartActivity.this, mReturn.getMessage());
                    }
                } else {
                    Utils.showToast(DataChartActivity.this, getString(R.string.connection_error));
                }
            }
        }.execute();
    }

    /**
     * Both branches finish with RESULT_OK and the current tab index, so the caller gets the same
     * reply whichever screen launched this one.
     */
    @Override
    public void onBackPressed() {
        if (from_actiity != null && from_actiity.equals("MoreMenuActivity")) {
            Intent intent = new Intent();
            intent.putExtra("mSelectFragmentId", mSelectFragmentId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("mSelectFragmentId", mSelectFragmentId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Only RESULT_OK replies are handled; a cancelled child screen changes nothing. Most branches
     * find the current tab by matching indicatorList.get(mSelectFragmentId) against tabs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Copies the dates and times chosen on the ruler screen into the current member's
            // model and reloads that tab's fragment at once. reflashJournalList then reselects the
            // tab and reloads it again 100 ms later.
            case DATA_RULER:// 標尺單位更改後，傳回刷新界面
                if (indicatorList.get(mSelectFragmentId).equals(tabs[0])) {// 血壓
                    JournalScreenModel model = getModel(bpMember.uid);
                    model.mBPStartDate = data.getExtras().getString("startdate");
                    model.mBPEndDate = data.getExtras().getString("enddate");
                    model.mBPTimes = data.getExtras().getString("times");
                    mBPChartFragment.GetJournalData(model.mBPStartDate, model.mBPEndDate, model.mBPTimes);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[1])) {// 血糖
                    JournalScreenModel model = getModel(bgMember.uid);
                    model.mBGStartDate = data.getExtras().getString("startdate");
                    model.mBGEndDate = data.getExtras().getString("enddate");
                    model.mBGTimes = data.getExtras().getString("times");
                    // The BG tab also carries a list of time states, passed on as a raw List.
                    model.mBGTimeStates = (List) data.getSerializableExtra("timestates");
                    mBGChartFragment.GetJournalData(model.mBGStartDate, model.mBGEndDate, model.mBGTimes, model.mBGTimeStates);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[2])) {// 脂肪
                    JournalScreenModel model = getModel(bfMember.uid);
                    model.mBFStartDate = data.getExtras().getString("startdate");
                    model.mBFEndDate = data.getExtras().getString("enddate");
                    model.mBFTimes = data.getExtras().getString("times");
                    mBFChartFragment.GetJournalData(model.mBFStartDate, model.mBFEndDate, model.mBFTimes);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[3])) {// ua
                    JournalScreenModel model = getModel(uaMember.uid);
                    model.mUAStartDate = data.getExtras().getString("startdate");
                    model.mUAEndDate = data.getExtras().getString("enddate");
                    model.mUATimes = data.getExtras().getString("times");
                    mUAChartFragment.GetJournalData(model.mUAStartDate, model.mUAEndDate, model.mUATimes);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[4])) {// ecg
                    JournalScreenModel model = getModel(ecgMember.uid);
                    model.mECGStartDate = data.getExtras().getString("startdate");
                    model.mECGEndDate = data.getExtras().getString("enddate");
                    model.mECGTimes = data.getExtras().getString("times");
                    // The ECG tab adds time-state, tool and result filters on top of the date
                    // range.
                    model.mECGTimeState = data.getExtras().getString("timestate");
                    model.mECGTool = data.getExtras().getString("tool");
                    model.mECGResult = data.getExtras().getString("result");
                    mECGJournalFragment.getJournalData(model.mECGStartDate, model.mECGEndDate, model.mECGTimes,
                            model.mECGTimeState, model.mECGTool, model.mECGResult);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[5])) {// 生活
                    JournalScreenModel model = getModel(lifeMember.uid);
                    model.mLifeStartDate = data.getExtras().getString("startdate");
                    model.mLifeEndDate = data.getExtras().getString("enddate");
                    model.mLifeTimes = data.getExtras().getString("times");
                    // Here the life fragment is reloaded with state 2, while reflashJournalList
                    // and initMember use 0.
                    mLifeJournalFragment.setLifeType(model.mLifeType);
                    mLifeJournalFragment.setCurrentState(2);
                    mLifeJournalFragment.GetJournalData(model.mLifeStartDate, model.mLifeEndDate, model.mLifeTimes);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[6])) {// 每日摘要
                    // The digest tab only stores the values here; its reload comes from
                    // reflashJournalList.
                    JournalScreenModel model = getModel(ddMember.uid);
                    model.mDDStartDate = data.getExtras().getString("startdate");
                    model.mDDEndDate = data.getExtras().getString("enddate");
                    model.mDDTimes = data.getExtras().getString("times");
                }
                reflashJournalList();
                break;
            case SCREEN_JOURNAL:// 篩選後刷新界面
                // The filter screen returns the full uid-to-model map, which replaces mMap, so
                // every member's filters now come from that screen.
                mMap = ((SerializableMap) data.getSerializableExtra("mJournalScreenModel")).getmMap();

                mSelectFragmentId = data.getExtras().getInt("mSelectFragmentId", 0);
                // For the ECG, life or daily-digest tab, the activity closes instead, and
                // onBackPressed hands the returned tab index back to the caller.
                if (indicatorList.get(mSelectFragmentId).equals(tabs[4])
                        || indicatorList.get(mSelectFragmentId).equals(tabs[5])
                        || indicatorList.get(mSelectFragmentId).equals(tabs[6])) {
                    onBackPressed();
                    return;
                }

                // All seven members are taken from the result, replacing any earlier picks.
                bpMember = (FamilyMemberData) data.getSerializableExtra("bpMember");
                bgMember = (FamilyMemberData) data.getSerializableExtra("bgMember");
                bfMember = (FamilyMemberData) data.getSerializableExtra("bfMember");
                uaMember = (FamilyMemberData) data.getSerializableExtra("uaMember");
                ecgMember = (FamilyMemberData) data.getSerializableExtra("ecgMember");
                lifeMember = (FamilyMemberData) data.getSerializableExtra("lifeMember");
                ddMember = (FamilyMemberData) data.getSerializableExtra("ddMember");

                // The family list is queried again, and the popup selection is reset to its first
                // entry.
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
                familySelectAdapter.setData(familyMemberDataList);
                familySelectAdapter.setSelectIndex(0);

                // initMember reloads fragments that are already added with the new members and
                // filters, and replaces those that are not.
                initMember();

                setCurrentItemFragment(mSelectFragmentId);
                // 初始化
                healthIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        riAdapter.setClicked(mSelectFragmentId);
                        riAdapter.smoothTo(mSelectFragmentId, false);
                        healthIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            // An OK reply from this child screen closes this activity as well.
            case CONNECT_Q21:
                finish();
                break;
            case JOURNAL_SEARCH:// 搜索刷新
                // Builds a member from the search result's uid, name, avatar and gender, and
                // assigns it only to the tab in view.
                FamilyMemberData mFamilyMemberData = new FamilyMemberData();
                mFamilyMemberData.uid = data.getExtras().getString("uid");
                mFamilyMemberData.realname = data.getExtras().getString("realname");
                mFamilyMemberData.avatar = data.getExtras().getString("avatar");
                mFamilyMemberData.genderNew = data.getExtras().getString("gender");

                if (indicatorList.get(mSelectFragmentId).equals(tabs[0])) {
                    bpMember = mFamilyMemberData;
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[1])) {
                    bgMember = mFamilyMemberData;
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[2])) {
                    bfMember = mFamilyMemberData;
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[3])) {
                    uaMember = mFamilyMemberData;
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[4])) {
                    ecgMember = mFamilyMemberData;
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[5])) {
                    // Before the life tab changes member, the life fragment's current type is
                    // saved into the previous member's model, so it is restored when that member
                    // is picked again.
                    getModel(lifeMember.uid).mLifeType = getLifeType();
                    lifeMember = mFamilyMemberData;
                } else {
                    ddMember = mFamilyMemberData;
                }
                initMember();
                break;
            default:
                // For any other request code, the tab is compared by numeric position (4 and 5),
                // not by name. Positions 4 and 5 reload their fragment directly, and every other
                // position goes through reflashJournalList.
                if (mSelectFragmentId == 4) {
                    mECGJournalFragment.getJournalData();
                } else if (mSelectFragmentId == 5) {
                    mLifeJournalFragment.setCurrentState(2);
                    mLifeJournalFragment.GetJournalData();
                } else {
                    reflashJournalList();
                }
                break;
        }
    }

    // 篩選，標尺界面返回，刷新處理
    private void reflashJournalList() {
        // Shows the tab now. The highlight, the scroll and the data reload follow 100 ms later and
        // read the member models as they are at that moment.
        setCurrentItemFragment(mSelectFragmentId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                riAdapter.setClicked(mSelectFragmentId);
                riAdapter.smoothTo(mSelectFragmentId, true);
                // Each branch reloads only the selected tab's fragment, using that tab's member
                // and its own fields in the shared model.
                if (indicatorList.get(mSelectFragmentId).equals(tabs[0])) {// 血壓
                    mBPChartFragment.GetJournalData(getModel(bpMember.uid).mBPStartDate,
                            getModel(bpMember.uid).mBPEndDate,
                            getModel(bpMember.uid).mBPTimes);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[1])) {// 血糖
                    mBGChartFragment.GetJournalData(getModel(bgMember.uid).mBGStartDate,
                            getModel(bgMember.uid).mBGEndDate,
                            getModel(bgMember.uid).mBGTimes,
                            getModel(bgMember.uid).mBGTimeStates);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[2])) {// 脂肪
                    mBFChartFragment.GetJournalData(getModel(bfMember.uid).mBFStartDate,
                            getModel(bfMember.uid).mBFEndDate,
                            getModel(bfMember.uid).mBFTimes);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[3])) {// ua
                    mUAChartFragment.GetJournalData(getModel(uaMember.uid).mUAStartDate,
                            getModel(uaMember.uid).mUAEndDate,
                            getModel(uaMember.uid).mUATimes);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[4])) {// ecg
                    mECGJournalFragment.getJournalData(getModel(ecgMember.uid).mECGStartDate,
                            getModel(ecgMember.uid).mECGEndDate,
                            getModel(ecgMember.uid).mECGTimes,
                            getModel(ecgMember.uid).mECGTimeState,
                            getModel(ecgMember.uid).mECGTool,
                            getModel(ecgMember.uid).mECGResult);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[5])) {// 生活
                    // The life fragment gets the type saved for its member before reloading, so
                    // switching members restores each member's last type.
                    mLifeJournalFragment.setLifeType(getModel(lifeMember.uid).mLifeType);
                    mLifeJournalFragment.setCurrentState(0);
                    mLifeJournalFragment.GetJournalData(getModel(lifeMember.uid).mLifeStartDate,
                            getModel(lifeMember.uid).mLifeEndDate,
                            getModel(lifeMember.uid).mLifeTimes);
                } else if (indicatorList.get(mSelectFragmentId).equals(tabs[6])) {// 每日摘要
                    mDDFragment.Getdailysummaryofhealthlog(getModel(ddMember.uid).mDDStartDate,
                            getModel(ddMember.uid).mDDEndDate,
                            getModel(ddMember.uid).mDDTimes);
                }
            }
        }, 100);
    }

    /**
     * Creates a fragment for each tab name found in indicatorList, seeded from that tab's member
     * model. With a doubled list the same name is met twice, and the second instance replaces the
     * first.
     */
    private void initTabView() {
        initRiAdapter();
        for (int i = 0, size = indicatorList.size(); i < size; i++) {
            if (indicatorList.get(i).equals(tabs[0])) {// 血壓
                mBPChartFragment = new BPChartFragment(this, getModel(bpMember.uid).mBPStartDate,
                        getModel(bpMember.uid).mBPEndDate, getModel(bpMember.uid).mBPTimes);
            }

            if (indicatorList.get(i).equals(tabs[1])) {// 血糖
                mBGChartFragment = new BGChartFragment(this, getModel(bgMember.uid).mBGStartDate,
                        getModel(bgMember.uid).mBGEndDate, getModel(bgMember.uid).mBGTimes,
                        getModel(bgMember.uid).mBGTimeStates);
            }

            if (indicatorList.get(i).equals(tabs[2])) {// 脂肪
                mBFChartFragment = new BFChartFragment(this, getModel(bfMember.uid).mBFStartDate,
                        getModel(bfMember.uid).mBFEndDate, getModel(bfMember.uid).mBFTimes);
            }

            if (indicatorList.get(i).equals(tabs[3])) {// ua
                mUAChartFragment = new UAChartFragment(this, getModel(uaMember.uid).mUAStartDate,
                        getModel(uaMember.uid).mUAEndDate, getModel(uaMember.uid).mUATimes);
            }

            if (indicatorList.get(i).equals(tabs[4])) {// ecg
                mECGJournalFragment = new ECGJournalFragment(this,
                        getModel(ecgMember.uid).mECGStartDate,
                        getModel(ecgMember.uid).mECGEndDate,
                        getModel(ecgMember.uid).mECGTimes,
                        getModel(ecgMember.uid).mECGTimeState,
                        getModel(ecgMember.uid).mECGTool,
                        getModel(ecgMember.uid).mECGResult);
            }

            if (indicatorList.get(i).equals(tabs[5])) {// 生活
                mLifeJournalFragment = new LifeJournalFragment(this,
                        getModel(lifeMember.uid).mLifeStartDate,
                        getModel(lifeMember.uid).mLifeEndDate,
                        getModel(lifeMember.uid).mLifeTimes,
                        getModel(lifeMember.uid).mLifeType);
            }

            if (indicatorList.get(i).equals(tabs[6])) {// 每日摘要
                mDDFragment = new DailyDigestFragment(this, getModel(ddMember.uid).mDDStartDate,
                        getModel(ddMember.uid).mDDEndDate, getModel(ddMember.uid).mDDTimes);
            }
        }

        // Shows the tab at mSelectFragmentId now that the fragments exist.
        setCurrentItemFragment(mSelectFragmentId);
    }

    private void initRiAdapter() {
        healthIndicator = (RecyclerView) findViewById(R.id.indicator);

        // One LinearSnapHelper is kept across rotations and attached to each newly inflated
        // RecyclerView, so a fling settles with the nearest item centred.
        if (portLSH == null) {
            portLSH = new LinearSnapHelper();
        }
        portLSH.attachToRecyclerView(healthIndicator);

        // Only the portrait adapter gets the background view and realSize, and only landscape
        // adds a divider.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            riAdapter = new RecyclerIndicatorAdapter(this, indicatorList, healthIndicator, 0, background, realSize);
        } else {
            healthIndicator
                    .addItemDecoration(
                            new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            riAdapter = new RecyclerIndicatorAdapter(this, indicatorList, healthIndicator, 1);
        }
        // The scroll listener schedules recyclerRunnable, which picks the tab once a drag comes to
        // rest.
        addRecyclerViewScrollListener(healthIndicator);

        // This local copy shadows the field of the same name; both hold indicatorList.size().
        final int mPageSize = indicatorList.size();
        RecyclerIndicatorAdapter.OnItemClickListener onItemClickListener = new RecyclerIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 當超過指定位置時，將position轉為在指定長度對應的位置，實現左右滑動都可以滑到最頂部
                position = position % mPageSize;
                // For example, with mPageSize 7, a click at adapter position 9 selects 9 % 7 = 2.
                riAdapter.setClicked(position);
                riAdapter.smoothTo(position, true);
                mSelectFragmentId = position;
                setCurrentItemFragment(position);
            }
        };
        riAdapter.setOnItemClickListener(onItemClickListener);

        // Portrait lays the indicator out horizontally and landscape vertically, matching the
        // adapter mode chosen above.
        manager = new LinearLayoutManager(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            manager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        healthIndicator.setLayoutManager(manager);
        healthIndicator.setAdapter(riAdapter);

        // Restores the highlight and starting scroll position for the tab already selected, which
        // is what keeps the tab after a rotation.
        riAdapter.setClicked(mSelectFragmentId);
        riAdapter.initPosition(mSelectFragmentId);

    }

    /*
     * fragment的切换，采用hide和show
     */
    private void setFragment(BaseFragment newFragment) {
        // Hiding instead of replacing keeps each fragment's view and loaded data. A fragment is
        // added to fragment_container the first time and only shown after that.
        // commitAllowingStateLoss lets the switch commit even after the activity's state has been
        // saved.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (lastFragment != null) {
            fragmentTransaction.hide(lastFragment);
        }
        if (!newFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, newFragment).commitAllowingStateLoss();
        } else {
            fragmentTransaction.show(newFragment).commitAllowingStateLoss();
        }
        lastFragment = newFragment;
    }

    /**
     * Set after the first offline warning, so the connection toast appears at most once per
     * activity instance.
     */
    private boolean mHaveNetworkToast = false;

    /**
     * Shows the fragment for a position and sets the title buttons. The export icon appears on BP,
     * BG, BF and UA; the ECG transfer text appears on ECG when ifFamilyData accepts the ECG
     * member. Both buttons are hidden first, so a previous tab's buttons never linger.
     */
    private void setCurrentItemFragment(int position) {
        // With no network, only the life and daily-digest tabs show the warning.
        if (!mHaveNetworkToast && !Utils.getNetWorkStatus(this)) {
            if (indicatorList.get(position).equals(tabs[5])
                    || indicatorList.get(position).equals(tabs[6])) {
                Utils.showToast(this, getResources().getString(R.string.connection_error));
                mHaveNetworkToast = true;
            }
        }

        title_right_icon.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        if (indicatorList.get(position).equals(tabs[0])) {
            // The reference check skips the transaction when the tab is already showing.
            if (lastFragment != mBPChartFragment) {
                setFragment(mBPChartFragment);
            }
            title_right_icon.setVisibility(View.VISIBLE);
        } else if (indicatorList.get(position).equals(tabs[1])) {
            if (lastFragment != mBGChartFragment) {
                setFragment(mBGChartFragment);
            }
            title_right_icon.setVisibility(View.VISIBLE);
        } else if (indicatorList.get(position).equals(tabs[2])) {
            if (lastFragment != mBFChartFragment) {
                setFragment(mBFChartFragment);
            }
            title_right_icon.setVisibility(View.VISIBLE);
        } else if (indicatorList.get(position).equals(tabs[3])) {
            if (lastFragment != mUAChartFragment) {
                setFragment(mUAChartFragment);
            }
            title_right_icon.setVisibility(View.VISIBLE);
        } else if (indicatorList.get(position).equals(tabs[4])) {
            if (FamilyDataService.ifFamilyData(ecgMember.uid)) {
                tvRight.setVisibility(View.VISIBLE);
            }
            if (lastFragment != mECGJournalFragment) {
                setFragment(mECGJournalFragment);
            }
        } else if (indicatorList.get(position).equals(tabs[5])) {
            if (lastFragment != mLifeJournalFragment) {
                setFragment(mLifeJournalFragment);
            }
        } else if (indicatorList.get(position).equals(tabs[6])) {
            if (lastFragment != mDDFragment) {
                setFragment(mDDFragment);
            }
        }
        // When mIfFromJump is set on the BP member, the export icon is hidden on every tab,
        // overriding the choices above.
        if (bpMember.mIfFromJump) {
            title_right_icon.setVisibility(View.GONE);
        }
    }

    /**
     * onRun reads the family list, which includes the current user. onUiRun then reloads the
     * fragments and sets up the member popup.
     */
    private void loadData() {
        new UiTask() {
            @Override
            public void onRun() {
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
            }

            @Override
            public void onUiRun() {
                initMember();

                // The popup's item listener and list height are set only when the list has more
                // than one entry or ifbtAdmini is "1".
                if (familyMemberDataList.size() > 1 || "1".equals(ifbtAdmini)) {// 超过两人或被內部权限才能选择
                    initPopBottomFamMemberSelect(tvTitle);
                    initAdapter();
                }

            }
        }.execute();

    }

    /**
     * For each tab, an added fragment reloads with its member's filters; a null or not-yet-added
     * one is replaced by a new instance built from the same values. It reads every member field,
     * so callers change members first and call this afterwards.
     */
    private void initMember() {
        if (mBPChartFragment != null && mBPChartFragment.isAdded()) {
            mBPChartFragment.GetJournalData(getModel(bpMember.uid).mBPStartDate,
                    getModel(bpMember.uid).mBPEndDate,
                    getModel(bpMember.uid).mBPTimes);
        } else {
            mBPChartFragment = new BPChartFragment(this, getModel(bpMember.uid).mBPStartDate,
                    getModel(bpMember.uid).mBPEndDate, getModel(bpMember.uid).mBPTimes);
        }
        if (mBGChartFragment != null && mBGChartFragment.isAdded()) {
            mBGChartFragment.GetJournalData(getModel(bgMember.uid).mBGStartDate,
                    getModel(bgMember.uid).mBGEndDate,
                    getModel(bgMember.uid).mBGTimes,
                    getModel(bgMember.uid).mBGTimeStates);
        } else {
            mBGChartFragment = new BGChartFragment(this, getModel(bgMember.uid).mBGStartDate,
                    getModel(bgMember.uid).mBGEndDate, getModel(bgMember.uid).mBGTimes,
                    getModel(bgMember.uid).mBGTimeStates);
        }
        if (mBFChartFragment != null && mBFChartFragment.isAdded()) {
            mBFChartFragment.GetJournalData(getModel(bfMember.uid).mBFStartDate,
                    getModel(bfMember.uid).mBFEndDate,
                    getModel(bfMember.uid).mBFTimes);
        } else {
            mBFChartFragment = new BFChartFragment(this, getModel(bfMember.uid).mBFStartDate,
                    getModel(bfMember.uid).mBFEndDate, getModel(bfMember.uid).mBFTimes);
        }

        if (mUAChartFragment != null && mUAChartFragment.isAdded()) {
            mUAChartFragment.GetJournalData(getModel(uaMember.uid).mUAStartDate,
                    getModel(uaMember.uid).mUAEndDate,
                    getModel(uaMember.uid).mUATimes);
        } else {
            mUAChartFragment = new UAChartFragment(this, getModel(uaMember.uid).mUAStartDate,
                    getModel(uaMember.uid).mUAEndDate, getModel(uaMember.uid).mUATimes);
        }

        if (mECGJournalFragment != null && mECGJournalFragment.isAdded()) {
            mECGJournalFragment.getJournalData(getModel(ecgMember.uid).mECGStartDate,
                    getModel(ecgMember.uid).mECGEndDate,
                    getModel(ecgMember.uid).mECGTimes,
                    getModel(ecgMember.uid).mECGTimeState,
                    getModel(ecgMember.uid).mECGTool,
                    getModel(ecgMember.uid).mECGResult);

            // After an ECG reload, the transfer text is shown only if the ECG tab is selected and
            // ifFamilyData accepts the member.
            if (FamilyDataService.ifFamilyData(ecgMember.uid) && indicatorList.get(mSelectFragmentId).equals(tabs[4])) {
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
            }
        } else {
            mECGJournalFragment = new ECGJournalFragment(this,
                    getModel(ecgMember.uid).mECGStartDate,
                    getModel(ecgMember.uid).mECGEndDate,
                    getModel(ecgMember.uid).mECGTimes,
                    getModel(ecgMember.uid).mECGTimeState,
                    getModel(ecgMember.uid).mECGTool,
                    getModel(ecgMember.uid).mECGResult);
        }

        if (mLifeJournalFragment != null && mLifeJournalFragment.isAdded()) {
            mLifeJournalFragment.setLifeType(getModel(lifeMember.uid).mLifeType);
            mLifeJournalFragment.setCurrentState(0);
            mLifeJournalFragment.GetJournalData(getModel(lifeMember.uid).mLifeStartDate,
                    getModel(lifeMember.uid).mLifeEndDate,
                    getModel(lifeMember.uid).mLifeTimes);
        } else {
            mLifeJournalFragment = new LifeJournalFragment(this,
                    getModel(lifeMember.uid).mLifeStartDate,
                    getModel(lifeMember.uid).mLifeEndDate,
                    getModel(lifeMember.uid).mLifeTimes,
                    getModel(lifeMember.uid).mLifeType);
        }

        if (mDDFragment != null && mDDFragment.isAdded()) {
            mDDFragment.Getdailysummaryofhealthlog(getModel(ddMember.uid).mDDStartDate,
                    getModel(ddMember.uid).mDDEndDate,
                    getModel(ddMember.uid).mDDTimes);
        } else {
            mDDFragment = new DailyDigestFragment(this, getModel(ddMember.uid).mDDStartDate,
                    getModel(ddMember.uid).mDDEndDate, getModel(ddMember.uid).mDDTimes);
        }
    }

    private void initPopBottomFamMemberSelect(View view) {
        // A pick changes only the current tab's member, and picking the member already shown skips
        // the reload.
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                if (!getMemberInfoByTab(mSelectFragmentId).uid.equals(
                        familyMemberDataList.get(position).uid)) {
                    if (indicatorList.get(mSelectFragmentId).equals(tabs[0])) {
                        bpMember = familyMemberDataList.get(position);
                    } else if (indicatorList.get(mSelectFragmentId).equals(tabs[1])) {
                        bgMember = familyMemberDataList.get(position);
                    } else if (indicatorList.get(mSelectFragmentId).equals(tabs[2])) {
                        bfMember = familyMemberDataList.get(position);
                    } else if (indicatorList.get(mSelectFragmentId).equals(tabs[3])) {
                        uaMember = familyMemberDataList.get(position);
                    } else if (indicatorList.get(mSelectFragmentId).equals(tabs[4])) {
                        ecgMember = familyMemberDataList.get(position);
                    } else if (indicatorList.get(mSelectFragmentId).equals(tabs[5])) {
                        getModel(lifeMember.uid).mLifeType = getLifeType();
                        lifeMember = familyMemberDataList.get(position);
                    } else {
                        ddMember = familyMemberDataList.get(position);
                    }
                    initMember();
                }
                // The list is re-read and the selection reset to its first entry after every pick,
                // including a repeated one.
                familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
                familySelectAdapter.setData(familyMemberDataList);
                familySelectAdapter.setSelectIndex(0);
            }
        });
        // Undoes the dimming that showPop applies.
        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(DataChartActivity.this, 1f);
            }
        });
    }

    /**
     * Sizes the popup list. In portrait with more than four members, the height is 4.5 times
     * DensityUtil.dip2px(this, 70); if that call returns 210 px, the list is 945 px tall. Four or
     * fewer members wrap their content, and landscape fills the parent.
     */
    private void initAdapter() {
        ViewGroup.LayoutParams layoutParams = popFamilySelect.getListView().getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = familyMemberDataList.size() > 4 ?
                    ((int) ((DensityUtil.dip2px(this, 70)) * 4.5)) : ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(0);
    }

    /**
     * Sets the window's alpha attribute; showPop passes 0.6 to dim the screen behind the popup,
     * and the dismiss listener restores 1.
     */
    public void backgroundAlpha(Activity appCompatActivity, float bgAlpha) {
        WindowManager.LayoutParams lp = appCompatActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        appCompatActivity.getWindow().setAttributes(lp);
    }

    /**
     * Returns the member for the tab name at tab_id; a name other than tabs[0] to tabs[5] falls
     * through to ddMember.
     */
    public FamilyMemberData getMemberInfoByTab(int tab_id) {
        if (indicatorList.get(tab_id).equals(tabs[0])) {
            return bpMember;
        } else if (indicatorList.get(tab_id).equals(tabs[1])) {
            return bgMember;
        } else if (indicatorList.get(tab_id).equals(tabs[2])) {
            return bfMember;
        } else if (indicatorList.get(tab_id).equals(tabs[3])) {
            return uaMember;
        } else if (indicatorList.get(tab_id).equals(tabs[4])) {
            return ecgMember;
        } else if (indicatorList.get(tab_id).equals(tabs[5])) {
            return lifeMember;
        } else {
            return ddMember;
        }
    }

    /**
     * Dims the window before showing the popup; the dismiss listener set in
     * initPopBottomFamMemberSelect restores it.
     */
    public void showPop() {
        backgroundAlpha(this, 0.6f);
        popFamilySelect.show();
    }

    /**
     * Tab count before doubling; the landscape swipe rule uses it to choose an offset of 2 or 1.
     */
    private int realSize;

    /**
     * Only an idle state that follows a user drag schedules recyclerRunnable, 280 ms later.
     * Scrolls started by code never enter the dragging state, so they do not change the tab.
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
     * Set when a drag starts and cleared once the settle has been scheduled.
     */
    private boolean isDraged = false;

    private Handler recyclerHandler = new Handler();
    /**
     * Derives the tab from the first visible indicator item. Portrait takes the next item: first
     * visible 5 with mPageSize 7 gives (5 + 1) % 7 = 6. Landscape steps two items on when there
     * are more than two tabs, otherwise one. Portrait also switches the fragment; landscape only
     * moves the highlight and mSelectFragmentId.
     */
    Runnable recyclerRunnable = new Runnable() {
        @Override
        public void run() {
            int firstPosition =
                    ((manager).findFirstVisibleItemPosition()) % mPageSize;
            int newPosition;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                newPosition = (firstPosition + 1) % mPageSize;
                riAdapter.setClicked(newPosition);
                setCurrentItemFragment(newPosition);
            } else {
                if (realSize > 2) {
                    newPosition = (firstPosition + 2) % mPageSize;
                } else {
                    newPosition = (firstPosition + 1) % mPageSize;
                }
                riAdapter.setClicked(newPosition);
            }
            mSelectFragmentId = newPosition;
            // Removes any further queued run of this runnable, so a second settle does not apply
            // twice.
            recyclerHandler.removeCallbacks(recyclerRunnable);
        }
    };

    private LinearSnapHelper portLSH;

    /**
     * Reads the type from the life fragment, so that fragment must already exist.
     */
    public int getLifeType() {
        return mLifeJournalFragment.getLifeType();
    }

    /**
     * Returns the filter model for a uid, creating and storing an empty one on first use, so
     * callers never get null.
     */
    private JournalScreenModel getModel(String memberId) {
        JournalScreenModel model = mMap.get(memberId);
        if (model == null) {
            model = new JournalScreenModel();
            mMap.put(memberId, model);
        }
        return model;
    }

    /**
     * Search inside the popup closes it and opens JournalSearchActivity for the logged-in user;
     * the chosen person comes back through the JOURNAL_SEARCH branch.
     */
    PopFamilySelect.SearchCallBackInterface searchCallBackInterface = new PopFamilySelect.SearchCallBackInterface() {
        @Override
        public void searchJump() {
            popFamilySelect.dismiss();
            Intent mIntent = new Intent(DataChartActivity.this, JournalSearchActivity.class);
            mIntent.putExtra("uid", User.getInstance().getUid());
            startActivityForResult(mIntent, JOURNAL_SEARCH);
        }
    };

    /**
     * Reply from the last report check, written in onRun of GetJournalData and read in its
     * onUiRun.
     */
    private MreportsbegeneratedReturn mReturn;
}
