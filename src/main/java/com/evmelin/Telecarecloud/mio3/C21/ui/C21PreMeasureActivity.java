/*
 * Drives the C21 meter's pre-measurement screen: it picks the family member being measured, shows
 * the meal-time situation grid for blood sugar, checks the device's battery, charging and error
 * state, and then opens either MeasureProcessActivity or LiquidMeasureProcessActivity. Device
 * events arrive through callbacks registered on the shared C21MioUtil, and the shared C21DataModel
 * singleton holds the device state. Each warning dialog follows the same order: dismiss its
 * previous instance through removeErrorDialog, ask C21MioUtil.shouldShowDialog, then keep the new
 * Dialog in a field. Most exits call unRegisterInterface and C21MioUtil.cancel(true) before
 * finish, which detaches the global callbacks from this screen.
 */
package com.evmelin.Telecarecloud.mio3.C21.ui;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.C21MioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.MioMutilDeviceHelp;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21ConnectInterface;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21Interface;
import com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.C21.adapter.C21SituationAdapter;
import com.evmelin.Telecarecloud.mio3.C21.model.C21SyncEnum;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationVO;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.LongClickUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * C21预备测量页面
 */
public class C21PreMeasureActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = C21PreMeasureActivity.class.getSimpleName();
    private CommonTitleBar titleBar;
    private ImageView ivDiagram;
    private MeasurePersonLayout personLayout;
    private BatteryView batteryView;
    private LinearLayout llSituation;
    private RecyclerView rvSituation;
    private LinearLayout llContainner;
    private TextView tvTipsLiquid;
    private TextView tvStartMeasure;
    private ImageView ivClose;
    private View viewDivider;

    /**
     * Each field keeps the latest instance of one warning dialog, so removeErrorDialog, the e3
     * handler and the rotation handler can dismiss it. The field stays non-null after the dialog
     * closes, which is why every use also checks isShowing.
     */
    private Dialog w15Dialog;
    private Dialog w4Dialog;
    private Dialog w3Dialog;
    private Dialog w16Dialog;
    private Dialog w5Dialog;
    private Dialog w7Dialog;
    private Dialog i8Dialog;
    private Dialog e2Dialog;
    private Dialog w14Dialog;

    public final static String TYPE = "type";
    /**
     * Read from the "syncType" extra, default 0. Some branches compare it to the literals 1, 2 and
     * 3 (sugar, uric acid, cholesterol, as the offline-upload branches show) and setTitle compares
     * it to C21SyncEnum values.
     */
    private int syncType; // 同步类型
    private int mMode; // 模式
    /**
     * Set from the "liquidResult" extra. When true, onCreate skips the offline-result check and
     * only checks the battery.
     */
    private boolean liquidResult;
    /**
     * Mode constants for mMode. The screen always starts in BLOOD_COLLECT_MODE and switches to
     * LIQUID_MODE only through the long press on the start button.
     */
    public static int LIQUID_MODE = 1;
    public static int BLOOD_COLLECT_MODE = 2;
    private static boolean isFinished;
    /**
     * Filled from the adapter's selection in startMeasure. Its state code is sent to the next
     * screen.
     */
    private SituationVO mSelectedSituation;
    /**
     * Set by taps on the situation grid and passed to initSituationStatue, so the highlight can be
     * restored when the lists are rebuilt.
     */
    private SituationVO mCurrentSituation;
    /**
     * A separate list for each orientation, because portrait (3 columns) and landscape (4 columns)
     * order the same eight situations differently.
     */
    private List<SituationVO> mSituationListPort;
    private List<SituationVO> mSituationListLand;
    private C21SituationAdapter mSituationAdapter;
    private View rootView;

    private PopFamilySelect popFamilySelect;
    private FamilySelectAdapter familySelectAdapter;
    private List<FamilyMemberData> familyMemberDataList;
    private boolean isReceiveProgress = false;
    /**
     * Set once the first disconnect is seen. The device callback and the Bluetooth-off broadcast
     * can both report the same loss, and this keeps W3 from being shown twice.
     */
    private boolean isDisConnect = false; // 是否断开蓝牙
    /**
     * Set by any measure-status event from the device and cleared when an e3 error arrives.
     */
    private boolean isW4Event = false;
    /**
     * Created together with the activity, so posted and delayed work runs on the thread that built
     * it. The dialog and view code in those runnables relies on this.
     */
    private Handler mHandler = new Handler();

    /**
     * An index into familyMemberDataList. It starts from FamilyDataService.getInitFamilyPos(), and
     * loadUserInfo resolves it only while it is still -1.
     */
    private int selectPos = -1; // -1:未赋值
    private LinearLayout llLeft; // 横竖屏用
    private LinearLayout rlRight;
    /**
     * From the "UID" extra. When non-empty, loadUserInfo preselects the member with this uid
     * instead of the logged-in user.
     */
    private String defaultUID; // 其他页面默认测量的UID
    private boolean isStartPending = false; // 等待selectPos确定后再开始测量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initParamter must run before initView and initData, because the views read mMode and the
        // data steps read syncType, selectPos and defaultUID.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_measure_c21);
        // A jump with mIsJump "1" measures the jumped-to uid. Otherwise the logged-in user is
        // measured. This global value is read later by startMeasure and changed by the family
        // popup.
        if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
            C21MioUtil.measureUID = JumpData.uid;
        } else {
            C21MioUtil.measureUID = User.getInstance().getUid();
        }

        isFinished = false;
        initParamter();
        initView();
        // The popup and its adapter are built here and not in initView, so they survive the
        // re-inflation done in onConfigurationChanged, where only update() is called.
        popFamilySelect = new PopFamilySelect(this, rootView);
        familySelectAdapter = new FamilySelectAdapter(this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
        initData();
        setListenerEvent();
        // Without a liquid result, this checks whether an earlier measurement saved offline still
        // needs uploading; that path ends with the battery check too.
        if (!liquidResult) {
            checkOutLineData(syncType);
        } else {
            dealBettryInfo();
        }
        // Listens for Bluetooth turning off. It is paired with the unregisterReceiver call in
        // onDestroy.
        regiestBluetoothBroast();

        // 初始化失败补发错误
        showE6Error();
        showE2Error();

        // Shows W14 when the last measurement ended with a strip still recorded. setMeasureMode
        // then sends the user-mode command 600 ms later.
        checkLastMeasureStatus();
        setMeasureMode();
        // After a jump, or when the device already reports a measurement in progress, the
        // selection step is skipped and MeasureProcessActivity opens once loadUserInfo has
        // resolved selectPos, since startMeasure needs it to be a valid index into
        // familyMemberDataList.
        if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
            familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
            isStartPending = true;
        } else {
            if (C21DataModel.getInstance().isHaveRealProgress()) {
                isStartPending = true;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity handles rotation itself, so it re-inflates the layout and rebinds every
        // view, data set and listener. The earlier view references are stale after this point.
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_pre_measure_c21);
        initView();
        initData();
        // Grid width follows orientation: 4 columns in landscape, 3 in portrait. This overrides
        // the default of 3 that initView sets.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvSituation.setLayoutManager(new GridLayoutManager(this, 4));
        } else {
            rvSituation.setLayoutManager(new GridLayoutManager(this, 3));
        }
        setListenerEvent();

        // 横竖屏注册接口
        registerDeviceInfoInterface();
        regiestBluetoothBroast();
        dealBettryInfo();
        // Repositions the family popup for the new layout instead of recreating it.
        popFamilySelect.update();


        // A W14 dialog that was showing is closed and built again for the new configuration. Its
        // shouldShowDialog gate is skipped because it was already allowed.
        if (w14Dialog != null && w14Dialog.isShowing()) {
            w14Dialog.dismiss();
            showW14();
        }
    }

    @Override
    protected void onResume() {
        // Re-registers the device callbacks on every resume, because unRegisterInterface and other
        // screens can replace the callbacks stored in C21MioUtil.
        super.onResume();

        // 重新设置onResume注册接口
        registerDeviceInfoInterface();
    }

    @Override
    protected void onDestroy() {
        // Marks the static flag and removes the Bluetooth receiver registered in onCreate.
        super.onDestroy();
        isFinished = true;
        unregisterReceiver(stateChangeReceiver);
    }

    /**
     * Runs 800 ms later. For the given type (1 sugar, 2 uric acid, 3 cholesterol), it uploads the
     * stored reading and shows the I8 notice, but only if the reading's owner is a family user,
     * hasUploadedData has not yet marked the record, and the value is in range. The battery check
     * runs afterwards in every case.
     */
    private void checkOutLineData(final int measureType) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (measureType == 1) {
                    if (C21MioUtil.isFamilyUser(C21DataModel.getInstance().getSugarUserId()) && (!hasUploadedData(measureType))) {
                        int value = C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue();
                        // Only sugar values from 20 to 600 inclusive are uploaded. For example, a
                        // value of 15 is skipped without a dialog, but the record has already been
                        // marked by hasUploadedData.
                        if (value <= 600 && value >= 20) {
                            long currentTime1 = C21DataModel.getInstance().getC21BloodGlucose().getTimeStamp();
                            // The situation is derived from the measurement's stored timestamp,
                            // which the dialog also shows.
                            C21MioUtil.upLoadSugarData3(C21DataModel.getInstance().getSugarUserId(), "" + SituationUtils.getSituationByTime(currentTime1));
                            dealI8DialogEvent(C21DataModel.getInstance().getSugarUserId(), C21DataModel.getInstance().getC21BloodGlucose().getTimeStamp(), C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue() + " mg/dL");
                        }
                    }
                } else if (measureType == 2) {
                    if (C21MioUtil.isFamilyUser(C21DataModel.getInstance().getUridUserId()) && (!hasUploadedData(measureType))) {
                        // Builds a one-decimal number from the stored value: the tenths digit is
                        // taken as the first character of the remainder by 10. For an integer
                        // value of 57 this gives 5 and "7.0"→"7", so uv = 5.7, which passes the
                        // 3–20 range check.
                        double uv = Double.parseDouble(C21DataModel.getInstance().getC21Uric().getUricValue() / 10 + "." + ("" + C21DataModel.getInstance().getC21Uric().getUricValue() % 10.0F).substring(0, 1));
                        if (uv <= 20 && uv >= 3) {
                            C21MioUtil.upLoadUridData3(C21DataModel.getInstance().getUridUserId());
                            // The dialog text is built with the same tenths formatting as uv, so
                            // the number shown matches the one that was range-checked.
                            dealI8DialogEvent(C21DataModel.getInstance().getUridUserId(), C21DataModel.getInstance().getC21Uric().getTimeStamp(), C21DataModel.getInstance().getC21Uric().getUricValue() / 10 + "." + ("" + C21DataModel.getInstance().getC21Uric().getUricValue() % 10.0F).substring(0, 1) + " mg/dL");
                        }
                    }
                } else if (measureType == 3) {
                    if (C21MioUtil.isFamilyUser(C21DataModel.getInstance().getCholUserId()) && (!hasUploadedData(measureType))) {
                        // The stored value is divided by 10 before the check. For an integer 1855
                        // this gives cv = 185, which is inside 100–400 and is shown as "185
                        // mg/dL".
                        int cv = C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue() / 10;
                        if (cv <= 400 && cv >= 100) {
                            C21MioUtil.upLoadCholData3(C21DataModel.getInstance().getCholUserId());
                            dealI8DialogEvent(C21DataModel.getInstance().getCholUserId(), C21DataModel.getInstance().getC21Cholesterol().getTimeStamp(), C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue() / 10 + " mg/dL");
                        }
                    }
                }
                // The battery check runs even when nothing was uploaded, so a low-battery or
                // charging warning still appears on entry.
                dealBettryInfo();
            }
        }, 800);
    }

    /**
     * Check-and-mark: if the current diary record for the type has no saved mark, it is marked now
     * and false is returned. A second call for the same record therefore returns true. An unknown
     * type returns false and marks nothing.
     */
    private boolean hasUploadedData(int measureType) {
        if (measureType == 1) {
            if (!MioMutilDeviceHelp.getIsSaveC21SugarData(C21MioUtil.getC21SugarDiaryData())) {
                MioMutilDeviceHelp.saveIsSaveC21SugarData(C21MioUtil.getC21SugarDiaryData());
                return false;
            }
            return true;
        } else if (measureType == 2) {
            if (!MioMutilDeviceHelp.getIsSaveC21UricData(C21MioUtil.getC21UricDiaryData())) {
                MioMutilDeviceHelp.saveIsSaveC21UricData(C21MioUtil.getC21UricDiaryData());
                return false;
            }
            return true;
        } else if (measureType == 3) {
            if (!MioMutilDeviceHelp.getIsSaveC21CholesterolData(C21MioUtil.getC21CholesterolDiaryData())) {
                MioMutilDeviceHelp.saveIsSaveC21CholesterolData(C21MioUtil.getC21CholesterolDiaryData());
                return false;
            }
            return true;
        }
        // For a type other than 1–3, no record is examined, so the caller treats the data as not
        // uploaded.
        return false;
    }

    private void initData() {
        setTitle();
        initSituation();
        loadUserInfo();
    }

    private void initParamter() {
        // Every launch starts in blood-collect mode. A missing "syncType" extra leaves 0, which
        // matches none of the type branches, so no title is set and no offline upload is made.
        syncType = getIntent().getIntExtra("syncType", 0);
        liquidResult = getIntent().getBooleanExtra("liquidResult", false);
        mMode = BLOOD_COLLECT_MODE;
        defaultUID = getIntent().getStringExtra("UID");

        // This value may already be a valid index, in which case loadUserInfo keeps it and skips
        // the uid search.
        selectPos = FamilyDataService.getInitFamilyPos();
    }

    /**
     * Charging takes priority: "1" shows W7 and skips the level check. Otherwise a level that
     * parses as an integer is drawn, and levels 5 or below go through the W15 counter path. Levels
     * 6–10 only show a toast, and only when neither the I8 nor the W14 dialog is showing. A
     * non-integer level does nothing.
     */
    private void dealBettryInfo() {
        String isCharging = C21DataModel.getInstance().getCharging();
        if ("1".equals(isCharging)) {
            dealW7DialogEvent();
        } else {
            String value = C21DataModel.getInstance().getBatteryLevel();
            if (CheckUtil.isInteger(value)) {
                int level = Integer.parseInt(value);
                batteryView.initBattery(level + "");
                if (level <= 5) {
                    // The counter is read before this occurrence is saved. When the value read
                    // equals 3, the E2 page replaces the W15 dialog. This same read-then-save
                    // order is used for W16, W5 and W14.
                    int num = Q21MioUtil.getMoreTimeErrorNum("C21", "W15", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W15", C21DataModel.getInstance().getMac());
                    if (num == 3) {
                        gotoMainPageE2();
                    } else {
                        dealW15DialogEvent();
                    }
                } else if (level <= 10) {
                    // A level of 8, for example, records an I1 entry and shows the low-power
                    // toast, unless an I8 or W14 dialog is on screen so the toast would not
                    // overlap it.
                    if (i8Dialog == null || (i8Dialog != null && !i8Dialog.isShowing())) {
                        if (w14Dialog == null || (w14Dialog != null && !w14Dialog.isShowing())) {
                            Q21MioUtil.saveMoreTimeErrorInfo("C21", "I1", C21DataModel.getInstance().getMac());
                            Utils.showToast(this, getResources().getString(R.string.warn_low_power_charging));
                        }
                    }
                }
            }
        }
    }


    /**
     * Binds all views for the current layout. It runs again after rotation, so it must rely only
     * on fields that survive re-inflation.
     */
    private void initView() {
        rootView = findViewById(R.id.root_view);
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        ivDiagram = (ImageView) findViewById(R.id.iv_schematic_diagram);
        personLayout = (MeasurePersonLayout) findViewById(R.id.personLayout);
        batteryView = (BatteryView) findViewById(R.id.batteryView);
        llSituation = (LinearLayout) findViewById(R.id.ll_situation);
        rvSituation = (RecyclerView) findViewById(R.id.rv_situation);
        llContainner = (LinearLayout) findViewById(R.id.ll_container);
        rvSituation.setLayoutManager(new GridLayoutManager(this, 3));
        mSituationAdapter = new C21SituationAdapter(this);
        rvSituation.setAdapter(mSituationAdapter);
        tvTipsLiquid = (TextView) findViewById(R.id.tv_tips_liquid);
        tvStartMeasure = (TextView) findViewById(R.id.tv_start_measure);
        // The start button stays disabled for 1200 ms after each bind, so an early tap cannot
        // start a measurement before the setup work has run.
        tvStartMeasure.setEnabled(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStartMeasure.setEnabled(true);
            }
        }, 1200);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        viewDivider = findViewById(R.id.viewDivider);

        // The raw level string is drawn first. dealBettryInfo later redraws it after checking that
        // it parses as an integer.
        batteryView.initBattery(C21DataModel.getInstance().getBatteryLevel());

        if (mMode == LIQUID_MODE) {
            tvTipsLiquid.setVisibility(View.VISIBLE);
            personLayout.setVisibility(View.GONE);
            tvStartMeasure.setText(getResources().getString(R.string.liquid_test));
        }

        // The left and right panes exist only in the landscape layout, so they are looked up only
        // in that orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llLeft = (LinearLayout) findViewById(R.id.ll_left);
            rlRight = (LinearLayout) findViewById(R.id.rl_right);
            rvSituation.setLayoutManager(new GridLayoutManager(this, 4));
        }
    }

    /**
     * The title and diagram depend on both mode and syncType. A syncType matching no enum value
     * leaves whatever the layout already shows.
     */
    private void setTitle() {
        Resources res = getResources();
        if (mMode == LIQUID_MODE) {
            if (syncType == C21SyncEnum.BLOOD_SUGAR.getValue()) {
                titleBar.getTitle().setText(res.getString(R.string.title_liquid_blood_sugar_test));
                ivDiagram.setImageResource(R.drawable.mio3_c21_sugar_blood);
            } else if (syncType == C21SyncEnum.URiC_ACID.getValue()) {
                titleBar.getTitle().setText(res.getString(R.string.title_liquid_uric_acid_test));
                ivDiagram.setImageResource(R.drawable.mio3_c21_uric_acid);
            } else if (syncType == C21SyncEnum.CHOLESTEROL.getValue()) {
                titleBar.getTitle().setText(res.getString(R.string.title_liquid_cholesterol_test));
                ivDiagram.setImageResource(R.drawable.mio3_c21_cholesterol);
            }
        } else {
            if (syncType == C21SyncEnum.BLOOD_SUGAR.getValue()) {
                titleBar.getTitle().setText(res.getString(R.string.title_blood_sugar_measure));
                ivDiagram.setImageResource(R.drawable.mio3_c21_sugar_blood);
            } else if (syncType == C21SyncEnum.URiC_ACID.getValue()) {
                titleBar.getTitle().setText(res.getString(R.string.title_uric_acid_measure));
                ivDiagram.setImageResource(R.drawable.mio3_c21_uric_acid);
            } else if (syncType == C21SyncEnum.CHOLESTEROL.getValue()) {
                titleBar.getTitle().setText(res.getString(R.string.title_cholesterol_measure));
                ivDiagram.setImageResource(R.drawable.mio3_c21_cholesterol);
            }
        }
    }

    /**
     * The situation grid is visible only for blood sugar (type 1) in blood-collect mode. Otherwise
     * it is hidden: GONE in landscape and INVISIBLE in portrait, where it still takes up space.
     * Both lists are rebuilt from scratch on each call.
     */
    private void initSituation() {
        if (syncType == 1) {
            if (mMode == LIQUID_MODE) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    llSituation.setVisibility(View.GONE);
                } else
                    llSituation.setVisibility(View.INVISIBLE);
            } else {
                llSituation.setVisibility(View.VISIBLE);
            }
        } else {
            if (getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                llSituation.setVisibility(View.GONE);
            } else {
                llSituation.setVisibility(View.INVISIBLE);
            }
        }

        // Fresh lists are made on each call, so switching modes or rotating never duplicates
        // entries. Only the list for the current orientation gets filled.
        mSituationListPort = new ArrayList<>();
        mSituationListLand = new ArrayList<>();
        initSituationStatue(mCurrentSituation);
        if (getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mSituationAdapter.setData(mSituationListLand);
        } else {
            mSituationAdapter.setData(mSituationListPort);
        }

    }

    /**
     * Wires the back arrow, the start button's three press behaviours, the close icon, the battery
     * view's close action and taps on the situation grid.
     */
    private void setListenerEvent() {
        titleBar.getLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Holding the button past the 5000 threshold given to LongClickUtils switches the screen
        // to liquid mode. The callbacks are re-registered and the battery is checked again after
        // the switch.
        LongClickUtils.setLongClick(mHandler, tvStartMeasure, 5000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mMode = LIQUID_MODE;
                setTitle();
                initSituation();
                tvTipsLiquid.setVisibility(View.VISIBLE);
                personLayout.setVisibility(View.GONE);
                tvStartMeasure.setBackgroundResource(R.drawable.btn_c21_measure_start);
                tvStartMeasure.setText(getResources().getString(R.string.liquid_test));
                registerDeviceInfoInterface();
                dealBettryInfo();
                return true;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 800 of the previous one are ignored, so one action cannot start the
                // measure screen or send the mode command twice.
                if (ClickUtils.isFastDoubleClick(800)) {
                    return;
                }

                // The current diary record is marked as saved before starting. This is the same
                // mark hasUploadedData checks, so the next visit will not re-upload it as offline
                // data.
                saveSyncInfo();
                if (mMode == LIQUID_MODE) {
                    // Liquid mode does not navigate here. It sends the mode command, and the
                    // screen changes when the device answers with modeChangeSuccess "1".
                    C21MioUtil.openLiquidMode(1, C21DataModel.getInstance().getMac());
                } else {
                    startMeasure();
                }
            }
        }, new LongClickUtils.ShortLongClick() {
            // While the press is held in blood-collect mode, the button takes a different
            // background as feedback. Releasing always restores the normal start background.
            @Override
            public void onShortLongClick(View v) {
                if (mMode == LIQUID_MODE) {
                    return;
                }
                tvStartMeasure.setBackgroundResource(R.drawable.btn_c21_liqude_short_long_click);
            }

            @Override
            public void onShortLongRelease(View v) {
                tvStartMeasure.setBackgroundResource(R.drawable.btn_c21_measure_start);
            }
        });
        ivClose.setOnClickListener(this);
        // Closing from the battery view detaches the callbacks and cancels the device session
        // before leaving, the same as the close icon.
        batteryView.setCloseListener(new BatteryView.CloseListener() {
            @Override
            public void close() {
                unRegisterInterface();
                C21MioUtil.cancel(true);
                finish();
            }
        });

        // The tapped index is read from the list for the current orientation, since the two lists
        // order their items differently.
        mSituationAdapter.setOnItemClickListener(new C21SituationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (getConfigOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mCurrentSituation = mSituationListPort.get(position);
                } else {
                    mCurrentSituation = mSituationListLand.get(position);
                }

            }
        });
    }

    /**
     * Fills the list for the current orientation with eight situations. Their time windows cover
     * the whole day, from 00:00–4:44 ("other") through 21:01–23:59, and their state codes are 1–8.
     * Portrait puts the three before-meal items in the first row of its 3-column grid. Landscape
     * puts the three before-meal items and bedtime in the first row of its 4-column grid.
     */
    private void initSituationStatue(SituationVO current) {
        if (getConfigOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mSituationListPort.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.breakfast_before))
                    .setState(1)
                    .setStartTime("4:45").setEndTime("7:45")
                    .build());
            mSituationListPort.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.lunch_before))
                    .setState(3)
                    .setStartTime("10:16").setEndTime("12:45")
                    .build());
            mSituationListPort.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.before_dinner))
                    .setState(5)
                    .setStartTime("15:46").setEndTime("18:45")
                    .build());
            mSituationListPort.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.breakfast_after2))
                    .setState(2)
                    .setStartTime("7:46").setEndTime("10:15")
                    .build());
            mSituationListPort.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.lunch_after2))
                    .setState(4)
                    .setStartTime("12:46").setEndTime("15:45")
                    .build());
            mSituationListPort.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.dinner_after2))
                    .setState(6)
                    .setStartTime("18:46").setEndTime("21:00")
                    .build());
            mSituationListPort.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.before_sleep_1))
                    .setState(7)
                    .setStartTime("21:01").setEndTime("23:59")
                    .build());
            mSituationListPort.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.other))
                    .setState(8)
                    .setStartTime("00:00").setEndTime("4:44")
                    .build());
            // A remembered selection clears all flags and then flags the matching item, found with
            // indexOf, so exactly one item is highlighted.
            if (current != null) {
                for (SituationVO vo : mSituationListPort) {
                    vo.isSelected = false;
                }
                int index = mSituationListPort.indexOf(current);
                mSituationListPort.get(index).isSelected = true;
            }
        } else {
            // Landscape ordering places bedtime (state 7) in the first row and "other" (state 8)
            // last.
            mSituationListLand.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.breakfast_before))
                    .setState(1)
                    .setStartTime("4:45").setEndTime("7:45")
                    .build());
            mSituationListLand.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.lunch_before))
                    .setState(3)
                    .setStartTime("10:16").setEndTime("12:45")
                    .build());
            mSituationListLand.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.before_dinner))
                    .setState(5)
                    .setStartTime("15:46").setEndTime("18:45")
                    .build());
            mSituationListLand.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.before_sleep_1))
                    .setState(7)
                    .setStartTime("21:01").setEndTime("23:59")
                    .build());

            mSituationListLand.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.breakfast_after2))
                    .setState(2)
                    .setStartTime("7:46").setEndTime("10:15")
                    .build());
            mSituationListLand.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.lunch_after2))
                    .setState(4)
                    .setStartTime("12:46").setEndTime("15:45")
                    .build());
            mSituationListLand.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.dinner_after2))
                    .setState(6)
                    .setStartTime("18:46").setEndTime("21:00")
                    .build());
            mSituationListLand.add(new SituationVO.Builder()
                    .setSituation(getString(R.string.other))
                    .setState(8)
                    .setStartTime("00:00").setEndTime("4:44")
                    .build());
            if (current != null) {
                for (SituationVO vo : mSituationListLand) {
                    vo.isSelected = false;
                }
                int index = mSituationListLand.indexOf(current);
                mSituationListLand.get(index).isSelected = true;
            }
        }
    }

    /**
     * Clears the W14 record and hands the type to the liquid measure screen. This screen then
     * closes.
     */
    private void startLiquidMeasure() {
        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W14);
        Intent intent = new Intent(C21PreMeasureActivity.this, LiquidMeasureProcessActivity.class);
        intent.putExtra("syncType", syncType);
        startActivity(intent);
        finish();
    }

    /**
     * A selected situation is needed, and selectPos must index familyMemberDataList. The chosen
     * member, the situation state code and syncType are passed to MeasureProcessActivity, and this
     * screen then closes.
     */
    private void startMeasure() {
        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W14);
        // When the measured uid is not the logged-in user, it is sent to the device as an integer.
        // This requires measureUID to be a numeric string, otherwise Integer.parseInt throws.
        if (!User.getInstance().getUid().equals(C21MioUtil.measureUID)) {
            C21MioUtil.setMeasureUID(C21DataModel.getInstance().getMac(), Integer.parseInt(C21MioUtil.measureUID));//判断是不是UID切换
        }
        Intent intent = new Intent(C21PreMeasureActivity.this, MeasureProcessActivity.class);
        mSelectedSituation = mSituationAdapter.getSelectedSituation();
        intent.putExtra("situation", mSelectedSituation.state);
        intent.putExtra("syncType", syncType);
        intent.putExtra("familyData", familyMemberDataList.get(selectPos));
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.iv_close:
                unRegisterInterface();
                C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W14);
                C21MioUtil.cancel(true);
                finish();

                break;
            default:
                break;
        }
    }

    /**
     * Marks the current record of the active type as saved. Other type values mark nothing.
     */
    private void saveSyncInfo() {
        if (syncType == 1) {
            MioMutilDeviceHelp.saveIsSaveC21SugarData(C21MioUtil.getC21SugarDiaryData());
        } else if (syncType == 2) {
            MioMutilDeviceHelp.saveIsSaveC21UricData(C21MioUtil.getC21UricDiaryData());
        } else if (syncType == 3) {
            MioMutilDeviceHelp.saveIsSaveC21CholesterolData(C21MioUtil.getC21CholesterolDiaryData());
        }
    }

    /**
     * Installs both global callbacks in C21MioUtil and replaces any that were there before. A
     * failed connection shows W3 at most once, because of isDisConnect.
     */
    private void registerDeviceInfoInterface() {
        C21MioUtil.c21ConnectInterface = new C21ConnectInterface() {
            @Override
            public void connectStatus(boolean success) {
                if (!success) {
                    if (!isDisConnect) {
                        isDisConnect = true;
                        showW3();
                    }
                }
            }
        };

        C21MioUtil.registerC21Interface(new C21Interface() {
            @Override
            public void C21MeasureStatus(String status, String statusValue, int tag) {
                // Any status event counts as one. The flag is cleared only by the e3 branch below.
                isW4Event = true;
            }

            @Override
            public void C21MeasureResult(C21DataModel c21DataModel) {
                if ("1".equals(c21DataModel.getStripType())
                        || "2".equals(c21DataModel.getStripType())
                        || "3".equals(c21DataModel.getStripType())) {

                }
            }

            @Override
            public void ErrorString(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // e3 dismisses any showing W5, W14 and W4 dialogs and clears their
                            // records.
                            if ("e3".equals(message)) {
                                if (w5Dialog != null && w5Dialog.isShowing()) {
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W5);
                                    w5Dialog.dismiss();
                                }

                                if (w14Dialog != null && w14Dialog.isShowing()) {
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W14);
                                    w14Dialog.dismiss();
                                }

                                if (w4Dialog != null && w4Dialog.isShowing()) {
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                                    w4Dialog.dismiss();
                                }
                                isW4Event = false;
                            } else if ("e4".equals(message)) {
                                int num = Q21MioUtil.getMoreTimeErrorNum("C21", "W16", C21DataModel.getInstance().getMac());
                                Q21MioUtil.saveMoreTimeErrorInfo("C21", "W16", C21DataModel.getInstance().getMac());
                                if (num == 3) {
                                    gotoMainPageE2();
                                } else {
                                    dealW16DialogEvent();
                                }
                            } else if ("e5".equals(message)) {
                                if (w15Dialog != null && w15Dialog.isShowing()) {
                                    return;
                                }
                                int num = Q21MioUtil.getMoreTimeErrorNum("C21", "W15", C21DataModel.getInstance().getMac());
                                Q21MioUtil.saveMoreTimeErrorInfo("C21", "W15", C21DataModel.getInstance().getMac());
                                if (num == 3) {
                                    gotoMainPageE2();
                                } else {
                                    dealW15DialogEvent();
                                }
                            } else if ("e2".equals(message)) {
                                showE2Error();
                            }
                        } else {
                            LogUtils.logDebug(TAG, "未开启Activity");
                        }
                    }
                });
            }

            @Override
            public void betteryInfo(String bettery, String charging) {
                if ("1".equals(charging)) {
                    unRegisterInterface();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealW7DialogEvent();
                        }
                    });
                } else {
                    if (Integer.parseInt(bettery) <= 5) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int num = Q21MioUtil.getMoreTimeErrorNum("C21", "W15", C21DataModel.getInstance().getMac());
                                Q21MioUtil.saveMoreTimeErrorInfo("C21", "W15", C21DataModel.getInstance().getMac());
                                if (num == 3) {
                                    gotoMainPageE2();
                                } else {
                                    dealW15DialogEvent();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void modeChangeSuccess(final String mode) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(mode)) {
                            readLiquidBettery();
                            mMode = BLOOD_COLLECT_MODE;

                            startLiquidMeasure();
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the battery reading in liquid mode for the device with the stored MAC address.
     */
    private void readLiquidBettery() {
        C21MioUtil.c21ReadLiquidBattery(C21DataModel.getInstance().getMac());
    }

    /**
     * The session is detached and cancelled before the dialog is shown, so its only button just
     * clears the record and finishes.
     */
    private void dealW16DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W16));

            unRegisterInterface();
            C21MioUtil.cancel(true);

            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W16)) {
                w16Dialog = DialogUtils.showSingleChoiceDialog(this, "", "請勿在低於14℃或高於40℃的環境溫度下進行量測", "返回主頁", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W16);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Compares the inserted strip type with syncType as strings. For example, a syncType of 1 with
     * strip type "3" shows the different-strip dialog, and an empty strip type is ignored.
     */
    private void checkPaper() {
        if (!StringUtil.isEmpty(C21DataModel.getInstance().getStripType())) {
            if (!(syncType + "").equals(C21DataModel.getInstance().getStripType())) {
                showDiffStripDialog();
            }
        }
    }

    /**
     * The dialog offers three restarts of this activity, with syncType 1, 3 or 2, each after
     * clearing the real-progress flag, plus a fourth button that cancels and leaves. Each restart
     * detaches the callbacks before this instance finishes.
     */
    private void showDiffStripDialog() {
        Q21MioUtil.saveMoreTimeErrorInfo("C21", "W4", C21DataModel.getInstance().getMac());

        removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W4));

        if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W4)) {
            C21MioUtil.saveMoreTimeErrorInfo("C21", "W4", C21DataModel.getInstance().getMac());
            w4Dialog = DialogUtils.showSyncRetryDialog(this, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                    unRegisterInterface();

                    C21DataModel.getInstance().setHaveRealProgress(false);
                    Intent intent = new Intent(C21PreMeasureActivity.this, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 1);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                    unRegisterInterface();

                    C21DataModel.getInstance().setHaveRealProgress(false);
                    Intent intent = new Intent(C21PreMeasureActivity.this, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 3);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                    unRegisterInterface();

                    C21DataModel.getInstance().setHaveRealProgress(false);
                    Intent intent = new Intent(C21PreMeasureActivity.this, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 2);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                    unRegisterInterface();
                    C21MioUtil.cancel(true);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (mMode == LIQUID_MODE) {
            mMode = BLOOD_COLLECT_MODE;
            setTitle();
            tvTipsLiquid.setVisibility(View.GONE);
            personLayout.setVisibility(View.VISIBLE);
            tvStartMeasure.setText(getResources().getString(R.string.start));
            initSituation();
        } else {
            super.onBackPressed();
            unRegisterInterface();
            C21MioUtil.cancel(true);
        }
    }

    private int getConfigOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Only STATE_OFF is acted on. Other Bluetooth states, or a missing extra (default ERROR), are
     * ignored.
     */
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int mBluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (mBluetoothState == BluetoothAdapter.STATE_OFF) {
                if (!isDisConnect) {
                    isDisConnect = true;
                    showW3();
                }
            }
        }
    };

    /**
     * Registered in onCreate and again on every rotation. onDestroy unregisters it once.
     */
    private void regiestBluetoothBroast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, filter);
    }

    /**
     * Posted to the handler so the connect callback and the broadcast receiver can call it from
     * any thread. Any exception is logged instead of thrown. The first button cancels and reopens
     * the scan screen with the same syncType, and the second button cancels and leaves.
     */
    private void showW3() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("jerry debug : ");
                    if (!isFinishing()) {
                        Log.d("jerry debug : !isFinishing()");
                        removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W3));

                        if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W3)) {
                            C21MioUtil.saveMoreTimeErrorInfo("C21", "W3", C21DataModel.getInstance().getMac());
                            Log.d("jerry debug : w3Dialog");
                            w3Dialog = DialogUtils.showComplexChoiceDialog(C21PreMeasureActivity.this, "", "已與設備斷開連線\n(若錯誤持續發生，請查看說明書或聯絡客服)", "重新連線", "返回主頁", new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W3);

                                    C21MioUtil.cancel(true);
                                    Intent intent = new Intent(C21PreMeasureActivity.this, C21ScanMeasureActivity.class);
                                    intent.putExtra("syncType", syncType);
                                    startActivity(intent);
                                    finish();
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W3);

                                    C21MioUtil.cancel(true);
                                    finish();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Runs 300 ms after create, and only when the model's error code is e6. It counts a W5
     * occurrence, and the third one (earlier count 3) goes to the E2 page.
     */
    private void showE6Error() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("e6".equals(C21DataModel.getInstance().getErrorCode())) {
                    final int num = Q21MioUtil.getMoreTimeErrorNum("C21", "W5", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W5", C21DataModel.getInstance().getMac());
                    if (num == 3) {
                        gotoMainPageE2();
                    } else {
                        if (!isFinishing()) {
                            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W5));

                            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W5)) {
                                C21MioUtil.saveMoreTimeErrorInfo("C21", "W5", C21DataModel.getInstance().getMac());

                                w5Dialog = DialogUtils.showComplexChoiceDialog(C21PreMeasureActivity.this, "", "前次量測連線中斷時未移除試紙，請更換全新試紙再進行量測，以免使用到受潮試紙，導致量測數值錯誤", "繼續量測", "返回主頁", new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        justShowW5();
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W5);
                                        C21MioUtil.cancel(true);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * Pressing the first button builds the same dialog again, so the dialog can only be left with
     * the second button, which cancels and finishes.
     */
    private void justShowW5() {
        w5Dialog = DialogUtils.showComplexChoiceDialog(C21PreMeasureActivity.this, "", "前次量測連線中斷時未移除試紙，請更換全新試紙再進行量測，以免使用到受潮試紙，導致量測數值錯誤", "繼續量測", "返回主頁", new MyDialogClickInterface() {
            @Override
            public void onClick() {
                justShowW5();
            }
        }, new MyDialogClickInterface() {
            @Override
            public void onClick() {
                C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W5);
                C21MioUtil.cancel(true);
                finish();
            }
        });
    }

    /**
     * Runs only when the model says the last measurement ended and a strip type is still recorded.
     * It uses the same W14 counter that showE2Error uses.
     */
    private void checkLastMeasureStatus() {
        if (C21DataModel.getInstance().isEndMeasure
                && !StringUtil.isEmpty(C21DataModel.getInstance().getStripType())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final int num = Q21MioUtil.getMoreTimeErrorNum("C21", "W14", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W14", C21DataModel.getInstance().getMac());
                    if (num == 3) {
                        gotoMainPageE2();
                    } else {
                        if (!isFinishing()) {
                            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W14));

                            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W14)) {
                                showW14();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancels any pending toast, such as the low-power one, before showing the strip dialog. The
     * dialog has a single button that detaches, cancels and finishes.
     */
    private void showW14() {
        Utils.cancelToast();

        w14Dialog = DialogUtils.showC21W14Dialog(this, "", "請更換正確/全新試紙後再進行量測，原因如下:\n\n- 非原廠的試紙\n- 使用過的試紙\n- 受潮的試紙\n- 試紙插槽異常", "返回主頁", new MyDialogClickInterface() {
            @Override
            public void onClick() {
                C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W14);
                unRegisterInterface();

                C21MioUtil.cancel(true);
                finish();
            }
        }, null);
    }

    /**
     * Sends the user-mode command 600 ms after create, to the device with the stored MAC address.
     */
    private void setMeasureMode() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                C21MioUtil.openUserMode(C21DataModel.getInstance().getMac());
            }
        }, 600);
    }

    /**
     * The e2 error code shares the W14 counter and dialog with checkLastMeasureStatus, so their
     * occurrences add up toward the same threshold of 3.
     */
    private void showE2Error() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("e2".equals(C21DataModel.getInstance().getErrorCode())) {
                    final int num = Q21MioUtil.getMoreTimeErrorNum("C21", "W14", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W14", C21DataModel.getInstance().getMac());
                    if (num == 3) {
                        gotoMainPageE2();
                    } else {
                        if (!isFinishing()) {
                            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W14));

                            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W14)) {

                                showW14();
                            }
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * Clears both global callbacks. onResume installs them again if this screen comes back to the
     * foreground.
     */
    private void unRegisterInterface() {
        C21MioUtil.registerC21Interface(null);
        C21MioUtil.c21ConnectInterface = null;
    }

    /**
     * The session is detached and cancelled immediately, and the E2 dialog is posted so that it
     * runs on the handler's thread.
     */
    private void gotoMainPageE2() {
        Log.d("gotoMainPageE2");
        unRegisterInterface();
        C21MioUtil.cancel(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dealE2DialogEvent();
            }
        });
    }

    /**
     * Dismisses the showing dialog whose C21ErrorMessageHelpUtils code matches type. A code
     * without a matching field is ignored.
     */
    private void removeErrorDialog(int type) {
        if (type == C21ErrorMessageHelpUtils.I8) {
            if (i8Dialog != null && i8Dialog.isShowing()) i8Dialog.dismiss();
        } else if (type == C21ErrorMessageHelpUtils.W3) {
            if (w3Dialog != null && w3Dialog.isShowing()) w3Dialog.dismiss();
        } else if (type == C21ErrorMessageHelpUtils.W4) {
            if (w4Dialog != null && w4Dialog.isShowing()) w4Dialog.dismiss();
        } else if (type == C21ErrorMessageHelpUtils.W5) {
            if (w5Dialog != null && w5Dialog.isShowing()) w5Dialog.dismiss();
        } else if (type == C21ErrorMessageHelpUtils.W7) {
            if (w7Dialog != null && w7Dialog.isShowing()) w7Dialog.dismiss();
        } else if (type == C21ErrorMessageHelpUtils.W16) {
            if (w16Dialog != null && w16Dialog.isShowing()) w16Dialog.dismiss();
        } else if (type == C21ErrorMessageHelpUtils.W15) {
            if (w15Dialog != null && w15Dialog.isShowing()) w15Dialog.dismiss();
        } else if (type == C21ErrorMessageHelpUtils.E2) {
            if (e2Dialog != null && e2Dialog.isShowing()) e2Dialog.dismiss();
        } else if (type == C21ErrorMessageHelpUtils.W14) {
            if (w14Dialog != null && w14Dialog.isShowing()) w14Dialog.dismiss();
        }
    }

    /**
     * Shows the notice for a reading saved while offline, with the member's real name, the
     * reading's timestamp and the formatted value. A uid not found in the family data shows
     * nothing. The first button only clears the record and the second one goes back.
     */
    private void dealI8DialogEvent(String uid, long startTimecali, String value) {
        if (!isFinishing()) {
            if (FamilyDataService.queryWithUid(uid) == null)
                return;

            String name = FamilyDataService.queryWithUid(uid).realname;

            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.I8));

            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.I8)) {
                // The record saved here is I9, although the gate above checks I8.
                C21MioUtil.saveMoreTimeErrorInfo("C21", "I9", C21DataModel.getInstance().getMac());
                i8Dialog = DialogUtils.showComplexC21OutLineDialog(C21PreMeasureActivity.this, "前次量測因連線中斷，以致未即時顯示，惟已自動儲存如下:", startTimecali, value, name, "繼續量測", "返回主頁", "", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.I8);
                    }
                }, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.I8);
                        onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * The single button detaches the callbacks, cancels the session and leaves.
     */
    private void dealW7DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W7));

            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W7)) {
                C21MioUtil.saveMoreTimeErrorInfo("C21", "W7", C21DataModel.getInstance().getMac());

                w7Dialog = DialogUtils.showSingleChoiceDialog(C21PreMeasureActivity.this, "", "充電時無法進行量測，請移除充電器後再進行量測。", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W7);
                        unRegisterInterface();
                        C21MioUtil.cancel(true);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Returns early when W15 is already showing, so a repeated low-battery report does not stack
     * dialogs.
     */
    private void dealW15DialogEvent() {
        if (w15Dialog != null && w15Dialog.isShowing()) {
            return;
        }
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W15));

            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W15)) {
                w15Dialog = DialogUtils.showSingleChoiceDialog(C21PreMeasureActivity.this, "", "請充電後再進行量測，原因如下:\n\n-設備電量過低，無法完成量測", "返回主頁", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W15);
                        unRegisterInterface();
                        C21MioUtil.cancel(true);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * The session was already cancelled by gotoMainPageE2, so the button only detaches the
     * callbacks and finishes.
     */
    private void dealE2DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.E2));

            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.E2)) {

                e2Dialog = DialogUtils.showSingleChoiceDialog(C21PreMeasureActivity.this, "", "發生錯誤: E2\n設備異常，請聯絡客服", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.E2);
                        unRegisterInterface();

                        finish();
                    }
                });
            }
        }
    }

    /**
     * 初始化家人数据
     */
    private void loadUserInfo() {
        // Queried on each call, so rotation reloads the member list. onRun picks the index of
        // defaultUID, or of the logged-in user when defaultUID is empty, only while selectPos is
        // still -1. A uid not in the list leaves it at -1.
        familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
        new UiTask() {

            @Override
            public void onRun() {
                if (selectPos == -1) {
                    if (TextUtils.isEmpty(defaultUID)) {
                        for (int i = 0; i < familyMemberDataList.size(); i++) {
                            if (familyMemberDataList.get(i).uid
                                    .equals(User.getInstance().getUid())) {
                                selectPos = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < familyMemberDataList.size(); i++) {
                            if (familyMemberDataList.get(i).uid
                                    .equals(defaultUID)) {
                                selectPos = i;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onUiRun() {
                // With no resolved index, the header and popup are not filled. With more than one
                // member, the person header becomes a button that opens the family popup.
                if (selectPos != -1) {
                    initMember(familyMemberDataList.get(selectPos));
                    if (familyMemberDataList.size() > 1) {
                        personLayout.setHasFamily(true);
                        initPopBottomFamMemberSelect(rootView);
                        initFamilyAdapter();
                        personLayout.setOnFamilyListener(new MeasurePersonLayout.FamilyListener() {
                            @Override
                            public void onClick() {
                                showPop();
                            }
                        });
                    } else {
                        personLayout.setHasFamily(false);
                    }
                }
                // A start deferred from onCreate runs here once, after selectPos is resolved. The
                // flag is cleared first, so a later call to loadUserInfo, for example after
                // rotation, does not start again.
                if (isStartPending) {
                    isStartPending = false;
                    startMeasure();
                }
            }
        }.execute();


    }

    /**
     * 弹出家人选择列表
     */
    private void showPop() {
        // Dims the window to 0.6 while the popup is open. The dismiss listener restores it to 1.
        backgroundAlpha(C21PreMeasureActivity.this, 0.6f);
        popFamilySelect.show();
    }


    /**
     * Null input is ignored. Otherwise the header shows the member's real name and avatar.
     */
    private void initMember(FamilyMemberData familyMemberData) {
        if (familyMemberData == null) {
            return;
        }
        personLayout.setTextName(familyMemberData.realname);
        String path = familyMemberData.avatar;
        personLayout.setAvatar(familyMemberData);
    }

    /**
     * popwindow 进行选择家人数据
     */
    private void initPopBottomFamMemberSelect(View parent) {
        // Picking a member updates selectPos, the global measureUID used by startMeasure, the
        // header and the popup's highlight, all to the same index.
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {//所有成员列表

            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position,
                                    long id) {
                popFamilySelect.dismiss();
                selectPos = position;
                familySelectAdapter.setData(familyMemberDataList);
                C21MioUtil.measureUID = familyMemberDataList.get(selectPos).uid;
                initMember(familyMemberDataList.get(selectPos));
                familySelectAdapter.setSelectIndex(position);
            }
        });

        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(C21PreMeasureActivity.this, 1f);
            }
        });
    }


    private void initFamilyAdapter() {
        ViewGroup.LayoutParams childLayoutParams = popFamilySelect.getListView().getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, lists longer than 4 are capped at four and a half 70dp rows. For
            // example, if dip2px returns 140 px, the height is 630 px. Shorter lists, and every
            // list in landscape, use wrap_content.
            childLayoutParams.height = familyMemberDataList.size() > 4 ? (int) (DensityUtil.dip2px(C21PreMeasureActivity.this, 70) * 4.5) : ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            childLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        familySelectAdapter.setData(familyMemberDataList);
        familySelectAdapter.setSelectIndex(selectPos);

    }

    /**
     * Changes the alpha of the given activity's whole window, not only its content view.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
