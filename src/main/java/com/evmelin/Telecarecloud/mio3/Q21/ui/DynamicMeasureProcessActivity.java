/*
 * Guides the user through attaching the Q21 device's electrode line or electrode patch before a
 * dynamic measurement, then runs a five-second countdown and hands off to DynamicMeasureActivity.
 * Device state arrives through Q21MioUtil listeners (lead line, battery/charging, connection)
 * registered in onResume, and through a Bluetooth STATE_OFF broadcast receiver registered at
 * creation. The listeners post onto mHandler so view changes run on the main thread.
 * leadLineConnect compares the detected attachment with the tool chosen in the launching intent: a
 * match starts the countdown, and a mismatch raises the W6 dialog or, after repeated mismatches,
 * the E2 dialog. For the W3, W5, W6 and E2 dialogs, Q21MioUtil decides which earlier dialog to
 * dismiss and whether a new one may appear.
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
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.q21.q21interface.BatteryInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.LeadLineInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio3.C21.ui.MeasurePersonLayout;
import com.evmelin.Telecarecloud.mio3.Q21.Q21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.view.CountDownView;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DynamicMeasureProcessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivReturn;
    private TextView tvMeasureMode, tvInsertLine, tvPastLine, tvCountDown;
    private LinearLayout llLine, llCountDown;
    private MeasurePersonLayout personLayout;
    private CountDownView countDownView;
    /**
     * Countdown tick interval in milliseconds, passed to CountDownView.setInterval together with
     * the remaining time.
     */
    private int duration = 1000;
    /**
     * Full countdown length: 5 * 1000 = 5000 ms, which is five ticks of duration.
     */
    private int total = 5 * 1000;
    private Dialog w6Dialog;
    private Dialog w3Dialog;
    private Dialog w5Dialog;
    private Dialog e2Dialog;
    private static final int COUNT_DOWN = 4132;
    // 请求的功能类型
    private int measureType = 0;
    // 量测工具
    private int measureTool = 1;
    /**
     * Forwarded unchanged to the next screen; 30 is used when the intent carries no measureTime.
     */
    private int measureTime = 30;
    /**
     * Starts as the uid held by Q21DataModel; initView replaces it with the family member's uid
     * when familyData is present.
     */
    private String measureUserId = Q21DataModel.getInstance().measureUid;
    /**
     * Set to true on the first disconnect so the W3 dialog is raised only once; nothing in this
     * class sets it back to false.
     */
    private boolean isDisConnect = false;
    private GifDrawable gifDrawable;
    private GifImageView giv;
    /**
     * Milliseconds left in the countdown, updated on every tick so countDown can resume from it;
     * stopCountDown resets it to total. Example: rotated with 3000 ms left, initData restarts the
     * view at 3000 rather than 5000.
     */
    private int remainFuture = total;
    private FamilyMemberData familyMemberData;
    /**
     * Local copy of the countdown flag that initData reads to choose between resuming the
     * countdown and showing the attach step; it is false on creation, so onCreate always starts at
     * the attach step.
     */
    private boolean isStartCountDown = false;

    /**
     * Order matters: views must exist before initData styles them and before setEventListener
     * attaches listeners. checkQ21Status asks the device for its line status, and the answer is
     * handled by leadLineInterface, which onResume registers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dynamic_measure_process);
        initView();
        initData();
        checkQ21Status();
        setEventListener();
        regiestBluetoothBroast();
    }


    /**
     * Clears the lead line, battery and measurement listeners so device callbacks stop reaching
     * this activity.
     */
    private void unRegisterInterface() {
        Q21MioUtil.RegisterQ21LeadLineInterface(null);
        Q21MioUtil.registerBatteryInterface(null);
        Q21MioUtil.registerInterface(null);
    }

    private void initView() {
        measureType = getIntent().getIntExtra("measureType", 0);
        // A missing extra yields -1, which matches neither tool branch in leadLineConnect, so any
        // detected attachment is handled as a mismatch.
        measureTool = getIntent().getIntExtra("measureTool", -1);
        measureTime = getIntent().getIntExtra("measureTime", 30);
        familyMemberData = (FamilyMemberData) getIntent().getSerializableExtra("familyData");
        if (familyMemberData != null)
            measureUserId = familyMemberData.uid;

        ivReturn = (ImageView) findViewById(R.id.ib_back);
        tvMeasureMode = (TextView) findViewById(R.id.tv_measure_mode);
        tvInsertLine = (TextView) findViewById(R.id.tv_insert_line);
        tvPastLine = (TextView) findViewById(R.id.tv_past_line);
        llLine = (LinearLayout) findViewById(R.id.ll_electrode_line);

        personLayout = (MeasurePersonLayout) findViewById(R.id.personLayout);
        llCountDown = (LinearLayout) findViewById(R.id.ll_step_countdown);
        countDownView = (CountDownView) findViewById(R.id.countDownView);
        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        giv = (GifImageView) findViewById(R.id.giv_1);
        // If the GIF resource fails to load, the exception is only logged.
        try {
            giv.setImageDrawable(new GifDrawable(getResources(), R.drawable.q21_line_step_01));
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        // Taken back from the view so that countDown and stopCountDown pause and reset the same
        // animation instance that is on screen.
        gifDrawable = (GifDrawable) giv.getDrawable();
        setupUserInfo();
    }

    private void setupUserInfo() {
        // Hides the family selector; without familyData the layout's default name and avatar stay
        // in place.
        personLayout.setHasFamily(false);
        if (familyMemberData == null)
            return;
        personLayout.setTextName(familyMemberData.realname);
        personLayout.setAvatar(familyMemberData);
    }

    private void initData() {
        tvMeasureMode.setText(getResources().getString(R.string.measure_mode) + ":" + getResources().getString(R.string.dynamic_electrode_line));
        // isStartCountDown becomes true only after a matching attachment, so after a rotation this
        // resumes the running countdown; otherwise the attach step is highlighted and the
        // countdown is reset.
        if (isStartCountDown)
            countDown();
        else
            connectLine();
    }

    private void checkQ21Status() {
        // Advances the Presenter before asking the device for its line status; the reply is
        // handled in leadLineConnect.
        Presenter.getInstance().nextAction();
        Q21MioUtil.checkQ21LineStatus();
    }

    /**
     * Used when the electrode line is detected but the patch was selected. Any visible W6 dialog
     * is released in Q21MioUtil and dismissed first so that the new message replaces it.
     */
    private void gotoReChiocePage() {
        if (w6Dialog != null) {
            if (w6Dialog.isShowing()) {
                Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
                w6Dialog.dismiss();
            }
        }
        String showMessage = "您選擇的量測工具為「電極片」，與系統偵測到的「電極線」並不相符。";
        dealW6DialogEvent(showMessage);
    }

    /**
     * Mirrors gotoReChiocePage for the opposite case, where the electrode patch is detected but
     * the electrode line was selected.
     */
    private void gotoReChiocePage1() {
        if (w6Dialog != null) {
            if (w6Dialog.isShowing()) {
                Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
                w6Dialog.dismiss();
            }
        }
        String showMessage = "您選擇的量測工具為「電極線」，與系統偵測到的「電極片」並不相符。";
        dealW6DialogEvent(showMessage);
    }

    private void setEventListener() {
        ivReturn.setOnClickListener(this);
        personLayout.setHasFamily(false);
        countDownView.setCountDownListener(new CountDownView.CountDownListener() {
            @Override
            public void onTick() {//倒数计时中
                // Keeps remainFuture in step with the view so that a later countDown call or a
                // rotation continues from the current remaining time.
                remainFuture = countDownView.getRemainFuture();
            }

            @Override
            public void onFinish() {//倒数计时结束
                // Skips the handoff if the activity is already closing, for example after the back
                // button or a dialog button finished it.
                if (isFinishing())
                    return;
                Q21MioUtil.RegisterQ21LeadLineInterface(null);
                // Listeners and the Bluetooth receiver are removed before the handoff, which is
                // why onDestroy has to tolerate the receiver being gone already.
                unRegisterInterface();
                unregisterReceiver(stateChangeReceiver);
                // Passes the same type, tool, time and family data on to the measurement screen.
                Intent intent = new Intent(DynamicMeasureProcessActivity.this, DynamicMeasureActivity.class);
                intent.putExtra("measureType", measureType);
                intent.putExtra("measureTool", measureTool);
                intent.putExtra("measureTime", measureTime);
                intent.putExtra("familyData", familyMemberData);
                startActivity(intent);
                finish();
            }
        });
    }

    private void connectLine() {
        // Highlights the attach step with the green shape and restores normal text colors, then
        // puts the countdown back into its idle state.
        llLine.setBackgroundResource(R.drawable.shape_green_measure_01);
        tvInsertLine.setTextColor(getResources().getColor(R.color.text_color));
        tvPastLine.setTextColor(getResources().getColor(R.color.text_color));
        stopCountDown();
    }

    private void countDown() {
        // Starts from remainFuture rather than total, so an interrupted countdown continues; from
        // a fresh start, 5000 ms with 1000 ms ticks gives five ticks.
        countDownView.setInterval(remainFuture, duration);
        countDownView.start();
        llCountDown.setBackground(getResources().getDrawable(R.drawable.shape_green_measure_01));
        tvCountDown.setTextColor(getResources().getColor(R.color.hint_color));

        // Dims the attach step to show that the flow has moved on to the countdown.
        llLine.setBackgroundResource(R.color.white);
        tvInsertLine.setTextColor(getResources().getColor(R.color.hint_color));
        tvPastLine.setTextColor(getResources().getColor(R.color.hint_color));
        // Freezes the attach instruction animation while counting down; stopCountDown rewinds it.
        gifDrawable.pause();
    }

    private void stopCountDown() {
        // Skipped while finishing, so the views of a closing activity are not restyled.
        if (!isFinishing()) {
            countDownView.stop();
            // Resets to the full 5000 ms so that the next matching attachment counts from the
            // start.
            remainFuture = total;
            countDownView.setInterval(remainFuture, duration);
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which gets a bordered gray
            // background; portrait gets plain white.
            if (getConfigOrientation() == 2)//横屏背景色
                llCountDown.setBackground(getResources().getDrawable(R.drawable.shape_gray_solid_border));
            else//竖屏背景色
                llCountDown.setBackgroundColor(getResources().getColor(R.color.white));
            gifDrawable.reset();
            tvCountDown.setTextColor(getResources().getColor(R.color.hint_color));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared countdown flag so the model no longer reports a running countdown once
        // this screen is gone.
        Q21DataModel.getInstance().isStartCountDown = false;
        try {
            unregisterReceiver(stateChangeReceiver);
        } catch (IllegalArgumentException e) {
            // Already unregistered when the countdown finished.
        }
    }

    //Q21蓝牙断开
    public void disConnectBle() {
        // Resets the step display on every call, but the W3 dialog is raised only on the first
        // disconnect because isDisConnect stays true afterwards.
        connectLine();
        if (!isDisConnect) {
            isDisConnect = true;
            if (!isFinishing())
                dealW3DialogEvent();
        }
    }

    /**
     * Opens the scan screen to reconnect the device and closes this one after clearing the device
     * listeners.
     */
    private void reScan() {
        Q21MioUtil.RegisterQ21LeadLineInterface(null);
        startActivity(new Intent().setClass(DynamicMeasureProcessActivity.this, Q21ScanMeasureActivity.class));
        unRegisterInterface();
        finish();
    }

    private void goToMain() {
        Q21MioUtil.RegisterQ21LeadLineInterface(null);
        // Result code GOTO_MAIN_PAGE tells the caller to go to the main page.
        setResult(Q21ScanMeasureActivity.GOTO_MAIN_PAGE);
        unRegisterInterface();
        finish();
    }

    /**
     * 注册设备监听
     */
    private void registerDeviceInfoInterface() {
        // Reacts only to charging. It reads the charging flag from Q21DataModel rather than the
        // isCharge argument, and when that flag is 1 it posts the W5 dialog to the main thread.
        Q21MioUtil.registerBatteryInterface(new BatteryInterface() {
            @Override
            public void battery(String s) {

            }

            @Override
            public void isCharge(int isCharge) {
                if (Q21DataModel.getInstance().getIsCharging() == 1) {
                    // 充电中
                    mHandler.post(new Runnable() {
                        public void run() {
                            dealW5DialogEvent();
                        }
                    });
                }
            }
        });

        // This listener is used here only to detect connection loss; its other callbacks are left
        // empty.
        Q21MioUtil.registerInterface(new Q21MeasureInterface() {
            @Override
            public void rawDataReceive(List<Float> list) {

            }

            @Override
            public void battery(String batteryLevel, int on) {
            }

            @Override
            public void connect(boolean on) {
                // 蓝牙断开
                if (!on && !on && !isDisConnect) {
                    // Posted through mHandler so the view reset and the dialog run on the main
                    // thread, whichever thread delivered the callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isDisConnect = true;
                            connectLine();
                            dealW3DialogEvent();
                        }
                    });
                }

            }

            @Override
            public void endStaticMeasure(long arg0, int data) {

            }

            @Override
            public void ErrorString(String error) {

            }

            @Override
            public void stopMeasure() {

            }

            @Override
            public void wifiSetStatus(boolean setStatus) {
            }

            @Override
            public void staticMeasureFlag(int flag) {
            }
        });

    }

    /**
     * Dismisses the dialog matching the given code if it is showing; codes other than W3, W5, W6
     * and E2 do nothing.
     */
    private void removeErrorDialog(int errorMessage) {
        if (errorMessage == Q21ErrorMessageHelpUtils.W3) {
            if (w3Dialog != null && w3Dialog.isShowing()) {
                w3Dialog.dismiss();
            }
        } else if (errorMessage == Q21ErrorMessageHelpUtils.W5) {
            if (w5Dialog != null && w5Dialog.isShowing()) {
                w5Dialog.dismiss();
            }
        } else if (errorMessage == Q21ErrorMessageHelpUtils.W6) {
            if (w6Dialog != null && w6Dialog.isShowing()) {
                w6Dialog.dismiss();
            }
        } else if (errorMessage == Q21ErrorMessageHelpUtils.E2) {
            if (e2Dialog != null && e2Dialog.isShowing()) {
                e2Dialog.dismiss();
            }
        }

    }

    private void dealW3DialogEvent() {
        if (!isFinishing()) {
            // Q21MioUtil chooses which earlier error dialog must give way before W3, and
            // shouldShowDialog then decides whether W3 itself may appear.
            int removeIndex = Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W3);
            removeErrorDialog(removeIndex);

            // Each W3 that is shown is also recorded against the device MAC address through
            // saveMoreTimeErrorInfo.
            if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W3)) {
                Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W3",
                        Q21DataModel.getInstance().getMacAddress());
                String title = "";
                String message = getResources().getString(R.string.q21_ble_disconnect_3);
                String cancelText = getResources().getString(R.string.q21_reconnect_message_3);
                String confirmText = getResources().getString(R.string.q21_gotomain_message_3);
                // The cancel-side button rescans and reconnects, and the confirm-side button
                // returns to the main page; both first release W3 in Q21MioUtil.
                w3Dialog = DialogUtils.showComplexChoiceDialog(this, title, message, cancelText, confirmText, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        //重新扫描连接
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


    private void dealW6DialogEvent(String showMessage) {
        if (!isFinishing()) {
            int removeIndex = Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W6);
            removeErrorDialog(removeIndex);
            if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W6)) {
                String title = "";
                String message = showMessage;
                String confirmText = "重新選擇";
                // The only button sends the user back to Q21PreMeasureActivity to choose the tool
                // again, carrying the same type, tool, time and user id.
                w6Dialog = DialogUtils.showSingleChoiceDialog(this, title, message, confirmText, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        Q21MioUtil.RegisterQ21LeadLineInterface(null);
                        unRegisterInterface();
                        Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
                        Intent intent = new Intent(DynamicMeasureProcessActivity.this, Q21PreMeasureActivity.class);
                        intent.putExtra("measureType", measureType);
                        intent.putExtra("measureTool", measureTool);
                        intent.putExtra("measureTime", measureTime);
                        intent.putExtra("measureUserId", measureUserId);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        } else {
            // Only logged; no dialog is built for a finishing activity.
            LogUtils.logDebug("dynamicmeasureprocessactivity", "isFinishing");
        }
    }

    private void dealE2DialogEvent() {
        if (!isFinishing()) {
            int removeIndex = Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.E2);
            removeErrorDialog(removeIndex);
            if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.E2)) {
                String title = "";
                String message = "發生錯誤: E2\n設備異常，請聯絡客服";
                String confirmText = getResources().getString(R.string.q21_gotomain_message_3);
                // Confirming clears the lead line listener and closes this screen; leadLineConnect
                // has already cancelled the device task before this dialog is requested.
                e2Dialog = DialogUtils.showSingleChoiceDialog(this, title, message, confirmText, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        Q21MioUtil.RegisterQ21LeadLineInterface(null);
                        Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.E2);
                        finish();
                    }
                });
            }
        }
    }


    private void dealW5DialogEvent() {
        if (!isFinishing()) {
            int removeIndex = Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W5);
            removeErrorDialog(removeIndex);
            if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W5)) {
                String title = "";
                String message = "充電時無法進行量測，請移除充電器後再進行量測。";
                String confirmText = getResources().getString(R.string.q21_gotomain_message_3);
                w5Dialog = DialogUtils.showSingleChoiceDialog(this, title, message, confirmText, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W5);
                        // Cancels the device work before closing, because no measurement can run
                        // while the device is charging.
                        Q21MioUtil.cancel(true);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When this callback runs, the activity is not recreated, so the layout is inflated again
        // for the new orientation and every view reference, listener and style is rebuilt. The
        // countdown view is stopped first, and if the countdown was running, initData restarts it
        // from remainFuture.
        setContentView(R.layout.fragment_dynamic_measure_process);
        if (countDownView != null)
            countDownView.stop();
        initView();
        initData();
        setEventListener();
        setupUserInfo();
        regiestBluetoothBroast();
        Q21MioUtil.RegisterQ21LeadLineInterface(leadLineInterface);
        registerDeviceInfoInterface();
    }

    private void regiestBluetoothBroast() {
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, intentFilter);
    }

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_STATE defaults to ERROR, which matches no case and is ignored; Bluetooth being
            // turned off is handled as a device disconnect.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    disConnectBle();
                    break;
            }
        }
    };

    /**
     * Created during activity construction on the main thread, so runnables posted from device
     * callbacks run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
        }
    };

    /**
     * Handles the device's report of what is plugged in, reading the status from Q21DataModel. The
     * lead line is checked first, so it takes precedence when both the line and patch flags are 1.
     */
    LeadLineInterface leadLineInterface = new LeadLineInterface() {
        @Override
        public void leadLineConnect() {
            mHandler.post(new Runnable() {
                public void run() {
                    if (Q21DataModel.getInstance().getLeadLineStatus() == 1) {//插上电极线
                        // measureTool 0 matches the electrode line. Any W6 dialog is cleared and
                        // the countdown starts, with the flag set both locally and in the shared
                        // model.
                        if (measureTool == 0) {
                            if (w6Dialog != null) {
                                if (w6Dialog.isShowing()) {
                                    Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
                                    w6Dialog.dismiss();
                                }
                            }
                            Q21DataModel.getInstance().isStartCountDown = true;
                            isStartCountDown = true;
                            countDown();
                        } else {
                            // The W6 count is read before this mismatch is saved, so the branch
                            // depends on the stored value before this event. When that value is
                            // exactly 3, the device task is cancelled and E2 is shown; any other
                            // value shows the mismatch dialog again.
                            int errorTimes = Q21MioUtil.getMoreTimeErrorNum("Q21", "W6", Q21DataModel.getInstance().getMacAddress());
                            Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W6", Q21DataModel.getInstance().getMacAddress());
                            if (errorTimes == 3) {
                                Q21MioUtil.cancel(true);
                                dealE2DialogEvent();
                            } else {
                                gotoReChiocePage();
                            }
                            // A mismatch never counts down, so the flag is cleared, and a later
                            // rotation restores the attach step.
                            Q21DataModel.getInstance().isStartCountDown = false;
                            isStartCountDown = false;
                        }
                    } else if (Q21DataModel.getInstance().getElectrodeStatus() == 1) {//插上电极片
                        // measureTool 1 matches the electrode patch; the handling mirrors the lead
                        // line branch, including the same W6 error count and E2 threshold.
                        if (measureTool == 1) {
                            if (w6Dialog != null) {
                                if (w6Dialog.isShowing()) {
                                    Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W6);
                                    w6Dialog.dismiss();
                                }
                            }
                            Q21DataModel.getInstance().isStartCountDown = true;
                            isStartCountDown = true;
                            countDown();
                        } else {
                            int errorTimes = Q21MioUtil.getMoreTimeErrorNum("Q21", "W6", Q21DataModel.getInstance().getMacAddress());
                            Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W6", Q21DataModel.getInstance().getMacAddress());
                            if (errorTimes == 3) {
                                Q21MioUtil.cancel(true);
                                dealE2DialogEvent();
                            } else {
                                gotoReChiocePage1();
                            }
                            Q21DataModel.getInstance().isStartCountDown = false;
                            isStartCountDown = false;
                        }
                    } else {
                        //未插上电极片或电极线
                        Q21DataModel.getInstance().isStartCountDown = false;
                        // Nothing is attached, so the flag is cleared and the screen returns to
                        // the attach step, which also resets the countdown to 5000 ms.
                        isStartCountDown = false;
                        connectLine();

                    }
                }
            });
        }
    };


    /**
     * Registering here means the device listeners are attached again each time the screen comes to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Q21MioUtil.RegisterQ21LeadLineInterface(leadLineInterface);
        registerDeviceInfoInterface();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Returns to the tool selection screen with the current type, tool, time and user id after
     * clearing the device listeners.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Q21MioUtil.RegisterQ21LeadLineInterface(null);
        unRegisterInterface();
        Intent intent = new Intent(this, Q21PreMeasureActivity.class);
        intent.putExtra("measureType", measureType);
        intent.putExtra("measureTool", measureTool);
        intent.putExtra("measureTime", measureTime);
        intent.putExtra("measureUserId", measureUserId);
        startActivity(intent);

    }

    /**
     * Returns Configuration.orientation, which stopCountDown compares with 2 (landscape) to pick
     * the countdown background.
     */
    private int getConfigOrientation() {
        Configuration config = getResources().getConfiguration();
        return config.orientation;
    }
}
