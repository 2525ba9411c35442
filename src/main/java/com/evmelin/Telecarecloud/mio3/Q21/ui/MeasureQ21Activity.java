/*
 * Runs one timed ECG measurement on a Q21 Bluetooth device. It starts the recording, shows a
 * countdown, draws the live waveform, turns device and Bluetooth events into dialogs, and then
 * opens either the ECG journal screen or the pre-measure screen. onCreate either shows a lead-line
 * error or calls startMeasure. onResume registers the Q21MioUtil callbacks, which pass their UI
 * work to myHandler on the main thread. myHandler also drives three self-rescheduling messages:
 * the start-command retry, the raw-data watchdog and the stop timeout. Static queueList and the
 * flags isDisConnect, isStopMeasure and isAnalysised are shared between the callbacks, the handler
 * and the dialogs.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.q21.q21interface.BatteryInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.EnableRawDataInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.LeadLineInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarDiogramView;
import com.evmelin.Telecarecloud.mio3.C21.ui.MeasurePersonLayout;
import com.evmelin.Telecarecloud.mio3.Q21.Q21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalECGActivity;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.CustomCountDownTimer;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MeasureQ21Activity extends BaseActivity implements View.OnClickListener {
    private final String TAG = MeasureQ21Activity.class.getSimpleName();
    private MeasurePersonLayout personLayout;
    private BatteryView batteryView;
    private TextView tvRemainTime;
    private ElectrocarDiogramView electrocarDiogramView;
    private Dialog w3Dialog;
    private Dialog w5Dialog;
    private Dialog w7Dialog;
    private Dialog e1Dialog;
    private Dialog e2Dialog;
    /**
     * Holds raw sample batches between rawDataReceive and the runnable it posts, which draws one
     * batch per post. It is static, so it is cleared in onCreate and onDestroy to keep one
     * screen's leftover batches off the next screen.
     */
    private static Queue<List<Float>> queueList = new LinkedList<>();
    /**
     * Set only when the countdown finishes. initView reads it to restore the analysing image after
     * a configuration change, and leadLineConnect stops reacting once it is true.
     */
    private boolean isAnalysised;
    private Dialog mProgressDialog;
    private final int REAL_TIME_WAVE_MESSAGE = 1;
    private final int MEASURE_END_MESSAGE = 2;
    /**
     * Re-sent every 1000 ms until startMeasureSuccess removes it, so the start command repeats
     * until the device confirms it.
     */
    private final int START_MEASURE_COMMEND = 101;
    /**
     * Counts stop attempts. The first firing resends the end command and the second gives up; see
     * the handler case.
     */
    private final int END_MEAUSRE_OUTTIME = 102;
    private static final int SHOW_PROGRESS_DIALOG = 4;
    private static final int DISMISS_PROGRESS_DIALOG = 5;
    /**
     * Guards the W3 disconnect dialog so it is raised once, whether the loss arrives through the
     * Bluetooth broadcast or through connect(false).
     */
    private boolean isDisConnect = false;
    /**
     * Counts up by 9 per batch until it reaches 504, so the first 56 batches are zeroed before
     * drawing (0, 9, … 495 are all below 504; the 57th batch sees 504 and passes unchanged).
     */
    private int rawNum = 0;
    private int measureType = 0;
    private int measureTool = 1;
    private int measureTime = 30;
    private int endMeasureOutTime = 0;
    private CustomCountDownTimer countDownTimer;
    private TextView tvStopMeasure;
    private ImageView ivMeasureState;
    /**
     * Set when the user confirms stopping or when the charging dialog runs. The watchdog then
     * treats a gap in data as a normal end instead of a disconnect.
     */
    private boolean isStopMeasure = false;
    private FamilyMemberData familyMemberData;
    private String measureUserId;
    /**
     * Watchdog message. It is pushed back 1000 ms each time a batch is drawn, so it fires only
     * after a full second with no raw data.
     */
    private final int RAW_DATA_RECEIVE_TIME_OUT = 1001;

    /**
     * Created on the activity's thread, so it runs on the main looper, and every UI change posted
     * from device callbacks goes through here.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_MEASURE_COMMEND:
                    // Reschedules itself before sending, giving one attempt per second until
                    // startMeasureSuccess or onDestroy removes the pending message.
                    myHandler.sendEmptyMessageDelayed(START_MEASURE_COMMEND, 1000);
                    Q21MioUtil.startMeasureQ21(measureTime, measureType, measureTool, measureUserId);
                    break;
                case END_MEAUSRE_OUTTIME:
                    // Trace: the stop is confirmed at t=0, and the first firing at 1200 ms makes
                    // the count 1, resends endMeasure and schedules 2400 ms. At 2400 ms the count
                    // is 2, so the screen returns to pre-measure with the same parameters. A
                    // stopMeasure callback from the device cancels this chain earlier.
                    endMeasureOutTime++;
                    if (endMeasureOutTime >= 2) {
                        endMeasureOutTime = 0;
                        myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        Intent preIntent = new Intent(MeasureQ21Activity.this, Q21PreMeasureActivity.class);
                        preIntent.putExtra("measureType", measureType);
                        preIntent.putExtra("measureTool", measureTool);
                        preIntent.putExtra("measureTime", measureTime);
                        preIntent.putExtra("measureUserId", measureUserId);
                        startActivity(preIntent);
                        finish();
                    } else {
                        myHandler.sendEmptyMessageDelayed(END_MEAUSRE_OUTTIME, 1200);
                        endMeasure();
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    try {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case SHOW_PROGRESS_DIALOG:
                    // Avoids creating a dialog on a window that is already closing.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        if (mProgressDialog != null) {
                            //若正在显示则先关闭，再设置null
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        // The stop button path sends this message with sendEmptyMessage, so
                        // msg.obj is null on that path.
                        mProgressDialog = Utils.getProgressDialog(MeasureQ21Activity.this, (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case REAL_TIME_WAVE_MESSAGE:
                    electrocarDiogramView.reflashRealTimeUI((List<Float>) msg.obj);
                    break;
                case MEASURE_END_MESSAGE:
                    // Marks W100 for this device, then passes the measureTool value inverted (0
                    // becomes "1", anything else becomes "0"). It looks up the member whose uid
                    // matches measureUid; if several match, the last one wins, and if none match,
                    // the name and avatar stay empty and no FamilyMemberData extra is added.
                    List<FamilyMemberData> familyMemberDatas = FamilyDataService.queryFamilyDataWithMe();
                    Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W100", Q21DataModel.getInstance().getMacAddress());
                    Intent intent = new Intent(MeasureQ21Activity.this, AddJournalECGActivity.class);
                    intent.putExtra("mECGIfDynamic", false);
                    if (measureTool == 0) {
                        intent.putExtra("measureTool", "1");
                    } else {
                        intent.putExtra("measureTool", "0");
                    }
                    String name = "";
                    String avatar = "";
                    for (FamilyMemberData data : familyMemberDatas) {
                        if (data.uid.equals(Q21DataModel.getInstance().measureUid)) {
                            name = data.realname;
                            avatar = data.avatar;
                            intent.putExtra("FamilyMemberData", data);
                        }
                    }
                    intent.putExtra("userName", name);
                    intent.putExtra("userAvatar", avatar);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                    break;
                case RAW_DATA_RECEIVE_TIME_OUT:
                    // Because && binds tighter than ||, the null check guards only the first test.
                    // The gap counts as a normal end when the timer's getStopTimeInFuture()/1000
                    // is below 10, when the user stopped, or when the remaining-time text shows
                    // zero ("0秒" is written by onFinish) or a placeholder.
                    if (countDownTimer != null && (int) countDownTimer.getStopTimeInFuture() / 1000 < 10
                            || isStopMeasure || tvRemainTime.getText().toString().equals("--時--分0秒") || "--時--分--秒".equals(tvRemainTime.getText().toString())
                            || "0秒".equals(tvRemainTime.getText().toString())) {
                        Log.d("RAW_DATA_RECEIVE_TIME_OUT 量测结束");
                    } else {
                        Log.d("RAW_DATA_RECEIVE_TIME_OUT time out");
                        try {
                            // For these two error codes the handler only returns: it leaves the
                            // receiver registered and the device connected.
                            if ("e7".equals(Q21DataModel.getInstance().getErrorCode()) || "e1".equals(Q21DataModel.getInstance().getErrorCode())) {
                                return;
                            }
                            // After this, the unregister in onDestroy throws
                            // IllegalArgumentException for an unregistered receiver, which is why
                            // that call is wrapped in try.
                            unregisterReceiver(stateChangeReceiver);
                            Q21MioUtil.cancel(true);
                            // Skips the dialog while E2 or W3 is already on screen. This path
                            // records W3 directly and does not consult shouldShowDialog; its
                            // second button returns RESULT_OK rather than GOTO_MAIN_PAGE.
                            if (e2Dialog != null && e2Dialog.isShowing()) {
                                return;
                            }
                            if (w3Dialog != null && w3Dialog.isShowing()) {
                                return;
                            }
                            Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W3", Q21DataModel.getInstance().getMacAddress());
                            w3Dialog = DialogUtils.showComplexChoiceDialog(MeasureQ21Activity.this, "", getResources().getString(R.string.q21_ble_disconnect_3)
                                    , getResources().getString(R.string.q21_reconnect_message_3), getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
                                            reScan();
                                        }
                                    }, new MyDialogClickInterface() {
                                        @Override
                                        public void onClick() {
                                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                        } catch (Exception e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 藍牙關閉時處理w3事件
     */
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The default ERROR covers a missing extra, so only a real STATE_OFF raises W3, and
            // only once per isDisConnect.
            int switchBluetooth = arg1.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (switchBluetooth == BluetoothAdapter.STATE_OFF && !isDisConnect) {
                isDisConnect = true;
                dealW3DialogEvent();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole recording so the waveform and countdown stay
        // visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_q21_static_measure);
        if (queueList != null) {
            queueList.clear();
        }
        initView();
        initData();
        setEventListener();
        regiestBluetoothBroast();
        // When both lead-line and electrode status read 0, the countdown is stopped instead of
        // started. The W7 count is read before this occurrence is saved, so E2 is chosen only when
        // the stored count was exactly 3; any other value, higher ones included, shows W7.
        if (Q21DataModel.getInstance().getLeadLineStatus() == 0 && Q21DataModel.getInstance().getElectrodeStatus() == 0) {
            stopCountDown();
            int e2E7ErrorCount = Q21MioUtil.getMoreTimeErrorNum("Q21", "W7", Q21DataModel.getInstance().getMacAddress());
            Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W7", Q21DataModel.getInstance().getMacAddress());
            if (e2E7ErrorCount == 3) {
                Q21MioUtil.cancel(true);
                dealE2DialogEvent();
            } else {
                dealW7DialogEvent();
            }
        } else {
            //狀態正常开始量測
            startMeasure();
        }
    }

    /**
     * Handles a configuration change without recreation: it re-inflates the layout and rebinds the
     * fields. The running timer keeps updating the new views because its callbacks read the
     * fields, not captured views. initData is not rerun, so the intent extras are not read again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_q21_static_measure);
        initView();
        setUserInfo();
        setEventListener();
        regiestBluetoothBroast();
    }

    /**
     * Re-registers the device callbacks and lead-line listener on every resume so they refer to
     * this instance, and reapplies the chart settings set in initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerDeviceInterface();
        Q21MioUtil.RegisterQ21LeadLineInterface(leadLineInterface);
        electrocarDiogramView.setWaveType(2);
        electrocarDiogramView.setMeasureType(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the three self-rescheduling messages so none fires against a destroyed activity.
        stopCountDown();
        myHandler.removeMessages(START_MEASURE_COMMEND);
        myHandler.removeMessages(END_MEAUSRE_OUTTIME);
        myHandler.removeMessages(RAW_DATA_RECEIVE_TIME_OUT);
        try {
            unregisterReceiver(stateChangeReceiver);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        try {
            if (queueList != null) {
                queueList.clear();
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Back is swallowed, so the screen is left only through the stop button or one of the dialogs.
     */
    @Override
    public void onBackPressed() {

    }

    private void initData() {
        // The defaults are measureType 0, measureTool 1 and 30 seconds. measureUserId stays null
        // when no familyData extra is present, and is sent that way in every start command.
        measureType = getIntent().getIntExtra("measureType", 0);
        measureTool = getIntent().getIntExtra("measureTool", 1);
        measureTime = getIntent().getIntExtra("measureTime", 30);
        familyMemberData = (FamilyMemberData) getIntent().getSerializableExtra("familyData");
        if (familyMemberData != null) {
            measureUserId = familyMemberData.uid;
        }
        // Shows the full duration before the first tick, for example 30 becomes "30秒".
        tvRemainTime.setText(measureTime + "秒");
        Q21DataModel.getInstance().measureTool = measureTool;
        setUserInfo();
    }

    private void setUserInfo() {
        // The person header is always shown without family selection; name and avatar are set only
        // when member data exists.
        personLayout.setHasFamily(false);
        if (familyMemberData == null) {
            return;
        }
        personLayout.setTextName(familyMemberData.realname);
        personLayout.setAvatar(familyMemberData);
    }

    private void registerDeviceInterface() {
        // Sends the start command at once and schedules a retry one second later.
        // startMeasureSuccess removes that retry, ending the loop driven by START_MEASURE_COMMEND.
        Q21MioUtil.enableRawDataInterface = new EnableRawDataInterface() {
            @Override
            public void enableRawData() {
                myHandler.sendEmptyMessageDelayed(START_MEASURE_COMMEND, 1000);
                Q21MioUtil.startMeasureQ21(measureTime, measureType, measureTool, measureUserId);
            }

            @Override
            public void startMeasureSuccess() {
                myHandler.removeMessages(START_MEASURE_COMMEND);
            }
        };
        Q21MioUtil.registerBatteryInterface(new BatteryInterface() {
            @Override
            public void battery(String battery) {

            }

            @Override
            public void isCharge(int isCharge) {
                // Ignores the callback argument and reads the charging flag from the shared model
                // instead.
                if (Q21DataModel.getInstance().getIsCharging() == 1) {
                    dealW5DialogEvent();
                }
            }
        });

        Q21MioUtil.registerInterface(new Q21MeasureInterface() {
            @Override
            public void ErrorString(String errorString) {
                if (isFinishing()) {
                    return;
                }
                // Only the E6 string is acted on, and it is shown as the E1 dialog on the main
                // thread. Other strings are ignored here.
                if ("E6".equals(errorString)) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealE1DialogEvent();
                        }
                    });
                }
            }

            @Override
            public void rawDataReceive(List<Float> listData) {
                // Locks on the class because queueList is static and is also drained under the
                // same lock in the posted runnable.
                synchronized (MeasureQ21Activity.class) {
                    //開頭的資料先歸零
                    if (rawNum < 504) {
                        rawNum += 9;
                        for (int i = 0; i < listData.size(); i++) {
                            listData.set(i, 0.0f);
                        }
                    }
                    // Each call posts exactly one runnable, and each runnable polls one batch, so
                    // offers and polls stay paired. The batch drawn is the oldest one queued, not
                    // necessarily this one.
                    if (queueList != null) {
                        queueList.offer(listData);
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (MeasureQ21Activity.class) {
                                    if (queueList != null && queueList.size() > 0) {
                                        myHandler.removeMessages(RAW_DATA_RECEIVE_TIME_OUT);
                                        myHandler.sendEmptyMessageDelayed(RAW_DATA_RECEIVE_TIME_OUT, 1000);
                                        List<Float> rawList = queueList.poll();
                                        electrocarDiogramView.reflashRealTimeUI(rawList);
                                    }
                                }
                            }
                        });
                    } else {
                        // In that branch the current batch is dropped and only the queue is
                        // recreated.
                        queueList = new LinkedList<>();
                    }
                }
            }

            @Override
            public void endStaticMeasure(long heartRate, int interrup) {
                Log.d("endStaticMeasure");
                endMeasure(heartRate, interrup);
            }

            @Override
            public void connect(boolean isConnect) {
                if (!isConnect) {
                    if (!isDisConnect) {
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
            public void battery(String battery, int isCharge) {

            }

            @Override
            public void staticMeasureFlag(int ten) {
                // Passes the chart's current sample count together with the device's flag to the
                // shared model.
                Q21DataModel.getInstance().setCurRawDataNum(electrocarDiogramView.getmDatasSize(), ten);
            }

            @Override
            public void stopMeasure() {
                // The device confirmed the stop, so the pending stop timeout is removed and the
                // screen returns to pre-measure with the same parameters as the timeout path.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                        myHandler.removeMessages(END_MEAUSRE_OUTTIME);
                        Intent preIntent = new Intent(MeasureQ21Activity.this, Q21PreMeasureActivity.class);
                        preIntent.putExtra("measureType", measureType);
                        preIntent.putExtra("measureTool", measureTool);
                        preIntent.putExtra("measureTime", measureTime);
                        preIntent.putExtra("measureUserId", measureUserId);
                        startActivity(preIntent);
                        finish();
                    }
                });
            }

            @Override
            public void wifiSetStatus(boolean success) {

            }
        });
    }

    /**
     * Mutes the chart's sound before the result is handled, so no beep plays over the dialog or
     * result screen.
     */
    private void endMeasure(final long heartRate, final int interrup) {
        electrocarDiogramView.setPlaySond(false);
        dealNotFastMeasure(heartRate, interrup);
    }

    /**
     * 处理单次量测结束
     */
    private void dealNotFastMeasure(final long heartRate, final int interrup) {
        if (isFinishing()) {
            return;
        }
        // interrup 1 is a completed measurement and goes to the journal screen; heartRate rides in
        // msg.obj. interrup 2 shows the no-signal dialog, and any other value shows the
        // device-lost dialog. Both buttons of both dialogs finish with RESULT_OK.
        if (interrup == 1) {
            //量測結果
            Message msg = new Message();
            msg.obj = heartRate;
            msg.what = MEASURE_END_MESSAGE;
            myHandler.sendMessage(msg);
        } else if (interrup == 2) {
            // The double post defers the dialog by two turns of the main loop, after messages
            // already queued. The timer is cancelled first so the countdown stops behind the
            // dialog.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            countDownTimer.cancel();
                            DialogUtils.showSingleChoiceDialog(MeasureQ21Activity.this, null, "無法接收心電訊號，請確認電極線或電極片連接狀態後重新量測。", getString(R.string.dialog_confirm_text), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                
                            }, new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    });
                }
            });
        } else {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSingleChoiceDialog(MeasureQ21Activity.this, null, "您的設備已關閉或失去連接，量測被迫中止，請確認設備狀態後重試。", getString(R.string.dialog_ok), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                        
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            });

        }
    }

    private void initView() {
        tvStopMeasure = (TextView) findViewById(R.id.tv_stop_measure);
        personLayout = findViewById(R.id.personLayout);
        batteryView = findViewById(R.id.batteryView);
        // Prepares the battery view, applies the chart's wave and measure types, then restores the
        // analysing image if the timer already ran out (tool 1 uses analysing_01, any other tool
        // analysing_02).
        batteryView.setCloseEnable();
        ivMeasureState = (ImageView) findViewById(R.id.iv_measure_state);
        tvRemainTime = findViewById(R.id.tv_remain_time);
        electrocarDiogramView = findViewById(R.id.electrocarDiogramView);
        electrocarDiogramView.setWaveType(2);
        electrocarDiogramView.setMeasureType(0);
        if (isAnalysised) {
            if (measureTool == 1) {
                ivMeasureState.setImageResource(R.drawable.analysing_01);
            } else {
                ivMeasureState.setImageResource(R.drawable.analysing_02);
            }
        }
        dealBettryInfo();
    }

    private void startMeasure() {
        // Asks the device to enable raw data and starts the countdown at the same moment, so the
        // timer is not tied to the first received batch.
        Q21MioUtil.startMeasureQ21EnableRawData();
        countDown();
    }

    private void setEventListener() {
        tvStopMeasure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stop_measure:
                DialogUtils.showComplexChoiceDialog(MeasureQ21Activity.this, "", "是否停止量測？", "是", "否", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        // Sets isStopMeasure before ending so the watchdog treats the coming
                        // silence as a stop. It then shows progress and arms the 1200 ms timeout
                        // before sending the first end command.
                        isStopMeasure = true;
                        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
                        myHandler.sendEmptyMessageDelayed(END_MEAUSRE_OUTTIME, 1200);
                        endMeasure();
                    }
                });
                break;
        }
    }

    /**
     * 注冊藍牙廣播接收
     */
    private void regiestBluetoothBroast() {
        // Registered in onCreate and again in onConfigurationChanged; only STATE_OFF is acted on.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, intentFilter);
    }

    // Reconnect
    private void reScan() {
        startActivity(new Intent().setClass(MeasureQ21Activity.this, Q21ScanMeasureActivity.class));
        finish();
    }

    // Measure again
    private void reMeasure() {
        // Opens pre-measure without the measurement extras, unlike the stop paths, which pass
        // type, tool, time and user.
        startActivity(new Intent().setClass(MeasureQ21Activity.this, Q21PreMeasureActivity.class));
        finish();
    }

    private void goToMain() {
        Q21MioUtil.cancel(true);
        // GOTO_MAIN_PAGE tells the caller to return to the main screen. RESULT_OK (-1) is used on
        // the other exits.
        setResult(Q21ScanMeasureActivity.GOTO_MAIN_PAGE);
        finish();
    }

    private void endMeasure() {
        // Advances the shared Presenter and then sends the end command. The stop button and the
        // first timeout retry both use this method.
        Presenter.getInstance().nextAction();
        Q21MioUtil.endMeasure();
    }

    /**
     * 倒数计时
     */
    private void countDown() {
        // Runs measureTime*1000 ms in 1000 ms steps, for example 30 gives 30000 ms. onTick shows
        // whole seconds by integer division, so 29999 ms displays "29秒".
        countDownTimer = new CustomCountDownTimer(measureTime * 1000, 1000, new CustomCountDownTimer.TimerTickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRemainTime.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // "0秒" here is one of the texts the watchdog reads as a finished measurement. The
                // stop button is then disabled because the device is analysing.
                tvRemainTime.setText("0秒");
                if (measureTool == 1) {
                    ivMeasureState.setImageResource(R.drawable.analysing_01);
                } else {
                    ivMeasureState.setImageResource(R.drawable.analysing_02);
                }
                isAnalysised = true;
                tvStopMeasure.setEnabled(false);
                tvStopMeasure.setBackgroundResource(R.drawable.shape_q21_no_click);
                tvStopMeasure.setTextColor(getResources().getColor(R.color.text_color));
            }

            @Override
            public void onCancel() {
            }
        });
        countDownTimer.start();
    }

    private void stopCountDown() {
        // The null check is needed because onCreate can call this before countDown ever created a
        // timer.
        tvRemainTime.setText("--秒");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    LeadLineInterface leadLineInterface = new LeadLineInterface() {
        @Override
        public void leadLineConnect() {
            // After the countdown ends, lead-line changes no longer interrupt the analysis.
            if (isAnalysised) {
                return;
            }
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Repeats the onCreate check on the main thread: both statuses at 0 stop the
                    // timer and choose E2 or W7 with the same count rule.
                    if (Q21DataModel.getInstance().getLeadLineStatus() == 0
                            && Q21DataModel.getInstance().getElectrodeStatus() == 0) {
                        stopCountDown();
                        int e2E7ErrorCount = Q21MioUtil.getMoreTimeErrorNum("Q21", "W7", Q21DataModel.getInstance().getMacAddress());
                        Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W7", Q21DataModel.getInstance().getMacAddress());
                        if (e2E7ErrorCount == 3) {
                            Q21MioUtil.cancel(true);
                            dealE2DialogEvent();
                        } else {
                            dealW7DialogEvent();
                        }
                    }
                }
            });
        }
    };

    private void dealBettryInfo() {
        // A charging device raises W5 before the battery level is shown.
        if (Q21DataModel.getInstance().getIsCharging() == 1) {
            dealW5DialogEvent();
        }
        //電量顯示UI
        String batteryEnergy = Q21DataModel.getInstance().getBatteryLevel();
        // A non-integer level string leaves the battery view untouched. A level from 6 to 10
        // inclusive also shows a low-battery toast, for example 8 does and 5 does not.
        if (CheckUtil.isInteger(batteryEnergy)) {
            int batteryLevel = Integer.parseInt(batteryEnergy);
            batteryView.initBattery("" + batteryLevel);
            if (batteryLevel > 5 && batteryLevel <= 10) {
                Utils.showToast(this, getResources().getString(R.string.q21_low_bettry_3));
            }
        }
    }

    /**
     * 移除上次的錯誤弹窗
     */
    private void removeErrorDialog(int errorCodeType) {
        // Dismisses only the dialog whose type matches; any other value dismisses nothing.
        if (errorCodeType == Q21ErrorMessageHelpUtils.W3) {
            if (w3Dialog != null && w3Dialog.isShowing()) {
                w3Dialog.dismiss();
            }
        } else if (errorCodeType == Q21ErrorMessageHelpUtils.W5) {
            if (w5Dialog != null && w5Dialog.isShowing()) {
                w5Dialog.dismiss();
            }
        } else if (errorCodeType == Q21ErrorMessageHelpUtils.W7) {
            if (w7Dialog != null && w7Dialog.isShowing()) {
                w7Dialog.dismiss();
            }
        } else if (errorCodeType == Q21ErrorMessageHelpUtils.E1) {
            if (e1Dialog != null && e1Dialog.isShowing()) {
                e1Dialog.dismiss();
            }
        } else if (errorCodeType == Q21ErrorMessageHelpUtils.E2) {
            if (e2Dialog != null && e2Dialog.isShowing()) {
                e2Dialog.dismiss();
            }
        }
    }

    /**
     * 处理w3事件
     */
    private void dealW3DialogEvent() {
        if (isFinishing()) {
            return;
        }
        // First closes the dialog that Q21MioUtil names for replacement, then shows W3 only if it
        // allows. Reconnect opens the scan screen and the other button returns to the main page
        // with GOTO_MAIN_PAGE.
        removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W3));
        if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W3)) {
            Q21MioUtil.saveMoreTimeErrorInfo("Q21", "W3", Q21DataModel.getInstance().getMacAddress());
            w3Dialog = DialogUtils.showComplexChoiceDialog(MeasureQ21Activity.this, "",
                    getResources().getString(R.string.q21_ble_disconnect_3)
                    , getResources().getString(R.string.q21_reconnect_message_3),
                    getResources().getString(R.string.q21_gotomain_message_3),
                    new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
                            reScan();
                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W3);
                            //back to main activity
                            goToMain();
                        }
                    });
        }
    }

    private void dealW5DialogEvent() {
        if (isFinishing()) {
            return;
        }
        // Posted so it can be called from a device callback. isStopMeasure is set even when the
        // dialog is not shown, so later data gaps count as a normal end.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W5));
                if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W5)) {
                    //充电弹窗
                    w5Dialog = DialogUtils.showSingleChoiceDialog(MeasureQ21Activity.this, "", "充電時無法進行量測，請移除充電器後再進行量測。"
                            , getResources().getString(R.string.q21_gotomain_message_3),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W5);
                                    //back to main activity
                                    Q21MioUtil.cancel(true);
                                    finish();
                                }
                            });
                }
                isStopMeasure = true;
            }
        });
    }

    private void dealW7DialogEvent() {
        if (isFinishing()) {
            return;
        }
        // W7 offers a new measurement or the main page; the device is cancelled only on the
        // main-page path, through goToMain.
        removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.W7));
        if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.W7)) {
            w7Dialog = DialogUtils.showComplexChoiceDialog(MeasureQ21Activity.this, "", "無法接收心電訊號，請確認電極線或電極片連接狀態。"
                    , "重新量測", getResources().getString(R.string.q21_gotomain_message_3),
                    new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W7);
                            reMeasure();
                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.W7);
                            goToMain();
                        }
                    });
        }
    }

    private void dealE1DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.E1));
        if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.E1)) {
            // Cancels the device before finishing, and sets no result.
            e1Dialog = DialogUtils.showSingleChoiceDialog(MeasureQ21Activity.this, ""
                    , "發生錯誤: E1\n設備異常，請聯絡客服", "返回主頁", new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.E1);
                            //back to main activity
                            Q21MioUtil.cancel(true);
                            finish();
                        }
                    });
        }
    }

    private void dealE2DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(Q21MioUtil.getRemoveDialog(Q21ErrorMessageHelpUtils.E2));
        if (Q21MioUtil.shouldShowDialog(Q21ErrorMessageHelpUtils.E2)) {
            // Finishes without cancelling; both callers already cancelled the device before
            // showing E2.
            e2Dialog = DialogUtils.showSingleChoiceDialog(MeasureQ21Activity.this, ""
                    , "發生錯誤: E2\n設備異常，請聯絡客服", getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            Q21MioUtil.removeCurDialog(Q21ErrorMessageHelpUtils.E2);
                            finish();
                        }
                    });
        }
    }
}
