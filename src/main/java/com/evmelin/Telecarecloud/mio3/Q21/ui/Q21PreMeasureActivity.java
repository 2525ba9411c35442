/*
 * Runs the screen shown before a measurement, where the user picks static or dynamic mode, the
 * electrode tool, the duration and the family member. When the user starts, it launches the static
 * or dynamic measurement activity with those choices as extras. onCreate reads starting values
 * from the launching intent, builds views and the family popup, applies the initial selection and
 * registers a Bluetooth state receiver, and onResume registers device callbacks with Q21MioUtil. A
 * disconnect, charging, or storage error e4/e5 raises a dialog gated by
 * Q21MioUtil.shouldShowDialog. The screen shares measureUid, measureTool and errorCodeforW9 with
 * the Q21DataModel singleton, and leaving paths unregister the receiver and clear the callbacks
 * first.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.q21.q21interface.BatteryInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.WifiApInterface;
import com.evmelin.Telecarecloud.mio3.C21.ui.MeasurePersonLayout;
import com.evmelin.Telecarecloud.mio3.Q21.Q21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.adapter.FamilySelectAdapter;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.mio3.view.PopFamilySelect;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterfaceNew;

import java.util.List;

public class Q21PreMeasureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * measureType values; the same numbers are read from and written to the "measureType" intent
     * extra.
     */
    private static final int STATIC_MODE = 0;
    private static final int DYNAMIC_MODE = 1;
    /**
     * measureTool values; 0 is also what startMeasure writes when the line view is selected.
     */
    private static final int ELECTRODE_LINE = 0;
    private static final int ELECTRODE_SHEET = 1;
    /**
     * Durations in seconds; DEFAULT_DYNAMIC_TIME also serves as the 60-second static option in
     * selectSixtySecond.
     */
    private static final int DEFAULT_STATIC_TIME = 30;
    private static final int DEFAULT_DYNAMIC_TIME = 60;
    /**
     * Flags mirror the selected state of the mode, duration and electrode views so restoreState
     * can reapply it after onConfigurationChanged inflates a fresh layout.
     */
    private boolean DynamicMode;
    private boolean StaticMode;
    private boolean ThirtySecond;
    private boolean SixtySecond;
    private boolean ElectrodeLine;
    private boolean ElectrodeSheet;
    /**
     * Latch set by the first disconnect notification, so a later one from either the Bluetooth
     * receiver or the device connect callback does not call dealW3DialogEvent again.
     */
    private boolean isDisConnect = false;
    private MeasurePersonLayout personLayout;
    private TextView tvStaticMode;
    private TextView tvDynamicMode;

    private TextView tvElectrodeSheet;
    private TextView tvElectrodeLine;
    private LinearLayout llStaticTime;
    private TextView tvThirtySecond;
    private TextView tvSixtySecond;
    private TextView tvChooseTime;
    private TextView tvStartMeasure;
    private ImageView ivBack;
    private ImageView ivClose;
    private BatteryView batteryView;
    /**
     * Defaults used until getIntentData overwrites them: static mode, sheet electrode, 30 seconds.
     */
    private int measureType = 0;
    private int measureTool = 1;
    private int measureTime = 30;
    /**
     * Seconds chosen in the hour/minute picker; measureTime takes this value whenever dynamic mode
     * is selected or started.
     */
    private int dynamicMeasureTime = 60;
    // family info & pop layout
    private List<FamilyMemberData> familyMemberDataList;

    private PopFamilySelect popFamilySelect;
    private FamilySelectAdapter familySelectAdapter;
    /**
     * Index into familyMemberDataList; -1 means unresolved, and loadUserInfo resolves it by uid or
     * falls back to 0.
     */
    private int selectPos = -1;
    private View root;
    /**
     * uid from the "measureUserId" extra; loadUserInfo preselects the member with this uid when it
     * is not empty.
     */
    private String defaultUID;
    private TwoWheelPickerPopWindow timePickPop;

    /**
     * Kept so removeErrorDialog can dismiss them and dealBatteryInfo can skip its low-battery
     * toast while any of them is showing.
     */
    private Dialog w3Dialog;
    private Dialog w5Dialog;
    private Dialog w9Dialog;

    /**
     * Used only to post and delay runnables onto the thread that created the activity;
     * handleMessage reads the message code and does nothing else.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * On Bluetooth turning off, shows the disconnect dialog once; a missing state extra defaults
     * to ERROR, which matches no branch.
     */
    private  BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if(state == BluetoothAdapter.STATE_OFF) {
                if(!isDisConnect) {
                    isDisConnect = true;
                    dealW3DialogEvent();
                }
            }

        }
    };


    /**
     * Order matters: intent data comes before initView, which formats dynamicMeasureTime.
     * setupUserInfo creates the popup and selectPos before initData loads the family list that
     * uses them. Views must exist before setDefaultState. showW9Error and checkBatteryInfo run 400
     * ms later through myHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q21_premeasure);

        getIntentData();
        initView();
        setupUserInfo();
        initData();
        dealBatteryInfo();

        setDefaultState();
        setEventListener();
        regiestBluetoothBroast();
        showW9Error();
        checkBatteryInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device callbacks are registered on each resume; the leaving paths clear them with
        // unRegisterDeviceInfoInterface.
        registerDeviceInfoInterface();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        root = findViewById(R.id.root);
        personLayout = findViewById(R.id.personLayout);
        batteryView = findViewById(R.id.batteryView);
        tvStaticMode = findViewById(R.id.tv_static_mode);
        tvDynamicMode = findViewById(R.id.tv_dynamic_mode);

        tvElectrodeSheet =findViewById(R.id.tv_electrode_sheet);
        tvElectrodeLine =findViewById(R.id.tv_electrode_line);
        llStaticTime =findViewById(R.id.ll_static_time);
        tvThirtySecond =findViewById(R.id.tv_thirty_second);
        tvSixtySecond =findViewById(R.id.tv_sixty_second);
        tvChooseTime =findViewById(R.id.tv_choose_time);
        tvStartMeasure =findViewById(R.id.tv_start_measure);
        ivBack =findViewById(R.id.ib_back);
        ivClose =findViewById(R.id.iv_close);
        // Seconds to hours and remaining whole minutes, e.g. 5400 gives hour 1 and minute
        // (5400-3600)/60 = 30, shown as "01 時 30 分"; landscape moves the minutes onto a second
        // line.
        int hour = dynamicMeasureTime/3600;
        int minute = (dynamicMeasureTime-hour*60*60)/60;
        if(getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            tvChooseTime.setText(String.format("%02d", hour) + " 時\n" + String.format("%02d", minute) + " 分");
        }else {
            tvChooseTime.setText(String.format("%02d", hour) + " 時 " + String.format("%02d", minute) + " 分");
        }
        // The picker is rebuilt with the views, so onConfigurationChanged gets a new one when it
        // calls initView.
        initStartDayPopWindow();
    }

    private void getIntentData() {
        // Missing extras fall back to static mode, sheet electrode and 30 seconds.
        measureType = getIntent().getIntExtra("measureType", 0);
        measureTool = getIntent().getIntExtra("measureTool", 1);
        measureTime = getIntent().getIntExtra("measureTime", 30);
        // The same "measureTime" extra becomes the dynamic duration only for type 1; otherwise the
        // picker starts at 60 seconds.
        if(measureType == 1) {
            dynamicMeasureTime = getIntent().getIntExtra("measureTime", 60);
        }else {
            dynamicMeasureTime = DEFAULT_DYNAMIC_TIME;
        }
        defaultUID = getIntent().getStringExtra("measureUserId");
        // May be null; initData then falls back to the logged-in user's uid.
        Q21DataModel.getInstance().measureUid = getIntent().getStringExtra("measureUserId");
    }

    private void setDefaultState() {

        if(measureType == STATIC_MODE) {
            selectStaticMode();
            if(measureTime == 30) {
                selectThirtySecond();
            }else {
                selectSixtySecond();
            }
        }else {
            selectDynamicMode();
        }
        // Tool 0 selects the line view; any other value selects the sheet view.
        if(measureTool == ELECTRODE_LINE) {
            selectLine();
        }else {
            selectSheet();
        }

        int hour = dynamicMeasureTime/3600;
        int minute = (dynamicMeasureTime-hour*60*60)/60;
        if(getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            tvChooseTime.setText(String.format("%02d", hour) + " 時\n" + String.format("%02d", minute) + " 分");
        }else {
            tvChooseTime.setText(String.format("%02d", hour) + " 時 " + String.format("%02d", minute) + " 分");
        }

    }

    private void initData() {
        // Falls back to the logged-in user when neither the intent nor an earlier screen set a
        // measurement uid.
        if(StringUtil.isEmpty(Q21DataModel.getInstance().measureUid)) {
            Q21DataModel.getInstance().measureUid = User.getInstance().getUid();
        }
        // family layout
        loadUserInfo();
    }


    private void setupUserInfo() {
        // Seeds selectPos from the stored family position and anchors the popup to the root view;
        // the adapter is filled later by initFamilyAdapter.
        selectPos = FamilyDataService.getInitFamilyPos();
        popFamilySelect = new PopFamilySelect(Q21PreMeasureActivity.this,
                root);
        familySelectAdapter = new FamilySelectAdapter(Q21PreMeasureActivity.this);
        popFamilySelect.getListView().setAdapter(familySelectAdapter);
    }

    private void dealBatteryInfo() {
        String batteryLevel = Q21DataModel.getInstance().getBatteryLevel();
        // The level is drawn only when the string parses as an integer.
        if(CheckUtil.isInteger(batteryLevel)) {
            int nBatteryLevel = Integer.parseInt(batteryLevel);
            batteryView.initBattery(nBatteryLevel + "");
        }

        // A charging state of 1 takes precedence and shows the charging dialog. Otherwise a level
        // of 10 or below shows a toast, but only while no W3, W5 or W9 dialog is showing. For
        // example, "8" while not charging with no dialog open gives the toast, and "abc" gives
        // nothing.
        if(Q21DataModel.getInstance().getIsCharging() == 1) {
            dealW5DialogEvent();
        }else {
            if(CheckUtil.isInteger(batteryLevel) && Integer.parseInt(batteryLevel) <= 10) {
                if(w3Dialog == null || !w3Dialog.isShowing()) {
                    if(w5Dialog == null || !w5Dialog.isShowing()) {
                        if(w9Dialog == null || !w9Dialog.isShowing()) {
                            Utils.showToast(Q21PreMeasureActivity.this, getResources().getString(R.string.q21_low_bettry_3));
                        }
                    }
                }
            }
        }
    }

    private void setEventListener() {
        tvStaticMode.setOnClickListener(this);
        tvDynamicMode.setOnClickListener(this);
        tvElectrodeSheet.setOnClickListener(this);
        tvElectrodeLine.setOnClickListener(this);
        tvThirtySecond.setOnClickListener(this);
        tvSixtySecond.setOnClickListener(this);
        tvChooseTime.setOnClickListener(this);
        tvStartMeasure.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_static_mode:
                // Switching to static always resets the duration to 30 seconds.
                selectStaticMode();
                selectThirtySecond();
                break;
            case R.id.tv_dynamic_mode:
                // Tapping dynamic while already in dynamic mode does nothing.
                if(!DynamicMode) {
                    // The notice is skipped once the preference keyed by measureUid plus a fixed
                    // suffix is true. That key is per member, so each family member sees the
                    // notice until they opt out.
                    if(!SharedPreferencesUtil.getBoolean(Q21DataModel.getInstance().measureUid+"notshowdynamicnotify", false)) {
                        DialogUtils.showDynamicNotifyDialog(Q21PreMeasureActivity.this, "確定",
                                new MyDialogClickInterfaceNew() {

                                    @Override
                                    public void onClick(String text) {
                                        // Text "1" from the dialog stores the opt-out; either way
                                        // dynamic mode is applied after the click.
                                        if(!StringUtil.isEmpty(text) && "1".equals(text)) {
                                            SharedPreferencesUtil.saveBoolean(Q21DataModel.getInstance().measureUid+"notshowdynamicnotify", true);
                                        }
                                        selectDynamicMode();
                                    }
                                });
                    }else {
                        selectDynamicMode();
                    }
                }
                break;
            case R.id.tv_electrode_sheet:
                selectSheet();
                break;
            case R.id.tv_electrode_line:
                selectLine();
                break;
            case R.id.tv_thirty_second:
                selectThirtySecond();
                break;
            case R.id.tv_sixty_second:
                selectSixtySecond();
                break;
            case R.id.tv_start_measure:
                startMeasure();
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.iv_close:
                // unregisterReceiver throws if the receiver is not registered, so the cleanup is
                // caught and logged. The device session is then cancelled and the screen finishes
                // without going through onBackPressed.
                try {
                    unregisterReceiver(stateChangeReceiver);
                    unRegisterDeviceInfoInterface();
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                Q21MioUtil.cancel(true);
                finish();
                break;
            case R.id.tv_choose_time:
                showStartDaySelectDialog();
                break;
            default:
                break;
        }
    }


    private void showStartDaySelectDialog() {
        // Dims the window to half opacity while the picker is open; the dismiss listener restores
        // full opacity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        timePickPop.showAtLocation(tvStartMeasure, Gravity.BOTTOM, 0, 0);
        timePickPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private void initStartDayPopWindow() {
        timePickPop = new TwoWheelPickerPopWindow(this);
        timePickPop.RigisterTimeCallBack(new TwoWheelPickerPopWindow.TimeCallBackInterface() {
            @Override
            public void setTime(String time) {
                // An empty result leaves the current duration unchanged.
                if(StringUtil.isEmpty(time)) {
                    return;
                }
                // Expects hours before "時" and minutes between "時" and "分". For example, "1時30分"
                // gives 1*3600 + 30*60 = 5400 seconds, and any part that is not an integer makes
                // parseInt throw.
                int hours = Integer.parseInt(time.split("時")[0]);
                int minutes = Integer.parseInt(time.split("時")[1].split("分")[0]);
                int totalTimeS = hours*60*60 + minutes*60;
                dynamicMeasureTime = totalTimeS;
                if(getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    tvChooseTime.setText(String.format("%02d", hours) + " 時\n" + String.format("%02d", minutes) + " 分");
                }else {
                    tvChooseTime.setText(String.format("%02d", hours) + " 時 " + String.format("%02d", minutes) + " 分");
                }
                // measureTime is updated too, so the new duration applies even before the mode is
                // reselected.
                measureTime = totalTimeS;
            }
        });
    }

    /**
     * Shows both electrode options and the 30/60 buttons and hides the picker. The electrode
     * selection is left as it was.
     */
    private void selectStaticMode() {
        StaticMode = true;
        DynamicMode = false;
        tvStaticMode.setSelected(StaticMode);
        tvDynamicMode.setSelected(DynamicMode);
        tvElectrodeLine.setVisibility(View.VISIBLE);
        tvElectrodeSheet.setVisibility(View.VISIBLE);
        llStaticTime.setVisibility(View.VISIBLE);
        tvChooseTime.setVisibility(View.GONE);
        measureTime = DEFAULT_STATIC_TIME;
        measureType = STATIC_MODE;
    }

    /**
     * Dynamic mode allows only the line electrode, so the sheet option is hidden and deselected
     * and the tool is forced to line. The duration comes from the picker.
     */
    private void selectDynamicMode() {
        StaticMode = false;
        DynamicMode = true;
        ElectrodeLine = true;
        ElectrodeSheet = false;
        measureTool = ELECTRODE_LINE;
        tvStaticMode.setSelected(StaticMode);
        tvDynamicMode.setSelected(DynamicMode);
        tvElectrodeLine.setSelected(true);
        tvElectrodeSheet.setVisibility(View.GONE);
        tvElectrodeSheet.setSelected(false);
        llStaticTime.setVisibility(View.GONE);
        tvChooseTime.setVisibility(View.VISIBLE);
        measureTime = dynamicMeasureTime;
        measureType = DYNAMIC_MODE;
        measureTool = ELECTRODE_LINE;
    }

    /**
     * Both duration buttons update measureTime, but startMeasure recomputes it from which button
     * is selected.
     */
    private void selectThirtySecond() {
        ThirtySecond = true;
        SixtySecond = false;
        tvThirtySecond.setSelected(true);
        tvSixtySecond.setSelected(false);
        measureTime = DEFAULT_STATIC_TIME;
    }

    private void selectSixtySecond() {
        ThirtySecond = false;
        SixtySecond = true;
        tvThirtySecond.setSelected(false);
        tvSixtySecond.setSelected(true);
        measureTime = DEFAULT_DYNAMIC_TIME;
    }

    private void selectLine() {
        ElectrodeSheet = false;
        ElectrodeLine = true;
        tvElectrodeSheet.setSelected(false);
        tvElectrodeLine.setSelected(true);
        measureTool = ELECTRODE_LINE;
    }

    private void selectSheet() {
        ElectrodeSheet = true;
        ElectrodeLine = false;
        tvElectrodeSheet.setSelected(true);
        tvElectrodeLine.setSelected(false);
        measureTool = ELECTRODE_SHEET;
    }

    /**
     * Same cleanup as the close button, followed by the default back handling and then cancelling
     * the device session.
     */
    @Override
    public void onBackPressed() {
        try {
            unregisterReceiver(stateChangeReceiver);
            unRegisterDeviceInfoInterface();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        super.onBackPressed();
        Q21MioUtil.cancel(true);
    }

    private void startMeasure() {
        // Values are re-derived from the views' selected state. For example, static mode with the
        // 60-second and sheet views selected gives time 60 and tool 1. Dynamic mode always uses
        // the picker duration and the line tool.
        if(measureType == STATIC_MODE) {
            measureTime = tvThirtySecond.isSelected() ? 30 : 60;
            measureTool = tvElectrodeLine.isSelected() ? 0 : 1;
        }else {
            measureTime = dynamicMeasureTime;
            measureTool = ELECTRODE_LINE;
        }
        // Records the start time in milliseconds under a key made of measureUid and the device MAC
        // address with its colons removed.
        SharedPreferencesUtil.saveString(Q21DataModel.getInstance().measureUid+Q21DataModel.getInstance().getMacAddress().replace(":", ""),System.currentTimeMillis() + "");
        if(measureType == STATIC_MODE) {
            unregisterReceiver(stateChangeReceiver);
            unRegisterDeviceInfoInterface();
            Intent staticIntent = new Intent(this, StaticMeasureProcessActivity.class);
            staticIntent.putExtra("measureType", measureType);
            staticIntent.putExtra("measureTool", measureTool);
            staticIntent.putExtra("measureTime", measureTime);
            Q21DataModel.getInstance().measureTool = measureTool;
            // Needs selectPos to be a valid index into the family list. loadUserInfo turns -1 into
            // 0 before the button can do anything useful.
            staticIntent.putExtra("familyData", familyMemberDataList.get(selectPos));
            startActivity(staticIntent);
            finish();
        }else {
            unregisterReceiver(stateChangeReceiver);
            unRegisterDeviceInfoInterface();
            Intent dynamicIntent = new Intent(this, DynamicMeasureProcessActivity.class);
            dynamicIntent.putExtra("measureType", measureType);
            dynamicIntent.putExtra("measureTool", measureTool);
            dynamicIntent.putExtra("measureTime", measureTime);
            Q21DataModel.getInstance().measureTool = measureTool;
            dynamicIntent.putExtra("familyData", familyMemberDataList.get(selectPos));
            startActivity(dynamicIntent);
            finish();
        }
    }

    /**
     * ACTION_STATE_CHANGED covers adapter on/off transitions; this is called from onCreate and
     * again from onConfigurationChanged.
     */
    private void regiestBluetoothBroast() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, filter);
    }

    /**
     * Passing null clears each of the three Q21MioUtil callbacks this screen registers.
     */
    private void unRegisterDeviceInfoInterface() {
        Q21MioUtil.registerWifiApInterface(null);
        Q21MioUtil.registerBatteryInterface(null);
        Q21MioUtil.registerInterface(null);
    }

    private void registerDeviceInfoInterface() {
        Q21MioUtil.registerWifiApInterface(new WifiApInterface() {
            @Override
            public void openApSuccess() {
                // Posted to myHandler so the switch to the transmit screen runs on the activity's
                // thread after the AP mode opened by openAPMode succeeds.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        unregisterReceiver(stateChangeReceiver);
                        unRegisterDeviceInfoInterface();
                        Intent transmitIntent = new Intent(Q21PreMeasureActivity.this, Q21DataTransmitActivity.class);
                        // The transmit screen receives the member currently chosen for
                        // measurement.
                        transmitIntent.putExtra("measureUid", Q21DataModel.getInstance().measureUid);
                        startActivity(transmitIntent);
                        finish();

                    }
                });
            }

            @Override
            public void closeApSuccess() {

            }

            @Override
            public void openApFail() {

            }
        });
        Q21MioUtil.registerBatteryInterface(new BatteryInterface() {

            @Override
            public void battery(String batteryValue) {

            }

            @Override
            public void isCharge(int charging) {
                // Reads the charging state from Q21DataModel rather than the callback argument
                // before showing the charging dialog.
                if(Q21DataModel.getInstance().getIsCharging() == 1) {
                    dealW5DialogEvent();
                }
            }
        });
        Q21MioUtil.registerInterface(
                new Q21MeasureInterface() {
                    @Override
                    public void connect(final boolean isConnected) {
                        // On disconnect, the W3 dialog is posted at most once, sharing the
                        // isDisConnect latch with the Bluetooth receiver.
                        if(!isConnected && !isConnected) {
                            if(!isDisConnect) {
                                isDisConnect = true;
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealW3DialogEvent();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void wifiSetStatus(boolean isSuccess) {

                    }

                    @Override
                    public void battery(String batteryValue, int Charging) {

                    }

                    @Override
                    public void staticMeasureFlag(int measureStatus) {

                    }

                    @Override
                    public void stopMeasure() {

                    }

                    @Override
                    public void rawDataReceive(List<Float> dataList) {

                    }

                    @Override
                    public void endStaticMeasure(long cuffPressure, int pulseValue) {

                    }

                    @Override
                    public void ErrorString(String errorName) {
                        // Errors arriving after finish() are ignored.
                        if(isFinishing()) {
                            return;
                        }
                        // Codes are compared case-sensitively: "E6" is ignored, and lowercase "e4"
                        // or "e5" show the storage dialog. The shared error code is cleared so
                        // showW9Error does not show the dialog a second time.
                        if("E6".equals(errorName)) {
                            // do nothing
                        }else if("e4".equals(errorName) || "e5".equals(errorName)) {
                            Q21DataModel.getInstance().errorCodeforW9 = "";
                            dealW9DialogEvent();
                        }
                    }
                }
        );
    }

    /**
     * Leaves for the scan screen after the same receiver and callback cleanup used by the other
     * leaving paths.
     */
    private void reScan() {
        unregisterReceiver(stateChangeReceiver);
        unRegisterDeviceInfoInterface();
        startActivity(new Intent().setClass(Q21PreMeasureActivity.this, Q21ScanMeasureActivity.class));
        finish();
    }

    private void goToMain() {
        unregisterReceiver(stateChangeReceiver);
        unRegisterDeviceInfoInterface();
        // The caller receives result code GOTO_MAIN_PAGE from this exit.
        setResult(Q21ScanMeasureActivity.GOTO_MAIN_PAGE);
        finish();
    }

    /**
     * Dismisses the dialog matching the given id only if it is showing; any other id does nothing.
     */
    private void removeErrorDialog(int errorId) {
        if(errorId == Q21ErrorMessageHelpUtils.W3) {
            if(w3Dialog != null && w3Dialog.isShowing()) {
                w3Dialog.dismiss();
            }
        }else if(errorId == Q21ErrorMessageHelpUtils.W5) {
            if(w5Dialog != null && w5Dialog.isShowing()) {
                w5Dialog.dismiss();
            }
        }else if(errorId == Q21ErrorMessageHelpUtils.W9) {
            if(w9Dialog != null && w9Dialog.isShowing()) {
                w9Dialog.dismiss();
            }
        }
    }

    private void dealW3DialogEvent() {
        if(!isFinishing()) {
            // Q21MioUtil decides which dialog, if any, must close before W3 and whether W3 may
            // show at all.
            removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W3));
            if(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W3)) {
                // Logs the W3 event with the device type, code and MAC address before showing the
                // dialog.
                Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W3", Q21DataModel.getInstance().getMacAddress());
                w3Dialog = DialogUtils.showComplexChoiceDialog(Q21PreMeasureActivity.this, "", getResources().getString(R.string.q21_ble_disconnect_3), getResources().getString(R.string.q21_reconnect_message_3),
                        getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {

                            // First button: reconnect by rescanning. Second button: return to the
                            // main page. Both clear the current dialog in Q21MioUtil first.
                            @Override
                            public void onClick() {
                                Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
                                reScan();
                            }
                        }, new MyDialogClickInterface() {

                            @Override
                            public void onClick() {
                                Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
                                goToMain();
                            }
                        });
            }
        }
    }

    private void dealW5DialogEvent() {
        // Returns early if the charging dialog is already up, so repeated charging reports do not
        // stack dialogs.
        if(w5Dialog != null && w5Dialog.isShowing()) {
            return;
        }else {
            if(!isFinishing()) {
                removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W5));
                if(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W5)) {
                    // The dialog is created in a posted runnable, so w5Dialog is assigned only
                    // when that runnable runs.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            w5Dialog = DialogUtils.showSingleChoiceDialog(Q21PreMeasureActivity.this, "", "充電時無法進行量測，請移除充電器後再進行量測。", getResources().getString(R.string.q21_gotomain_message_3),
                                    new MyDialogClickInterface() {

                                        // The only button clears the dialog state and leaves
                                        // through onBackPressed, including its cleanup and session
                                        // cancel.
                                        @Override
                                        public void onClick() {
                                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W5);
                                            onBackPressed();
                                        }
                                    });

                        }
                    });
                }

            }
        }

    }

    private void dealW9DialogEvent() {
        Log.d("dealW9DialogEvent");
        if(!isFinishing()) {
            removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W9));
            if(Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W9)) {
                // Only the first button, which transfers data, has a handler; it clears the dialog
                // state and opens AP mode on the device.
                w9Dialog = DialogUtils.showComplexChoiceDialog(Q21PreMeasureActivity.this, "", "設備儲存空間<20%，建議您先傳輸設備數據，以免數據遺失。", "傳輸數據",
                        "繼續量測", new MyDialogClickInterface() {

                            @Override
                            public void onClick() {
                                Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W9);
                                openAPMode();
                            }
                        });
            }
        }
    }

    /**
     * Advances the Presenter and asks the device to open its access point; success arrives through
     * openApSuccess.
     */
    private void openAPMode() {
        Presenter.getInstance().nextAction();
        Q21MioUtil.openAPModeDynamic();
    }

    private void showW9Error() {
        // Delayed 400 ms so the dialog shows after the screen is built. It reacts to an e4/e5 code
        // stored in Q21DataModel and clears it so the dialog is not repeated.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if("e4".equals(Q21DataModel.getInstance().errorCodeforW9) || "e5".equals(Q21DataModel.getInstance().errorCodeforW9)) {
                    Q21DataModel.getInstance().errorCodeforW9 = "";
                    dealW9DialogEvent();
                }
            }
        }, 400);
    }

    private void checkBatteryInfo() {
        // Asks Q21MioUtil to read the battery 400 ms after creation; the result reaches the
        // registered battery callback.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Q21MioUtil.readQ21BatteryDelay();
            }
        }, 400);
    }

    /**
     * Inflates the layout again and re-runs setup. restoreState replaces setDefaultState so the
     * user's current choices survive rather than the intent defaults. Listeners, device callbacks
     * and the receiver are registered again, and the open family popup is updated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_q21_premeasure);
        initView();
        initData();
        dealBatteryInfo();
        restoreState();
        setEventListener();
        registerDeviceInfoInterface();
        regiestBluetoothBroast();
        popFamilySelect.update();
    }

    private void restoreState() {
        tvStaticMode.setSelected(StaticMode);
        tvDynamicMode.setSelected(DynamicMode);
        tvThirtySecond.setSelected(ThirtySecond);
        tvSixtySecond.setSelected(SixtySecond);
        tvElectrodeLine.setSelected(ElectrodeLine);
        tvElectrodeSheet.setSelected(ElectrodeSheet);
        // Same seconds-to-hours/minutes formatting as initView, redone for the new orientation.
        int hour = dynamicMeasureTime/3600;
        int minute = (dynamicMeasureTime-hour*60*60)/60;
        if(getConfigOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            tvChooseTime.setText(String.format("%02d", hour) + " 時\n" + String.format("%02d", minute) + " 分");
        }else {
            tvChooseTime.setText(String.format("%02d", hour) + " 時 " + String.format("%02d", minute) + " 分");
        }
        // Visibility follows the mode: dynamic hides the sheet option and the 30/60 buttons and
        // shows the picker, and static does the reverse.
        if(DynamicMode) {
            tvElectrodeSheet.setVisibility(View.GONE);
            llStaticTime.setVisibility(View.GONE);
            tvChooseTime.setVisibility(View.VISIBLE);
        }else {
            llStaticTime.setVisibility(View.VISIBLE);
            tvChooseTime.setVisibility(View.GONE);
            tvElectrodeSheet.setVisibility(View.VISIBLE);
        }
    }

    private void loadUserInfo() {
        // The family list, including the current user, is loaded before the task. onUiRun needs it
        // to hold at least one entry.
        familyMemberDataList = FamilyDataService.queryFamilyDataWithMe();
        new UiTask() {

            @Override
            public void onRun() {
                // An unresolved position is searched by uid: defaultUID when it is set, otherwise
                // the logged-in user; the first match wins.
                if (selectPos == -1) {
                    if (TextUtils.isEmpty(defaultUID)) {
                        for (int i = 0; i < familyMemberDataList.size(); i++) {
                            if (familyMemberDataList.get(i).uid.equals(User.getInstance().getUid())) {
                                selectPos = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < familyMemberDataList.size(); i++) {
                            if (familyMemberDataList.get(i).uid.equals(defaultUID)) {
                                selectPos = i;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onUiRun() {
                // Falls back to the first member when no uid matched.
                if (selectPos == -1) {
                    selectPos = 0;
                }
                initMember(familyMemberDataList.get(selectPos));
                // The member picker is enabled only with more than one member; otherwise the
                // person layout shows no family option.
                if (familyMemberDataList.size() > 1) {
                    personLayout.setHasFamily(true);
                    initPopBottomFamMemberSelect(root);
                    initFamilyAdapter();
                    personLayout.setOnFamilyListener(new MeasurePersonLayout.FamilyListener() {
                        @Override public void onClick() {
                            showPop();
                        }
                    });
                } else {
                    personLayout.setHasFamily(false);
                }
            }
        }.execute();
    }

    private void initMember(FamilyMemberData familyMemberData) {
        // A null member leaves the name and avatar unchanged.
        if (familyMemberData == null) {
            return;
        }
        personLayout.setTextName(familyMemberData.realname);
        String url = familyMemberData.avatar;
        personLayout.setAvatar(familyMemberData);
    }

    private void initPopBottomFamMemberSelect(View inflater) {
        popFamilySelect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popFamilySelect.dismiss();
                // The tapped row becomes the selection, and measureUid follows it so the start
                // timestamp and the notice preference use this member's uid.
                selectPos = i;
                familySelectAdapter.setData(familyMemberDataList);
                initMember(familyMemberDataList.get(selectPos));
                familySelectAdapter.setSelectIndex(i);
                Q21DataModel.getInstance().measureUid = familyMemberDataList.get(selectPos).uid;
            }
        });

        popFamilySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied by showPop.
                backgroundAlpha(Q21PreMeasureActivity.this,1f);
            }
        });
    }

    /**
     * Sets the alpha of the given activity's whole window, from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    private void showPop() {
        backgroundAlpha(Q21PreMeasureActivity.this, 0.6f);
        popFamilySelect.show();
    }

    private void initFamilyAdapter() {
        ViewGroup.LayoutParams layoutParams = popFamilySelect.getListView().getLayoutParams();
        int size = familyMemberDataList.size();
        // In portrait, more than 4 members caps the list at 4.5 rows of 70 dp, leaving half a row
        // visible. For example, 6 members give 315 dp converted to pixels. Four or fewer members
        // use wrap-content, and landscape uses -1 (match parent).
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = size > 4 ? (int) (DensityUtil.dip2px(Q21PreMeasureActivity.this, 70) * 4.5)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = -1;
        }
        familySelectAdapter.setData(familyMemberDataList);
        // Highlights the row of the member resolved by loadUserInfo.
        familySelectAdapter.setSelectIndex(selectPos);
    }

    /**
     * Reads the orientation from the current resources, so after a rotation it already reflects
     * the new configuration.
     */
    private int getConfigOrientation() {
        return getResources().getConfiguration().orientation;
    }
}
