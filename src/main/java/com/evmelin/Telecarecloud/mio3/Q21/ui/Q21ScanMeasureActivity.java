/*
 * Scans over Bluetooth for a supported heart-recording device, syncs with it, and routes the user
 * to the next screen based on the sync result and flags in the shared Q21DataModel singleton.
 * onCreate reads the MAC address, sync type and diary uid extras, builds the views and calls
 * scanDevice. Device callbacks from Q21MioUtil, or from FoundMutilDeviceActivity when several
 * devices answer, feed deviceSyncStatus. A "1" result leads either to AP mode and then the
 * data-transmit screen (sync type "ftp") or to dealConnectMode, which opens a dynamic measurement,
 * the pre-measure screen, or a blocking dialog. mCurrentState decides which of the scanning and
 * no-device panels is shown, and RESULT_OK from child screens is passed back up.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleBusiness;
import com.evmelin.Telecarecloud.ble.BtUtils;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceInfoInterface;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceSyncStatusInterface;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.mio.j21.ui.FoundMutilDeviceActivity;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.WifiApInterface;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicRecordsInfoUtils;
import com.evmelin.Telecarecloud.mio3.Q21.OffLineUtils;
import com.evmelin.Telecarecloud.mio3.Q21.Q21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class Q21ScanMeasureActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private LinearLayout llScan, llNoDevice;
    private TextView tvRetryScan, tvToMain;
    private ImageView leftIv;
    private GifImageView ivSearching;
    private TextView tvNotScanWord;

    /**
     * Target device address; when empty the sync is offered to every supported device. Retry
     * clears it, so a retry always scans broadly.
     */
    private String macAddress;
    String diaryListUid;
    /**
     * "ftp" selects the AP-mode and transmit path in syncStatus; any other value selects
     * dealConnectMode.
     */
    private String syncType;

    /**
     * Holds the last single-choice dialog so removeErrorDialog can dismiss it before another one
     * is shown.
     */
    private Dialog w4Dialog;

    /**
     * Used as a request code for the Bluetooth-enable prompt and also compared against result
     * codes from child screens in onActivityResult.
     */
    public static final int GOTO_MAIN_PAGE = 1001;
    public static final int GOTO_WIFI_TRANSTARN = 1002;
    public static final int GOTO_DYNAMIC_MEAUSRE  = 1003;
    /**
     * Panel states: SCANING shows the searching animation, NO_DEVICE shows the retry and return
     * panel.
     */
    private static final int SCANING = 0x00000022;
    private static final int NO_DEVICE = 0x00000011;

    /**
     * initView reads this, so a rebuild after a configuration change keeps whichever panel was
     * showing.
     */
    private int  mCurrentState = SCANING;

    /**
     * Created on the main thread; messages are not acted on, and the handler is only used to post
     * Runnables so the callback work runs on the main thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int arg = msg.what;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q21_scan);
        macAddress = getIntent().getStringExtra("macAddress");
        syncType = getIntent().getStringExtra("syncType");
        diaryListUid = getIntent().getStringExtra("diaryListUid");
        initView();
        initData();
        setEventListener();
        // Listeners and views are in place before scanning starts, because scan callbacks update
        // the panels directly.
        scanDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause. The pair must stay balanced, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        regiestNetworkBroast();
        // The Wi-Fi AP and measure listeners are registered again on every resume.
        registerInterface();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(stateChangeReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);

        llScan = (LinearLayout) findViewById(R.id.ll_scan);
        llNoDevice = (LinearLayout) findViewById(R.id.ll_no_device);
        tvRetryScan = (TextView) findViewById(R.id.tv_retry_scan);
        tvToMain = (TextView) findViewById(R.id.tv_return_main);
        leftIv = (ImageView) findViewById(R.id.ib_back);
        ivSearching = (GifImageView) findViewById(R.id.iv_searching);
        tvNotScanWord = (TextView) findViewById(R.id.tvNotScanWord);
        if (mCurrentState == SCANING) {
            llNoDevice.setVisibility(View.GONE);
            llScan.setVisibility(View.VISIBLE);
            titleBar.goneLeftView(false);
        } else {
            llNoDevice.setVisibility(View.VISIBLE);
            titleBar.goneLeftView(true);
            llScan.setVisibility(View.GONE);
        }
    }

    private void initData() {
    }

    private void setEventListener() {
        tvRetryScan.setOnClickListener(this);
        tvToMain.setOnClickListener(this);
        leftIv.setOnClickListener(this);

    }

    private void scanDevice() {
        // The info listener is registered before the sync starts, so that the found-device,
        // no-device and multi-device callbacks reach this screen.
        Q21MioUtil.registerDeviceInfoInterface(deviceInfoInterface);
        if (!BtUtils.openBluetooth(Q21ScanMeasureActivity.this, GOTO_MAIN_PAGE)) {
            try {
                // Any sync still in progress is cancelled before a new one starts, and a failure
                // here is only logged. This branch runs only when BtUtils.openBluetooth returns
                // false; otherwise onActivityResult rescans once the GOTO_MAIN_PAGE request
                // returns with the adapter enabled.
                MioBaseUtil.cancel(true);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }

            // With no address, sync is offered to all supported devices; with one, that address is
            // passed along as well.
            if (StringUtil.isEmpty(macAddress)) {
                Q21MioUtil.sycnElectorCard(User.getInstance().getUid(), this, Q21MioUtil.getAllSupportDevice());
            } else {
                Q21MioUtil.sycnElectorCard(User.getInstance().getUid(), this, macAddress, Q21MioUtil.getAllSupportDevice());
            }
        }
    }

    public DeviceInfoInterface deviceInfoInterface = new DeviceInfoInterface() {

        @Override
        public void oneDeviceInfo(FoundDevice detail, boolean showDialog) {
            // A single found device goes straight to the sync step, and its result arrives in
            // deviceSyncStatus.
            Q21MioUtil.dealMutilDeviceListClick(detail, deviceSyncStatus, syncType);
        }

        @Override
        public void noDevice(String msg) {
            // Same panel switch as the Bluetooth-off receiver and a failed sync: show no-device,
            // set the title bar's left view via goneLeftView(true), hide scanning.
            mCurrentState = NO_DEVICE;
            llNoDevice.setVisibility(View.VISIBLE);
            titleBar.goneLeftView(true);
            llScan.setVisibility(View.GONE);
        }

        @Override
        public void backKey() {
            finish();
        }

        @Override
        public void moreDevice(List<BluetoothDeviceInfo> infoList, int syncType) {
            // With several devices, a second listener is handed to the list screen, so the user's
            // pick runs through the same deviceSyncStatus. It passes this activity's String
            // syncType, because the int parameter shadows the field name.
            FoundMutilDeviceActivity.registerDeviceInfoInterface(new DeviceInfoInterface() {

                @Override
                public void oneDeviceInfo(FoundDevice detail, boolean showDialog) {
                    Q21MioUtil.dealMutilDeviceListClick(detail, deviceSyncStatus, Q21ScanMeasureActivity.this.syncType);
                }

                @Override
                public void noDevice(String msg) {
                }

                @Override
                public void backKey() {
                    finish();
                }

                @Override
                public void moreDevice(List<BluetoothDeviceInfo> infoList, int syncType) {
                }
            });
            Intent intent = new Intent(Q21ScanMeasureActivity.this, FoundMutilDeviceActivity.class);
            // The device list is serialized to JSON together with the int sync type for the list
            // screen.
            intent.putExtra("device_list", MioBaseUtil.getDeviceListJson(infoList, syncType));
            intent.putExtra("syncType", syncType);
            startActivity(intent);
        }
    };

    DeviceSyncStatusInterface deviceSyncStatus = new DeviceSyncStatusInterface() {

        @Override
        public void syncStatus(String result) {
            // Results that arrive after a cancel are dropped.
            if(MioBaseUtil.isCancelSync)
            {
                return;
            }
            // Only "1" counts as success; every other result shows the no-device panel.
            if ("1".equals(result)) {
                if ("ftp".equals(syncType)) {
                    // On the ftp path, start-measure flag 1 shows the W4 dialog. Otherwise AP mode
                    // is opened, and its openApSuccess callback later calls dealFTPMode.
                    if(Q21DataModel.getInstance().getIsStartMeasureFlag() == 1)
                    {
                        dealW4DialogEvent();
                    }else {
                        openAPMode();
                    }
                } else {

                    dealConnectMode();
                }
            } else {
                mCurrentState = NO_DEVICE;
                llNoDevice.setVisibility(View.VISIBLE);
                titleBar.goneLeftView(true);
                llScan.setVisibility(View.GONE);
            }
        }
    };

    private void openAPMode() {

        // The presenter's next action runs before the AP-mode request is sent.
        Presenter.getInstance().nextAction();
        Q21MioUtil.openAPModeDynamic();
    }

    private void dealFTPMode() {
        // The start-measure flag is checked again here because this runs later, from the
        // AP-success callback.
        if(Q21DataModel.getInstance().getIsStartMeasureFlag() == 1)
        {
            dealW4DialogEvent();
        }else {
            Intent intent = new Intent(Q21ScanMeasureActivity.this, Q21DataTransmitActivity.class);
            // A diary uid passed in overrides the shared measureUid and is also written back into
            // it; otherwise the existing shared measureUid is forwarded.
            if (!StringUtil.isEmpty(diaryListUid)) {
                Q21DataModel.getInstance().measureUid = diaryListUid;
                intent.putExtra("measureUid", diaryListUid);
            } else {
                intent.putExtra("measureUid", Q21DataModel.getInstance().measureUid);
            }
            // With request code GOTO_WIFI_TRANSTARN, a RESULT_OK from the transmit screen finishes
            // this screen with RESULT_OK as well.
            startActivityForResult(intent, GOTO_WIFI_TRANSTARN);
        }
    }

    private void dealConnectMode() {
        // Three cases in priority order: Wi-Fi transport flag 1 shows the dialog, start-measure
        // flag 1 resumes or blocks an offline measurement, and anything else starts a fresh
        // measurement.
        if(Q21DataModel.getInstance().isStartWifiTransport == 1)
        {
            // The end time for this device's dynamic record is set to now before the dialog is
            // shown. The dialog's button leaves through onBackPressed, which also stops scanning
            // and cancels the sync.
            DynamicRecordsInfoUtils.setOneDeviceEndTimeCurTime(Q21DataModel.getInstance().getMacAddress());
            w4Dialog = DialogUtils.showSingleChoiceDialog(this,"", "目前設備尚有其他受測者正在進行離線動態量測，如欲進行量測，請將設備重新開機後再進行量測。",
                    getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            onBackPressed();
                        }
                    });

        }
        else if (Q21DataModel.getInstance().getIsStartMeasureFlag() == 1) {
            DynamicRecordsInfoUtils.setOtherDeviceEndTimeCurTime(Q21DataModel.getInstance().getMacAddress(), Q21DataModel.getInstance().measureUid);
            // When the measurement belongs to a family user, this phone continues it offline in
            // DynamicMeasureActivity. Otherwise the offline status is cleared if this device is
            // recorded as this user's offline device, and the W4 dialog is shown.
            if (Q21MioUtil.isFamilyUser(Q21DataModel.getInstance().measureUid)) {
                Q21DataModel.getInstance().isOutLineMode = true;
                // Offline continuation uses measureTool 0, lead-line status 1, measureType 1 and
                // connectType 1.
                Q21DataModel.getInstance().measureTool = 0;
                Q21DataModel.getInstance().setLeadLineStatus(1);
                Intent it = new Intent(this, DynamicMeasureActivity.class);
                it.putExtra("measureType", 1);
                it.putExtra("measureTool", Q21DataModel.getInstance().measureTool);
                it.putExtra("connectType", 1);
                // Concatenating with "" turns the uid into a String extra whatever its declared
                // type.
                it.putExtra("measureUserId", "" + Q21DataModel.getInstance().measureUid);
                it.putExtra("familyData", FamilyDataService.queryWithUid(Q21DataModel.getInstance().measureUid));
                startActivityForResult(it, GOTO_DYNAMIC_MEAUSRE);
            } else {
                if (OffLineUtils.isOffLineQ21Device(User.getInstance().getUid(), Q21DataModel.getInstance().getMacAddress())) {
                    OffLineUtils.removeOffLineStatus(User.getInstance().getUid());
                }
                dealW4DialogEvent();
            }
        } else {

            DynamicRecordsInfoUtils.setOneDeviceEndTimeCurTime(Q21DataModel.getInstance().getMacAddress());
            // remove user id in OffLineUtils
            OffLineUtils.removeOffLine(User.getInstance().getUid());
            if (OffLineUtils.isOffLineQ21Device(User.getInstance().getUid(), Q21DataModel.getInstance().getMacAddress())) {
                OffLineUtils.removeOffLineStatus(User.getInstance().getUid());
            }
            // A fresh measurement runs online. finish() ensures Back from the pre-measure screen
            // skips this scan screen.
            Q21DataModel.getInstance().isOutLineMode = false;
            startActivity(new Intent(this, Q21PreMeasureActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the Bluetooth-enable prompt: rescan if the adapter is now on, otherwise
        // leave. onBackPressed is posted so it runs after onActivityResult returns.
        if (requestCode == GOTO_MAIN_PAGE) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                scanDevice();
            } else {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }
        }

        // A child screen that returns GOTO_MAIN_PAGE as its result code closes this screen too.
        if (resultCode == GOTO_MAIN_PAGE) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
        if (requestCode == GOTO_WIFI_TRANSTARN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        // A completed dynamic measurement passes RESULT_OK up and closes this screen.
        if (requestCode == GOTO_DYNAMIC_MEAUSRE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.tv_retry_scan:
                // Retry restores the scanning panel and clears macAddress, so the new scan targets
                // any supported device rather than the one from the intent.
                mCurrentState = SCANING;
                llNoDevice.setVisibility(View.GONE);
                titleBar.goneLeftView(false);
                llScan.setVisibility(View.VISIBLE);
                macAddress = "";
                scanDevice();
                break;
            case R.id.tv_return_main:
                // RESULT_OK tells the caller the user chose to go back to the main page.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back path, including dialog buttons and the header back icon, stops BLE scanning
        // and cancels the sync here before leaving.
        BleBusiness.stopScanDevices();
        Q21MioUtil.cancel(true);
        super.onBackPressed();

    }

    private void regiestNetworkBroast() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, filter);
    }

    // Switches to the "no device" view when Bluetooth gets turned off
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ERROR is the fallback when the extra is missing, so a missing state never matches
            // STATE_OFF.
            int blueToohNewState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (blueToohNewState == BluetoothAdapter.STATE_OFF) {
                Q21MioUtil.cancel(true);
                mCurrentState = NO_DEVICE;
                llNoDevice.setVisibility(View.VISIBLE);
                titleBar.goneLeftView(true);
                llScan.setVisibility(View.GONE);
            }
        }
    };

    private void registerInterface() {
        // openApSuccess unregisters this listener by passing null before calling dealFTPMode, so a
        // repeated AP-success event cannot open the transmit screen twice. The other AP callbacks
        // do nothing.
        Q21MioUtil.registerWifiApInterface(new WifiApInterface() {
            @Override
            public void openApSuccess() {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Q21MioUtil.registerWifiApInterface(null);
                        dealFTPMode();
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

        // Of the measure callbacks, only a failed connect is handled: it shows the no-device panel
        // with a connect-failure message on the main thread.
        Q21MioUtil.registerInterface(new Q21MeasureInterface() {
            @Override
            public void connect(boolean connectStatus) {
                if (!connectStatus) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCurrentState = NO_DEVICE;
                            llNoDevice.setVisibility(View.VISIBLE);
                            titleBar.goneLeftView(true);
                            llScan.setVisibility(View.GONE);
                            tvNotScanWord.setText("無法連接到設備");
                        }
                    });
                }
            }

            @Override
            public void wifiSetStatus(boolean success) {

            }

            @Override
            public void battery(String batteryType, int batteryLevel) {

            }

            @Override
            public void staticMeasureFlag(int index) {

            }

            @Override
            public void endStaticMeasure(long audioLen, int dataLen) {

            }

            @Override
            public void rawDataReceive(List<Float> waveData) {

            }

            @Override
            public void stopMeasure() {

            }

            @Override
            public void ErrorString(String error) {

            }
        });

    }

    private void dealW4DialogEvent(){
        // No dialog is shown while the activity is finishing, since it would attach to a window
        // that is going away.
        if (!isFinishing()) {
            // Any W4 dialog already on screen is dismissed first, so at most one is shown.
            // Q21MioUtil then decides whether W4 should be shown at all.
            removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W4));
            if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W4)) {
                w4Dialog = DialogUtils.showSingleChoiceDialog(Q21ScanMeasureActivity.this, "", "目前設備尚有其他受測者正在進行離線動態量測，如欲進行量測，請將設備重新開機後再進行量測。",
                        getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                // The W4 entry is cleared in Q21MioUtil before leaving, so later
                                // checks do not treat the dialog as still active.
                                Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W4);
                                onBackPressed();
                            }
                        });
            }
        }
    }


    private void removeErrorDialog(int errorType) {
        // Only the W4 type is handled; any other error type leaves w4Dialog untouched.
        if (errorType == Q21ErrorMessageHelpUtils.W4) {
            if (w4Dialog != null) {
                if (w4Dialog.isShowing()) {
                    w4Dialog.dismiss();
                }
            }
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CharSequence notScanWord = tvNotScanWord.getText();
        setContentView(R.layout.activity_q21_scan);
        initView();
        tvNotScanWord.setText(notScanWord);
        initData();
        setEventListener();
    }

}
