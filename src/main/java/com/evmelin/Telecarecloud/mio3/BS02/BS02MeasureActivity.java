/*
 * Runs one Bluetooth weighing with the BS02 scale and returns the reading, or a manually typed
 * weight, to the screen that started it. onCreate clears the shared BS02Data, registers this
 * activity as an ActionCompleteSender observer and calls syncBS02. syncBS02 checks Bluetooth, any
 * running sync and location permission before starting BS02Util's sync and its two-minute timeout.
 * BS02Util reports progress through the two callbacks registered in init, which post to myHandler,
 * so status text, the no-device view, the timeout and disabling manual entry are all handled
 * there. A completed action with a weight, or a result from the device chooser, manual entry or
 * Bluetooth request in onActivityResult, finishes the screen with the matching result.
 */
package com.evmelin.Telecarecloud.mio3.BS02;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.BtUtils;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.command.ICommand;
import com.evmelin.Telecarecloud.ble.observer.ActionCompleteSender;
import com.evmelin.Telecarecloud.ble.observer.IActionObServer;
import com.evmelin.Telecarecloud.ble.utils.BS02Util;
import com.evmelin.Telecarecloud.model.BS02Data;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.model.MyBS02Data;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.PermissionUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class BS02MeasureActivity extends BaseActivity implements View.OnClickListener, IActionObServer {

    private final String TAG = BS02MeasureActivity.class.getSimpleName();

    private TextView tvStatus; //体脂称的量测状态
    private TextView tvEnterData; //隐私录入
    private CommonTitleBar titleBar;

    private RelativeLayout measureLayout;
    private RelativeLayout noDeviceLayout;
    private TextView tvRescan; //重新扫描
    private TextView tvBack; //回到主页

    /**
     * The status callback passes BS02Util codes such as NO_FOUND_DEVICE and SYNC_BS02_TIMEOUT as
     * message "what" values, so these codes must stay distinct from them.
     */
    private final int SYNC_BS02_DATA_SUCCESS = 10001;
    public static final int SYNC_BS02_DISABLE_ENTER = 10004; //禁止隐私录入
    private final int SYNC_BS02_SET_STATUS = 10002;
    private final int SYNC_BS02_ENTER_DATA = 10003; //隐私录入
    private final int OPEN_BLUETOOTH = 20001; //打开蓝牙

    private String realName; //真实姓名
    private String mUid;
    private String mPublicAccount;
    /**
     * Set when the user opens manual entry. While it is true, myHandler ignores no-device and
     * timeout messages, so the ending sync cannot close this screen. init resets it to false.
     */
    private boolean isEnter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bs02_measure);
        init();
        // Clears any earlier reading before the observer is registered, so a stale weight cannot
        // satisfy the check in notifyActionSuccess.
        BS02Data.getInstance().clear();
        // Registered before syncBS02 runs so completions from this sync reach notifyActionSuccess;
        // onDestroy removes it.
        ActionCompleteSender.getInstance().registerObserver(this);
        syncBS02();
    }

    private void init() {
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        tvStatus = (TextView) findViewById(R.id.measure_status);
        tvEnterData = (TextView) findViewById(R.id.enter_data);
        measureLayout = (RelativeLayout) findViewById(R.id.measure_layout);
        noDeviceLayout = (RelativeLayout) findViewById(R.id.no_device_layout);
        tvRescan = (TextView) findViewById(R.id.tv_retry_scan);
        tvBack = (TextView) findViewById(R.id.tv_return_main);

        titleBar.getLeftIv().setOnClickListener(this);
        tvEnterData.setOnClickListener(this);
        tvRescan.setOnClickListener(this);
        tvBack.setOnClickListener(this);

        // Status text is sent through myHandler rather than set here, so the TextView is changed
        // on the handler's thread.
        BS02Util.RegisterMsgCallBack(new BS02Util.BS02Interface() {
            @Override
            public void notify(String result) {
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                Message msg = new Message();
                msg.what = SYNC_BS02_SET_STATUS;
                msg.setData(bundle);
                myHandler.sendMessage(msg);
            }
        });

        BS02Util.RegisterStatusCallBack(new BS02Util.BS02StatusInterface() {
            @Override
            public void notify(int status) {
                // The device status code is used directly as the message "what" value, which is
                // how NO_FOUND_DEVICE, SYNC_BS02_TIMEOUT and SYNC_BS02_DISABLE_ENTER reach the
                // handler.
                myHandler.sendEmptyMessage(status);
            }
        });
        isEnter = false;
        if (getIntent() != null) {
            realName = getIntent().getStringExtra("realname");
            mUid = getIntent().getStringExtra("uid");
            mPublicAccount = getIntent().getStringExtra("mPublicAccount");
        }
    }

    //超时和取消机制的互斥
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SYNC_BS02_DATA_SUCCESS://量测成功
                    // 处理体脂数据
                    Log.e("BS02Data",BS02Data.getInstance().getData().getWeight() + "-"
                            + BS02Data.getInstance().getData().getTime() + "-"
                            + BS02Data.getInstance().getData().getMac());
                    Intent data = new Intent();
                    // The measured reading is returned under the "data" key, the same key the
                    // manual-entry case in onActivityResult uses.
                    data.putExtra("data", BS02Data.getInstance().getData());
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case SYNC_BS02_SET_STATUS: //显示同步状态
                    Bundle b = msg.getData();
                    tvStatus.setText(b.get("data").toString());
                    break;
                case SYNC_BS02_ENTER_DATA:
                    break;
                case OPEN_BLUETOOTH:
                    break;
                case SYNC_BS02_DISABLE_ENTER:
                    Log.e(TAG,"BS02 disable enter data");
                    // Greys out the entry button and removes its listener, so manual entry can no
                    // longer be started from this screen.
                    tvEnterData.setTextColor(getResources().getColor(R.color.hint_color));
                    tvEnterData.setBackgroundResource(R.drawable.shape_gray_journal);
                    tvEnterData.setOnClickListener(null);
                    break;
                case BS02Util.NO_FOUND_DEVICE://未扫描到设备
                    if (isEnter){
                        //已经在隐私录入过程中则不进行操作
                        break;
                    }
                    // Switches to the no-device view, whose buttons either rescan or leave with
                    // RESULT_CANCELED.
                    measureLayout.setVisibility(View.GONE);
                    noDeviceLayout.setVisibility(View.VISIBLE);
                    break;
                case BS02Util.SYNC_BS02_TIMEOUT://超时未量测
                    if (isEnter){
                        //已经在隐私录入过程中则不进行操作
                        break;
                    }
                    // A timeout outside manual entry closes the screen as cancelled.
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in onCreate and init, so no BS02Util callback or
        // completed action reaches this finished activity.
        ActionCompleteSender.getInstance().removeObserver(this);
        BS02Util.unRegisterMsgCallBack();
        BS02Util.unRegisterStatusCallBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result closes this screen as cancelled, whatever the request. No case
        // below matches RESULT_CANCELED, so nothing else runs.
        if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
            finish();
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case BS02Util.MULTIPLE_CHOOSE:
                        if (data == null) {
                            // BS02Util.isCancel separates two cases. A user cancel returns
                            // RESULT_OK with no data. The chooser returning nothing shows a toast,
                            // stops the sync and finishes without setting a result.
                            if (BS02Util.isCancel) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                //不是手动取消
                                Utils.showToast(BS02MeasureActivity.this, getString(R.string.bs02_cancel_sync));
                                BS02Util.cancel();
                                finish();
                            }
                        } else {
                            if (BS02Util.isCancel) {
                                //手动取消
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                //不是手动取消
                                BluetoothDeviceInfo deviceInfo = data.getParcelableExtra("deviceInfo");
                                if (deviceInfo == null) {
                                    Utils.showToast(BS02MeasureActivity.this, getString(R.string.bs02_cancel_sync));
                                    BS02Util.cancel();
                                    finish();
                                } else {
                                    // Starts syncing with the chosen scale's address; the reading
                                    // then arrives through notifyActionSuccess.
                                    BS02Util.syncBS02Device(deviceInfo.getDevice().getAddress());
                                }
                            }
                        }
                        break;
                    case SYNC_BS02_ENTER_DATA:
                        // Reads the weight returned by BS02EditActivity. An empty weight cancels.
                        // Otherwise the weight is wrapped in MyBS02Data under "data", as on the
                        // measured path, so the caller reads both results the same way.
                        String weight = data.getStringExtra("weight");
                        if (StringUtil.isEmpty(weight)) {
                            //未录入体重则取消
                            setResult(RESULT_CANCELED);
                            finish();
                        } else {
                            MyBS02Data entity = new MyBS02Data();
                            entity.setWeight(weight);
                            Intent intent = new Intent();
                            intent.putExtra("data", entity);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case OPEN_BLUETOOTH:
                        // Runs after the request made by BtUtils.openBluetooth. If the adapter is
                        // still off the request is repeated; otherwise the sync starts.
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                            BtUtils.openBluetooth(this, OPEN_BLUETOOTH);
                        } else {
                            syncBS02();
                        }
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the sync once fine location permission has been granted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                syncBS02();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.enter_data:
                // Sets the flag and drops pending NO_FOUND_DEVICE and SYNC_BS02_TIMEOUT messages
                // before cancelling, so a late no-device or timeout message cannot close the screen
                // during manual entry.
                isEnter = true;
                myHandler.removeMessages(BS02Util.NO_FOUND_DEVICE);
                myHandler.removeMessages(BS02Util.SYNC_BS02_TIMEOUT);
                //手动录入bs02体脂信息
                BS02Util.cancel();

                // Passes the name and account type that BS02EditActivity shows and uses to decide
                // whether to run its 10% check.
                Intent intent = new Intent(BS02MeasureActivity.this, BS02EditActivity.class)
                        .putExtra("realname", realName)
                        .putExtra("mPublicAccount", mPublicAccount);
                // The request code SYNC_BS02_ENTER_DATA routes the typed weight to its case in
                // onActivityResult.
                startActivityForResult(intent, SYNC_BS02_ENTER_DATA);
                break;
            case R.id.tv_retry_scan: //重新扫描
                // Restores the measuring view and clears the old reading before scanning again.
                measureLayout.setVisibility(View.VISIBLE);
                noDeviceLayout.setVisibility(View.GONE);
                BS02Data.getInstance().clear();
                syncBS02();
                break;
            case R.id.tv_return_main: //返回主页
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops BS02Util's sync before closing as cancelled.
        BS02Util.cancel();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void notifyActionSuccess(BleAction pAction) {
        //回调结束解析
        Log.e("notifyActionSuccess", "----notifyActionSuccess----");
        // Only a completed action that has filled in a weight ends the measurement. The sync is
        // cancelled first, then myHandler returns the reading.
        if (!TextUtils.isEmpty(BS02Data.getInstance().getData().getWeight())) {
            BS02Util.cancel();
            myHandler.sendEmptyMessage(SYNC_BS02_DATA_SUCCESS);
        }
    }

    @Override
    public void notifyActionFail(BleAction pAction, String pMsg, ICommand pCommand) {

    }

    /**
     * 开始同步BS02数据
     */
    private void syncBS02() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an enabled adapter, asks the user to turn Bluetooth on; the answer arrives in
        // onActivityResult under OPEN_BLUETOOTH.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {//判断蓝牙是否可用
            //是否在同步
            if (Presenter.getInstance().isSyncing()) {
                return;
            }
            //是否在扫描或同步
            if (BleUtil.isScaningOrSyncing()) {
                //停止同步
                BS02Util.cancel();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                //再次执行同步操作
                BS02Util.sycnBS02(this);
                return;
            }

            // Without fine location permission, the rationale is shown and nothing starts.
            // onRequestPermissionsResult calls syncBS02 again once the permission is granted.
            if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//判断权限是否正常、
                PermissionUtils.showRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION, null);
                return;
            } else {
                // Clears the previous reading so only the new sync can fill in a weight.
                if (BS02Data.getInstance().getData() != null) {
                    BS02Data.getInstance().clear();
                }
                //同步开始
                //2分钟超时，回到首页
                Log.e(TAG, "start sync,countdown start");
                // Schedules SYNC_BS02_TIMEOUT, which myHandler treats as the measurement timeout,
                // after SYNC_BS02_TIME_OUT (2 × 60 × 1000 = 120000 ms).
                BS02Util.handleMessageDelayed(BS02Util.SYNC_BS02_TIMEOUT, BS02Util.SYNC_BS02_TIME_OUT);
            }
            // Reached only with permission granted, after the timeout has been scheduled.
            BS02Util.sycnBS02(this);
        } else {
            BtUtils.openBluetooth(this, OPEN_BLUETOOTH);
        }
    }
}
