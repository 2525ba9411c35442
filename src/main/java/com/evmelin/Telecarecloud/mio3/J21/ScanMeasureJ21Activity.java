/*
 * Runs the Bluetooth scan for a J21 blood pressure device and sends the user to the next screen
 * once a device reports back. onCreate builds the views and calls registerListener, which either
 * asks for Bluetooth to be enabled or cancels any running sync and starts a new one. Results come
 * back through deviceInfoInterface: no device shows the scan-failure panel, several devices open a
 * list screen, and one device is connected and then routed to measurement or pre-measurement. The
 * statue field records which panel is shown so initStatue can redraw it after the layout is
 * rebuilt, and isIn lets only the first sync status of each scan be acted on.
 */
package com.evmelin.Telecarecloud.mio3.J21;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleBusiness;
import com.evmelin.Telecarecloud.ble.BtUtils;
import com.evmelin.Telecarecloud.ble.MioUtils.BloodPressureMioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.MioMutilDeviceHelp;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceInfoInterface;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceSyncStatusInterface;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.mio.j21.ui.FoundMutilDeviceActivity;
import com.evmelin.Telecarecloud.mio3.model.J21FinishManager;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.model.F1ADataModel;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBPActivity;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.ModularizationUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

public class ScanMeasureJ21Activity extends BaseActivity implements View.OnClickListener {
    //扫描不到设备
    private static final int NO_DEVICE_REQ = 1000;
    /**
     * PRE_MEASURE_REQ results may restart the scan, while any MJ_MEASURE_REQ result closes this
     * screen whatever its result code.
     */
    private static final int PRE_MEASURE_REQ = 1003;
    private static final int MJ_MEASURE_REQ = 1004;
    //重新扫描
    public final static int RE_SCAN = 1;
    //返回主页面
    public final static int GO_MAIN = 2;
    //重新测量
    public final static int RE_TRY_MEASURE = 3;
    /**
     * The three display states; initStatue maps each one to panel visibility and failure texts.
     */
    private static final int SCAN_STATUE = 0;
    private static final int NO_DEVICE_STATUE = 1;
    private static final int CONNECT_ERR_STATUE = 2;
    /**
     * Updated at each panel change so initView and initStatue can restore the same panel after a
     * configuration change.
     */
    private int statue = SCAN_STATUE;
    private View scanLl;
    private View noDeviceLl;
    private TextView rescan;
    private TextView goMain;
    private TextView noDeviceCause;
    private TextView enterData;

    private TextView noDeviceDes;
    /**
     * Gate for syncStatus: cleared by the first status handled, and set again by onStart and the
     * rescan button, so repeated statuses from one connection start at most one follow-up screen.
     */
    private boolean isIn = true;
    private CommonTitleBar commonTitleBar;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_scane_j21);
        // Sets the match flag to true before scanning; the single-device callback reads it to
        // choose between opening the measurement screen and showing the connect-failure panel.
        F1ADataModel.getInstance().setStatueMathch(true);
        initView();
        registerListener();
        // Paired with unRegister in onDestroy.
        BloodPressureMioUtil.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-arms the gate when this screen becomes visible again, for example after returning
        // from a child screen.
        isIn = true;
    }

    private void registerListener() {
        // When this returns true no scan starts here; onActivityResult with request 1001 starts it
        // once Bluetooth is on, or closes the screen if it is still off.
        if (BtUtils.openBluetooth(ScanMeasureJ21Activity.this, 1001)) {
            return;
        } else {
            try {
                // Stops any sync still running before a new one starts; a failure is only logged
                // so the new sync still begins.
                MioBaseUtil.cancel(true);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
            BloodPressureMioUtil.sycnBloodPressure(null, ScanMeasureJ21Activity.this, BloodPressureMioUtil.getJ21SupportDevice(), "0");
            // The same callback is given to the list screen too, so a device picked from the list
            // is handled exactly like a single device found here.
            BloodPressureMioUtil.registerDeviceInfoInterface(deviceInfoInterface);
            FoundMutilDeviceActivity.registerDeviceInfoInterface(deviceInfoInterface);
        }
    }

    /**
     * Also called from onConfigurationChanged, so it re-binds every view field to the new layout,
     * re-attaches listeners, restarts the scan animation and redraws the panel from statue.
     */
    private void initView() {
        noDeviceDes = (TextView) findViewById(R.id.no_device_des);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title);
        enterData = (TextView) findViewById(R.id.enter_data);
        scanLl = findViewById(R.id.scan_ll);
        noDeviceLl = findViewById(R.id.no_device_ll);
        rescan = (TextView) findViewById(R.id.rescan);
        goMain = (TextView) findViewById(R.id.go_main);
        noDeviceCause = (TextView) findViewById(R.id.no_device_cause);
        ivBack = (ImageView) findViewById(R.id.ib_back);
        ivBack.setOnClickListener(this);
        rescan.setOnClickListener(this);
        goMain.setOnClickListener(this);
        enterData.setOnClickListener(this);
        // The title bar back icon finishes directly without onBackPressed, so it skips
        // stopScanDevices; the sync is still cancelled in onDestroy.
        commonTitleBar.getLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView openIv = (ImageView) findViewById(R.id.open_iv);
        // The ImageView background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) openIv.getBackground();
        animationDrawable.start();
        initStatue();
        J21FinishManager.getInstance().addFinishListener(j21FinishListenerImp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating the layout replaces every view, so initView must run again; statue is kept,
        // so the same panel comes back.
        setContentView(R.layout.fragment_scane_j21);
        initView();
    }

    /**
     * Any other statue value leaves the views as they are.
     */
    private void initStatue() {
        if (statue == SCAN_STATUE) {
            scanLl.setVisibility(View.VISIBLE);
            noDeviceLl.setVisibility(View.GONE);
            commonTitleBar.getLeftIv().setVisibility(View.VISIBLE);
        } else if (NO_DEVICE_STATUE == statue) {
            scanLl.setVisibility(View.GONE);
            noDeviceLl.setVisibility(View.VISIBLE);
            // In both failure panels the title bar back icon is hidden, so the user leaves through
            // the rescan, go-main or back buttons.
            commonTitleBar.getLeftIv().setVisibility(View.GONE);
            noDeviceCause.setText(R.string.scan_fail);
            noDeviceDes.setText(R.string.scan_fail_des);
        } else if (CONNECT_ERR_STATUE == statue) {
            scanLl.setVisibility(View.GONE);
            noDeviceLl.setVisibility(View.VISIBLE);
            commonTitleBar.getLeftIv().setVisibility(View.GONE);
            noDeviceCause.setText(R.string.connect_fail);
            noDeviceDes.setText(R.string.connect_fail_des);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rescan:
                // isIn is re-armed before the new sync starts so its status is handled; the scan
                // panel is then shown again.
                isIn = true;
                registerListener();
                statue = SCAN_STATUE;
                scanLl.setVisibility(View.VISIBLE);
                noDeviceLl.setVisibility(View.GONE);
                commonTitleBar.getLeftIv().setVisibility(View.VISIBLE);
                break;
            case R.id.go_main:
                finish();
                break;
            case R.id.enter_data:
                statue = SCAN_STATUE;
                // Cancels the sync, opens manual blood pressure entry with the journal data for
                // module "1", then closes this screen.
                BloodPressureMioUtil.cancel(true);
                Intent intent = new Intent(ScanMeasureJ21Activity.this, EditJournalBPActivity.class);
                intent.putExtra("data", ModularizationUtils.getModuleJournalData("1"));
                startActivity(intent);
                finish();
                break;
            case R.id.ib_back:
                // Goes through onBackPressed so the BLE scan is stopped and the sync cancelled
                // before leaving.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 当多设备扫描到设备时 返回设备信息
     */
    public DeviceInfoInterface deviceInfoInterface = new DeviceInfoInterface() {
        @Override
        public void noDevice(String s) {
            // Same views and texts as the NO_DEVICE_STATUE branch of initStatue.
            scanLl.setVisibility(View.GONE);
            noDeviceLl.setVisibility(View.VISIBLE);
            commonTitleBar.getLeftIv().setVisibility(View.GONE);
            noDeviceCause.setText(R.string.scan_fail);
            noDeviceDes.setText(R.string.scan_fail_des);
            statue = NO_DEVICE_STATUE;
        }

        @Override
        public void oneDeviceInfo(FoundDevice foundDevice, boolean b) {
            // Connects to the found device and reports the outcome through syncStatus.
            MioMutilDeviceHelp.MutilDeviceListClick(foundDevice, new DeviceSyncStatusInterface() {
                @Override
                public void syncStatus(String status) {
                    Log.e("feibing", "status:" + status + " sync:" + MioBaseUtil.isCancelSync);
                    // 是否取消同步
                    if (MioBaseUtil.isCancelSync) {
                        return;
                    }
                    // Only the first status after the gate is re-armed goes on; later ones return
                    // here.
                    if (!isIn) {
                        return;
                    } else {
                        isIn = false;
                    }
                    // "1" means the connection succeeded; any other value, null included, shows
                    // the connect-failure panel.
                    if ("1".equals(status)) {
                        // With mIsJump "1" the app goes straight to measurement using the family
                        // data; otherwise the device details are saved and pre-measurement opens.
                        if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
                            if (F1ADataModel.getInstance().isStatueMathch()) {
                                Intent intent = new Intent(ScanMeasureJ21Activity.this, MeasureJ21Activity.class);
                                intent.putExtra("data", FamilyDataService.getFamilyDataFromMj());
                                // Its result always closes this screen (see onActivityResult).
                                startActivityForResult(intent, MJ_MEASURE_REQ);
                            } else {
                                BloodPressureMioUtil.cancel(true);
                                // View changes are posted with runOnUiThread so they run on the
                                // main thread whatever thread delivers the status.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        scanLl.setVisibility(View.GONE);
                                        noDeviceLl.setVisibility(View.VISIBLE);
                                        commonTitleBar.getLeftIv().setVisibility(View.GONE);
                                        noDeviceCause.setText(R.string.connect_fail);
                                        noDeviceDes.setText(R.string.connect_fail_des);
                                        statue = CONNECT_ERR_STATUE;
                                    }
                                });
                            }
                        } else {
                            // 存数据
                            MioBaseUtil.saveDeviceInfoToDb(User.getInstance().getUid(),
                                    F1ADataModel.getInstance().getMacAddress(),
                                    F1ADataModel.getInstance().getSnInfo(),
                                    F1ADataModel.getInstance().getHWVersion(),
                                    "" + F1ADataModel.getInstance().getFwVersion(),
                                    "j21");
                            Intent intent = new Intent(ScanMeasureJ21Activity.this, PreMeasureJ21Activity.class);
                            // The found device is passed as a JSON string, not as a Parcelable.
                            intent.putExtra("foundDevice", String.valueOf(JsonUtil.object2Json(foundDevice)));
                            startActivityForResult(intent, PRE_MEASURE_REQ);
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scanLl.setVisibility(View.GONE);
                                noDeviceLl.setVisibility(View.VISIBLE);
                                commonTitleBar.getLeftIv().setVisibility(View.GONE);
                                noDeviceCause.setText(R.string.connect_fail);
                                noDeviceDes.setText(R.string.connect_fail_des);
                                statue = CONNECT_ERR_STATUE;
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void moreDevice(List<BluetoothDeviceInfo> list, int i) {
            // Only sync type 0 opens the device list; other values are ignored here.
            if (i == 0) {
                // 跳转到扫描列表界面
                Intent intent = new Intent(ScanMeasureJ21Activity.this, FoundMutilDeviceActivity.class);
                intent.putExtra("device_list", MioBaseUtil.getDeviceListJson(list, i));
                intent.putExtra("syncType", i);
                startActivity(intent);
            }
        }

        @Override
        public void backKey() {
            // Called when the user backs out, for example from the device list, and closes this
            // screen as well.
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is handled whatever the result code; the adapter state is read directly to
        // decide between scanning and closing.
        if (requestCode == 1001) {
            // when enable bluetooth return to scane device
            BluetoothAdapter mBleAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBleAdapter.isEnabled()) {
                registerListener();
            } else {
                finish();
            }
            return;
        }
        if (requestCode == MJ_MEASURE_REQ){
            finish();
            return;
        }
        // Other results count only with RESULT_OK; a cancelled child screen leaves this one as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == NO_DEVICE_REQ) {
                // Example: a "data" extra of 1 (RE_SCAN) scans again, 2 (GO_MAIN) closes this
                // screen, and a missing extra (-1) does nothing.
                int clickPosition = data.getIntExtra("data", -1);
                if (RE_SCAN == clickPosition) {
                    registerListener();
                } else if (GO_MAIN == clickPosition) {
                    finish();
                }
            } else if (requestCode == PRE_MEASURE_REQ) {
                // From pre-measurement, RE_SCAN resets to the scan panel and scans again; any
                // other value, or no result Intent, closes this screen.
                if (data != null) {
                    int clickPosition = data.getIntExtra("data", -1);
                    if (RE_SCAN == clickPosition) {
                        statue = SCAN_STATUE;
                        initStatue();
                        registerListener();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the BLE scan and cancels the sync before the default back handling finishes the
        // activity.
        BleBusiness.stopScanDevices();
        BloodPressureMioUtil.cancel(true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the sync and removes both registrations made in onCreate and initView, so the
        // helpers and the finish manager stop calling this screen.
        BloodPressureMioUtil.cancel(true);
        BloodPressureMioUtil.unRegister(this);
        J21FinishManager.getInstance().removeFinishListener(j21FinishListenerImp);
    }

    /**
     * Lets other J21 screens close this one through J21FinishManager; it removes itself first and
     * calls finish only if the activity is not already finishing.
     */
    private J21FinishManager.J21FinishListener j21FinishListenerImp = new J21FinishManager.J21FinishListener() {
        @Override
        public void doFinish() {
            J21FinishManager.getInstance().removeFinishListener(j21FinishListenerImp);
            if (!isFinishing()) {
                finish();
            }
        }
    };

}
