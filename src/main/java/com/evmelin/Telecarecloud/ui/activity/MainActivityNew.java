/*
 * Hosts the bottom tabs and keeps the home pager in step with the server. onCreate registers a
 * refresh receiver, draws the home pages from the cache at once, and may forward a tapped
 * notification. Each onResume (unless onResumeNeedPause skips it once) and each refresh broadcast
 * calls loadData. On a worker thread, loadData fetches the function list and then the module tabs,
 * module data and type settings, and stores them through ModularizationUtils; back on the UI
 * thread, the pages are rebuilt from that cache. The measure tab opens a dialog, and
 * onMeasureClick lets the user pick a family member before the external measuring app is started.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmelin.Telecarecloud.BaseFragmentActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.dbService.LastClubCacheService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCGetmodularTabReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ChatActivity;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ManagerWarnActivity;
import com.evmelin.Telecarecloud.ui.activity.moremenu.message.MessageThreeActivity;
import com.evmelin.Telecarecloud.ui.adapter.HomePageFragmentAdapter;
import com.evmelin.Telecarecloud.ui.fragment.MeNewFragment;
import com.evmelin.Telecarecloud.ui.fragment.MoudleMeasureDialogFragment;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.MainActivityNewModuleUtils;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页: three tabs at the bottom. Home pages through the user's modules (one page per module
 * group, looping), Measure opens the measure menu, Me shows the personal page.
 */
public class MainActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Tab ids. The measure tab never reaches showTab, so mCurrentTab only ever holds TAB_HOME or
     * TAB_ME.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ME = 2;

    /**
     * Set before a measure jump leaves this screen; the next onResume then skips its reload once.
     */
    public boolean onResumeNeedPause = false;

    private TextView tvTitle;
    private TextView tvTabHome, tvTabMeasure, tvTabMe;
    private LinearLayout llHome;
    private FrameLayout flMe;
    private ViewPager vpHome;
    private TextView tvHomeEmpty;

    private MeNewFragment meFragment;
    private int mCurrentTab = TAB_HOME;
    /**
     * Replaced rather than cleared on each rebuild, so a list returned earlier by getHomePages
     * keeps the old pages.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Written on the UiTask worker thread. The UI step reads the cached copies through
     * ModularizationUtils, not these fields.
     */
    private HCGetmodularTabReturn mTabReturn;
    private ModuleDataReturn mModuleReturn;
    private DataTypeSettingReturn mSettingReturn;
    private GetFuncListNewReturn mFuncReturn;

    private PopFamilySelect popFamilySelect;
    private FamilySelectAdapter familySelectAdapter;
    /**
     * Refilled on every onMeasureClick. The item listener indexes it by the clicked position, so
     * it must match the adapter's data.
     */
    private List<FamilyMemberData> familyMemberDataList;

    //其他页面上传或同步数据后, 刷新首页
    private BroadcastReceiver reflashReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast queues a full reload. UiTask runs this screen's tasks one at a time,
            // so reloads run one after another instead of overlapping.
            loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ReflashUI");
        filter.addAction("OfflineUI_beitou");
        filter.addAction("Offline_data_refresh_ui");
        // RECEIVER_NOT_EXPORTED exists from API 33 on. It keeps the receiver to broadcasts from
        // this app and the system; older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(reflashReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reflashReceiver, filter);
        }
        // The Me fragment is not created here; it is created only when its tab is first chosen.
        showTab(TAB_HOME);
        // Shows what was cached last time at once; onResume then asks the server.
        showHomePages(ModularizationUtils.getCachedModularTab(), ModularizationUtils.getCachedModuleData());
        // Runs last, after the receiver and views are ready; it may start another screen on top of
        // this one.
        openNotification();
    }

    /**
     * A tapped notification that restarted the app (NotifactionActivity, through the splash screen)
     * opens its item here as NotifactionActivity does: "1" the messages, "2" with "3" the care
     * team's warnings, other "2" the chat (as the care team when a member is named).
     */
    private void openNotification() {
        Intent from = getIntent();
        // Nothing happens unless the fromNotifaction flag is set and no measurement is marked as
        // running.
        if (!from.getBooleanExtra("fromNotifaction", false) || MioDeviceMeasureStatus.getInstance().getMeasureStatus()) {
            return;
        }
        String type = from.getStringExtra("messageType1");
        // Example: messageType1 "2" with messageType "3" opens the warnings list, and "2" with any
        // other messageType opens the chat. Any value other than "1" or "2" opens nothing.
        if ("1".equals(type)) {
            startActivity(new Intent(this, MessageThreeActivity.class).putExtra("messageType", from.getStringExtra("messageType")));
        } else if ("2".equals(type) && "3".equals(from.getStringExtra("messageType"))) {
            startActivity(new Intent(this, ManagerWarnActivity.class).putExtra("showFragment", "ManagerWarnListFragment"));
        } else if ("2".equals(type)) {
            Intent chat = new Intent(this, ChatActivity.class).putExtra("doctorUid", "");
            // The care-team form needs both memberid and memberName to be non-empty. It then takes
            // the society from the stored chat object instead of the notification's extras.
            if (!StringUtil.isEmpty(from.getStringExtra("memberid")) && !StringUtil.isEmpty(from.getStringExtra("memberName"))) {
                chat.putExtra("doctorName", ChatHelperUtils.getChatObject().getMiansocietyName())
                        .putExtra("memberName", from.getStringExtra("memberName"))
                        .putExtra("memberid", from.getStringExtra("memberid"))
                        .putExtra("societyId", ChatHelperUtils.getChatObject().getMainsocietyId())
                        .putExtra("is_official", "0")
                        .putExtra("isDoctor", true)
                        .putExtra("ifOnlineInteraction", ChatHelperUtils.getChatObject().getIfOnlineInteraction());
            } else {
                chat.putExtra("doctorName", from.getStringExtra("societyName"))
                        .putExtra("societyId", from.getStringExtra("societyId"))
                        .putExtra("is_official", 0)
                        .putExtra("isDoctor", false);
            }
            startActivity(chat);
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTabHome = (TextView) findViewById(R.id.tv_tab_home);
        tvTabMeasure = (TextView) findViewById(R.id.tv_tab_measure);
        tvTabMe = (TextView) findViewById(R.id.tv_tab_me);
        llHome = (LinearLayout) findViewById(R.id.ll_home);
        flMe = (FrameLayout) findViewById(R.id.fl_me);
        vpHome = (ViewPager) findViewById(R.id.vp_home);
        tvHomeEmpty = (TextView) findViewById(R.id.tv_home_empty);

        tvTabHome.setOnClickListener(this);
        tvTabMeasure.setOnClickListener(this);
        tvTabMe.setOnClickListener(this);

        // The family picker is anchored to the title view. Its adapter is attached once here and
        // refilled by onMeasureClick.
        popFamilySelect = new PopFamilySelect(this, tvTitle);
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, including the one whose reload is skipped.
        MioDeviceMeasureStatus.getInstance().setMeasureStatus(false);
        if (onResumeNeedPause) {
            // One-shot: cleared here, so only this resume is skipped.
            onResumeNeedPause = false;
            return;
        }
        loadData();
    }

    @Override
    protected void onDestroy() {
        try {
            // In a try because unregistering a receiver that is not registered throws
            // IllegalArgumentException; the error is only logged.
            unregisterReceiver(reflashReceiver);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                showTab(TAB_HOME);
                break;
            case R.id.tv_tab_measure:
                // Measure is not a tab: it opens the menu and leaves mCurrentTab and the visible
                // page as they are.
                showMeasureMenu();
                break;
            case R.id.tv_tab_me:
                showTab(TAB_ME);
                break;
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void showTab(int tab) {
        mCurrentTab = tab;
        tvTabHome.setSelected(tab == TAB_HOME);
        tvTabMe.setSelected(tab == TAB_ME);
        if (tab == TAB_HOME) {
            tvTitle.setText(R.string.main_tab_home);
            llHome.setVisibility(View.VISIBLE);
            flMe.setVisibility(View.GONE);
            if (meFragment != null) {
                // commitAllowingStateLoss lets the switch go through even after the state was
                // saved, at the cost of losing it on restore.
                getSupportFragmentManager().beginTransaction().hide(meFragment).commitAllowingStateLoss();
            }
        } else {
            tvTitle.setText(R.string.main_tab_me);
            llHome.setVisibility(View.GONE);
            flMe.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Created on the first Me tap and afterwards only shown or hidden. setActivity hands
            // it this screen before it is added.
            if (meFragment == null) {
                meFragment = new MeNewFragment();
                meFragment.setActivity(this);
                transaction.add(R.id.fl_me, meFragment, "me");
            } else {
                transaction.show(meFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 量测菜单: the groups of the user's input settings, as cached by the last load.
     */
    private void showMeasureMenu() {
        MoudleMeasureDialogFragment dialogFragment = new MoudleMeasureDialogFragment(this);
        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the cached list's class implements
        // Serializable.
        args.putSerializable("data", (Serializable) ModularizationUtils.getDialogList());
        dialogFragment.setArguments(args);
        // The menu marks every start as a jump to the measuring app (JumpData.mIsJump "1"); a
        // manual input (no device code) stays here, so its mark is taken back and the app's own
        // meters measure for the person picked on their screens again.
        dialogFragment.RigisterCallBack(new MoudleMeasureDialogFragment.CallBackInterface() {
            @Override
            public void jumpType(String deviceCode, String jumptype) {
                // Only the null-code case is handled here; jumptype is not read.
                if (deviceCode == null) {
                    JumpData.mIsJump = null;
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "measure");
    }

    /**
     * Called by the measure menu when the family has more than one member: the user picks whose
     * measurement it is, then the measuring app is opened for that member.
     */
    public void onMeasureClick(final JumpData jumpData) {
        // Queried again on each call, with the user included, so family changes show up. The first
        // row is preselected.
        familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(0);
        // A new listener on each call captures this call's jumpData and replaces the listener from
        // an earlier open.
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popFamilySelect.dismiss();
                FamilyMemberData member = familyMemberDataList.get(position);
                // The member's identity goes into static JumpData fields, which are shared across
                // the app. ifupload goes on this jumpData instance instead.
                JumpData.uid = member.uid;
                JumpData.realName = member.realname;
                JumpData.gender = member.genderNew;
                JumpData.avatar = member.avatar;
                jumpData.ifupload = member.ifupload;
                startMeasureApp(jumpData);
            }
        });
        popFamilySelect.show();
    }

    private void startMeasureApp(JumpData jumpData) {
        Intent intent = new Intent();
        // Starts an activity of another installed package by its explicit class name. If that app
        // is missing, startActivity throws ActivityNotFoundException.
        intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
        Bundle init_bundle = new Bundle();
        // Three extras are sent: the jump data as JSON, the signed-in User serialized whole with
        // Gson, and the user's uid on its own.
        init_bundle.putString("jumpdata", JsonUtil.object2Json(jumpData).toString());
        init_bundle.putString("userdata", new Gson().toJson(User.getInstance()));
        init_bundle.putString("uid", User.getInstance().getUid());
        intent.putExtras(init_bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No jump took place, so the flag is reset and the next resume reloads as usual; a
            // toast reports the install error.
            onResumeNeedPause = false;
            Utils.showToast(this, getResources().getString(R.string.quanjiabao_install_error));
        }
    }

    /**
     * 加载首页模块, 量测设定和功能列表. Each reply that arrives is cached for the other screens.
     */
    private void loadData() {
        new UiTask() {
            @Override
            public void onRun() {
                // One try covers every request. An exception skips all later requests and their
                // caches, but onUiRun still runs and redraws from whatever is cached.
                try {
                    BasePost basePost = new BasePost();
                    // The same basePost is reused. The three later requests get uid and both
                    // languages, plus the societyId and role added below.
                    basePost.putParam("uid", User.getInstance().getUid());
                    basePost.putParam("language", Utils.getLanguage());
                    basePost.putParam("language_new", Utils.getNewLanguage());
                    mFuncReturn = HttpUtils.GetFuncListNew(basePost);
                    // Cached only on success; a failed reply leaves the earlier stored copies in
                    // place.
                    if (mFuncReturn != null && mFuncReturn.isSuccessful()) {
                        SharedPreferencesUtil.saveString("instantecgreturn" + User.getInstance().getUid(), JsonUtil.object2Json(mFuncReturn));
                        // the club: the function list carries LastClubCache's fields, by name
                        LastClubCacheService.saveOrUpdate(JsonUtil.parseJson(JsonUtil.object2Json(mFuncReturn), LastClubCache.class));
                        // Saved before the next line reads getMainsocietyId, so the module
                        // requests use the society just received. After a failed reply they use
                        // the one stored before.
                        saveChatObject(mFuncReturn);
                    }
                    basePost.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
                    basePost.putParam("role", "0");
                    // The three requests run in sequence with the same parameters. Their replies
                    // are saved as returned, with no success check here.
                    mTabReturn = HttpUtils.HCGetmodularTab(basePost);
                    mModuleReturn = HttpUtils.hcMGetModuleHomepageData(basePost);
                    mSettingReturn = HttpUtils.HCGetDataTypeSetting(basePost);
                    ModularizationUtils.saveModularTab(mTabReturn);
                    ModularizationUtils.saveModuleData(mModuleReturn);
                    ModularizationUtils.saveTypeSetting(mSettingReturn);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // The screen may have closed while onRun was working; its views are then left
                // untouched.
                if (isFinishing()) {
                    return;
                }
                // Reads the caches, not the fields, so a failed load still redraws from what was
                // stored earlier.
                showHomePages(ModularizationUtils.getCachedModularTab(), ModularizationUtils.getCachedModuleData());
            }
        }.execute();
    }

    private void saveChatObject(GetFuncListNewReturn r) {
        // Copies the main society's fields from the reply into the stored chat object.
        // openNotification and the module requests read that object.
        ChatHelperUtils.saveChatObject(r.getMainsocietyId(), r.getMiansocietyName(), r.getMiansocietyAvatar(),
                r.getMianicon(), r.getMianiconlink(), r.getIfOnlineInteraction(), r.getMainisAdmin(),
                r.getMainserviceOverdue(), r.getMaindueDate(), r.getLineLogo(), r.getMaincaseRemind(),
                r.getMainmeasureicon(), r.getMainmeasureName(), r.getMainmeasureTitle());
    }

    /**
     * One page per module group. With more than one group the pager loops: a copy of the last
     * group's page stands first and a copy of the first group's page last (HomePageFragmentAdapter).
     */
    private void showHomePages(HCGetmodularTabReturn tabReturn, ModuleDataReturn moduleReturn) {
        List<List<ModuleDataReturn.DataTypesBean>> classifyList = MainActivityNewModuleUtils.getClassifyList(tabReturn, moduleReturn);
        List<List<DataTypeSettingReturn.DataListBean>> typeSetting = ModularizationUtils.getSortedInputList();

        // Pages of an earlier load are removed, so that the pager does not find them again by tag.
        if (mFragments.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
            // commitNow removes the old pages at once, before the new adapter asks the fragment
            // manager for pages.
            transaction.commitNowAllowingStateLoss();
        }
        // A new list instead of clear(), since the old adapter and callers of getHomePages may
        // still hold the old one.
        mFragments = new ArrayList<>();
        int size = classifyList.size();
        for (int i = 0; i < size; i++) {
            mFragments.add(getPage(classifyList, i, typeSetting));
        }
        // Example: groups A, B, C give pages C, A, B, C, A. A single group gives just A, with no
        // copies.
        if (size > 1) {
            mFragments.add(0, getPage(classifyList, size - 1, typeSetting));
            mFragments.add(getPage(classifyList, 0, typeSetting));
        }
        if (size == 0) {
            // With no groups, the pager is hidden and the empty text is shown instead.
            vpHome.setVisibility(View.GONE);
            tvHomeEmpty.setVisibility(View.VISIBLE);
        } else {
            vpHome.setVisibility(View.VISIBLE);
            tvHomeEmpty.setVisibility(View.GONE);
        }
        vpHome.setAdapter(new HomePageFragmentAdapter(getSupportFragmentManager(), mFragments, vpHome));
        // With copies, index 1 is the first real group; otherwise index 0 is the only page.
        vpHome.setCurrentItem(size > 1 ? 1 : 0, false);
    }

    private Fragment getPage(List<List<ModuleDataReturn.DataTypesBean>> classifyList, int i, List<List<DataTypeSettingReturn.DataListBean>> typeSetting) {
        // The group is copied, so each page, the looping copies included, gets its own list. A
        // group must have at least one item, because its first item picks the fragment.
        List<ModuleDataReturn.DataTypesBean> group = new ArrayList<>(classifyList.get(i));
        return MainActivityNewModuleUtils.getFragment(group.get(0), group, i, typeSetting);
    }

    /** The pages now in the home pager (with the looping copies). */
    public List<Fragment> getHomePages() {
        // Returns the live list, not a copy; the next rebuild replaces it.
        return mFragments;
    }
}
