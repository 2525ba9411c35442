/*
 * Runs one control-solution test for a Bluetooth measuring device, walking the user through three
 * on-screen steps and then opening a result, pre-measure, scan or home path. The syncType extra
 * (1, 2 or 3) picks the title and step images, and the C21DataModel singleton supplies the strip
 * type, blood status, progress, battery and error code that decide which step or dialog to show.
 * Callbacks registered with C21MioUtil deliver errors, measure status, results, battery data and
 * connection changes, and most are posted through mHandler to the main thread. Each error dialog
 * follows the same sequence: dismiss whatever dialog getRemoveDialog names, check
 * shouldShowDialog, record a count, then show a dialog whose button clears the callbacks and
 * finishes. For W14, W15 and W16, a stored count of exactly 3 diverts to the E2 dialog instead.
 */
package com.evmelin.Telecarecloud.mio3.C21.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.C21MioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21ConnectInterface;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21Interface;
import com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.C21.model.C21SyncEnum;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import pl.droidsonroids.gif.GifImageView;

public class LiquidMeasureProcessActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private TextView tvMeasureProgress;
    private BatteryView batteryView;
    private LinearLayout llProcessStep1;
    private LinearLayout llProcessStep2;
    private LinearLayout llProcessStep3;
    private TextView tvProcessStep1;
    private TextView tvProcessStep2;
    private TextView tvProcessStep3;
    private GifImageView ivProcessDiagram;
    private ImageView ivBack;
    private ImageView ivClose;

    /**
     * One reference per error code, so removeErrorDialog can dismiss the matching dialog if it is
     * still showing before a new one replaces it.
     */
    private Dialog I9Dialog;
    private Dialog w3Dialog;
    private Dialog w4Dialog;
    private Dialog w7Dialog;
    private Dialog w14Dialog;
    private Dialog w15Dialog;
    private Dialog w16Dialog;
    private Dialog e1Dialog;
    private Dialog e2Dialog;

    /**
     * 1, 2 or 3 as read by setTitle; it is also compared as a string against the model's strip
     * type to detect a strip that does not match this test.
     */
    private int syncType;

    /**
     * Set once the beep for blood status "1" has played, so the sound plays only once; while it is
     * set, a later status of "0" keeps step 3 instead of going back to step 2.
     */
    private boolean showbi = false;
    /**
     * Latch shared by the Bluetooth receiver and connectStatus, so only the first disconnect
     * report shows a dialog; nothing in this class sets it back to false.
     */
    private boolean isDisConnect = false;
    /**
     * True only while step 3 is shown; onBackPressed ignores the back key while it is set.
     */
    private boolean isMeasure;
    /**
     * 0 until the first step method runs, then 1 to 3; the e3 error branch reads it to tell
     * whether a strip was removed mid-measurement.
     */
    private int curStep = 0;
    /**
     * Created during activity construction on the main thread, so every Runnable posted here runs
     * on the UI thread where dialogs and views can be touched.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid_measure_process);
        // Keeps the display on for the whole test, because the measurement can run for a while
        // without the user touching the screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        // A missing extra gives 0, which matches no branch in setTitle or the step methods,
        // leaving the layout's title and image unchanged.
        syncType = getIntent().getIntExtra("syncType", 0);

        // The receiver and callbacks are registered before initData, because initData may go
        // straight to the result screen and call unRegisterInterface; registering afterwards would
        // restore callbacks on a screen that is about to finish.
        regiestBluetoothBroast();
        registerDeviceInfoInterface();

        initView();
        initData();
        setListener();

        // Checks 300 ms later whether the device already reported e2 before this screen opened.
        showE2Error();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Installs fresh callbacks each time the screen returns to the foreground, replacing
        // whatever another screen left in C21MioUtil.
        registerDeviceInfoInterface();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call made in onCreate.
        unregisterReceiver(stateChangeReceiver);
    }

    private void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        tvMeasureProgress = (TextView) findViewById(R.id.tv_progress);
        batteryView = (BatteryView) findViewById(R.id.batteryView);
        llProcessStep1 = (LinearLayout) findViewById(R.id.ll_process_step1);
        llProcessStep2 = (LinearLayout) findViewById(R.id.ll_process_step2);
        llProcessStep3 = (LinearLayout) findViewById(R.id.ll_process_step3);
        tvProcessStep1 = (TextView) findViewById(R.id.tv_process_step_1);
        tvProcessStep2 = (TextView) findViewById(R.id.tv_process_step_2);
        tvProcessStep3 = (TextView) findViewById(R.id.tv_process_step_3);
        ivProcessDiagram = (GifImageView) findViewById(R.id.iv_process_diagram);
        ivBack = (ImageView) findViewById(R.id.ib_back);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        // Seeds the battery icon with the last level stored in the model, before any battery
        // callback arrives.
        batteryView.initBattery(C21DataModel.getInstance().getBatteryLevel());
    }

    private void initData() {
        // Chooses the title for syncType, then decides the first step or dialog from the model's
        // current state.
        setTitle();
        checkPaperInit();
    }

    private void setTitle() {
        // 1 is a glucose control-solution test, 2 uric acid and 3 total cholesterol; any other
        // value keeps the title from the layout.
        if (syncType == 1) {
            titleBar.getTitle().setText("葡萄糖品管液測試");
        } else if (syncType == 2) {
            titleBar.getTitle().setText("尿酸品管液測試");
        } else if (syncType == 3) {
            titleBar.getTitle().setText("總膽固醇品管液測試");
        }
    }

    private void checkPaperInit() {
        // The check passes when no strip type is stored yet or when it matches; for example,
        // syncType 2 gives "2", so a stored "1" shows the wrong-strip dialog.
        if (!StringUtil.isEmpty(C21DataModel.getInstance().getStripType()) && !("" + syncType).equals(C21DataModel.getInstance().getStripType())) {
            showDiffStripDialog();
        } else {
            setInitCurStep();
        }
    }

    private void setInitCurStep() {
        // Measure flag "2" with blood status "1" means a reading is already stored, so the screen
        // goes straight to the result instead of showing a step.
        if ("2".equals(C21DataModel.getInstance().getIsStartMeasure()) && !StringUtil.isEmpty(C21DataModel.getInstance().getBloodStatus())
                && "1".equals(C21DataModel.getInstance().getBloodStatus())) {
            if (!StringUtil.isEmpty(C21DataModel.getInstance().getStripType()) && !("" + syncType).equals(C21DataModel.getInstance().getStripType())) {
                showDiffStripDialog();
            } else {
                // If the stored strip type is empty, no branch in gotoNewDiary matches and the
                // result screen receives only syncType.
                gotoNewDiary(C21DataModel.getInstance().getStripType());
            }
        } else {
            setCurStep();
        }
    }

    private void gotoNewDiary(String stripType) {
        // Clears the callbacks first, so later device events cannot change steps or open dialogs
        // while the result screen takes over.
        unRegisterInterface();

        // Adds a W100 entry to the per-device error count kept under the device MAC.
        C21MioUtil.saveMoreTimeErrorInfo("C21", "W100", C21DataModel.getInstance().getMac());

        Intent intent = new Intent(LiquidMeasureProcessActivity.this, MeasureResultActivity.class);
        intent.putExtra("syncType", syncType);
        if ("1".equals(stripType)) {
            intent.putExtra("value", C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue() + "");
            intent.putExtra("time", C21DataModel.getInstance().getC21BloodGlucose().getTimeStamp() + "");
        } else if ("2".equals(stripType)) {
            // Formats a uric value as whole part, a dot and its last digit; for an integer 57, 57
            // / 10 gives 5 and 57 % 10.0F gives 7.0, whose first character is "7", so the result
            // is "5.7".
            intent.putExtra("value", C21DataModel.getInstance().getC21Uric().getUricValue() / 10 + "." + (C21DataModel.getInstance().getC21Uric().getUricValue() % 10.0F + "").substring(0, 1));
            intent.putExtra("time", C21DataModel.getInstance().getC21Uric().getTimeStamp() + "");
        } else if ("3".equals(stripType)) {
            // For an integer 1980, this passes "198".
            intent.putExtra("value", C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue() / 10 + "");
            intent.putExtra("time", C21DataModel.getInstance().getC21Cholesterol().getTimeStamp() + "");
        }

        startActivity(intent);

        try{
            // Finishes one second after starting the result screen, through mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }catch (Exception e){
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    private void step01() {
        // Each step method selects its own row and text, bolds that text and clears the other two
        // rows, so the layout's selected-state drawables show exactly one active step.
        llProcessStep1.setSelected(true);
        tvProcessStep1.setSelected(true);
        tvProcessStep1.setTypeface(tvProcessStep1.getTypeface(), Typeface.BOLD);
        llProcessStep2.setSelected(false);
        tvProcessStep2.setSelected(false);
        tvProcessStep2.setTypeface(tvProcessStep2.getTypeface(), Typeface.NORMAL);
        llProcessStep3.setSelected(false);
        tvProcessStep3.setSelected(false);
        tvProcessStep3.setTypeface(tvProcessStep3.getTypeface(), Typeface.NORMAL);

        // Picks the animated step-one image for the test type.
        if (syncType == C21SyncEnum.BLOOD_SUGAR.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.sugar_step_01);
        } else if (syncType == C21SyncEnum.URiC_ACID.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.uric_acid_step_01);
        } else if (syncType == C21SyncEnum.CHOLESTEROL.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.cholesterol_step_01);
        }
        // Step one and step two hide the progress text and show the close button and the title
        // bar's left view; isMeasure false lets back and close work.
        ivProcessDiagram.setVisibility(View.VISIBLE);
        tvMeasureProgress.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        titleBar.goneLeftView(false);

        isMeasure = false;
        curStep = 1;
    }

    private void step02() {
        llProcessStep2.setSelected(true);
        tvProcessStep2.setSelected(true);
        tvProcessStep2.setTypeface(tvProcessStep2.getTypeface(), Typeface.BOLD);
        llProcessStep1.setSelected(false);
        tvProcessStep1.setSelected(false);
        tvProcessStep1.setTypeface(tvProcessStep1.getTypeface(), Typeface.NORMAL);
        llProcessStep3.setSelected(false);
        tvProcessStep3.setSelected(false);
        tvProcessStep3.setTypeface(tvProcessStep3.getTypeface(), Typeface.NORMAL);

        tvMeasureProgress.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        titleBar.goneLeftView(false);

        isMeasure = false;
        curStep = 2;

        // Step two only swaps the image; it does not set the diagram's visibility.
        if (syncType == C21SyncEnum.BLOOD_SUGAR.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.liquid_suagr_step_02);

        } else if (syncType == C21SyncEnum.URiC_ACID.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.liquid_uric_acid_step_02);
        } else if (syncType == C21SyncEnum.CHOLESTEROL.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.liquid_cholesterol_step_02);
        }
    }

    private void step03() {
        llProcessStep3.setSelected(true);
        tvProcessStep3.setSelected(true);
        tvProcessStep3.setTypeface(tvProcessStep3.getTypeface(), Typeface.BOLD);
        llProcessStep1.setSelected(false);
        tvProcessStep1.setSelected(false);
        tvProcessStep1.setTypeface(tvProcessStep1.getTypeface(), Typeface.NORMAL);
        llProcessStep2.setSelected(false);
        tvProcessStep2.setSelected(false);
        tvProcessStep2.setTypeface(tvProcessStep2.getTypeface(), Typeface.NORMAL);

        // Hides the close button and the title bar's left view during the measurement.
        ivClose.setVisibility(View.INVISIBLE);
        titleBar.goneLeftView(true);

        // Blocks the back key in onBackPressed.
        isMeasure = true;
        curStep = 3;

        ivProcessDiagram.setVisibility(View.GONE);
        tvMeasureProgress.setVisibility(View.VISIBLE);
        // Replaces the diagram with a countdown that shows the model's progress value plus one,
        // followed by the seconds character.
        tvMeasureProgress.setText((C21DataModel.getInstance().getSpeedOfProgress() + 1) + "秒");
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * 注册蓝芽
     */
    private void regiestBluetoothBroast() {
        // Only adapter state changes are received; the handler below acts on STATE_OFF alone.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, filter);
    }

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int btStatus = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (btStatus) {
                case BluetoothAdapter.STATE_OFF:
                    // Same choice as in connectStatus: blood status empty or "1" shows the
                    // disconnect dialog W3, "0" shows the I9 strip-removal prompt, and any other
                    // value shows nothing. The latch keeps a second report from showing it again.
                    if (!isDisConnect) {
                        isDisConnect = true;
                        if (StringUtil.isEmpty(C21DataModel.getInstance().getBloodStatus())) {
                            showW3();
                        } else if ("0".equals(C21DataModel.getInstance().getBloodStatus())) {
                            showI9();
                        } else if ("1".equals(C21DataModel.getInstance().getBloodStatus())) {
                            showW3();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 移除C21的interface
     */
    private void unRegisterInterface() {
        // Clears both the event callback and the connection callback held by C21MioUtil.
        C21MioUtil.registerC21Interface(null);
        C21MioUtil.c21ConnectInterface = null;
    }

    private void gotoMainPageE2() {
        // Stops the callbacks and cancels through Q21MioUtil before the E2 dialog is posted, so
        // the dialog's own button only has to finish.
        unRegisterInterface();
        Q21MioUtil.cancel(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dealE2DialogEvent();
            }
        });
    }

    private void registerDeviceInfoInterface() {
        // connectStatus is not posted here; showW3 and showI9 do their own posting to mHandler.
        C21MioUtil.c21ConnectInterface = new C21ConnectInterface() {
            @Override
            public void connectStatus(boolean statu) {
                //當前沒有斷開連接
                if (!statu && !isDisConnect) {
                    isDisConnect = true;
                    if (StringUtil.isEmpty(C21DataModel.getInstance().getBloodStatus())) {
                        showW3();
                    } else if ("0".equals(C21DataModel.getInstance().getBloodStatus())) {
                        showI9();
                    } else if ("1".equals(C21DataModel.getInstance().getBloodStatus())) {
                        showW3();
                    }
                }
            }
        };

        C21MioUtil.registerC21Interface(new C21Interface() {
            @Override
            public void ErrorString(final String errStr) {
                // Errors are handled on the main thread; the isFinishing check drops them once the
                // screen is closing.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (isFinishing()) {
                            return;
                        }

                        if ("e1".equals(errStr)) {
                            dealE1DialogEvent();
                        } else if ("e2".equals(errStr)) {
                            //查看是否是w14累計出現的
                            int w14Count = Q21MioUtil.getMoreTimeErrorNum("C21", "W14", C21DataModel.getInstance().getMac());
                            // The count is read before this event is recorded, so the branch
                            // depends only on earlier entries: exactly 3 diverts to E2, and any
                            // other count shows the W14 dialog.
                            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W14", C21DataModel.getInstance().getMac());
                            if (w14Count == 3) {
                                gotoMainPageE2();// 累計3次W14
                            } else {
                                dealW14DialogEvent();
                            }
                        } else if ("e3".equals(errStr)) {
                            // A strip removed in step 2 or 3 is recorded as W6 with a toast asking
                            // for a fresh strip; in step 1 any W14 or W4 dialog still showing is
                            // dismissed instead.
                            if (curStep == 2 || curStep == 3) {
                                C21MioUtil.saveMoreTimeErrorInfo("C21", "W6", C21DataModel.getInstance().getMac());
                                Utils.showToast(LiquidMeasureProcessActivity.this, "量測過程中試紙被移除，請重新插入全新試紙再進行量測");
                            } else {
                                if (w14Dialog != null && w14Dialog.isShowing()) {
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W14);
                                    w14Dialog.dismiss();
                                }
                                if (w4Dialog != null && w4Dialog.isShowing()) {
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                                    w4Dialog.dismiss();
                                }
                            }
                            // In every e3 case the stored blood status and the beep flag are
                            // reset, and the screen returns to step one.
                            C21DataModel.getInstance().setBloodStatus("");
                            showbi = false;
                            step01();
                        } else if ("e4".equals(errStr)) {
                            //查看是否是w16累計出現的
                            int w16Count = Q21MioUtil.getMoreTimeErrorNum("C21", "W16", C21DataModel.getInstance().getMac());
                            // Same read-then-record order as e2, for W16.
                            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W16", C21DataModel.getInstance().getMac());
                            if (w16Count == 3) {
                                gotoMainPageE2();// 累計3次W16
                            } else {
                                dealW16DialogEvent();
                            }
                        } else if ("e5".equals(errStr)) {
                            //查看是否是w15累計出現的
                            int w15Count = Q21MioUtil.getMoreTimeErrorNum("C21", "W15", C21DataModel.getInstance().getMac());
                            // Same read-then-record order, for W15.
                            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W15", C21DataModel.getInstance().getMac());
                            if (w15Count == 3) {
                                gotoMainPageE2();// 累計3次W15
                            } else {
                                dealW15DialogEvent();
                            }
                        }
                    }
                });
            }

            @Override
            public void C21MeasureStatus(String status, String progress, int progressValue) {
                // The status, progress and progressValue arguments are not used; checkPaper
                // re-reads the model on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //不同試紙提示顯示時不處理
                        if (w4Dialog == null || !w4Dialog.isShowing()) {
                            checkPaper();
                        }
                    }
                });
            }

            @Override
            public void C21MeasureResult(C21DataModel model) {
                //不同試紙提示顯示時不處理
                if (w4Dialog == null || !w4Dialog.isShowing()) {
                    gotoNewDiary(model.getStripType());
                }
            }

            @Override
            public void betteryInfo(final String level, String charging) {
                // Charging "1" stops further callbacks before the charging warning W7 is shown.
                if ("1".equals(charging)) {
                    unRegisterInterface();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealW7DialogEvent();
                        }
                    });
                } else {
                    // The battery view and low-battery warnings are updated on the main thread
                    // through dealBettryInfo.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealBettryInfo();
                        }
                    });
                }
            }

            @Override
            public void modeChangeSuccess(String mode) {

            }
        });
    }

    /**
     * Unlike the other dialogs, I9 is shown whether or not shouldShowDialog is true; that check
     * only controls the assignment to C21ErrorMessageHelpUtils.I9.
     */
    private void showI9() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.I9));
                if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.I9)) {
                    C21ErrorMessageHelpUtils.I9 = 9;
                }
                // Asks the user to remove the strip soon to keep it from absorbing moisture, with
                // one button back to the home page.
                I9Dialog = DialogUtils.showSingleChoiceDialog(LiquidMeasureProcessActivity.this, "", "如不進行量測，請盡快移除試紙避免試紙受潮", "返回主頁", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        unRegisterInterface();
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.I9);
                        C21MioUtil.cancel(true);
                        finish();
                    }
                });
            }
        });
    }

    private void showW3() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W3));
                if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W3)) {
                    // W3 is counted only when the dialog is allowed to show.
                    C21MioUtil.saveMoreTimeErrorInfo("C21", "W3", C21DataModel.getInstance().getMac());//三合一操作记录次数
                    w3Dialog = DialogUtils.showComplexChoiceDialog(LiquidMeasureProcessActivity.this, "",
                            "已與設備斷開連線\n(若錯誤持續發生，請查看說明書或聯絡客服)", "重新連線", "返回主頁", new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W3);
                                    C21MioUtil.cancel(true);
                                    // Reconnect opens the scan screen with the same syncType, so
                                    // the same test can start again.
                                    Intent intent = new Intent(LiquidMeasureProcessActivity.this, C21ScanMeasureActivity.class);
                                    intent.putExtra("syncType", syncType);
                                    startActivity(intent);
                                    finish();
                                }
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    // The home button also clears the callbacks before cancelling
                                    // the device.
                                    unRegisterInterface();
                                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W3);
                                    C21MioUtil.cancel(true);//清除设备，准备断开连接
                                    finish();
                                }
                            });
                }
            }
        });
    }

    private void checkPaper() {
        // Same strip-type test as checkPaperInit, run again on every measure-status callback.
        if (!StringUtil.isEmpty(C21DataModel.getInstance().getStripType()) && !("" + syncType).equals(C21DataModel.getInstance().getStripType())) {
            showDiffStripDialog();
        } else {
            setCurStep();
        }
    }

    private void showDiffStripDialog() {
        // Counts W4 through Q21MioUtil before the shouldShowDialog check, and through C21MioUtil
        // again only when the dialog is shown.
        Q21MioUtil.saveMoreTimeErrorInfo("C21", "W4", C21DataModel.getInstance().getMac());//記錄W4錯誤次數
        removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W4));
        if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W4)) {
            C21MioUtil.saveMoreTimeErrorInfo("C21", "W4", C21DataModel.getInstance().getMac());
            // The first three buttons each open the pre-measure screen with a fixed syncType (1, 3
            // and 2, in listener order); the fourth cancels the device and finishes.
            w4Dialog = DialogUtils.showSyncRetryDialog(LiquidMeasureProcessActivity.this, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                    unRegisterInterface();
                    Intent intent = new Intent(LiquidMeasureProcessActivity.this, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 1);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                    unRegisterInterface();
                    Intent intent = new Intent(LiquidMeasureProcessActivity.this, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 3);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                    unRegisterInterface();
                    Intent intent = new Intent(LiquidMeasureProcessActivity.this, C21PreMeasureActivity.class);
                    intent.putExtra("syncType", 2);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W4);
                    unRegisterInterface();
                    unRegisterInterface();
                    C21MioUtil.cancel(true);//清除设备，准备断开连接
                    finish();
                }
            });
        }
    }

    private void setCurStep() {
        // Maps blood status to a step. For example, the sequence "", "0", "1", "0" gives step 1,
        // step 2, step 3 with one beep, then step 3 again, because showbi is still set. Values
        // other than these three leave the step unchanged.
        if (StringUtil.isEmpty(C21DataModel.getInstance().getBloodStatus())) {
            showbi = false;
            step01();
        } else if ("0".equals(C21DataModel.getInstance().getBloodStatus())) {
            if (showbi) {
                step03();
                return;
            }
            showbi = false;
            step02();
        } else if ("1".equals(C21DataModel.getInstance().getBloodStatus())) {
            if (!showbi) {
                showbi = true;
                // The player releases itself when playback completes, so each beep frees its own
                // resources.
                MediaPlayer player = MediaPlayer.create(LiquidMeasureProcessActivity.this, R.raw.bi);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
            step03();
        }
    }

    @Override
    public void onBackPressed() {
        // During step 3 the key is ignored; otherwise the default back handling runs and the
        // pre-measure screen opens again with the same syncType.
        if (!isMeasure) {
            unRegisterInterface();
            super.onBackPressed();
            Intent intent = new Intent(this, C21PreMeasureActivity.class);
            intent.putExtra("syncType", syncType);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            // Close stops the callbacks and cancels the device; with blood status "0" it shows the
            // I9 prompt, whose button finishes the screen, and in every other case it finishes at
            // once.
            case R.id.iv_close:
                unRegisterInterface();
                C21MioUtil.cancel(true);//清除设备，准备断开连接
                if ("0".equals(C21DataModel.getInstance().getBloodStatus())) {
                    showI9();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Compares against the current values of the static codes in C21ErrorMessageHelpUtils, and
     * dismisses the matching dialog only if it exists and is showing; unmatched codes do nothing.
     */
    private void removeErrorDialog(int errorNum) {
        if (errorNum == C21ErrorMessageHelpUtils.I9) {
            if (I9Dialog != null && I9Dialog.isShowing()) {
                I9Dialog.dismiss();
            }
        } else if (errorNum == C21ErrorMessageHelpUtils.W3) {
            if (w3Dialog != null && w3Dialog.isShowing()) {
                w3Dialog.dismiss();
            }
        } else if (errorNum == C21ErrorMessageHelpUtils.W4) {
            if (w4Dialog != null && w4Dialog.isShowing()) {
                w4Dialog.dismiss();
            }
        } else if (errorNum == C21ErrorMessageHelpUtils.W7) {
            if (w7Dialog != null && w7Dialog.isShowing()) {
                w7Dialog.dismiss();
            }
        } else if (errorNum == C21ErrorMessageHelpUtils.W14) {
            if (w14Dialog != null && w14Dialog.isShowing()) {
                w14Dialog.dismiss();
            }
        } else if (errorNum == C21ErrorMessageHelpUtils.W15) {
            if (w15Dialog != null && w15Dialog.isShowing()) {
                w15Dialog.dismiss();
            }
        } else if (errorNum == C21ErrorMessageHelpUtils.W16) {
            if (w16Dialog != null && w16Dialog.isShowing()) {
                w16Dialog.dismiss();
            }
        } else if (errorNum == C21ErrorMessageHelpUtils.E1) {
            if (e1Dialog != null && e1Dialog.isShowing()) {
                e1Dialog.dismiss();
            }
        } else if (errorNum == C21ErrorMessageHelpUtils.E2) {
            if (e2Dialog != null && e2Dialog.isShowing()) {
                e2Dialog.dismiss();
            }
        }
    }

    private void dealW7DialogEvent() {
        // Runs from posted Runnables, so it skips showing a dialog once the activity is finishing.
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W7));
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W7)) {
                // Counts W7 only when the charging dialog actually shows.
                C21MioUtil.saveMoreTimeErrorInfo("C21", "W7", C21DataModel.getInstance().getMac());//累計次數+1
                w7Dialog = DialogUtils.showSingleChoiceDialog(LiquidMeasureProcessActivity.this, "",
                        "充電時無法進行量測，請移除充電器後再進行量測。", "返回主頁", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                unRegisterInterface();
                                C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W7);
                                C21MioUtil.cancel(true);//清除设备，准备断开连接
                                finish();
                            }
                        });
            }
        }
    }

    private void dealW14DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W14));
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W14)) {
                // W14 is not counted here because every caller records it before choosing between
                // this dialog and E2. The second listener is null.
                w14Dialog = DialogUtils.showC21W14Dialog(LiquidMeasureProcessActivity.this, "",
                        "請更換正確/全新試紙後再進行量測，原因如下:\n\n- 非原廠的試紙\n- 使用過的試紙\n- 受潮的試紙\n- 試紙插槽異常", "返回主頁", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                unRegisterInterface();
                                C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W14);
                                C21MioUtil.cancel(true);//清除设备，准备断开连接
                                finish();
                            }
                        }, null);
            }
        }
    }

    private void dealW15DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W15));
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W15)) {
                // Low-battery dialog; its button cancels the device and leaves the screen.
                w15Dialog = DialogUtils.showSingleChoiceDialog(LiquidMeasureProcessActivity.this, "",
                        "請充電後再進行量測，原因如下:\n\n-設備電量過低，無法完成量測", "返回主頁", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                unRegisterInterface();
                                C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W15);
                                C21MioUtil.cancel(true);//清除设备，准备断开连接
                                finish();
                            }
                        });
            }
        }
    }

    private void dealW16DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W16));
            // Unlike the other warnings, W16 clears callbacks and cancels the device before the
            // shouldShowDialog check, so the connection is dropped even if the dialog is
            // suppressed.
            unRegisterInterface();
            C21MioUtil.cancel(true);//清除设备，准备断开连接
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W16)) {
                // Tells the user not to measure below 14℃ or above 40℃; the button only removes
                // the dialog record and finishes, since cleanup has already run.
                w16Dialog = DialogUtils.showSingleChoiceDialog(LiquidMeasureProcessActivity.this, "",
                        "請勿在低於14℃或高於40℃的環境溫度下進行量測", "返回主頁",
                        new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W16);
                                finish();
                            }
                        });
            }
        }
    }

    private void dealE1DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.E1));
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.E1)) {
                // E1 is counted only when its dialog is shown.
                Q21MioUtil.saveMoreTimeErrorInfo("C21", "E1", C21DataModel.getInstance().getMac());
                e1Dialog = DialogUtils.showSingleChoiceDialog(LiquidMeasureProcessActivity.this, "", "發生錯誤：E1\n設備異常，請聯絡客服", "返回主頁", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        unRegisterInterface();
                        C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.E1);
                        C21MioUtil.cancel(true);// 清除設備，准備斷開連接
                        finish();
                    }
                });
            }
        }
    }

    private void dealE2DialogEvent() {
        if (!isFinishing()) {
            removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.E2));
            if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.E2)) {
                // Button text comes from a string resource; the button clears the callbacks and
                // finishes, without a cancel call.
                e2Dialog = DialogUtils.showSingleChoiceDialog(LiquidMeasureProcessActivity.this, "", "發生錯誤: E2\n設備異常，請聯絡客服", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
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

    private void showE2Error() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the stored error code instead of waiting for a callback, for an e2
                // reported before this screen registered its callbacks; the W14 counting matches
                // the e2 branch of ErrorString.
                if ("e2".equals(C21DataModel.getInstance().getErrorCode())) {
                    int w14Count = Q21MioUtil.getMoreTimeErrorNum("C21", "W14", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W14", C21DataModel.getInstance().getMac());
                    if (w14Count == 3) {
                        gotoMainPageE2();
                    } else {
                        if (isFinishing()) {
                            return;
                        }
                        removeErrorDialog(C21MioUtil.getRemoveDialog(C21ErrorMessageHelpUtils.W14));
                        // This check is repeated inside dealW14DialogEvent.
                        if (C21MioUtil.shouldShowDialog(C21ErrorMessageHelpUtils.W14)) {
                            dealW14DialogEvent();
                        }
                    }
                }
            }
        }, 300);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflates the layout again for the new configuration, so views are looked up again and
        // the listeners reattached.
        setContentView(R.layout.activity_liquid_measure_process);

        initView();
        // Running initData again repeats the strip and step checks, so it can show or count the
        // wrong-strip dialog again or jump to the result screen.
        initData();
        setListener();

        // A showing W14 dialog is dismissed and rebuilt with the same text and button, so it
        // matches the new configuration.
        if (w14Dialog != null && w14Dialog.isShowing()) {
            w14Dialog.dismiss();
            w14Dialog = DialogUtils.showC21W14Dialog(LiquidMeasureProcessActivity.this, "",
                    "請更換正確/全新試紙後再進行量測，原因如下:\n\n- 非原廠的試紙\n- 使用過的試紙\n- 受潮的試紙\n- 試紙插槽異常", "返回主頁", new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            unRegisterInterface();
                            C21MioUtil.removeCurDialog(C21ErrorMessageHelpUtils.W14);
                            C21MioUtil.cancel(true);//清除设备，准备断开连接
                            finish();
                        }
                    }, null);
        }
    }

    private void dealBettryInfo() {
        // Reads the charging flag and level from the model rather than from the callback
        // arguments.
        if ("1".equals(C21DataModel.getInstance().getCharging())) {
            dealW7DialogEvent();
        } else {
            String level = C21DataModel.getInstance().getBatteryLevel();
            // A level that is not an integer is ignored, leaving the battery icon as it was.
            if (CheckUtil.isInteger(level)) {
                int betteryLevel = Integer.parseInt(level);
                batteryView.initBattery(betteryLevel + "");
                // For example, level "5" goes through the W15 count, where a stored count of 3
                // shows E2 and any other count shows the low-battery dialog; "8" records I1 and
                // shows a toast warning that the level is below 10%; "11" only updates the icon.
                if (betteryLevel <= 5) {
                    int w15Count = Q21MioUtil.getMoreTimeErrorNum("C21", "W15", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W15", C21DataModel.getInstance().getMac());
                    if (w15Count == 3) {
                        gotoMainPageE2();
                    } else {
                        dealW15DialogEvent();
                    }
                } else if (betteryLevel <= 10) {
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "I1", C21DataModel.getInstance().getMac());
                    Utils.showToast(LiquidMeasureProcessActivity.this, "設備電量不足(低於10%)，建議儘速充電");
                }
            }
        }
    }
}
