/*
 * A screen that shows the value and time of a control-liquid test for one of three measurement
 * types: 1 is blood sugar, 2 is uric acid, 3 is total cholesterol. The type, value and time arrive
 * as Intent extras and drive the title, picture and label. A retry button either asks the
 * connected device to switch into liquid mode or, with no device connected, restarts the flow from
 * the scan screen. Device callbacks are registered once in onCreate. They finish the switch by
 * opening the pre-measure screen, or they turn an "e4" error into a W16 or E2 dialog that ends the
 * screen.
 */
package com.evmelin.Telecarecloud.mio3.C21.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.C21MioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21ConnectInterface;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21Interface;
import com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

public class MeasureResultActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private TextView tvRetryBloodSugar, tvRetryUricAcid, tvRetryCholesterol, tvMeasureValue, tvMeasureTime, tvValueName;
    private ImageView ivClose, ivMeasurePic;

    /**
     * The initial 2 for syncType is always overwritten in onCreate, where a missing extra gives 0.
     * With 0, no title, picture or label is set and clearLiquidData clears nothing. reMeasureType
     * stays 0 until a retry is pressed with a device connected, and while it is 0
     * modeChangeSuccess does nothing.
     */
    private int syncType = 2, reMeasureType;
    private String value, time;
    /**
     * The Handler is created during field initialisation on the thread that builds the activity.
     * Posts to it therefore run there, whatever thread delivers a device callback.
     */
    private Handler mHandler = new Handler();
    private Dialog w16Dialog, e2Dialog;
    private BatteryView batteryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c21_measure_result);
        // The order matters. The extras must be read before initData uses them, and the views must
        // be bound before listeners are attached.
        syncType = getIntent().getIntExtra("syncType", 0);
        value = getIntent().getStringExtra("value");
        time = getIntent().getStringExtra("time");
        initView();
        initData();
        setEventListener();
        registerDeviceInfoInterface();
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        ivClose = findViewById(R.id.iv_close);
        tvRetryBloodSugar = findViewById(R.id.tv_retry_blood_sugar);
        tvRetryUricAcid = findViewById(R.id.tv_retry_uric_acid);
        tvRetryCholesterol = findViewById(R.id.tv_retry_cholesterol);
        tvMeasureValue = findViewById(R.id.tvMeasureValue);
        tvMeasureTime = findViewById(R.id.tvMeasureTime);
        ivMeasurePic = findViewById(R.id.ivMeasurePic);
        tvValueName = findViewById(R.id.tvValueName);
        batteryView = findViewById(R.id.batteryView);
    }

    private void initData() {
        setTitle();
        setValue();
    }


    private void setTitle() {
        if (syncType == 1) {
            titleBar.getTitle().setText("葡萄糖品管液測試");
        } else if (syncType == 2) {
            titleBar.getTitle().setText("尿酸品管液測試");
        } else if (syncType == 3) {
            titleBar.getTitle().setText("總膽固醇品管液測試");
        }
    }

    private void setValue() {
        if (syncType == 1) {
            ivMeasurePic.setBackgroundResource(R.drawable.c21_sugar_liquid);
            tvValueName.setText("血        糖：");
        } else if (syncType == 2) {
            ivMeasurePic.setBackgroundResource(R.drawable.c21_urid_liquid);
            tvValueName.setText("尿        酸：");
        } else if (syncType == 3) {
            ivMeasurePic.setBackgroundResource(R.drawable.c21_chol_liquid);
            tvValueName.setText("總膽固醇：");
        }
        // The time extra must parse as a long. If it is missing or not numeric, Long.parseLong
        // throws and the screen fails while it is being created.
        tvMeasureTime.setText(Utils.getDateFormat17(Long.parseLong(time)));
        tvMeasureValue.setText(value);
        // The battery level is read from the shared C21DataModel singleton, not from an extra.
        batteryView.initBattery(C21DataModel.getInstance().getBatteryLevel());
    }

    private void setEventListener() {
        tvRetryBloodSugar.setOnClickListener(this);
        tvRetryUricAcid.setOnClickListener(this);
        tvRetryCholesterol.setOnClickListener(this);
        titleBar.getLeftIv().setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The stored result of the current type is zeroed before any branch runs, including close
        // and back.
        clearLiquidData();
        if (id == R.id.tv_retry_blood_sugar) {
            // With a device connected, only the requested type is recorded. Navigation waits for
            // the modeChangeSuccess callback. Without a connection, the scan screen is started
            // with the chosen type and this screen closes.
            if (BleUtil.getCurrConnectDevice(14)) {
                reMeasureType = 1;
                C21MioUtil.openLiquidMode(0, C21DataModel.getInstance().getMac());
            } else {
                Intent intent = new Intent(this, C21ScanMeasureActivity.class);
                intent.putExtra("syncType", 1);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.tv_retry_uric_acid) {
            if (BleUtil.getCurrConnectDevice(14)) {
                reMeasureType = 2;
                C21MioUtil.openLiquidMode(0, C21DataModel.getInstance().getMac());
            } else {
                Intent intent = new Intent(this, C21ScanMeasureActivity.class);
                intent.putExtra("syncType", 2);
                startActivity(intent);
                finish();
            }

        } else if (id == R.id.tv_retry_cholesterol) {
            if (BleUtil.getCurrConnectDevice(14)) {
                reMeasureType = 3;
                C21MioUtil.openLiquidMode(0, C21DataModel.getInstance().getMac());
            } else {
                Intent intent = new Intent(this, C21ScanMeasureActivity.class);
                intent.putExtra("syncType", 3);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.tv_look_diary) {
            navigateDiary();
        } else if (id == R.id.iv_close) {
            C21MioUtil.cancel(true);
            finish();
        } else if (id == R.id.ib_back) {
            C21MioUtil.cancel(true);
            finish();
        }
    }

    private void navigateDiary() {
    }

    private void registerDeviceInfoInterface() {
        // This replaces the shared static connect interface with one that ignores status changes.
        C21MioUtil.c21ConnectInterface = new C21ConnectInterface() {
            @Override
            public void connectStatus(boolean isConnect) {

            }
        };
        // The registered C21Interface handles only two callbacks: the mode change and error
        // strings.
        C21MioUtil.registerC21Interface(new C21Interface() {
            @Override
            public void modeChangeSuccess(String mode) {
                // The mode string is ignored. The progress flags are reset, and the pre-measure
                // screen opens with the recorded retry type and liquidResult set to true. Posting
                // keeps startActivity and finish on the handler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reMeasureType == 1) {
                            C21DataModel.getInstance().setHaveRealProgress(false);
                            C21DataModel.getInstance().setIsStartMeasure("0");
                            Intent intent = new Intent(MeasureResultActivity.this, C21PreMeasureActivity.class);
                            intent.putExtra("syncType", 1);
                            intent.putExtra("liquidResult", true);
                            startActivity(intent);
                            finish();
                        } else if (reMeasureType == 2) {
                            C21DataModel.getInstance().setHaveRealProgress(false);
                            C21DataModel.getInstance().setIsStartMeasure("0");
                            Intent intent = new Intent(MeasureResultActivity.this, C21PreMeasureActivity.class);
                            intent.putExtra("syncType", 2);
                            intent.putExtra("liquidResult", true);
                            startActivity(intent);
                            finish();
                        } else if (reMeasureType == 3) {
                            C21DataModel.getInstance().setHaveRealProgress(false);
                            C21DataModel.getInstance().setIsStartMeasure("0");
                            Intent intent = new Intent(MeasureResultActivity.this, C21PreMeasureActivity.class);
                            intent.putExtra("syncType", 3);
                            intent.putExtra("liquidResult", true);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void C21MeasureResult(C21DataModel measureReslut) {

            }

            @Override
            public void C21MeasureStatus(String status, String deviceStatus, int percent) {

            }

            @Override
            public void betteryInfo(String batteryLevel, String voltage) {

            }

            @Override
            public void ErrorString(String errorString) {
                // Only the error string "e4" is handled. All other strings are ignored.
                if ("e4".equals(errorString)) {
                    // The count is read before this error is saved, so the choice depends on the
                    // stored count from earlier errors. Exactly 3 leads to E2. Any other count,
                    // including more than 3, leads to the W16 dialog.
                    if (Q21MioUtil.getMoreTimeErrorNum("C21", "W16", C21DataModel.getInstance().getMac()) == 3) {
                        // Third consecutive error: show the E2 dialog and leave
                        Q21MioUtil.saveMoreTimeErrorInfo("C21", "W16", C21DataModel.getInstance().getMac());
                        gotoMainPageE2();
                    } else {
                        Q21MioUtil.saveMoreTimeErrorInfo("C21", "W16", C21DataModel.getInstance().getMac());
                        dealW16DialogEvent();
                    }
                }
            }
        });
    }

    private void gotoMainPageE2() {
        // The device operation is cancelled at once, but the dialog is posted so that it is built
        // on the handler's thread.
        C21MioUtil.cancel(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dealE2DialogEvent();
            }
        });
    }

    private void dealE2DialogEvent() {
        // If the activity is already finishing, nothing is shown. Otherwise any E2 dialog still on
        // screen, as reported by getRemoveDialog, is dismissed first, so repeated errors do not
        // stack dialogs. A new one appears only if shouldShowDialog allows it.
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.E2));
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.E2)) {
                e2Dialog = DialogUtils.showSingleChoiceDialog(this, "", "發生錯誤: E2\n" + "設備異常，請聯絡客服", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        // The dialog is unregistered before the screen finishes, so a later E2 can
                        // be shown again.
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.E2);
                        finish();
                    }
                });
            }
        }
    }

    private void dealW16DialogEvent() {
        if (!isFinishing()) {
            // The earlier W16 dialog is dismissed and the device operation is cancelled before
            // shouldShowDialog decides whether a new dialog appears. The dialog's button
            // unregisters W16 and closes the screen.
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W16));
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
     * The key is compared with the W16 and E2 constants. Any other key dismisses nothing, and a
     * dialog that is not showing is left as it is.
     */
    private void removeErrorDialog(int key) {
        if (key == C21ErrorMessageHelpUtils.W16) {
            if (w16Dialog != null && w16Dialog.isShowing()) {
                w16Dialog.dismiss();
            }
        } else if (key == C21ErrorMessageHelpUtils.E2) {
            if (e2Dialog != null && e2Dialog.isShowing()) {
                e2Dialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resetting the content view discards the old views. The fields are bound again and the
        // title, value and listeners are reapplied. The device callbacks hold no view references
        // and are not registered again.
        setContentView(R.layout.activity_c21_measure_result);
        initView();
        initData();
        setEventListener();
    }

    private void clearLiquidData() {
        // Each type clears only its own value and timestamp in the shared model.
        if (syncType == 1) {
            //血糖
            C21DataModel.getInstance().getC21BloodGlucose().setGlucoseValue(0);
            C21DataModel.getInstance().getC21BloodGlucose().setTimeStamp(0L);
        } else if (syncType == 2) {
            //尿酸
            C21DataModel.getInstance().getC21Uric().setUricValue(0);
            C21DataModel.getInstance().getC21Uric().setTimeStamp(0L);
        } else if (syncType == 3) {
            //totalTcholesterol
            C21DataModel.getInstance().getC21Cholesterol().setCholesterolValue(0);
            C21DataModel.getInstance().getC21Cholesterol().setTimeStamp(0L);
        }
    }
}
