/*
 * Runs the scan step before a C21 measurement: on create it starts a Bluetooth search through
 * GlucoseMioUtil. It connects to a single found device directly or hands a device list to
 * FoundMutilDeviceActivity, and on a successful connection it opens C21PreMeasureActivity for the
 * chosen syncType and finishes. Device results arrive through deviceInfoInterface and
 * deviceSyncStatus, while connection failures come through a static C21MioUtil hook set in
 * onResume and cleared in onDestroy. No device, failures and Bluetooth being switched off all end
 * in scanEnd, which swaps the scanning panel for a retry panel; ifScanEnd remembers why, so the
 * panel survives a configuration change.
 */
package com.evmelin.Telecarecloud.mio3.C21.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import com.evmelin.Telecarecloud.ble.MioUtils.C21MioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.GlucoseMioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceInfoInterface;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceSyncStatusInterface;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21ConnectInterface;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.mio.j21.ui.FoundMutilDeviceActivity;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBFActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalUAActivity;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

/**
 * 测量扫描界面
 */

public class C21ScanMeasureActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    /**
     * Selects the title, diagram and manual-entry screen; 1, 2 and 3 follow the same numbering as
     * C21SyncEnum.
     */
    private int syncType = 1;
    private ImageView ivDiagram;
    private TextView tvEnterData;
    private TextView tvOr;
    private TextView tvNotScanWord;
    private LinearLayout llScan;
    private LinearLayout llNoDevice;
    private TextView tvRetryScan;
    private TextView tvToMain;
    public static final int GOTO_MAIN_PAGE = 1001;
    /**
     * initView reads this after onConfigurationChanged rebuilds the layout, so the retry panel and
     * its wording come back on the new views.
     */
    private int ifScanEnd = 0;//是否扫描结束 //0 没有反应 1是无设备，2是连接失败
    /**
     * Set on the first "1" status so later success callbacks do not open the pre-measure screen a
     * second time.
     */
    private boolean isSuccess = false;

    private static final int CONNECT_ERROR = 1;

    /**
     * Created with the activity on the main thread, so connection callbacks sent here update views
     * on that thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CONNECT_ERROR) {
                // scanEnd(2) records the failure reason; the text set next is a fixed literal,
                // while a rebuilt layout shows R.string.connect_fail instead.
                scanEnd(2);
                tvNotScanWord.setText("\u7121\u6cd5\u9023\u63a5\u5230\u8a2d\u5099");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c21_measure_scan);
        // Without a syncType extra this is 0, and setTitle and navigate2EnterData then match none
        // of their cases.
        syncType = getIntent().getIntExtra("syncType", 0);
        initView();
        initData();
        setEventListener();
        // 开始进行扫描
        scanDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver and the connect hook are set on every resume; the receiver is removed again
        // in onPause, so the two calls must stay paired.
        regiestNetworkBroast();
        registerInterface();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(stateChangeReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding the layout replaces every view reference, so initView must run again; the
        // scan itself is not restarted.
        setContentView(R.layout.activity_c21_measure_scan);

        initView();
        initData();
        setEventListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts such as the 300 ms navigation so none runs after the activity is
        // gone; the two static hooks are then cleared.
        myHandler.removeCallbacksAndMessages(null);
        C21MioUtil.c21ConnectInterface = null;
        GlucoseMioUtil.registerDeviceInfoInterface(null);
    }

    private void registerInterface() {
        C21MioUtil.c21ConnectInterface = new C21ConnectInterface() {
            @Override
            public void connectStatus(boolean connectStatus) {
                if (!connectStatus) {
                    // 连接失败
                    try{
                        // The try here keeps an exception from Q21MioUtil.cancel from stopping the
                        // error message below being sent.
                        Q21MioUtil.cancel(true);
                    }catch (Exception e){
                        Log.e("exception",Log.getStackTraceString(e));
                    }

                    myHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
    }

    private void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        ivDiagram = (ImageView) findViewById(R.id.iv_schematic_diagram);
        tvEnterData = (TextView) findViewById(R.id.tv_enter_data);
        tvOr = (TextView) findViewById(R.id.tv_or);
        tvNotScanWord = (TextView) findViewById(R.id.tvNotScanWord);
        llScan = (LinearLayout) findViewById(R.id.ll_scan);
        llNoDevice = (LinearLayout) findViewById(R.id.ll_no_device);
        tvRetryScan = (TextView) findViewById(R.id.tv_retry_scan);
        tvToMain = (TextView) findViewById(R.id.tv_return_main);
        tvNotScanWord.setText(getResources().getString(R.string.no_search_device));

        // Restores the panel from ifScanEnd after a rebuild; 0 leaves the scanning panel as the
        // layout defines it.
        if (ifScanEnd == 1) {
            llNoDevice.setVisibility(View.VISIBLE);
            titleBar.goneLeftView(true);
            llScan.setVisibility(View.GONE);
        } else if (ifScanEnd == 2) {
            llNoDevice.setVisibility(View.VISIBLE);
            titleBar.goneLeftView(true);
            llScan.setVisibility(View.GONE);
            tvNotScanWord.setText(getResources().getString(R.string.connect_fail));
        }
    }

    private void initData() {
        setTitle();
    }

    private void scanDevice() {
        // The callback is registered before the sync starts so the first result has somewhere to
        // go.
        GlucoseMioUtil.registerDeviceInfoInterface(deviceInfoInterface);
        // Only when openBluetooth returns false does the sync start here; otherwise this call
        // starts nothing, and onActivityResult with GOTO_MAIN_PAGE calls scanDevice again once the
        // adapter is on.
        if (!BtUtils.openBluetooth(this, GOTO_MAIN_PAGE)) {
            try {
                MioBaseUtil.cancel(true);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }

            GlucoseMioUtil.sycnBloodGlucose(User.getInstance().getUid(), this,
                    GlucoseMioUtil.getC21SupportDevice(), "1");
        }
    }

    public DeviceInfoInterface deviceInfoInterface = new DeviceInfoInterface() {

        @Override
        public void noDevice(String dealyError) {
            // 无设备
            scanEnd(1);
        }

        @Override
        public void oneDeviceInfo(FoundDevice device, boolean isStop) {//一个设备直接连接
            // Connects straight to the only device and reports through deviceSyncStatus.
            GlucoseMioUtil.dealMutilDeviceListClick(device, deviceSyncStatus);
        }

        @Override
        public void moreDevice(List<BluetoothDeviceInfo> deviceList, int syncType) {
            // The second listener is registered before the list screen opens, so the user's pick
            // connects through the same deviceSyncStatus, and its back key finishes this activity
            // as well.
            FoundMutilDeviceActivity.registerDeviceInfoInterface(new DeviceInfoInterface() {
                @Override
                public void noDevice(String dealyError) {

                }

                @Override
                public void oneDeviceInfo(FoundDevice device, boolean isStop) {
                    GlucoseMioUtil.dealMutilDeviceListClick(device, deviceSyncStatus);
                }

                @Override
                public void moreDevice(List<BluetoothDeviceInfo> deviceList, int syncType) {

                }

                @Override
                public void backKey() {
                    finish();
                }
            });
            Intent intent = new Intent(C21ScanMeasureActivity.this, FoundMutilDeviceActivity.class);
            // The syncType used here is the callback's parameter, which hides the field of the
            // same name.
            intent.putExtra("device_list", MioBaseUtil.getDeviceListJson(deviceList, syncType));
            intent.putExtra("syncType", syncType);
            startActivity(intent);
        }

        @Override
        public void backKey() {
        }
    };

    DeviceSyncStatusInterface deviceSyncStatus = new DeviceSyncStatusInterface() {
        @Override
        public void syncStatus(String status) {
            // Once a sync is cancelled, late status reports are ignored so they cannot navigate or
            // change the panels.
            if (MioBaseUtil.isCancelSync) {
                return;
            }
            if ("1".equals(status)) {
                // 连接成功，进入测量前界面
                if (!isSuccess) {
                    isSuccess = true;
                    // The 300 ms delay goes through myHandler, so onDestroy can still cancel it.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(C21ScanMeasureActivity.this, C21PreMeasureActivity.class);
                            intent.putExtra("syncType", syncType);
                            startActivity(intent);
                            finish();
                        }
                    }, 300L);
                }
            } else {
                // Any status other than "1" is shown as no device, scanEnd(1), not as a connection
                // failure.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanEnd(1);
                    }
                }, 300L);
            }
        }
    };

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 蓝牙已关闭
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE) == BluetoothAdapter.STATE_OFF) {
                Q21MioUtil.cancel(true);
                scanEnd(1);
            }
        }
    };

    private void scanEnd(int ifScanEnd) {
        // Records the reason and switches panels, hiding the title bar's left view; callers that
        // need other wording set tvNotScanWord themselves.
        this.ifScanEnd = ifScanEnd;
        llNoDevice.setVisibility(View.VISIBLE);
        titleBar.goneLeftView(true);
        llScan.setVisibility(View.GONE);
    }

    private void setTitle() {
        Resources resources = getResources();
        if (syncType == 1) {
            titleBar.getTitle().setText(resources.getString(R.string.title_blood_sugar_measure));
            ivDiagram.setImageResource(R.drawable.mio3_c21_sugar_blood_close);
        } else if (syncType == 2) {
            titleBar.getTitle().setText(resources.getString(R.string.title_uric_acid_measure));
            ivDiagram.setImageResource(R.drawable.mio3_c21_uric_acid_close);
        } else if (syncType == 3) {
            titleBar.getTitle().setText(resources.getString(R.string.title_cholesterol_measure));
            ivDiagram.setImageResource(R.drawable.mio3_c21_cholesterol_close);
        }
    }

    private void setEventListener() {
        tvEnterData.setOnClickListener(this);
        titleBar.setLeftOnClick(this);
        tvToMain.setOnClickListener(this);
        tvRetryScan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Entering data by hand opens the entry screen first, then cancels the C21 sync and closes
        // this screen.
        int id = v.getId();
        if (id == R.id.tv_enter_data) {
            navigate2EnterData();
            C21MioUtil.cancel(true);
            finish();
        } else if (id == R.id.ib_back) {
            onBackPressed();
        } else if (id == R.id.tv_return_main) {
            finish();
        } else if (id == R.id.tv_retry_scan) {
            // Undoes scanEnd step by step, resetting the reason and wording, before scanning
            // again.
            ifScanEnd = 0;
            tvNotScanWord.setText(getResources().getString(R.string.no_search_device));
            llNoDevice.setVisibility(View.GONE);
            titleBar.goneLeftView(false);
            llScan.setVisibility(View.VISIBLE);
            scanDevice();
        }
    }

    private void navigate2EnterData() {
        if (syncType == 1) {
            startActivity(new Intent(this, EditJournalBGActivity.class));
        } else if (syncType == 2) {
            startActivity(new Intent(this, EditJournalUAActivity.class));
        } else if (syncType == 3) {
            startActivity(new Intent(this, EditJournalBFActivity.class));
        }
    }

    private void regiestNetworkBroast() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        // The cancel and stop run before the default back handling on every back path, including
        // the title bar's back button and the deferred back presses from onActivityResult.
        C21MioUtil.cancel(true);
        BleBusiness.stopScanDevices();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_MAIN_PAGE) {
            // Returning from the Bluetooth prompt with the adapter on restarts the scan; otherwise
            // the screen is left.
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                scanDevice();
            } else {
                // Posting defers onBackPressed until onActivityResult has returned.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }
        }
        // Checked separately from requestCode, so any screen started from here that returns the
        // result code GOTO_MAIN_PAGE also makes this screen back out.
        if (resultCode == GOTO_MAIN_PAGE) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }
}
