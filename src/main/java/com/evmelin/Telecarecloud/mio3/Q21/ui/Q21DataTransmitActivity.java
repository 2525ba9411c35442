/*
 * Drives a four-step transfer of data files from a Q21 recorder to the server: join the recorder's
 * own Wi-Fi access point, download its files over FTP into a local folder, leave that access
 * point, then upload each file over HTTP and report the collected URLs. stepStatue (0 to 5)
 * records where the flow is, and mHandler is the hub that ties it together. Broadcast receivers,
 * background FTP callbacks and delayed timers post message codes to it, and its cases call doStep1
 * to doStep4, the back-steps and the error dialogs. Network broadcasts and a five-second CHECK_NET
 * poll push the flow forward, because reaching the access point and getting back onto a network
 * with internet depend on system Wi-Fi and mobile data state. Leaving early goes through quitOut,
 * which asks the device to close its access point when isLogoutFTP is false, that is before any
 * FTP attempt or after one failed.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.db.model.Q21UploadEntity;
import com.evmelin.Telecarecloud.ftp.FTPClientManager;
import com.evmelin.Telecarecloud.ftp.FtpListener;
import com.evmelin.Telecarecloud.ftp.WifiControlUtils;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.WifiApInterface;
import com.evmelin.Telecarecloud.mio3.Q21.DynamicRecordsInfoUtils;
import com.evmelin.Telecarecloud.mio3.Q21.Q21FTPUtils;
import com.evmelin.Telecarecloud.mio3.Q21.Q21UploadService;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.model.UploadRawDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcecgfilehasbeenuploadedPost;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.UploadRawDataInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Q21DataTransmitActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = Q21DataTransmitActivity.class.getSimpleName();
    private TextView returnMain, finishHint;
    private RelativeLayout step1Rl, step2Rl, step3Rl, step4Rl;
    private TextView step1Tv, step1Setting, step1Hint, step2Tv, step2Hint, step2ProgressTv, step3Tv, step3Setting, step4Tv, step4Hint, step4ProgressTv;
    private WifiControlUtils wifiControlUtils;
    private ImageView step2Iv, step3Iv, indicatorIcon;
    private ProgressBar step2Progress, step4Progress;
    private View step1Line, step3Line;
    private WiFiStateReceiver mWiFiStateReceiver = new WiFiStateReceiver();
    /**
     * Moved forward by doStep1 (to 1), doStep2, doStep3, doStep4 and doFinish, and moved back by
     * step2BackToStep1 (to 0), step4BackToStep3 (to 3) and a failed connectFtp (to 1); most
     * broadcasts and clicks act only in one value of it.
     */
    private int stepStatue = 0;// 0 step1 1 等待wifi状态  2,step2 3 等待流量统计,4等待上传，5 完成
    /**
     * isProcessFtp stops doStep2 from starting a second FTP session, and only the reconnect
     * choices in the error dialogs clear it. isShowErrDialog keeps the CONNECT_WIFI_MOBILE dialog
     * from stacking and makes handleConnectSsid ignore broadcasts while it shows.
     */
    private boolean isProcessFtp = false, isShowErrDialog = false;
    /**
     * Byte counts: allSize and curDownSize drive the step 2 download bar, allUploadSize and
     * curUploadSize the step 4 upload bar.
     */
    private long allSize, curDownSize, allUploadSize, curUploadSize;
    /**
     * Comma-joined server URLs of the uploaded files, built up by UploadFileToServer and sent by
     * hcecgfilehasbeenuploaded.
     */
    private String myRawDataList = "";
    /**
     * Replaced in onCreate by the measurement uid; it keys the local folder, the upload records
     * and the FTP download.
     */
    private String uid = User.getInstance().getUid();
    /**
     * Read once when the activity object is built; the local folder path and the upload records
     * use this copy.
     */
    private String mac = Q21DataModel.getInstance().getMacAddress();
    private int upNetType = 2;//上传数据的时候使用移动网络还是wifi 1 3g,0 wifi  2，两种都没用
    /**
     * Message codes dispatched by mHandler.handleMessage; several are sent delayed and cancelled
     * with removeMessages, so each code stands for one pending action.
     */
    private static final int STEP_1 = 0x3E9, STEP_2 = 0x3EA, STEP_3 = 0x3EB, STEP_4 = 0x3EC,
            ALL_FILE_SIZE = 0x3ED, DOWN_FILE_SIZE = 0x3EE, UPLOAD_FILE = 0x3EF, CONNECT_ERR = 0x3F0,
            NO_NET = 0x3F1, NET_CHANGE = 0x3F2, FTP_DOWNLOAD_ERR = 0x3F3, DATA_UPLOAD_ERR = 0x3F4,
            CLOSE_AP_ERR = 0x3F5, CONNECT_WIFI_MOBILE = 0x3F6, TIME_OUT = 0x3F7, CONNECT_WIFI = 0x3F8,
            NO_DATA = 0x3F9, CHECK_NET = 0x3FA;
    /**
     * Return values of netConnect; WIFI_NET and G3_NET also fill upNetType, and BOTH_NET makes
     * doStep1 pause.
     */
    private static final int WIFI_NET = 0, G3_NET = 1, NOT_NET = 2, BOTH_NET = 4;
    /**
     * Set true when connectFtp starts and false on any connect, download or cleanup failure;
     * quitOut asks the device to close its access point only while it is false.
     */
    private boolean isLogoutFTP = false;
    /**
     * True after the user last declined mobile data in a consent dialog; doStep4 then stays at
     * step 3 on a mobile network and waits for Wi-Fi.
     */
    private boolean isStopUpload3G = false;
    /**
     * Set when the start-up consent dialog was shown because the screen opened with no active
     * network or on mobile data. Together with !isStopUpload3G it means consent was given there,
     * so doStep4 does not ask again.
     */
    private boolean isShowNetDialoged = false;
    /**
     * Counts CONNECT_ERR messages. With FTP_RETRY_COUNT at 1, the first failure (count 1) retries
     * after five seconds and the second (count 2) shows the reconnect dialog.
     */
    private int ftpDownErr = 0;
    private static final int FTP_RETRY_COUNT = 1;
    /**
     * isConnectedBle follows the Bluetooth adapter broadcast and the device connect callback and
     * picks the reconnect path in the error dialogs. isCloseBle is set when the flow hands over to
     * Q21ScanMeasureActivity, so onDestroy leaves the device link to that screen.
     */
    private boolean isConnectedBle = true, isCloseBle;
    /**
     * True after the user is sent to system settings from the mobile-network dialog, and onStart
     * clears it; while set, CONNECT_WIFI_MOBILE shows no dialog.
     */
    private boolean isBg = false;
    /**
     * Set only when doStep1 registers mWiFiStateReceiver; onDestroy unregisters that receiver only
     * when it is set.
     */
    private boolean isResister = false;
    /**
     * Makes doStep1 arm the 63-second TIME_OUT only on its first call; doStep2 cancels it once the
     * FTP step begins.
     */
    private boolean addTimeOut = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_data_transmit);
        // The intent extra wins over the uid held in Q21DataModel.
        uid = Q21DataModel.getInstance().measureUid;
        Intent intent = getIntent();
        if (intent.hasExtra("measureUid")) {
            uid = getIntent().getStringExtra("measureUid");
        }
        stepStatue = 0;
        isResister = false;
        Log.e("jdoe", "measureUid:" + uid + "buid id:" + Build.MODEL);
        // FTPClientManager is shared through getInstance, so a stop flag left by an earlier
        // quitOut is cleared before this screen downloads again.
        FTPClientManager.getInstance().setStop(false);
        // initView and wifiControlUtils must be ready first, because showChooseNetWorkDialog can
        // call doStep1 at once, which touches the views and the Wi-Fi helper.
        initView();
        wifiControlUtils = new WifiControlUtils(this);
        showChooseNetWorkDialog();
        registerBle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, for example back from Wi-Fi settings, so the state
        // is rechecked without waiting for a broadcast; this also restarts the CHECK_NET poll.
        checkNetWork();
        isBg = false;
    }

    /**
     * Marks the device link lost when the Bluetooth adapter turns off; other adapter states leave
     * isConnectedBle as it is, and only the connect callback sets it back to true.
     */
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (bluetoothState == BluetoothAdapter.STATE_OFF) {
                isConnectedBle = false;
            }
        }
    };

    /**
     * Listens for the adapter switching off and registers a Q21MioUtil callback of which only
     * connect is used, keeping isConnectedBle current for the reconnect dialogs; the adapter
     * receiver is unregistered in onDestroy.
     */
    private void registerBle() {
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, intentFilter);
        Q21MioUtil.registerInterface(new Q21MeasureInterface() {
            @Override
            public void endStaticMeasure(long strength, int index) {

            }

            @Override
            public void staticMeasureFlag(int sec) {
            }

            @Override
            public void stopMeasure() {

            }

            @Override
            public void ErrorString(String str) {

            }

            @Override
            public void battery(String units, int valueInt) {

            }

            @Override
            public void wifiSetStatus(boolean isSuccess) {

            }

            @Override
            public void connect(boolean isConnected) {
                isConnectedBle = isConnected;
                Log.e("jdoe", "con:" + isConnectedBle);
            }

            @Override
            public void rawDataReceive(List<Float> list) {

            }
        });
    }

    /**
     * Registers mWiFiStateReceiver for connectivity, Wi-Fi on/off and Wi-Fi network changes; these
     * broadcasts are what move the flow through steps 1, 3 and 4.
     */
    private void registerListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mWiFiStateReceiver, intentFilter);
    }

    /**
     * Tapping step 1 while waiting for the device Wi-Fi shows the device warning dialog with the
     * serial. Tapping step 3 opens mobile data settings when mobile upload was agreed at start,
     * otherwise Wi-Fi settings, so the user can get onto a network with internet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.step1:
                if (stepStatue == 1||stepStatue==0) {
                    DialogUtils.showQ21DataWarnDialog(this, Q21DataModel.getInstance().getSnInfo(), null);
                }
                break;
            case R.id.step3:
                if (stepStatue == 3) {
                    if (isShowNetDialoged && !isStopUpload3G) {
                        startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
                    } else {
                        jumpToWifiSetting();
                    }
                }
                break;
        }
    }

    private void jumpToWifiSetting() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Turns system network broadcasts into flow actions, each chosen by the current stepStatue.
     */
    private class WiFiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("jdoe", "action:" + intent.getAction());
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (networkInfo.isConnected()) {
                        handleConnectSsid(netConnect());
                        // In step 3 a new connection means the phone may now reach the server; the
                        // five-second delay lets the link settle before doStep4 checks its type.
                        if (stepStatue == 3) {
                            mHandler.sendEmptyMessageDelayed(STEP_4, 5 * 1000);
                        } else if (stepStatue == 4 && upNetType == 0) {//打开网络之后上传
                            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                mHandler.sendEmptyMessage(NET_CHANGE);
                            }

                        }
                    } else {
                        // Losing the network during upload schedules NO_NET after three seconds.
                        // handleConnectSsid removes any pending NO_NET, so a reconnect within that
                        // time cancels the fallback.
                        if (stepStatue == 4) {
                            mHandler.sendEmptyMessageDelayed(NO_NET, 3 * 1000);
                        }
                    }
                } else {
                    if (stepStatue == 4) {
                        mHandler.sendEmptyMessageDelayed(NO_NET, 3 * 1000);
                    }
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int mWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e("jdoe", "mWifiState:" + mWifiState);
                switch (mWifiState) {
                    // With Wi-Fi switched on, doStep1 can start joining the device access point.
                    case WifiManager.WIFI_STATE_ENABLED:
                        doStep1();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:

                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:

                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Still at step 0, for example paused because both Wi-Fi and mobile data were up,
                // so step 1 is retried on each Wi-Fi network change.
                if (stepStatue == 0) {
                    doStep1();
                    return;
                }
                NetworkInfo mNetWorkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A joined network might be the device access point; handleConnectSsid checks this
                // only in state 1.
                if (mNetWorkInfo.isConnected()) {
                    handleConnectSsid(netConnect());
                }
            }
        }
    }

    /**
     * Polls every five seconds while stepStatue is 0 or 1, in case a broadcast was missed. In
     * state 1 it tests whether the device access point is joined, and in state 0 it retries
     * doStep1. The poll reschedules itself through CHECK_NET and stops once the state passes 1,
     * handleConnectSsid finds a match, or onDestroy runs.
     */
    private void checkNetWork() {
        if (stepStatue <= 1) {
            Log.e("jdoe", "check");
            if (stepStatue == 1) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (networkInfo.isConnected()) {
                        handleConnectSsid(netConnect());
                    }
                }
            }
            if (stepStatue == 0) {
                doStep1();
            }
            // Removing first keeps a single CHECK_NET pending when both onStart and the handler
            // call this.
            mHandler.removeMessages(CHECK_NET);
            mHandler.sendEmptyMessageDelayed(CHECK_NET, 5 * 1000);
        } else {
            mHandler.removeMessages(CHECK_NET);
        }
    }

    private void initView() {
        finishHint = (TextView) findViewById(R.id.finish_hint);
        indicatorIcon = (ImageView) findViewById(R.id.indicator_icon);
        step1Rl = (RelativeLayout) findViewById(R.id.step1);
        step1Tv = (TextView) findViewById(R.id.step1_tv);
        step1Setting = (TextView) findViewById(R.id.step1_setting);
        step1Line = findViewById(R.id.step1_line);
        step1Hint = (TextView) findViewById(R.id.step1_hint);
        step2Iv = (ImageView) findViewById(R.id.step1_arrow);
        step2Rl = (RelativeLayout) findViewById(R.id.step2);
        step2Tv = (TextView) findViewById(R.id.step2_tv);
        step2Hint = (TextView) findViewById(R.id.step2_hint);
        step2ProgressTv = (TextView) findViewById(R.id.step2_progress_tv);
        step2Progress = (ProgressBar) findViewById(R.id.step2_progress);
        step3Rl = (RelativeLayout) findViewById(R.id.step3);
        step3Tv = (TextView) findViewById(R.id.step3_tv);
        step3Iv = (ImageView) findViewById(R.id.step3_arrow);
        step3Setting = (TextView) findViewById(R.id.step3_setting);
        step3Line = findViewById(R.id.step3_line);
        step4Rl = (RelativeLayout) findViewById(R.id.step4);
        step4Tv = (TextView) findViewById(R.id.step4_tv);
        step4Hint = (TextView) findViewById(R.id.step4_hint);
        step4ProgressTv = (TextView) findViewById(R.id.step4_progress_tv);
        step4Progress = (ProgressBar) findViewById(R.id.step4_progress);
        returnMain = (TextView) findViewById(R.id.return_main);
        // The return button goes through onBackPressed, so the same confirmation applies.
        returnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        step1Rl.setOnClickListener(this);
        step3Rl.setOnClickListener(this);
    }

    /**
     * Once finished (state 5) the screen closes with RESULT_OK. In any other state the user must
     * confirm, and confirming goes through quitOut so the FTP session and the device access point
     * are dealt with first.
     */
    @Override
    public void onBackPressed() {
        if (stepStatue == 5) {
            setResult(RESULT_OK);
            finish();
        } else {
            DialogUtils.showComplexChoiceDialog(Q21DataTransmitActivity.this, "",
                    "是否停止數據傳輸？ 停止後，可於主頁點擊「量測完畢 連線傳輸」按鍵，以接續未完成的數據傳輸。",
                    getString(R.string.postive), getString(R.string.cancel), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            quitOut();
                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {

                        }
                    });
        }
    }

    /**
     * Created with the no-argument Handler constructor on the main thread, so messages sent from
     * FTP and upload callbacks on other threads are handled on the UI thread here. Several error
     * cases return early when the activity is finishing, so no dialog is attached to a closing
     * window.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case STEP_2:
                    doStep2();
                    break;
                case STEP_3:
                    doStep3();
                    break;
                case STEP_4:
                    doStep4();
                    break;
                // Both size messages only redraw the step 2 bar from allSize and curDownSize,
                // which the FTP listener has already updated.
                case ALL_FILE_SIZE:
                    initDownSize();
                    break;
                case DOWN_FILE_SIZE:
                    initDownSize();
                    break;
                // The upload lost its network or a file upload failed. Going back to step 3 lets
                // the next connectivity broadcast start doStep4 again, and uploadData then skips
                // files already stored with a URL.
                case NO_NET:
                    if (stepStatue == 4) {
                        step4BackToStep3();
                    }
                    Utils.showToast(Q21DataTransmitActivity.this, getString(R.string.fail_by_network));
                    break;
                case NET_CHANGE:
                    // Dropping to step 3 first lets doStep4 pass its state guard and re-check the
                    // network type.
                    if (stepStatue == 4) {
                        step4BackToStep3();
                        doStep4();
                    }
                    break;
                case CONNECT_ERR:
                    if (Q21DataTransmitActivity.this.isFinishing()) {
                        return;
                    }
                    // Example: the first failure makes ftpDownErr 1, which is not above
                    // FTP_RETRY_COUNT, so connectFtp is retried; the second makes it 2 and shows
                    // the dialog.
                    ftpDownErr++;
                    if (ftpDownErr <= FTP_RETRY_COUNT) {
                        // The retry is posted on a view, so it runs on the UI thread after five
                        // seconds; connectFtp itself does its work in the background.
                        finishHint.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectFtp();

                            }
                        }, 5 * 1000);
                    } else {
                        DialogUtils.showComplexChoiceDialog(Q21DataTransmitActivity.this, "",
                                "數據傳輸中斷，請重新連線設備，以接續未完成的數據傳輸。",
                                "重新連線", Q21DataTransmitActivity.this.getString(R.string.return_main), new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // If the device link is up, the device is asked through
                                        // Q21MioUtil to open its access point again, and the flow
                                        // restarts from step 1 with the FTP counters reset.
                                        // Without a link, the scan screen is opened with the MAC
                                        // and syncType ftp to reconnect, and isCloseBle keeps
                                        // onDestroy from cancelling the device link.
                                        if (isConnectedBle) {
                                            Presenter.getInstance().nextAction();
                                            Q21MioUtil.openAPModeDynamic();
                                            ftpDownErr = 0;
                                            isProcessFtp = false;
                                            step2BackToStep1();
                                        } else {
                                            setResult(RESULT_OK);
                                            isCloseBle = true;
                                            Intent intent = new Intent(Q21DataTransmitActivity.this, Q21ScanMeasureActivity.class);
                                            Log.d("心电测量结束: " + mac);
                                            intent.putExtra("macAddress", mac);
                                            intent.putExtra("syncType", "ftp");
                                            Q21DataTransmitActivity.this.startActivity(intent);
                                            Q21DataTransmitActivity.this.finish();

                                        }
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        quitOut();
                                    }
                                });
                    }
                    break;
                case FTP_DOWNLOAD_ERR:
                    if (Q21DataTransmitActivity.this.isFinishing()) {
                        return;
                    }
                    // This is the same reconnect dialog as after a final connect failure, but
                    // shown without a retry because the download itself failed.
                    DialogUtils.showComplexChoiceDialog(Q21DataTransmitActivity.this, "", "數據傳輸中斷，請重新連線設備，以接續未完成的數據傳輸。",
                            "重新連線", Q21DataTransmitActivity.this.getString(R.string.return_main), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    if (isConnectedBle) {
                                        Presenter.getInstance().nextAction();
                                        Q21MioUtil.openAPModeDynamic();
                                        ftpDownErr = 0;
                                        isProcessFtp = false;
                                        step2BackToStep1();
                                    } else {
                                        setResult(RESULT_OK);
                                        isCloseBle = true;
                                        Intent intent = new Intent(Q21DataTransmitActivity.this, Q21ScanMeasureActivity.class);
                                        Log.d("心电测量结束: " + mac);
                                        intent.putExtra("macAddress", mac);
                                        intent.putExtra("syncType", "ftp");
                                        Q21DataTransmitActivity.this.startActivity(intent);
                                        Q21DataTransmitActivity.this.finish();
                                    }
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    quitOut();
                                }
                            });
                    break;
                case DATA_UPLOAD_ERR:
                    if (Q21DataTransmitActivity.this.isFinishing()) {
                        return;
                    }
                    // Only a toast is shown here; files uploaded so far keep their stored URLs for
                    // a later attempt.
                    Utils.showToast(Q21DataTransmitActivity.this, getString(R.string.fail_by_network));
                    break;
                case CLOSE_AP_ERR:
                    if (Q21DataTransmitActivity.this.isFinishing()) {
                        return;
                    }
                    // Fires when the device has not confirmed closing its access point within the
                    // ten seconds set in quitOut, and the screen closes anyway.
                    disLoading();
                    Utils.showToast(Q21DataTransmitActivity.this, "設備將於一分鐘後自動停止，請稍後再進行設備操作。");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case CONNECT_WIFI_MOBILE:
                    if (Q21DataTransmitActivity.this.isFinishing()) {
                        return;
                    }
                    // Asks the user to turn mobile data off by hand. The settings screen opened
                    // depends on whether Build.MODEL is in isSettingSpecialModel's list, and isBg
                    // suppresses the dialog until onStart runs again.
                    if (isShowErrDialog || isBg) {
                        return;
                    }
                    isShowErrDialog = true;
                    DialogUtils.showComplexChoiceDialog(Q21DataTransmitActivity.this, "",
                            isSettingSpecialModel() ? "請前往「設定」-「連接」-「數據使用量」手動關閉行動網絡，完成設定後將開始傳輸" : "請手動關閉行動網路，完成設定後將開始傳輸", "前往設定",
                            Q21DataTransmitActivity.this.getString(R.string.return_main), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    isBg = true;
                                    isShowErrDialog = false;
                                    startActivity(new Intent(isSettingSpecialModel() ? "android.settings.SETTINGS" : "android.settings.DATA_ROAMING_SETTINGS"));
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    quitOut();
                                }
                            });
                    break;
                case NO_DATA:
                    showHasNoDataDialog();
                    break;
                case CHECK_NET:
                    checkNetWork();
                    break;
                case CONNECT_WIFI:
                    connectWifi();
                    break;
                case TIME_OUT:
                    // Sent 63 seconds after the first doStep1 unless doStep2 removed it first,
                    // that is when the device access point was not joined in time.
                    if (Q21DataTransmitActivity.this.isFinishing()) {
                        return;
                    }
                    DialogUtils.showComplexChoiceDialog(Q21DataTransmitActivity.this, "",
                            "數據傳輸中斷，請重新連線設備，以接續未完成的數據傳輸。",
                            "重新連線", Q21DataTransmitActivity.this.getString(R.string.return_main), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    if (isConnectedBle) {
                                        Presenter.getInstance().nextAction();
                                        Q21MioUtil.openAPModeDynamic();
                                        ftpDownErr = 0;
                                        isProcessFtp = false;
                                        step2BackToStep1();
                                    } else {
                                        setResult(RESULT_OK);
                                        isCloseBle = true;
                                        Intent intent = new Intent(Q21DataTransmitActivity.this, Q21ScanMeasureActivity.class);
                                        Log.d("心电测量结束: " + mac);
                                        intent.putExtra("macAddress", mac);
                                        intent.putExtra("syncType", "ftp");
                                        Q21DataTransmitActivity.this.startActivity(intent);
                                        Q21DataTransmitActivity.this.finish();

                                    }
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    quitOut();
                                }
                            });
                    break;
            }
        }
    };

    /**
     * Joins the device access point, whose SSID is the device serial from Q21DataModel. The key is
     * the serial's characters at indices 3 to 6 followed by those at 10 to 13, so the serial must
     * be at least 14 characters long or substring throws. An empty serial uses the fixed fallback
     * key.
     */
    private void connectWifi() {
        String ssid = Q21DataModel.getInstance().getSnInfo();
        String psd;
        // 密码由序列号中的两段拼成
        if (TextUtils.isEmpty(ssid)) {
            psd = "12345678";
        } else {
            psd = ssid.substring(3, 7) + ssid.substring(10, 14);
        }
        wifiControlUtils.addNetWork(ssid, psd, 0);
    }

    /**
     * Arms the timeout once. Then, in state 0 with Wi-Fi on, it either pauses, when both Wi-Fi and
     * mobile count as up, or moves to state 1, drops the device Bluetooth link and joins the
     * access point five seconds later. With Wi-Fi off it only shows the network name and waits for
     * WIFI_STATE_ENABLED. In state 1 it only refreshes the hint.
     */
    private void doStep1() {
        if (!addTimeOut) {
            mHandler.sendEmptyMessageDelayed(TIME_OUT, 63 * 1000);
            addTimeOut = true;
        }
        if (stepStatue == 0) {
            if (wifiControlUtils.isOpenWifi(this)) {
                indicatorIcon.setImageResource(R.drawable.wifi01);
                step1Hint.setVisibility(View.VISIBLE);
                step1Hint.setText(getString(R.string.wifi_name, Q21DataModel.getInstance().getSnInfo()));
                // With both networks counted as up, step 1 pauses. The receiver registered here
                // calls doStep1 again on the next Wi-Fi change, so the flow resumes once
                // netConnect no longer reports BOTH_NET.
                if (netConnect() == BOTH_NET && stepStatue == 0) {
                    Log.e(TAG, " both net , so pause step1");
                    if (!isResister) {
                        registerListener();
                        isResister = true;
                    }
                } else {
                    stepStatue = 1;
                    // The device link is cancelled before joining its Wi-Fi. isConnectedBle is
                    // cleared so the reconnect dialogs take the scan-screen path unless a connect
                    // callback reports the link again.
                    isConnectedBle = false;
                    Q21MioUtil.cancel(true);
                    mHandler.sendEmptyMessageDelayed(CONNECT_WIFI, 5 * 1000);
                }
            } else {
                step1Hint.setVisibility(View.VISIBLE);
                step1Hint.setText(getString(R.string.wifi_name, Q21DataModel.getInstance().getSnInfo()));
            }
        } else if (stepStatue == 1) {
            indicatorIcon.setImageResource(R.drawable.wifi01);
            step1Hint.setVisibility(View.VISIBLE);
            step1Hint.setText(getString(R.string.wifi_name, Q21DataModel.getInstance().getSnInfo()));
        }
    }

    /**
     * The download finished but the local folder is empty. The pending FTP status is cleared and
     * the record is marked uploaded, as doFinish does, and the dialog then closes the screen with
     * RESULT_OK.
     */
    private void showHasNoDataDialog() {
        Q21FTPUtils.removeQ21FTPStatus(uid);
        DynamicRecordsInfoUtils.setDeviceOutlineInfoUploaded(mac, uid);
        DialogUtils.showSingleChoiceDialog(this, "", "暫無數據需傳輸", getString(R.string.return_main),
                new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Entered from handleConnectSsid once the device access point is joined. It cancels TIME_OUT
     * before the state check, so a repeated STEP_2 still leaves no timeout pending. It then
     * switches to state 2 and starts connectFtp unless a session is already in progress.
     */
    private void doStep2() {
        mHandler.removeMessages(TIME_OUT);
        if (stepStatue >= 2) {
            return;
        }
        indicatorIcon.setImageResource(R.drawable.wifi01);
        step1Hint.setVisibility(View.GONE);
        step1Setting.setVisibility(View.GONE);
        step1Line.setVisibility(View.GONE);
        step1Tv.setTextColor(getResources().getColor(R.color.hint_color));
        step1Rl.setBackgroundColor(getResources().getColor(R.color.white));
        stepStatue = 2;
        step2Rl.setBackgroundResource(R.drawable.rectangle_corner_scan);
        step2Tv.setTextColor(getResources().getColor(R.color.edit_color));
        if (!isProcessFtp) {
            connectFtp();
        }
        isProcessFtp = true;
    }

    /**
     * Resets the step 2 display and returns to state 0; the closing doStep1 normally moves
     * straight on to state 1 and rejoins the access point.
     */
    private void step2BackToStep1() {
        stepStatue = 0;
        step1Rl.setBackgroundResource(R.drawable.rectangle_corner_scan);
        step2Rl.setBackgroundColor(getResources().getColor(R.color.white));
        step2Progress.setProgress(0);
        step2ProgressTv.setText("0%");
        step1Hint.setVisibility(View.VISIBLE);
        step1Setting.setVisibility(View.VISIBLE);
        step1Line.setVisibility(View.VISIBLE);
        step2Hint.setText(getString(R.string.data_size, "--MB"));
        doStep1();
    }

    /**
     * Entered after the download: it calls Q21MioUtil.closeSSIDMode for this MAC, sets state 3 and
     * shows the settings link. The flow then waits for a connectivity broadcast before doStep4.
     * The step 2 bar is reset to 0 while its label reads 100%.
     */
    private void doStep3() {
        Q21MioUtil.closeSSIDMode(this, mac);
        indicatorIcon.setImageResource(R.drawable.wifi02);
        stepStatue = 3;
        step2Rl.setBackgroundColor(getResources().getColor(R.color.white));
        step2Progress.setProgress(0);
        step2ProgressTv.setText("100%");
        step2Hint.setText(getString(R.string.data_size, "--MB"));
        step3Rl.setBackgroundResource(R.drawable.rectangle_corner_scan);
        step2Tv.setTextColor(getResources().getColor(R.color.hint_color));
        step3Tv.setTextColor(getResources().getColor(R.color.edit_color));
        step3Setting.setVisibility(View.VISIBLE);
        step3Line.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes the step 4 display and calls doStep3, which sets state 3 and calls closeSSIDMode
     * again.
     */
    private void step4BackToStep3() {
        step4Rl.setBackgroundColor(getResources().getColor(R.color.white));
        step4Tv.setTextColor(getResources().getColor(R.color.hint_color));
        indicatorIcon.setImageResource(R.drawable.wifi03);
        step3Setting.setVisibility(View.VISIBLE);
        step3Line.setVisibility(View.VISIBLE);
        step4Progress.setProgress(0);
        step4Hint.setText(getString(R.string.data_size, "--MB"));
        step4ProgressTv.setText("0%");
        doStep3();
    }

    /**
     * Runs only from states below 4. On an active mobile network it stops if mobile upload was
     * declined, uploads at once if it was agreed at start, and otherwise asks; declining returns
     * to step 3 to wait for Wi-Fi. Any other case, including no active network info, is treated as
     * Wi-Fi and leads to state 4 and uploadData.
     */
    private void doStep4() {
        Log.e("jdoe", "stepStatue:" + stepStatue);
        if (!(stepStatue == 4 || stepStatue == 5)) {
            step3Setting.setVisibility(View.GONE);
            step3Line.setVisibility(View.GONE);
            mHandler.removeMessages(NO_NET);
            //wifi下则直接上传，否则跳出对话框是否使用3g
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {

                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (isStopUpload3G) {
                        return;
                    }
                    upNetType = G3_NET;
                    // isShowNetDialoged with !isStopUpload3G means the start-up dialog was
                    // answered yes.
                    if (isShowNetDialoged && !isStopUpload3G) {
                        if (!(stepStatue == 4 || stepStatue == 5)) {
                            step3Rl.setBackgroundColor(getResources().getColor(R.color.white));
                            step4Rl.setBackgroundResource(R.drawable.rectangle_corner_scan);
                            step3Tv.setTextColor(getResources().getColor(R.color.hint_color));
                            step4Tv.setTextColor(getResources().getColor(R.color.edit_color));
                            indicatorIcon.setImageResource(R.drawable.wifi02);
                            stepStatue = 4;
                            uploadData();
                        }
                    } else {
                        DialogUtils.showComplexChoiceDialog(Q21DataTransmitActivity.this, "",
                                "是否同意使用您的3G/4G網路進行數據傳輸，如您的網路有流量限制或處於漫遊狀態將可能支付額外的網路費用。\n(若選擇否，則使用Wi-Fi進行傳輸)",
                                "是", "否", new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        isStopUpload3G = false;
                                        // The state is checked again because the answer comes
                                        // later and the state may have changed meanwhile.
                                        if (!(stepStatue == 4 || stepStatue == 5)) {
                                            step3Rl.setBackgroundColor(getResources().getColor(R.color.white));
                                            step4Rl.setBackgroundResource(R.drawable.rectangle_corner_scan);
                                            step3Tv.setTextColor(getResources().getColor(R.color.hint_color));
                                            step4Tv.setTextColor(getResources().getColor(R.color.edit_color));
                                            indicatorIcon.setImageResource(R.drawable.wifi02);
                                            stepStatue = 4;
                                            uploadData();
                                        }
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        isStopUpload3G = true;
                                        if (!(stepStatue == 4 || stepStatue == 5)) {
                                            step4BackToStep3();
                                        }
                                    }
                                });
                    }
                    return;
                }
            }
            stepStatue = 4;
            step3Rl.setBackgroundColor(getResources().getColor(R.color.white));
            step4Rl.setBackgroundResource(R.drawable.rectangle_corner_scan);
            step3Tv.setTextColor(getResources().getColor(R.color.hint_color));
            step4Tv.setTextColor(getResources().getColor(R.color.edit_color));
            indicatorIcon.setImageResource(R.drawable.wifi02);
            upNetType = WIFI_NET;
            uploadData();
        }
    }


    /**
     * At start, with no active network or an active mobile network, asks whether mobile data may
     * be used for the upload and stores the answer in isStopUpload3G. In that case step 1 and the
     * receiver start only after the answer. With another network active, or no
     * ConnectivityManager, step 1 starts at once.
     */
    private void showChooseNetWorkDialog() {
        //当前是移动网络或无网络，则提示
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                isShowNetDialoged = true;
                DialogUtils.showComplexChoiceDialog(this, "",
                        "是否同意使用您的3G/4G網路進行數據傳輸，如您的網路有流量限制或處於漫遊狀態將可能支付額外的網路費用。\n(若選擇否，則使用Wi-Fi進行傳輸)",
                        "是", "否", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                isStopUpload3G = false;
                                doStep1();
                                registerListener();
                            }
                        }, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                isStopUpload3G = true;
                                doStep1();
                                registerListener();
                            }
                        });
                return;
            }
        }
        doStep1();
        registerListener();
    }


    /**
     * State 5 lets onBackPressed close without asking and keeps doStep4 from running again. It
     * also clears the stored FTP status for this uid and marks the device record uploaded for this
     * MAC and uid.
     */
    private void doFinish() {
        stepStatue = 5;
        returnMain.setText(R.string.return_main);
        finishHint.setVisibility(View.VISIBLE);
        step4Rl.setBackgroundColor(getResources().getColor(R.color.white));
        step4Tv.setTextColor(getResources().getColor(R.color.hint_color));
        indicatorIcon.setImageResource(R.drawable.wifi03);
        step4Progress.setProgress(0);
        step4Hint.setText(getString(R.string.data_size, "--MB"));
        step4ProgressTv.setText("100%");
        Q21FTPUtils.removeQ21FTPStatus(uid);
        DynamicRecordsInfoUtils.setDeviceOutlineInfoUploaded(mac, uid);
    }

    /**
     * Reports the comma-joined file URLs for this measurement, and an empty list returns before
     * any request, leaving the screen at step 4. onRun posts the request and, when isSuccessful
     * holds, deletes the local folder and the upload records, so a failed report keeps them for a
     * resend. onUiRun finishes only when the status string is "true" and posts DATA_UPLOAD_ERR
     * otherwise.
     */
    private void hcecgfilehasbeenuploaded(final String rawDataList) {
        if (StringUtil.isEmpty(rawDataList)) {
            return;
        }
        new UiTask() {
            // Shared between onRun and onUiRun; it stays null when the request throws, which leads
            // to the error path.
            private BaseReturn uploadReutrn;

            @Override
            public void onRun() {
                HcecgfilehasbeenuploadedPost input = new HcecgfilehasbeenuploadedPost();
                input.setActiveuid(User.getInstance().getUid());
                input.setEcgmacAddress(Q21DataModel.getInstance().getMacAddress());
                input.setDistinguish("00000");
                input.setUid(uid);
                input.setRawdataArray(rawDataList);
                try {
                    uploadReutrn = HttpUtils.hcecgfilehasbeenuploaded(input);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                if (uploadReutrn != null && uploadReutrn.isSuccessful()) {
                    // 上传成功，可以删除文件了
                    deleteDirWihtFile(new File(Environment.getExternalStorageDirectory() + "/MyApp/MIO/Q21rawdata/" + uid + mac + File.separator));
                    Q21UploadService.delete(uid, mac);
                }
            }

            @Override
            public void onUiRun() {
                if (uploadReutrn != null && "true".equals(uploadReutrn.getStatus())) {
                    Utils.showToast(Q21DataTransmitActivity.this, "數據傳輸成功，待雲端儲存後，即可於健康日誌查看詳細資訊。");
                    doFinish();
                } else {
                    mHandler.sendEmptyMessage(DATA_UPLOAD_ERR);
                    Log.e("jdoe", "upload all files failed:");
                }
            }
        }.execute();
    }


    /**
     * Returns early while allSize is 0, which also avoids dividing by zero. Example: allSize
     * 4194304 and curDownSize 1048576 give 25% and a remaining size of 3.00 MB.
     */
    private void initDownSize() {
        if (allSize == 0) {
            Log.e("jdoe", "allSize is 0");
            return;
        }
        step2Hint.setText(getString(R.string.data_size, formatSize(allSize - curDownSize) + ""));
        int progress = (int) (curDownSize * 100 / allSize);
        step2ProgressTv.setText(progress + "%");
        step2Progress.setProgress(progress);
    }

    /**
     * With nothing left to upload (allUploadSize 0) the bar shows 100%. Example: allUploadSize
     * 3145728 and curUploadSize 1048576 give 104857600 / 3145728 = 33% and 2.00 MB remaining;
     * multiplying before dividing keeps the integer result from dropping to 0.
     */
    private void initUploadSize() {
        step4Hint.setText(getString(R.string.data_size, formatSize(allUploadSize - curUploadSize) + ""));
        int progress = 100;
        if (allUploadSize != 0) {
            progress = (int) (curUploadSize * 100 / allUploadSize);
        }
        step4ProgressTv.setText(progress + "%");
        step4Progress.setProgress(progress);
    }

    /**
     * True only when the folder Q21rawdata/<uid><mac>/ exists and lists at least one entry; after
     * the download this decides between STEP_3 and NO_DATA.
     */
    private boolean hasFileUpload() {
        File file = new File(Environment.getExternalStorageDirectory() + "/MyApp/MIO/Q21rawdata/" + uid + mac + File.separator);
        if (file.isDirectory()) {
            if (!CheckUtil.isEmpty(file.listFiles())) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Rebuilds the upload list from the local folder on every call, so after falling back to step
     * 3 the whole folder is walked again.
     */
    private void uploadData() {
        List<String> allFiles = new ArrayList<>();
        allUploadSize = 0;
        final File file = new File(Environment.getExternalStorageDirectory() + "/MyApp/MIO/Q21rawdata/" + uid + mac + File.separator);
        if (file.isDirectory()) {
            // Every file in the directory goes into the list, but only files with no stored URL add
            // to allUploadSize. Progress therefore counts only bytes that still have to be
            // sent.
            for (File thisFile : file.listFiles()) {
                List<Q21UploadEntity> fileList = Q21UploadService.queryAll(uid, mac, thisFile.getPath());
                allFiles.add(thisFile.getPath());
                if (CheckUtil.isEmpty(fileList) || StringUtil.isEmpty(fileList.get(0).fileUrl)) {
                    allUploadSize += thisFile.length();
                }
            }
        }

        // The URL list and the counter start empty because files with stored URLs add their URLs
        // again during UploadFileToServer.
        myRawDataList = "";
        curUploadSize = 0;
        initUploadSize();
        UploadFileToServer(allFiles);
    }

    /**
     * Works through allFile one file at a time, removing the head only after it is handled, then
     * calls itself for the rest. Each next upload starts from the previous callback, so files go
     * one by one in folder-listing order. Once the list is empty it sends the collected URLs.
     */
    private void UploadFileToServer(final List<String> allFile) {
        if (isFinishing()) {
            return;
        }
        if (allFile.size() == 0) {
            hcecgfilehasbeenuploaded(myRawDataList);
            return;
        }
        final String upLoadFilePath = allFile.get(0);
        final List<Q21UploadEntity> fileList = Q21UploadService.queryAll(uid, mac, upLoadFilePath);

        // A file that already has a stored URL is not uploaded again. Its stored fileUrl is
        // appended instead, so a resumed transfer still reports every file.
        if (!CheckUtil.isEmpty(fileList) && !StringUtil.isEmpty(fileList.get(0).fileUrl)) {
            allFile.remove(0);
            if (StringUtil.isEmpty(myRawDataList)) {
                myRawDataList = fileList.get(0).fileUrl;
            } else {
                myRawDataList = myRawDataList + "," + fileList.get(0).fileUrl;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initUploadSize();
                }
            });

            UploadFileToServer(allFile);
        } else {
            List<String> lists = new ArrayList<>();
            lists.add(upLoadFilePath);
            // Sends a single path with the second argument "1"; the first URL in the reply becomes
            // this file's address.
            HttpUtils.hcUploadecgfile(lists, "1", new UploadRawDataInterface() {
                @Override
                public void getRawDataUrl(final UploadRawDataReturn mReturn) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a successful upload adds the file's size, which matches
                            // allUploadSize, since that total already leaves out files uploaded
                            // earlier.
                            if (mReturn != null && mReturn.getRawdataArray() != null && mReturn.getRawdataArray().size() > 0) {
                                curUploadSize += new File(upLoadFilePath).length();
                                initUploadSize();
                            } else {
                                Log.e("jdoe", "上傳失敗");
                            }
                        }
                    });


                    // The result is stored per file path: status 3 with the URL on success, or
                    // status 4 with an empty URL on failure. uploadData and this method skip a
                    // file only when it has a URL.
                    Q21UploadEntity entity = new Q21UploadEntity(upLoadFilePath);
                    entity.mac = mac;
                    entity.uid = uid;

                    if (mReturn != null && mReturn.getRawdataArray() != null && mReturn.getRawdataArray().size() > 0) {
                        if (StringUtil.isEmpty(myRawDataList)) {
                            myRawDataList = mReturn.getRawdataArray().get(0);
                        } else {
                            myRawDataList = myRawDataList + "," + mReturn.getRawdataArray().get(0);
                        }
                        allFile.remove(0);
                        entity.uploadStatue = 3;
                        entity.fileUrl = mReturn.getRawdataArray().get(0);
                        Q21UploadService.insertOrUpdate(entity);

                        UploadFileToServer(allFile);
                        Log.e("jdoe", "upload file success:" + entity.fileUrl);
                    } else {
                        entity.uploadStatue = 4;
                        entity.fileUrl = "";
                        Log.e("jdoe", "upload file fail:");
                        Q21UploadService.insertOrUpdate(entity);
                        // A failed file stops the chain. NO_NET drops back to step 3, and the next
                        // doStep4 resumes from the stored URLs.
                        mHandler.sendEmptyMessage(NO_NET);
                    }
                }
            });
        }
    }

    /**
     * Returns null when Wi-Fi is off, when no connection info exists, or when the network id is
     * below 0, meaning no network is joined. The SSID may come back wrapped in double quotes,
     * which handleConnectSsid accepts.
     */
    private String getSSID() {
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            Log.e("jdoe", "connnect wifi address:" + (wifiInfo == null ? "null" : wifiInfo.getIpAddress()));
            if (wifiInfo == null || wifiInfo.getNetworkId() <= -1) {
                return null;
            }
            if (wifiInfo != null) {
                Log.e("jdoe", "connnect wifi name:" + wifiInfo.getSSID());
                return wifiInfo.getSSID();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * In the background, logs in to the recorder at recorderIp and the q21RecorderPort setting
     * (default 21) with empty user and password, then downloads this uid's files. Listener calls
     * are turned into handler messages. After download returns, a session still marked good and
     * not stopped by quitOut calls removeDirectory for the uid and closes. A failed session is
     * closed here only after more than one connect error.
     */
    private void connectFtp() {
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // A failed connect or download returns the state to 1. The retry comes from
                // CONNECT_ERR or the dialogs, because isProcessFtp keeps doStep2 from
                // reconnecting.
                if (!aBoolean) {
                    stepStatue = 1;
                }
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean isConnSuc = true;
                // Set before connecting so that quitOut during a running transfer finishes without
                // asking the device to close its access point.
                isLogoutFTP = true;
                try {
                    FTPClientManager.getInstance().connectServer(recorderIp(), SharedPreferencesUtil.getInt("q21RecorderPort", 21), "", "", uid);
                } catch (IOException e) {
                    isConnSuc = false;
                    isLogoutFTP = false;
                    mHandler.sendEmptyMessage(CONNECT_ERR);
                    Log.e("jdoe", "connectServer:" + Log.getStackTraceString(e));
                    Log.e("exception", Log.getStackTraceString(e));
                }
                if (isConnSuc) {
                    try {
                        Log.e("jdoe", "uid:" + uid);
                        FTPClientManager.getInstance().download(uid, Q21DataModel.getInstance().getMacAddress(), new FtpListener() {
                            @Override
                            public void downLoadProgress(long num) {
                                Log.e("jdoe", "downLoadProgress:" + num);
                                // num is added to a running total, so each call reports the bytes
                                // received since the last one.
                                curDownSize = curDownSize + num;
                                mHandler.sendEmptyMessage(DOWN_FILE_SIZE);
                            }

                            @Override
                            public void downLoadFail(String err) {
                                Log.e("jdoe", "downLoadFail:" + err);
                                isLogoutFTP = false;
                                mHandler.sendEmptyMessage(FTP_DOWNLOAD_ERR);
                            }

                            @Override
                            public void downLoadSuccess() {
                                Log.e("jdoe", "downLoadSuccess:");
                                // A finished FTP download is not enough: if no local files are
                                // present, the flow ends in the no-data dialog.
                                if (hasFileUpload()) {
                                    mHandler.sendEmptyMessage(STEP_3);
                                } else {
                                    mHandler.sendEmptyMessage(NO_DATA);
                                }
                            }

                            @Override
                            public void allSize(long all) {
                                // The download counter is reset for each reported total, so the
                                // bar restarts from 0.
                                allSize = all;
                                curDownSize = 0;
                                Log.e("jdoe", "allSize:" + allSize);
                                mHandler.sendEmptyMessage(ALL_FILE_SIZE);
                            }
                        });
                    } catch (IOException e) {
                        Log.e("jdoe", "q21" + Log.getStackTraceString(e));
                        Log.e("exception", Log.getStackTraceString(e));
                        isConnSuc = false;
                        isLogoutFTP = false;
                        mHandler.sendEmptyMessage(FTP_DOWNLOAD_ERR);
                    }
                }

                try {
                    if (!isLogoutFTP) {
                        if (ftpDownErr > 1) {
                            FTPClientManager.getInstance().closeServer();
                        }
                    } else {
                        // Remote files are removed only when the session succeeded and quitOut did
                        // not set the stop flag, so an interrupted transfer leaves them on the
                        // device for the next attempt.
                        if (isConnSuc && !FTPClientManager.getInstance().isStop()) {
                            FTPClientManager.getInstance().removeDirectory(uid, true);
                            FTPClientManager.getInstance().closeServer();
                        }
                    }
                } catch (Exception e) {
                    isLogoutFTP = false;
                    Log.e("jdoe", "closeServer:" + Log.getStackTraceString(e));
                    Log.e("exception", Log.getStackTraceString(e));
                }
                return isConnSuc;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }
        }.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the device link unless the scan screen took it over, stops the CHECK_NET poll
        // and unregisters the receivers.
        if (!isCloseBle) {
            Q21MioUtil.cancel(true);
        }
        mHandler.removeMessages(CHECK_NET);
        if (isResister) {
            unregisterReceiver(mWiFiStateReceiver);
        }
        unregisterReceiver(stateChangeReceiver);
    }


    /**
     * Closes the FTP session and sets the shared stop flag so that connectFtp's cleanup leaves
     * remote files alone. In state 0 all handler messages are dropped. If isLogoutFTP is false, it
     * asks the device to close its access point and waits for closeApSuccess, with CLOSE_AP_ERR as
     * a ten-second fallback that closes the screen anyway; otherwise it finishes at once.
     */
    private void quitOut() {
        try {
            FTPClientManager.getInstance().closeServer();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        FTPClientManager.getInstance().setStop(true);
        if (stepStatue == 0) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (!isLogoutFTP) {
            showLoadingWithEmpty();
            Q21MioUtil.closeAPMode(this, Q21DataModel.getInstance().getMacAddress());
            // The callback cancels the fallback and the device link before closing the screen with
            // RESULT_OK.
            Q21MioUtil.registerWifiApInterface(new WifiApInterface() {
                @Override
                public void openApSuccess() {
                }

                @Override
                public void openApFail() {
                }

                @Override
                public void closeApSuccess() {
                    disLoading();
                    Q21MioUtil.cancel(true);
                    mHandler.removeMessages(CLOSE_AP_ERR);
                    setResult(RESULT_OK);
                    finish();
                }
            });
            mHandler.sendEmptyMessageDelayed(CLOSE_AP_ERR, 10 * 1000);
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Converts bytes to megabytes with two decimals using 1024 × 1024; for example, 1572864 gives
     * 1.50 MB.
     */
    private String formatSize(long size) {
        return String.format("%.2f MB", (float) size / 1024 / 1024);
    }


    /**
     * Does nothing for null, missing or non-directory arguments. Otherwise it deletes files and
     * subfolders depth-first, then the folder itself. Results of delete are ignored, so a file
     * that cannot be removed leaves its folder in place.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递归的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Decides whether the phone has joined the device access point. It first cancels any pending
     * NO_NET. It then acts only when a serial is known, some network counts as up, no error dialog
     * is showing and the state is 1. A match with the serial, quoted or bare, cancels the poll and
     * sends one STEP_2.
     */
    private void handleConnectSsid(int netCon) {
        mHandler.removeMessages(NO_NET);
        Log.e("jdoe", "netCon:" + netCon);
        String ssid = Q21DataModel.getInstance().getSnInfo();
        if (TextUtils.isEmpty(ssid)) {
            Log.e("jdoe", "ssid is null");
            return;
        }
        if (netCon == NOT_NET) {
            return;
        }
        String connectSsid = getSSID();
        Log.e("jdoe", "isShowErrDialog:" + isShowErrDialog + "ssid wifi" + ssid + " stepStatue:" + stepStatue + "connnectSsid:" + connectSsid);
        if (isShowErrDialog) {
            return;
        }
        if (stepStatue != 1) {
            return;
        }
        // Example: serial ABC123 matches a connected SSID of ABC123 with or without surrounding
        // double quotes.
        if (String.format("\"%s\"", ssid).equals(connectSsid) || (connectSsid != null && connectSsid.equals(ssid))) {
            Log.e("jdoe", "connnect equal wifi");
            mHandler.removeMessages(CHECK_NET);
            // Removing first keeps repeated broadcasts from queueing several STEP_2 messages.
            mHandler.removeMessages(STEP_2);
            mHandler.sendEmptyMessage(STEP_2);
        }
    }

    /**
     * Wi-Fi counts only when connected. Mobile counts when data is switched on and a SIM is
     * present, whether or not mobile is the active link. Example: Wi-Fi connected with mobile data
     * enabled and a ready SIM gives BOTH_NET.
     */
    private int netConnect() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo moNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        Log.e(TAG, "isWifiEnable : " + wiNetworkInfo.isConnected() + " ||| isMobleEnable : " + isMobleConnect());
        if (wiNetworkInfo.isConnected() && isMobleConnect()) {
            return BOTH_NET;
        }
        if (wiNetworkInfo.isConnected()) {
            return WIFI_NET;
        }
        if (isMobleConnect()) {
            return G3_NET;
        }
        return NOT_NET;
    }


    public boolean isMobleConnect() {
        return isMobileEnabled() && hasSimCard();
    }

    /**
     * Runs the system ping three times against recorderIp and blocks until it exits. Exit status 0
     * means replies came back; any other status or an exception gives false.
     */
    public boolean isNetworkOnline() {
        Runtime r = Runtime.getRuntime();
        try {
            Process p = r.exec("ping -c 3 " + recorderIp());
            int status = p.waitFor();
            Log.i("jdoe", "Process:" + status);
            if (status == 0) {
                return true;
            } else {
                return false;
            }
        } catch (IOException | InterruptedException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * The recorder's address on its own access point (FTP on port 21); the settings "q21RecorderIp"
     * and "q21RecorderPort" can point it elsewhere.
     */
    static String recorderIp() {
        return SharedPreferencesUtil.getString("q21RecorderIp", "192.168.5.1");
    }

    private boolean isSpecialModel() {
        List<String> specialModels = new ArrayList<>();
        specialModels.add("I4193");
        specialModels.add("SM-G973F");
        specialModels.add("SM-A305GN");
        specialModels.add("ASUS_X01BDA");
        if (specialModels.contains(Build.MODEL)) {
            return true;
        }
        return false;
    }

    /**
     * True when Build.MODEL is one of the listed models. CONNECT_WIFI_MOBILE then opens the
     * general settings screen and names the menu path in its message.
     */
    private boolean isSettingSpecialModel() {
        List<String> specialModels = new ArrayList<>();
        specialModels.add("I4193");
        specialModels.add("SM-G973F");
        specialModels.add("SM-A305GN");
        if (specialModels.contains(Build.MODEL)) {
            return true;
        }
        return false;
    }


    /**
     * Reads the mobile data switch by calling TelephonyManager's getDataEnabled through
     * reflection. If the method is missing or the call fails, the exception is logged and the
     * result is false.
     */
    public boolean isMobileEnabled() {
        boolean result = false;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        Method getDataEnabled = null;
        try {
            getDataEnabled = telephonyManager.getClass().getDeclaredMethod("getDataEnabled");
            if (getDataEnabled != null) {
                result = (Boolean) getDataEnabled.invoke(telephonyManager);
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        Log.e("jdoe", "isMobileEnabled:" + result);
        return result;
    }

    public boolean hasSimCard() {
        // Absent and unknown SIM states give false; locked, PIN, PUK and ready give true, and any
        // state not listed keeps the starting value true.
        boolean result = true;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                result = true; // SIM卡被锁定
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                result = true; // 需要PIN解锁
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                result = true; // 需要PUK解锁
                break;
            case TelephonyManager.SIM_STATE_READY:
                result = true;
                break;
        }
        Log.e("jdoe", result ? "有SIM卡" : "无SIM卡");
        return result;
    }

    private void doSwitchPort() {
    }


}
