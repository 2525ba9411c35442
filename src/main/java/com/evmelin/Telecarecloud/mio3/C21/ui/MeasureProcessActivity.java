/*
 * Runs one test-strip measurement screen for a Bluetooth meter that measures blood glucose, uric
 * acid or cholesterol, chosen by the syncType extra. On creation it reads the test type, meal
 * situation and family member from the intent and inspects state left in the shared C21DataModel
 * singleton. It then registers handlers in the static slots of C21MioUtil and a Bluetooth-state
 * receiver. Status callbacks re-check the strip type and blood status to move a three-step guide
 * (no blood status, status "0", status "1"). Error, battery and disconnect events open warning
 * dialogs, and several of these escalate to the E2 dialog when a per-device count, read back
 * before recording, equals 3. A finished result is range-checked, packed into a DeviceJournalData,
 * and then either returned through MioBaseUtil when JumpData.mIsJump is "1" or handed to the
 * matching add-journal screen.
 */
package com.evmelin.Telecarecloud.mio3.C21.ui;

import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.E1;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.E2;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.I9;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W14;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W15;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W16;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W17;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W3;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W4;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W5;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W6;
import static com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils.W7;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.MioMutilDeviceHelp;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21ConnectInterface;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21Interface;
import com.evmelin.Telecarecloud.mio3.C21.C21ErrorMessageHelpUtils;
import com.evmelin.Telecarecloud.mio3.C21.model.C21SyncEnum;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalBFActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalBGActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalUAActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.ui.view.CommonTitleBar;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import pl.droidsonroids.gif.GifImageView;

/**
 * Listens for its own clicks: setEventListener wires the back image, the title bar's left view and
 * the close image to onClick. Most of the device state it reacts to (blood status, strip type,
 * battery, error code, start flag) is kept in the C21DataModel singleton from getInstance(), not
 * in fields here.
 */
public class MeasureProcessActivity extends BaseActivity implements View.OnClickListener {
    public static final String E2_ERROR_INFO = "e2";
    private CommonTitleBar titleBar;
    private ImageView ivReturn;
    private BatteryView batteryView;
    private MeasurePersonLayout personLayout;
    private TextView tvSituation;
    private TextView tvMeasureProgress;
    private GifImageView ivProcessDiagram;
    private LinearLayout llProcessStep1;
    private LinearLayout llProcessStep2;
    private LinearLayout llProcessStep3;
    private TextView tvProcessStep1;
    private TextView tvProcessStep2;
    private TextView tvProcessStep3;
    private TextView tvBloodRecommand;
    /**
     * Filled from the "situation" extra with a default of 1; outside jump mode it is shown through
     * SituationUtils, and it is copied as text into the glucose journal data.
     */
    private int situation; // 血糖测量时的用餐情况
    /**
     * The initializer is overwritten in onCreate, where a missing "syncType" extra gives 0; with 0
     * no title or diagram branch matches, and any non-empty strip type counts as a mismatch in
     * checkPaperInit and checkPaper.
     */
    private int syncType = 1; // 血糖1，尿酸2，胆固醇3
    /**
     * May be null when the extra is absent; setupUserInfo allows for that, but the navigation and
     * journal paths read familyMemberData.uid directly and expect the extra to have been supplied.
     */
    private FamilyMemberData familyMemberData; // 测量用户数据
    /**
     * One reference per warning kind, kept so removeErrorDialog can dismiss a stale copy before a
     * new one is built and so callbacks can test isShowing; an open w4Dialog in particular blocks
     * status and result handling.
     */
    private Dialog e2Dialog, e1Dialog, I9Dialog, w3Dialog, w4Dialog, w5Dialog, w7Dialog, w14Dialog, w15Dialog, w16Dialog, w17Dialog;
    //标识是否已处理过连接断开，避免重复提示
    private boolean isDisConnect = false;
    //是否为测量状态
    private boolean isMeasure;
    private ImageView ivClose;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread; device callbacks go through it or runOnUiThread before touching views or
     * dialogs.
     */
    private Handler mHandler = new Handler();
    // 当前所处的测量步骤
    private int curStep = 0;

    /**
     * Reads the extras and builds the screen, then uses leftover model state to either warn about
     * the previous session or start the step guide. checkLastMeasureStatus tests isEndMeasure with
     * a non-empty strip type and initData tests its negation, so exactly one of them acts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c21_measure_process); //加载测量过程activity布局页面
        Log.d("MeasureProcessActivity onCreate");
        // Keeps the display awake while the user waits on the strip and the countdown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        syncType = getIntent().getIntExtra("syncType", 0);
        situation = getIntent().getIntExtra("situation", 1);
        familyMemberData = (FamilyMemberData) getIntent().getSerializableExtra("familyData");
        // initView has to run before initData and any step method, because those write to the
        // views it looks up.
        initView(); //控件
        checkLastMeasureStatus();
        initData(); //数据
        setEventListener(); //绑定点击
        // Registered here and removed in onDestroy, so the receiver covers the whole lifetime of
        // the activity.
        regiestBluetoothBroast();
        // This check and showE6Error both wait 300 ms on mHandler before reading the model's error
        // code, so they run after onCreate has returned.
        showE2Error();

        // In jump mode (JumpData.mIsJump equal to "1") the stored e6 code and the battery are
        // checked at start, because onResume then skips callback registration whenever isLowBettry
        // is true.
        if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
            showE6Error();
            dealBettryInfo();
        }
    }

    private void showE6Error() {
        // After the delay, an "e6" code in the model leads to W5, or to the E2 escalation when the
        // W5 count read back is 3.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("e6".equals(C21DataModel.getInstance().getErrorCode())) {
                    int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W5", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W5", C21DataModel.getInstance().getMac());
                    // key is read before saveMoreTimeErrorInfo records this occurrence, so the
                    // comparison uses the count as it stood beforehand.
                    if (key == 3) {
                        gotoMainPageE2();
                    } else {
                        if (isFinishing()) {
                            return;
                        }
                        // This is the gate used by most warnings here: first dismiss whichever
                        // dialog C21MioUtil.getRemoveDialog names for the code, then let
                        // shouldShowDialog decide whether a new one may open.
                        removeErrorDialog(C21MioUtil.getRemoveDialog(W5));
                        if (!C21MioUtil.shouldShowDialog(W5)) {
                            return;
                        }
                        C21MioUtil.saveMoreTimeErrorInfo("C21", "W5", C21DataModel.getInstance().getMac());
                        w5Dialog = DialogUtils.showComplexChoiceDialog(MeasureProcessActivity.this,
                                "",
                                "前次量測連線中斷時未移除試紙，請更換全新試紙再進行量測，以免使用到受潮試紙，導致量測數值錯誤",
                                "繼續量測",
                                "返回主頁",
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // The first button opens the same dialog again through
                                        // justShowW5; only the second button clears W5 in
                                        // C21MioUtil, cancels the device session and finishes.
                                        justShowW5();
                                    }
                                },
                                new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        C21MioUtil.removeCurDialog(W5);
                                        C21MioUtil.cancel(true);
                                        MeasureProcessActivity.this.finish();
                                    }
                                });
                    }
                }

            }
        }, 300);
    }

    /**
     * Builds the W5 dialog again without recording an occurrence or consulting shouldShowDialog,
     * and its first button calls this method once more.
     */
    private void justShowW5() {
        w5Dialog = DialogUtils.showComplexChoiceDialog(MeasureProcessActivity.this,
                "",
                "前次量測連線中斷時未移除試紙，請更換全新試紙再進行量測，以免使用到受潮試紙，導致量測數值錯誤",
                "繼續量測",
                "返回主頁",
                new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        justShowW5();
                    }
                },
                new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(W5);
                        C21MioUtil.cancel(true);
                        MeasureProcessActivity.this.finish();
                    }
                });
    }


    /**
     * Covers a previous session that ended with a strip type still set in the model. It counts W14
     * for this device and shows it, or escalates to E2 when the count read back was 3. In this
     * same case initData skips the strip and step check.
     */
    private void checkLastMeasureStatus() {
        if (C21DataModel.getInstance().isEndMeasure
                && !StringUtil.isEmpty(C21DataModel.getInstance().getStripType())) {
            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W14", C21DataModel.getInstance().getMac());
            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W14", C21DataModel.getInstance().getMac());
            if (key == 3) {
                gotoMainPageE2();
            } else {
                if (isFinishing()) {
                    return;
                }
                removeErrorDialog(C21MioUtil.getRemoveDialog(W14));
                if (!C21MioUtil.shouldShowDialog(W14)) {
                    return;
                }

                showW14();
            }
        }
    }

    /**
     * Registers the device callbacks again on each resume, because many paths clear the static
     * slots in C21MioUtil. In jump mode this is skipped while isLowBettry holds, so no status,
     * result or error event reaches this screen while the device is charging, at 5% or less, or
     * reporting a non-integer level.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
            if (!isLowBettry()) { //如果不是低电量 重新加
                registerDeviceInfoInterface();
            }
        } else {
            registerDeviceInfoInterface();
        }

    }


    /**
     * Pairs with regiestBluetoothBroast; Android throws when unregistering a receiver that was
     * never registered, so the registration in onCreate has to stay unconditional.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MeasureProcessActivity onDestroy");
        unregisterReceiver(stateChangeReceiver);
    }

    /**
     * Looks up every view from the current content view; onConfigurationChanged calls it again
     * after setContentView, so the fields follow the newest layout.
     */
    private void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        ivReturn = (ImageView) findViewById(R.id.ib_back);
        batteryView = (BatteryView) findViewById(R.id.batteryView);
        personLayout = (MeasurePersonLayout) findViewById(R.id.personLayout);
        tvSituation = (TextView) findViewById(R.id.tv_situation);
        tvMeasureProgress = (TextView) findViewById(R.id.tv_progress);
        ivProcessDiagram = (GifImageView) findViewById(R.id.iv_process_diagram);
        llProcessStep1 = (LinearLayout) findViewById(R.id.ll_process_step1);
        llProcessStep2 = (LinearLayout) findViewById(R.id.ll_process_step2);
        llProcessStep3 = (LinearLayout) findViewById(R.id.ll_process_step3);
        tvProcessStep1 = (TextView) findViewById(R.id.tv_process_step_1);
        tvProcessStep2 = (TextView) findViewById(R.id.tv_process_step_2);
        tvProcessStep3 = (TextView) findViewById(R.id.tv_process_step_3);
        tvBloodRecommand = (TextView) findViewById(R.id.tv_blood_recommand);
        // Seeds the battery view from the model's stored level string before any battery callback
        // arrives.
        batteryView.initBattery(C21DataModel.getInstance().getBatteryLevel());
        ivClose = (ImageView) findViewById(R.id.iv_close);
    }


    /**
     * Reports low when the model's charging flag is "1", when the level is not an integer, or when
     * it is 5 or below; for example "5" is low and "6" is not, so jump mode registers callbacks at
     * 6%.
     */
    private boolean isLowBettry() {
        if ("1".equals(C21DataModel.getInstance().getCharging())) {
            return true;
        }

        String betteryLevel = C21DataModel.getInstance().getBatteryLevel();
        if (CheckUtil.isInteger(betteryLevel)) {
            int betteryCount = Integer.parseInt(betteryLevel);
            return betteryCount <= 5;
        } else {
            return true;
        }
    }

    /**
     * Battery check run at start in jump mode. Charging detaches the callbacks and shows W7. A
     * level of 5 or less counts W15, escalating to E2 on a count of 3, and otherwise detaches and
     * shows W15. A level of 6 to 10, such as 8, records I1 and shows a toast. Above 10 the battery
     * view is only refreshed, and a non-integer level changes nothing.
     */
    private void dealBettryInfo() {
        if ("1".equals(C21DataModel.getInstance().getCharging())) {
            unRegisterInterface();
            dealW7DialogEvent();
            return;
        }
        String betteryLevel = C21DataModel.getInstance().getBatteryLevel();
        if (CheckUtil.isInteger(betteryLevel)) {
            int betteryCount = Integer.parseInt(betteryLevel);
            // initBattery takes text, so the parsed level is turned back into a string.
            batteryView.initBattery(betteryCount + "");
            if (betteryCount <= 5) {//提示低于5%
                int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W15", C21DataModel.getInstance().getMac());
                Q21MioUtil.saveMoreTimeErrorInfo("C21", "W15", C21DataModel.getInstance().getMac());
                if (key == 3) {
                    gotoMainPageE2();
                } else {
                    unRegisterInterface();
                    dealW15DialogEvent();
                }


            } else if (betteryCount <= 10) {

                Q21MioUtil.saveMoreTimeErrorInfo("C21", "I1", C21DataModel.getInstance().getMac());
                Utils.showToast(this, getResources().getString(R.string.warn_low_power_charging));
            }
        }
    }


    /**
     * Sets the title and situation line for syncType, fills the person header, and then starts the
     * strip and step check unless checkLastMeasureStatus has already taken the W14 path.
     */
    private void initData() {
        Resources resources = getResources();
        // 测量类型不同更改标题
        if (syncType == 1) {
            titleBar.getTitle().setText(resources.getString(R.string.title_blood_sugar_measure));
            // In jump mode the label comes from JumpData.glucoseSituation: "0" gives the pre-meal
            // text and anything else, including empty, gives the post-meal text; the situation
            // extra is not used for display in this case.
            if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
                if (!StringUtil.isEmpty(JumpData.glucoseSituation) && "0".equals(JumpData.glucoseSituation)) {
                    tvSituation.setText("量測情境：餐前");
                } else {
                    tvSituation.setText("量測情境：餐後");
                }
            } else {
                tvSituation.setText("量測情境：" + SituationUtils.getSituationByType(situation));
            }
            tvSituation.setVisibility(View.VISIBLE);
            tvBloodRecommand.setVisibility(View.INVISIBLE);

        } else if (syncType == 2) {   //尿酸。
            titleBar.getTitle().setText(resources.getString(R.string.title_uric_acid_measure));
            tvBloodRecommand.setVisibility(View.INVISIBLE);
        } else if (syncType == 3) {//胆固醇。
            titleBar.getTitle().setText(resources.getString(R.string.title_cholesterol_measure));
            // The recommendation line is visible only for cholesterol (3); with syncType 0 none of
            // these branches runs, so the title and this line keep their layout defaults.
            tvBloodRecommand.setVisibility(View.VISIBLE);
        }

        setupUserInfo();


        // This is the negation of the condition in checkLastMeasureStatus.
        if (!C21DataModel.getInstance().isEndMeasure
                || StringUtil.isEmpty(C21DataModel.getInstance().getStripType())) {
            checkPaperInit();
        }

    }

    /**
     * 显示更换试纸的dialog
     */
    private void showDiffStripDialog() {
        // Shown when the model's strip type differs from syncType. W4 is recorded with Q21MioUtil
        // every time, but with C21MioUtil only when the gate lets the dialog open. In the order
        // they are passed to showSyncRetryDialog, the handlers go to C21PreMeasureActivity for
        // glucose, reopen this screen for cholesterol (3), reopen it for uric acid (2), or cancel
        // and finish.
        Q21MioUtil.saveMoreTimeErrorInfo("C21", "W4", C21DataModel.getInstance().getMac());
        removeErrorDialog(C21MioUtil.getRemoveDialog(W4));
        if (C21MioUtil.shouldShowDialog(W4)) {
            C21MioUtil.saveMoreTimeErrorInfo("C21", "W4", C21DataModel.getInstance().getMac());
            // The three navigating handlers clear the real-progress flag and detach the callbacks
            // before leaving, so this instance receives no further events, and each reads
            // familyMemberData.uid.
            w4Dialog = DialogUtils.showSyncRetryDialog(MeasureProcessActivity.this, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(W4);
                    unRegisterInterface();
                    C21DataModel.getInstance().setHaveRealProgress(false);
                    Intent intent = new Intent(MeasureProcessActivity.this, C21PreMeasureActivity.class);
                    intent.putExtra("UID", familyMemberData.uid);
                    intent.putExtra("syncType", 1);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(W4);
                    unRegisterInterface();
                    C21DataModel.getInstance().setHaveRealProgress(false);
                    // Starting this activity again with a new syncType and situation 0 re-runs
                    // onCreate, which compares the strip type against the new value.
                    Intent intent = new Intent(MeasureProcessActivity.this, MeasureProcessActivity.class);
                    intent.putExtra("situation", 0);
                    intent.putExtra("syncType", 3);
                    intent.putExtra("UID", familyMemberData.uid);
                    intent.putExtra("familyData", familyMemberData);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(W4);
                    unRegisterInterface();
                    C21DataModel.getInstance().setHaveRealProgress(false);
                    Intent intent = new Intent(MeasureProcessActivity.this, MeasureProcessActivity.class);
                    intent.putExtra("situation", 0);
                    intent.putExtra("syncType", 2);
                    intent.putExtra("UID", familyMemberData.uid);
                    intent.putExtra("familyData", familyMemberData);
                    startActivity(intent);
                    finish();
                }
            }, new MyDialogClickInterface() {
                @Override
                public void onClick() {
                    C21MioUtil.removeCurDialog(W4);
                    unRegisterInterface();
                    C21MioUtil.cancel(true);
                    MeasureProcessActivity.this.finish();
                }
            });
        }

    }

    /**
     * An empty strip type never counts as a mismatch; for example syncType 2 with strip type "1"
     * opens W4, while "2" or "" continues to setInitCurStep.
     */
    private void checkPaperInit() {
        if (!StringUtil.isEmpty(C21DataModel.getInstance().getStripType()) && !(syncType + "").equals(C21DataModel.getInstance().getStripType())) {
            showDiffStripDialog();
        } else {
            setInitCurStep();
        }
    }

    /**
     * Uses the same comparison as checkPaperInit but is called from status callbacks and goes
     * straight to setCurStep, never to the journal; results reach the journal only through
     * C21MeasureResult or setInitCurStep.
     */
    private void checkPaper() {
        if (!StringUtil.isEmpty(C21DataModel.getInstance().getStripType()) && !(syncType + "").equals(C21DataModel.getInstance().getStripType())) {
            showDiffStripDialog();
        } else {
            setCurStep();
        }
    }

    private void setEventListener() {
        ivReturn.setOnClickListener(this);
        titleBar.setLeftOnClick(this);
        ivClose.setOnClickListener(this);
    }

    private void setupUserInfo() {
        // The layout is switched to its no-family mode first, so a null familyMemberData still
        // leaves the header in a defined state.
        personLayout.setHasFamily(false);
        if (familyMemberData == null) {
            return;
        }
        personLayout.setTextName(familyMemberData.realname);
        personLayout.setAvatar(familyMemberData);
    }

    private void setInitCurStep() {
        // Handles entering after the device has already reported start flag "2" with blood status
        // "1". The strip type is checked against syncType once more, and the finished result is
        // routed to the journal by that strip type. Any other state just shows the current step.
        if ("2".equals(C21DataModel.getInstance().getIsStartMeasure())
                && !StringUtil.isEmpty(C21DataModel.getInstance().getBloodStatus())
                && "1".equals(C21DataModel.getInstance().getBloodStatus())) {
            if (!StringUtil.isEmpty(C21DataModel.getInstance().getStripType())
                    && !(syncType + "").equals(C21DataModel.getInstance().getStripType())) {
                showDiffStripDialog();
            } else {
                gotoNewDiary(C21DataModel.getInstance().getStripType());
            }

            return;
        }
        setCurStep();
    }

    /**
     * Maps the model's blood status to a step: empty gives step 1; "0" gives step 2, or step 3 if
     * the beep has already played; "1" gives step 3. Any other value leaves the screen unchanged.
     */
    private void setCurStep() {
        if (StringUtil.isEmpty(C21DataModel.getInstance().getBloodStatus())) { //血液状态为空
            showbi = false;
            step01();
        } else if ("0".equals(C21DataModel.getInstance().getBloodStatus())) { //血液状态0
            if (showbi) { //如果已经播放过提示音
                step03();
            } else {
                // The assignment keeps showbi false; only the "1" branch sets it to true.
                showbi = false;
                step02();
            }
        } else if ("1".equals(C21DataModel.getInstance().getBloodStatus())) {  //血液状态1
            if (!showbi) {
                // Setting the flag before playing means repeated status callbacks with "1" beep
                // once; the empty-status branch and the e3 handler reset it.
                showbi = true;
                MediaPlayer player = MediaPlayer.create(MeasureProcessActivity.this, R.raw.bi);
                // Each player releases itself when playback completes, so no reference to it is
                // kept here.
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


    /**
     * 步骤1
     */
    private void step01() {
        // Highlights the first row and shows that test type's first diagram. It also brings back
        // the close image and the title's back view and clears isMeasure, so the user can leave.
        // When syncType matches no enum value, the previous image stays.
        llProcessStep1.setSelected(true);
        tvProcessStep1.setSelected(true);
        tvProcessStep1.setTypeface(tvProcessStep1.getTypeface(), Typeface.BOLD);

        llProcessStep2.setSelected(false);
        tvProcessStep2.setSelected(false);
        tvProcessStep2.setTypeface(tvProcessStep2.getTypeface(), Typeface.NORMAL);

        llProcessStep3.setSelected(false);
        tvProcessStep3.setSelected(false);
        tvProcessStep3.setTypeface(tvProcessStep3.getTypeface(), Typeface.NORMAL);

        if (syncType == C21SyncEnum.BLOOD_SUGAR.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.sugar_step_01);
        } else if (syncType == C21SyncEnum.URiC_ACID.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.uric_acid_step_01);
        } else if (syncType == C21SyncEnum.CHOLESTEROL.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.cholesterol_step_01);
        }
        ivProcessDiagram.setVisibility(View.VISIBLE);
        tvMeasureProgress.setVisibility(View.INVISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        titleBar.goneLeftView(false);
        isMeasure = false;
        curStep = 1;
    }


    /**
     * 步骤2
     */
    private void step02() {
        // Highlights the second row and swaps in the second diagram, keeping the exits available;
        // the diagram's visibility is left as it was.
        llProcessStep2.setSelected(true);
        tvProcessStep2.setSelected(true);
        tvProcessStep2.setTypeface(tvProcessStep2.getTypeface(), Typeface.BOLD);

        llProcessStep1.setSelected(false);
        tvProcessStep1.setSelected(false);
        tvProcessStep1.setTypeface(tvProcessStep1.getTypeface(), Typeface.NORMAL);

        llProcessStep3.setSelected(false);
        tvProcessStep3.setSelected(false);
        tvProcessStep3.setTypeface(tvProcessStep3.getTypeface(), Typeface.NORMAL);
        tvMeasureProgress.setVisibility(View.INVISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        titleBar.goneLeftView(false);
        isMeasure = false;
        curStep = 2;
        if (syncType == C21SyncEnum.BLOOD_SUGAR.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.sugar_step_02);
        } else if (syncType == C21SyncEnum.URiC_ACID.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.uric_acid_step_02);
        } else if (syncType == C21SyncEnum.CHOLESTEROL.getValue()) {
            ivProcessDiagram.setImageResource(R.drawable.cholesterol_step_02);
        }
    }

    /**
     * 步骤3
     */
    private void step03() {
        // Highlights the third row and hides both exits, which lets isMeasure block the back key.
        // The diagram is replaced by the countdown text.
        llProcessStep3.setSelected(true);
        tvProcessStep3.setSelected(true);
        tvProcessStep3.setTypeface(tvProcessStep3.getTypeface(), Typeface.BOLD);

        llProcessStep1.setSelected(false);
        tvProcessStep1.setSelected(false);
        tvProcessStep1.setTypeface(tvProcessStep1.getTypeface(), Typeface.NORMAL);

        llProcessStep2.setSelected(false);
        tvProcessStep2.setSelected(false);
        tvProcessStep2.setTypeface(tvProcessStep2.getTypeface(), Typeface.NORMAL);

        ivClose.setVisibility(View.INVISIBLE);
        titleBar.goneLeftView(true);
        isMeasure = true;
        curStep = 3;
        ivProcessDiagram.setVisibility(View.INVISIBLE);
        tvMeasureProgress.setVisibility(View.VISIBLE);
        // If getSpeedOfProgress returns a number, Java adds the 1 before appending the seconds
        // unit, so 4 is shown as 5 followed by the unit.
        tvMeasureProgress.setText( C21DataModel.getInstance().getSpeedOfProgress() + 1  + "秒");

    }

    /**
     * 点击事件监听
     *
     * @param v 当前点击的view
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id; the title bar's left view is also wired here, and any id
        // other than the two cases is ignored.
        switch (v.getId()) {
            case R.id.ib_back: // 返回按钮
                onBackPressed();
                break;

            case R.id.iv_close: // 关闭按钮
                // The callbacks are detached and the session cancelled before the choice, so no
                // device event can interfere with the I9 notice. With blood status "0" the notice
                // opens first; in other states the screen finishes at once.
                unRegisterInterface();
                C21MioUtil.cancel(true);
                if ("0".equals(C21DataModel.getInstance().getBloodStatus())) {
                    showI9();
                } else {
                    MeasureProcessActivity.this.finish();
                }
                break;
            default:

        }
    }

    private void showI9() {
        // Posted because this is also reached from the connection callback and the Bluetooth
        // receiver. The occurrence is recorded under "I10", while the dialog bookkeeping uses I9.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeErrorDialog(C21MioUtil.getRemoveDialog(I9));
                if (!C21MioUtil.shouldShowDialog(I9)) {
                    return;
                }
                C21MioUtil.saveMoreTimeErrorInfo("C21", "I10", C21DataModel.getInstance().getMac());
                String message = "如不進行量測，請盡快移除試紙避免試紙受潮";

                I9Dialog = DialogUtils.showSingleChoiceDialog(MeasureProcessActivity.this,
                        "",
                        message,
                        "返回主頁", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                C21MioUtil.removeCurDialog(I9);
                                // Writes 9 into the shared static I9, which the disconnect paths
                                // may have set to W3's value; the code here reads whatever value
                                // it currently holds through the static import.
                                C21ErrorMessageHelpUtils.I9 = 9;
                                C21MioUtil.cancel(true);
                                unRegisterInterface();
                                MeasureProcessActivity.this.finish();
                            }
                        });

            }
        });
    }

    private void showW3() {

        // Posted so the connection callback and the receiver can call it from any thread. The
        // reconnect button opens C21ScanMeasureActivity with the same syncType and UID, and the
        // other button cancels, detaches and finishes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeErrorDialog(C21MioUtil.getRemoveDialog(W3));
                if (!C21MioUtil.shouldShowDialog(W3)) {
                    return;
                }
                C21MioUtil.saveMoreTimeErrorInfo("C21", "W3", C21DataModel.getInstance().getMac());
                String message = "已與設備斷開連線\n(若錯誤持續發生，請查看說明書或聯絡客服)";

                w3Dialog = DialogUtils.showComplexChoiceDialog(MeasureProcessActivity.this,
                        "",
                        message,
                        "重新連線",
                        "返回主頁", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                C21MioUtil.removeCurDialog(W3);
                                C21MioUtil.cancel(true);
                                Intent intent = new Intent(MeasureProcessActivity.this, C21ScanMeasureActivity.class);
                                intent.putExtra("syncType", syncType);
                                intent.putExtra("UID", familyMemberData.uid);
                                startActivity(intent);
                                MeasureProcessActivity.this.finish();
                            }
                        }, new MyDialogClickInterface() {
                            @Override
                            public void onClick() {

                                C21MioUtil.removeCurDialog(W3);
                                C21MioUtil.cancel(true);
                                unRegisterInterface();
                                MeasureProcessActivity.this.finish();
                            }
                        });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Ignored during step 3. Otherwise super finishes the screen and the callbacks are
        // detached; outside jump mode C21PreMeasureActivity is reopened for the same test type,
        // while in jump mode the screen simply closes.
        if (!isMeasure) {
            super.onBackPressed();
            unRegisterInterface();
            if (StringUtil.isEmpty(JumpData.mIsJump) || !"1".equals(JumpData.mIsJump)) {
                Intent intent = new Intent(MeasureProcessActivity.this, C21PreMeasureActivity.class);
                intent.putExtra("UID", familyMemberData.uid);
                intent.putExtra("syncType", syncType);
                startActivity(intent);
            }
        }
    }

    /**
     * Becomes true once the beep for blood status "1" has played; while true, status "0" also maps
     * to step 3 instead of step 2.
     */
    private boolean showbi = false;

    /**
     * 注册设备连接与测量回调
     */
    private void registerDeviceInfoInterface() {
        // Fills both static callback slots in C21MioUtil with handlers bound to this instance,
        // replacing whatever was there, and unRegisterInterface clears them again.
        C21MioUtil.c21ConnectInterface = new C21ConnectInterface() {
            @Override
            public void connectStatus(boolean isConnect) {
                // isDisConnect is shared with the Bluetooth receiver and nothing here sets it back
                // to false, so only the first loss of connection seen by this instance opens W3 or
                // I9. Blood status "0" leads to I9, while empty or "1" leads to W3.
                if (!isConnect && !isDisConnect) {
                    isDisConnect = true;
                    if (StringUtil.isEmpty(C21DataModel.getInstance().getBloodStatus())) {
                        showW3();
                    } else if ("0".equals(C21DataModel.getInstance().getBloodStatus())) {
                        // While W4 is open, the shared I9 code is given W3's value before showI9,
                        // so the I9 lookups that follow use that value.
                        if (w4Dialog != null && w4Dialog.isShowing()) {
                            C21ErrorMessageHelpUtils.I9 = C21ErrorMessageHelpUtils.W3;
                        }
                        showI9();
                    } else if ("1".equals(C21DataModel.getInstance().getBloodStatus())) {
                        showW3();
                    }
                }
            }
        };
        C21MioUtil.registerC21Interface(new C21Interface() {

            @Override
            public void C21MeasureStatus(String status, String data, int temp) {
                // The status arguments are not read: each status event re-runs checkPaper on the
                // UI thread from the model's current state, and is dropped while W4 is open.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (w4Dialog != null && w4Dialog.isShowing()) {
                            return;
                        }
                        checkPaper();
                    }
                });

            }

            @Override
            public void modeChangeSuccess(String success) {
            }

            @Override
            public void ErrorString(String errorCode) {
                // Posted and dropped once the screen is finishing. The codes e1, e2, e4 and e5
                // lead to E1, W14, W16 and W15; the last three escalate to E2 on a count of 3. e3
                // resets to step 1, and other codes are ignored here.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MeasureProcessActivity.this.isFinishing()) {
                            return;
                        }

                        if ("e1".equals(errorCode)) {//E1;
                            dealE1DialogEvent();
                        } else if ("e2".equals(errorCode)) {//E2;
                            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W14", C21DataModel.getInstance().getMac());
                            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W14", C21DataModel.getInstance().getMac());
                            if (key == 3) {
                                gotoMainPageE2();
                            } else {
                                dealW14DialogEvent();
                            }
                        } else if ("e3".equals(errorCode)) {//E3;
                            // For e3 the W5 dialog is closed first. In steps 2 and 3, W6 is
                            // recorded and shown as a toast rather than a dialog. In step 1, or
                            // before any step (curStep 0), open W14 and W4 dialogs are closed. In
                            // every case the blood status is cleared and the beep flag reset.
                            if (w5Dialog != null && w5Dialog.isShowing()) {
                                C21MioUtil.removeCurDialog(W5);
                                w5Dialog.dismiss();
                            }
                            if (curStep == 2 || curStep == 3) {
                                C21MioUtil.saveMoreTimeErrorInfo("C21", "W6", C21DataModel.getInstance().getMac());
                                if (C21MioUtil.shouldShowDialog(W6)) {
                                    C21MioUtil.removeCurDialog(W6);
                                    Utils.showToast(MeasureProcessActivity.this, "量測過程中試紙被移除，請重新插入全新試紙再進行量測");
                                }
                            } else {
                                if (w14Dialog != null && w14Dialog.isShowing()) {
                                    C21MioUtil.removeCurDialog(W14);
                                    w14Dialog.dismiss();
                                }
                                if (w4Dialog != null && w4Dialog.isShowing()) {
                                    C21MioUtil.removeCurDialog(W4);
                                    w4Dialog.dismiss();
                                }
                            }
                            C21DataModel.getInstance().setBloodStatus("");
                            showbi = false;
                            step01();

                        } else if ("e4".equals(errorCode)) {//E4;
                            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W16", C21DataModel.getInstance().getMac());
                            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W16", C21DataModel.getInstance().getMac());
                            if (key == 3) {
                                gotoMainPageE2();
                            } else {
                                dealW16DialogEvent();
                            }

                        } else if ("e5".equals(errorCode)) {//E5;
                            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W15", C21DataModel.getInstance().getMac());
                            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W15", C21DataModel.getInstance().getMac());
                            if (key == 3) {
                                gotoMainPageE2();
                            } else {
                                dealW15DialogEvent();
                            }

                        }
                    }
                });
            }

            @Override
            public void C21MeasureResult(C21DataModel data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // A result that arrives while W4 is open is dropped; otherwise the strip
                        // type carried by the callback, not syncType, decides which journal opens.
                        if (w4Dialog != null && w4Dialog.isShowing()) {
                            return;
                        }
                        gotoNewDiary(data.getStripType());
                    }
                });

            }

            @Override
            public void betteryInfo(String level, String charging) {
                // Charging goes straight to dealW7DialogEvent, which posts its own dialog work. An
                // integer level is handled on the UI thread, where 5 or less counts W15; a
                // non-integer level with no charging does nothing.
                if ("1".equals(charging)) {
                    dealW7DialogEvent();
                } else if (CheckUtil.isInteger(level)) {
                    int currentLevel = Integer.parseInt(level);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            batteryView.initBattery(currentLevel + "");
                            if (currentLevel <= 5) {
                                int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W15", C21DataModel.getInstance().getMac());
                                Q21MioUtil.saveMoreTimeErrorInfo("C21", "W15", C21DataModel.getInstance().getMac());
                                if (key == 3) {
                                    gotoMainPageE2();
                                } else {
                                    dealW15DialogEvent();
                                }
                            }
                        }
                    });
                }

            }
        });
    }


    /**
     * Public counterpart of unRegisterInterface that clears the same two slots in the opposite
     * order.
     */
    public void unRegisterBleInterface() {
        C21MioUtil.c21ConnectInterface = null;
        C21MioUtil.registerC21Interface(null);
    }

    /***
     * 测量完成后，对当前测出的血糖值进行判断，是否产生相应的错误码，然后跳转到血糖日记里面
     */
    private void glucoseMeasureOver() {
        // A sugar user id of "0" turns the result into W17. Otherwise the bounds are strict: 601
        // records W8, 19 records W9, and 20 through 600 are valid, which adds a new family-data
        // position and records W100. Out-of-range values still open the journal, flagged "e2" when
        // the count read back was 3.
        if ("0".equals(C21DataModel.getInstance().getSugarUserId())) {
            dealW17DialogEvent();
            return;
        }

        if (C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue() > 600) {        //血糖值大于600
            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W8", C21DataModel.getInstance().getMac());
            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W8", C21DataModel.getInstance().getMac());
            if (key == 3) {
                gotoSugarDiary("e2");
            } else {
                gotoSugarDiary();
            }
        } else if (C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue() < 20) { //血糖值小于20
            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W9", C21DataModel.getInstance().getMac());
            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W9", C21DataModel.getInstance().getMac());
            if (key == 3) {
                gotoSugarDiary("e2");
            } else {
                gotoSugarDiary();
            }
        } else {
            //测量完成直接插入新的position.
            FamilyDataService.insertForNewPos(familyMemberData.uid);
            C21MioUtil.saveMoreTimeErrorInfo("C21", "W100", C21DataModel.getInstance().getMac());
            gotoSugarDiary();
        }
    }

    private void gotoSugarDiary() {
        // Opens the journal without the "e2" flag.
        gotoSugarDiary("");
    }

    /**
     * In jump mode the JSON goes back through MioBaseUtil and the screen finishes without opening
     * a journal; otherwise AddJournalBGActivity is started with the data, the person and the UID.
     */
    private void gotoSugarDiary(String errorString) {
        unRegisterInterface(); //注销设备回调；
        DeviceJournalData deviceJournalData = new DeviceJournalData();//携带测量数据到血糖日记
        deviceJournalData.bloodGlucose = C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue() + "";
        deviceJournalData.mesureGlucoseTime = C21DataModel.getInstance().getC21BloodGlucose().getTimeStamp() + "";
        deviceJournalData.sugarMacAddress = C21DataModel.getInstance().getMac();
        deviceJournalData.situation = situation + "";
        deviceJournalData.uid = C21MioUtil.measureUID;
        if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
            MioBaseUtil.sendC21MeasureToMJ(MeasureProcessActivity.this, JsonUtil.object2Json(deviceJournalData).toString());
            MioMutilDeviceHelp.saveIsSaveC21SugarData(C21MioUtil.getC21SugarDiaryData());
            finish();
        } else {
            Intent intent = new Intent(MeasureProcessActivity.this, AddJournalBGActivity.class);
            // haveUploadData is set before object2Json runs, so the flag is part of the JSON the
            // journal receives; it pairs with the background upload branch further down.
            if (!Utils.isForeground(this)) {
                deviceJournalData.haveUploadData = true;
            }
            intent.putExtra("devicedata", JsonUtil.object2Json(deviceJournalData).toString());
            intent.putExtra("people", familyMemberData);
            intent.putExtra("UID", familyMemberData.uid);
            if (!StringUtil.isEmpty(errorString) && "e2".equals(errorString)) {
                intent.putExtra("errorString", "e2");
            }
            startActivity(intent); //跳转到血糖日记
            // Saved after the journal starts. The model's start flag is then reset to "0", so
            // setInitCurStep's "2" condition no longer routes this result on a later entry.
            MioMutilDeviceHelp.saveIsSaveC21SugarData(C21MioUtil.getC21SugarDiaryData());
            C21DataModel.getInstance().setIsStartMeasure("0");
            // When the app is not in the foreground, the value is uploaded here if it lies within
            // 20 to 600 inclusive, the same range glucoseMeasureOver treats as valid, and the
            // session is cancelled.
            if (!Utils.isForeground(this)) {
                int sugarValue = C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue();
                if (sugarValue <= 600 && sugarValue >= 20) {
                    C21MioUtil.upLoadSugarData3(familyMemberData.uid, situation + "");
                }
                C21MioUtil.cancel(true);
            }
            finish();
        }
    }


    /***
     * 测量完成后，对当前测出的尿酸值进行判断，是否产生相应的错误码，然后跳转到尿酸日记里面
     */
    private void uricMeasureOver() {
        // A user id of "0" gives W17. The raw uric value is compared in tenths: 215 gives 21.5,
        // above 20, so W12; 29 gives 2.9, below 3, so W13; 30 through 200 are valid and add a new
        // family-data position.
        if ("0".equals(C21DataModel.getInstance().getUridUserId())) {
            dealW17DialogEvent();
            return;
        }

        if (C21DataModel.getInstance().getC21Uric().getUricValue() / 10f > 20) {        //尿酸值大于20
            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W12", C21DataModel.getInstance().getMac());
            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W12", C21DataModel.getInstance().getMac());
            if (key == 3) {
                gotoUricDiary("e2");
            } else {
                gotoUricDiary();
            }
        } else if (C21DataModel.getInstance().getC21Uric().getUricValue() / 10f < 3) {  //尿酸值小于3
            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W13", C21DataModel.getInstance().getMac());
            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W13", C21DataModel.getInstance().getMac());
            if (key == 3) {
                gotoUricDiary("e2");
            } else {
                gotoUricDiary();
            }
        } else {
            //测量完成直接插入新的position.
            FamilyDataService.insertForNewPos(familyMemberData.uid);
            C21MioUtil.saveMoreTimeErrorInfo("C21", "W100", C21DataModel.getInstance().getMac());
            gotoUricDiary();
        }
    }


    private void gotoUricDiary() {
        gotoUricDiary("");
    }

    private void gotoUricDiary(String errorString) {
        unRegisterInterface(); //注销设备回调；
        DeviceJournalData deviceJournalData = new DeviceJournalData();//携带测量数据到尿酸日记
        // With an integer raw value, 57 / 10 gives 5 and 57 % 10f gives 7.0, whose first character
        // is 7, so the text is "5.7"; the second part keeps only one digit.
        deviceJournalData.uricacid = C21DataModel.getInstance().getC21Uric().getUricValue() / 10 + "." + (C21DataModel.getInstance().getC21Uric().getUricValue() % 10f + "").substring(0, 1);//这里尿酸取小数点后一位
        deviceJournalData.mesureuricacidTime = C21DataModel.getInstance().getC21Uric().getTimeStamp() + "";
        deviceJournalData.uricacidMacAddress = C21DataModel.getInstance().getMac();
        deviceJournalData.uid = C21MioUtil.measureUID;
        if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
            MioBaseUtil.sendC21MeasureToMJ(MeasureProcessActivity.this, JsonUtil.object2Json(deviceJournalData).toString());
            MioMutilDeviceHelp.saveIsSaveC21UricData(C21MioUtil.getC21UricDiaryData());
            finish();
        } else {
            Intent intent = new Intent(MeasureProcessActivity.this, AddJournalUAActivity.class);
            if (!Utils.isForeground(this)) {
                Log.d("alan isForeground : false");
                deviceJournalData.haveUploadData = true;
            } else {
                Log.d("alan isForeground : true");
            }
            intent.putExtra("devicedata", JsonUtil.object2Json(deviceJournalData).toString());
            intent.putExtra("people", familyMemberData);
            intent.putExtra("UID", familyMemberData.uid);
            if (!StringUtil.isEmpty(errorString) && "e2".equals(errorString)) {
                intent.putExtra("errorString", "e2");
            }
            startActivity(intent); //跳转到尿酸日记
            MioMutilDeviceHelp.saveIsSaveC21UricData(C21MioUtil.getC21UricDiaryData());
            C21DataModel.getInstance().setIsStartMeasure("0");
            if (!Utils.isForeground(this)) {
                Log.d("alan isForeground : false1");
                // The same one-decimal text is rebuilt and parsed, so uploads cover 3 to 20
                // inclusive; for example "20.0" is uploaded while "20.5" is not, which matches the
                // W12 bound.
                double uricData = Double.parseDouble(C21DataModel.getInstance().getC21Uric().getUricValue() / 10 + "." + (C21DataModel.getInstance().getC21Uric().getUricValue() % 10f + "").substring(0, 1));
                if (uricData <= 20 && uricData >= 3) {
                    C21MioUtil.upLoadUridData3(familyMemberData.uid);
                }
                C21MioUtil.cancel(true);
            } else {
                Log.d("alan isForeground : true1");
            }
            finish();
        }
    }

    /***
     * 测量完成后，对当前测出总胆固醇值进行判断，是否产生相应的错误码，然后跳转到总胆固醇日记里面
     */
    private void cholMeasureOver() {
        // A user id of "0" gives W17. The value is divided by 10 before comparing, and with an
        // integer raw value this truncates: 4009 gives 400 (valid), 4010 gives 401 (W10), and 999
        // gives 99 (W11).
        if ("0".equals(C21DataModel.getInstance().getCholUserId())) {
            dealW17DialogEvent();
            return;
        }

        if (C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue() / 10 > 400) {        //胆固醇值大于400
            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W10", C21DataModel.getInstance().getMac());
            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W10", C21DataModel.getInstance().getMac());
            if (key == 3) {
                gotoCholDiary("e2");
            } else {
                gotoCholDiary();
            }
        } else if (C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue() / 10 < 100) { //胆固醇值小于100
            int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W11", C21DataModel.getInstance().getMac());
            Q21MioUtil.saveMoreTimeErrorInfo("C21", "W11", C21DataModel.getInstance().getMac());
            if (key == 3) {
                gotoCholDiary("e2");
            } else {
                gotoCholDiary();
            }
        } else {
            //测量完成直接插入新的position.
            FamilyDataService.insertForNewPos(familyMemberData.uid);
            C21MioUtil.saveMoreTimeErrorInfo("C21", "W100", C21DataModel.getInstance().getMac());
            gotoCholDiary();
        }
    }


    private void gotoCholDiary() {
        gotoCholDiary("");
    }

    private void gotoCholDiary(String errorString) {
        unRegisterInterface(); //注销设备回调；
        DeviceJournalData deviceJournalData = new DeviceJournalData();//携带测量数据到胆固醇日记
        // The journal text is the same truncated quotient, so 4009 is stored as "400".
        deviceJournalData.cholesterol = (C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue() / 10) + "";//胆固醇测量值为整数，不截取小数
        deviceJournalData.mesureLipidTime = C21DataModel.getInstance().getC21Cholesterol().getTimeStamp() + "";
        deviceJournalData.cholesterolMacAddress = C21DataModel.getInstance().getMac();
        deviceJournalData.uid = C21MioUtil.measureUID;
        if (!StringUtil.isEmpty(JumpData.mIsJump) && "1".equals(JumpData.mIsJump)) {
            MioBaseUtil.sendC21MeasureToMJ(MeasureProcessActivity.this, JsonUtil.object2Json(deviceJournalData).toString());
            MioMutilDeviceHelp.saveIsSaveC21CholesterolData(C21MioUtil.getC21CholesterolDiaryData());
            finish();
        } else {
            Intent intent = new Intent(MeasureProcessActivity.this, AddJournalBFActivity.class);
            if (!Utils.isForeground(this)) {
                deviceJournalData.haveUploadData = true;
            }
            intent.putExtra("devicedata", JsonUtil.object2Json(deviceJournalData).toString());
            intent.putExtra("people", familyMemberData);
            intent.putExtra("UID", familyMemberData.uid);
            if (!StringUtil.isEmpty(errorString) && "e2".equals(errorString)) {
                intent.putExtra("errorString", "e2");
            }
            startActivity(intent); //跳转到胆固醇日记
            MioMutilDeviceHelp.saveIsSaveC21CholesterolData(C21MioUtil.getC21CholesterolDiaryData());
            C21DataModel.getInstance().setIsStartMeasure("0");
            if (!Utils.isForeground(this)) {
                // The background upload uses the truncated value and the same 100 to 400 inclusive
                // range as cholMeasureOver.
                int cholData = C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue() / 10;
                if (cholData <= 400 && cholData >= 100) {
                    C21MioUtil.upLoadCholData3(familyMemberData.uid);
                }
                C21MioUtil.cancel(true);
            }
            finish();
        }
    }

    /**
     * Routes by the strip-type string "1", "2" or "3"; any other value, including empty, does
     * nothing and leaves the screen as it is.
     */
    private void gotoNewDiary(String StripType) {
        if ("1".equals(StripType)) {
            glucoseMeasureOver();
        } else if ("2".equals(StripType)) {
            uricMeasureOver();
        } else if ("3".equals(StripType)) {
            cholMeasureOver();
        }
    }

    /**
     * Reacts only to the adapter turning off, and its branches mirror connectStatus. Because it
     * shares isDisConnect with that callback, whichever sees the loss first shows the dialog and
     * the other returns.
     */
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With ERROR as the default, an intent that lacks the extra matches no case.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            switch (state) {
                case BluetoothAdapter.STATE_OFF:

                    if (isDisConnect) {
                        return;
                    }
                    isDisConnect = true;
                    if (StringUtil.isEmpty(C21DataModel.getInstance().getBloodStatus())) { //血液状态为空
                        showW3();
                    } else if ("0".equals(C21DataModel.getInstance().getBloodStatus())) { //血液状态0
                        if (w4Dialog != null && w4Dialog.isShowing()) {
                            C21ErrorMessageHelpUtils.I9 = C21ErrorMessageHelpUtils.W3;
                        }
                        showI9();
                    } else if ("1".equals(C21DataModel.getInstance().getBloodStatus())) {  //血液状态1
                        showW3();

                    }
            }
        }
    };

    private void regiestBluetoothBroast() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, filter);
    }

    /**
     * Clears both static slots; after this no status, error, result, battery or connection event
     * reaches this activity until onResume registers again.
     */
    private void unRegisterInterface() {

        C21MioUtil.registerC21Interface(null);
        C21MioUtil.c21ConnectInterface = null;
    }

    /**
     * Shared escalation when a per-device count read back equals 3: detach the callbacks, cancel
     * through Q21MioUtil, then post the E2 dialog so it is built on the UI thread after the
     * current work.
     */
    private void gotoMainPageE2() {
        unRegisterInterface();
        Q21MioUtil.cancel(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dealE2DialogEvent();
            }
        });
    }

    /**
     * Dismisses the dialog field matching a code if it is showing. Codes are compared in order
     * against the current imported values, so when two share a value, as after I9 takes W3's
     * value, the earlier branch wins. Codes without a branch, such as W6, change nothing.
     */
    private void removeErrorDialog(int errorCode) {
        if (errorCode == I9) {
            if (I9Dialog != null && I9Dialog.isShowing()) {
                I9Dialog.dismiss();
            }
        } else if (errorCode == W5) {
            if (w5Dialog != null && w5Dialog.isShowing()) {
                w5Dialog.dismiss();
            }
        } else if (errorCode == W3) {
            if (w3Dialog != null && w3Dialog.isShowing()) {
                w3Dialog.dismiss();
            }
        } else if (errorCode == W4) {
            if (w4Dialog != null && w4Dialog.isShowing()) {
                w4Dialog.dismiss();
            }
        } else if (errorCode == W7) {
            if (w7Dialog != null && w7Dialog.isShowing()) {
                w7Dialog.dismiss();
            }
        } else if (errorCode == W14) {
            if (w14Dialog != null && w14Dialog.isShowing()) {
                w14Dialog.dismiss();
            }
        } else if (errorCode == W15) {
            if (w15Dialog != null && w15Dialog.isShowing()) {
                w15Dialog.dismiss();
            }
        } else if (errorCode == W16) {
            if (w16Dialog != null && w16Dialog.isShowing()) {
                w16Dialog.dismiss();
            }
        } else if (errorCode == E1) {
            if (e1Dialog != null && e1Dialog.isShowing()) {
                e1Dialog.dismiss();
            }
        } else if (errorCode == E2) {
            if (e2Dialog != null && e2Dialog.isShowing()) {
                e2Dialog.dismiss();
            }
        }

    }

    /**
     * The gate runs on the calling thread, which can be the battery callback's thread; detaching,
     * recording and building the dialog all happen in the posted runnable.
     */
    private void dealW7DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(C21MioUtil.getRemoveDialog(W7));
        if (!C21MioUtil.shouldShowDialog(W7)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                unRegisterInterface();
                C21MioUtil.saveMoreTimeErrorInfo("C21", "W7", C21DataModel.getInstance().getMac());
                String message = "充電時無法進行量測，請移除充電器後再進行量測。";
                w7Dialog = DialogUtils.showSingleChoiceDialog(MeasureProcessActivity.this,
                        "",
                        message,
                        "返回主頁", new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                unRegisterInterface();
                                C21MioUtil.removeCurDialog(W7);
                                C21MioUtil.cancel(true);
                                MeasureProcessActivity.this.finish();
                            }
                        });

            }
        });
    }

    /**
     * Applies the gate for W14; showW14 itself skips it, so its other callers repeat the gate
     * inline, except onConfigurationChanged, which rebuilds a W14 dialog that is already open.
     */
    private void dealW14DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(C21MioUtil.getRemoveDialog(W14));
        if (!C21MioUtil.shouldShowDialog(W14)) {
            return;
        }
        showW14();
    }


    /**
     * Builds the W14 dialog with one handler, passing null for the second, which clears W14,
     * detaches, cancels and finishes. It records nothing, because every caller counts W14 before
     * reaching it.
     */
    private void showW14() {
        String message = "請更換正確/全新試紙後再進行量測，原因如下:\n\n- 非原廠的試紙\n- 使用過的試紙\n- 受潮的試紙\n- 試紙插槽異常";
        w14Dialog = DialogUtils.showC21W14Dialog(MeasureProcessActivity.this,
                "",
                message,
                "返回主頁",
                new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(W14);
                        unRegisterInterface();
                        C21MioUtil.cancel(true);
                        MeasureProcessActivity.this.finish();
                    }
                }, null);
    }


    /**
     * Used for low battery after the e5 code, dealBettryInfo and betteryInfo have counted W15; its
     * single button clears W15 and ends the session.
     */
    private void dealW15DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(C21MioUtil.getRemoveDialog(W15));
        if (!C21MioUtil.shouldShowDialog(W15)) {
            return;
        }
        String message = "請充電後再進行量測，原因如下:\n\n-設備電量過低，無法完成量測";
        w15Dialog = DialogUtils.showSingleChoiceDialog(MeasureProcessActivity.this,
                "",
                message,
                "返回主頁", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(W15);
                        unRegisterInterface();
                        C21MioUtil.cancel(true);
                        MeasureProcessActivity.this.finish();
                    }
                });

    }


    /**
     * Detaches the callbacks and cancels the session before the gate, so the measurement stops
     * even when shouldShowDialog blocks the dialog.
     */
    private void dealW16DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(C21MioUtil.getRemoveDialog(W16));
        unRegisterInterface();
        C21MioUtil.cancel(true);
        if (!C21MioUtil.shouldShowDialog(W16)) {
            return;
        }
        String message = "請勿在低於14℃或高於40℃的環境溫度下進行量測";
        w16Dialog = DialogUtils.showSingleChoiceDialog(MeasureProcessActivity.this,
                "",
                message,
                "返回主頁", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(W16);
                        MeasureProcessActivity.this.finish();
                    }
                });

    }

    /**
     * Unlike the other warnings, counting happens after the gate, so a blocked W17 is not counted.
     * The re-measure button reopens C21PreMeasureActivity for the same syncType with the progress
     * flag cleared, while the other button cancels and finishes.
     */
    private void dealW17DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(C21MioUtil.getRemoveDialog(W17));
        if (!C21MioUtil.shouldShowDialog(W17)) {
            return;
        }
        int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W17", C21DataModel.getInstance().getMac());
        Q21MioUtil.saveMoreTimeErrorInfo("C21", "W17", C21DataModel.getInstance().getMac());
        if (key == 3) {
            gotoMainPageE2();
        } else {
            String message = "請重新量測，原因如下：\n-設備發生異常，請重新進行量測";
            w17Dialog = DialogUtils.showComplexChoiceDialog(MeasureProcessActivity.this,
                    "",
                    message,
                    "重新量測",
                    "返回主頁",
                    new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            C21MioUtil.removeCurDialog(W17);
                            unRegisterInterface();
                            C21DataModel.getInstance().setHaveRealProgress(false);
                            Intent intent = new Intent(MeasureProcessActivity.this, C21PreMeasureActivity.class);
                            intent.putExtra("UID", familyMemberData.uid);
                            intent.putExtra("syncType", syncType);
                            startActivity(intent);
                            MeasureProcessActivity.this.finish();

                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            C21MioUtil.removeCurDialog(W17);
                            unRegisterInterface();
                            C21MioUtil.cancel(true);
                            MeasureProcessActivity.this.finish();
                        }
                    });
        }


    }


    /**
     * Records E1 only when the gate lets the dialog open; the single button detaches, cancels and
     * finishes.
     */
    private void dealE1DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(C21MioUtil.getRemoveDialog(E1));
        if (!C21MioUtil.shouldShowDialog(E1)) {
            return;
        }
        Q21MioUtil.saveMoreTimeErrorInfo("C21", "E1", C21DataModel.getInstance().getMac());
        String message = "發生錯誤：E1\n設備異常，請聯絡客服";
        // 错误码E1处理。
        e1Dialog = DialogUtils.showSingleChoiceDialog(this,
                "",
                message,
                "返回主頁", new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(E1);
                        unRegisterInterface();
                        C21MioUtil.cancel(true);
                        MeasureProcessActivity.this.finish();
                    }
                });

    }

    /**
     * Final dialog of the escalation path, reached only through gotoMainPageE2, which has already
     * detached and cancelled through Q21MioUtil before posting this; the button therefore only
     * clears E2 and finishes.
     */
    private void dealE2DialogEvent() {
        if (isFinishing()) {
            return;
        }
        removeErrorDialog(C21MioUtil.getRemoveDialog(E2));
        if (!C21MioUtil.shouldShowDialog(E2)) {
            return;
        }

        String message = "發生錯誤: E2\n設備異常，請聯絡客服";
        e2Dialog = DialogUtils.showSingleChoiceDialog(MeasureProcessActivity.this,
                "",
                message,
                getResources().getString(R.string.q21_gotomain_message_3),
                new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        C21MioUtil.removeCurDialog(E2);
                        unRegisterInterface();
                        MeasureProcessActivity.this.finish();
                    }
                });
    }


    /**
     * Mirrors the e2 branch of ErrorString for an "e2" code already stored in the model when the
     * screen opens, using the same 300 ms delay as showE6Error.
     */
    private void showE2Error() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("e2".equals(C21DataModel.getInstance().getErrorCode())) {
                    int key = Q21MioUtil.getMoreTimeErrorNum("C21", "W14", C21DataModel.getInstance().getMac());
                    Q21MioUtil.saveMoreTimeErrorInfo("C21", "W14", C21DataModel.getInstance().getMac());
                    if (key == 3) {
                        gotoMainPageE2();
                    } else {
                        if (isFinishing()) {
                            return;
                        }
                        removeErrorDialog(C21MioUtil.getRemoveDialog(W14));
                        if (!C21MioUtil.shouldShowDialog(W14)) {
                            return;
                        }

                        showW14();
                    }
                }
            }
        }, 300);


    }

    /**
     * Called for configuration changes the activity handles itself. The layout is inflated again,
     * so views are looked up afresh and initData re-applies the title, header and current step; a
     * strip mismatch runs showDiffStripDialog again and records W4 again. An open W14 dialog is
     * dismissed and rebuilt for the new configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_c21_measure_process); //加载测量过程activity布局页面
        initView();
        initData();
        setEventListener();
        if (w14Dialog != null && w14Dialog.isShowing()) {
            w14Dialog.dismiss();
            showW14();
        }
    }


}
