/*
 * Shows one recorded ECG block as a scrollable, playable trace with a summary panel beside it. The
 * hex payload and the block's metadata arrive as intent extras; initView merges the hex strings,
 * parses them through Q21MioUtil and hands the samples to ecgView and ecgCoordinate. The block
 * fields fill in the result, heart-rate, discomfort and time texts. Playback position and play
 * state live in public static fields, so a new instance (after a configuration change or a return
 * from ECGViewLandActivity) can restore them on its first layout pass. An OrientationEventListener
 * opens the landscape screen when the device is turned sideways and system auto-rotate is on;
 * after a return from landscape, that listener is registered only after a 3-second delay.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.stetho.common.LogUtil;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarBackgroundView;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarDiogramCoordinate;
import com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram.ElectrocarDiogramPlayView;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalECGActivity;
import com.evmelin.Telecarecloud.ui.activity.mio.q21.ECGViewLandActivity;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class RawdataDialogActivity extends BaseActivity implements View.OnClickListener{

    ElectrocarDiogramPlayView ecgView;
    RelativeLayout rlElectrocard;
    ImageView ivOne,ivTwo,ivClose,ivExcetpion,ivPlay;

    ImageView ivChange,ivCheckEcg;
    TextView tvStartTime,tvEndTime,tvTime,tvPause,tvECGStartEndTime;
    TextView tvOne,tvtwo;
    /**
     * Passed through to ecgView.reflashUI and forwarded unchanged to the landscape activity.
     */
    boolean isFirstBlock;

    LinearLayout llTag,llInfo,llMovingMeaureTime,llStaticMeaureTime,llMaxPause,llUnComfortable;
    TextView tvMeasureTimeStatic,tvMeasureTimeMoving,tvMeasureResult,tvAverageHeartRate,tvAverageHeartRateTitle
            ,tvAverageHeartRateUnit,tvMaxHeartRate,tvMaxHeartRateUnit,tvMaxHeartRateTitle,tvUncomfortable
            ,tvUncomfortableTitle,tvMeasureResultTitle;
    SeekBar seekBar;
    String hexData;
    /**
     * mECGIfDynamic selects the 60-second layout (seek max 6000) over the 30-second one (max
     * 3000). ecgViewAddFinish makes the layout-restore logic run once per instance.
     */
    boolean mECGIfDynamic,ecgViewAddFinish;

    int initOrientation;
    ElectrocarDiogramCoordinate ecgCoordinate;
    ElectrocarBackgroundView ecgBackground;
    OrientationEventListener mOrientationListener;
    /**
     * Mirrors Settings.System.ACCELEROMETER_ROTATION (1 means auto-rotate on). If that setting
     * cannot be read, the previous value, initially 1, is kept.
     */
    private int screenchange = 1; // 默认开启
    /**
     * Set before any jump to the landscape screen, so neither the sensor nor the button can start
     * it twice from this instance.
     */
    private boolean isJumpLand = false;
    ECGBlockList eCGBlockList;
    String pause;
    String timeStr;
    /**
     * These are static and outlive the activity. hexData1 is only overwritten by a non-empty
     * extra. hexData2 is overwritten by a non-empty extra or whenever hexData1 is, so an intent
     * without hexData1 keeps the previous block's data. priorEcgrawString is
     * reset to "" instead.
     */
    static public String hexData1,hexData2,priorEcgrawString = "";
    private boolean comeFromLand = false;//是否从横屏界面返回竖屏
    private String timezone = "";
    private String timezonesec = "";

    private static final int REGIST_ORIENTATION = 101;
    /**
     * Created during field initialisation, so it posts to the thread that builds the activity. The
     * delayed REGIST_ORIENTATION message clears comeFromLand before installing the listener,
     * because the listener ignores every reading while that flag is set.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGIST_ORIENTATION:
                    comeFromLand = false;
                    initOrientationActivity();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.rawdata_dialog_activity);
            timezone = getIntent().getStringExtra("timezone");
            timezonesec = getIntent().getStringExtra("timezonesec");
            // The default of 1 equals Configuration.ORIENTATION_PORTRAIT, so a missing extra gives
            // the portrait layout with the info panel shown.
            initOrientation = getIntent().getIntExtra("orientation", 1);
            isFirstBlock = getIntent().getBooleanExtra("isFirstBlock", false);
            if (!StringUtil.isEmpty(getIntent().getStringExtra("hexData1"))) {
                hexData1 = getIntent().getStringExtra("hexData1");
                hexData2 = getIntent().getStringExtra("hexData2");
            }
            if (!StringUtil.isEmpty(getIntent().getStringExtra("hexData2"))) {
                hexData2 = getIntent().getStringExtra("hexData2");
            }
            if (!StringUtil.isEmpty(getIntent().getStringExtra("priorEcgrawString"))) {
                priorEcgrawString = getIntent().getStringExtra("priorEcgrawString");
            } else {
                priorEcgrawString = "";
            }
            mECGIfDynamic = getIntent().getBooleanExtra("mECGIfDynamic", false);
            pause = getIntent().getStringExtra("pause");
            timeStr = getIntent().getStringExtra("timeStr");
            // initView reads eCGBlockList without a null check. A missing extra throws there, the
            // exception is logged by the catch below, and the remaining setup is skipped.
            eCGBlockList = (ECGBlockList) getIntent().getSerializableExtra("blockList");
            comeFromLand = getIntent().getBooleanExtra("comeFromLand", false);
            // The listener is held back for 3000 ms after a return from landscape, so a device
            // that is still sideways does not bounce straight back into the landscape screen.
            if (comeFromLand) {//是否从横屏界面返回竖屏
                myHandler.sendEmptyMessageDelayed(REGIST_ORIENTATION, 3000);
            } else {
                initOrientationActivity();
            }
            // Must run before the visibility switch below, because llInfo is only assigned inside
            // initView.
            initView();
            if (initOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                llInfo.setVisibility(View.GONE);
                findViewById(R.id.title).setVisibility(View.GONE);

            } else if (initOrientation == Configuration.ORIENTATION_PORTRAIT) {
                llInfo.setVisibility(View.VISIBLE);
                findViewById(R.id.title).setVisibility(View.VISIBLE);

            }
        }catch (Exception e){
            Log.e("exception", Log.getStackTraceString(e));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed registration so it cannot install a listener after the activity
        // is gone.
        myHandler.removeMessages(REGIST_ORIENTATION);
        myHandler.removeCallbacksAndMessages(null);
        if (mOrientationListener != null){
            mOrientationListener.disable();
        }
        try{
            // The play button issues this same call when playback is running, so this takes its
            // pause path. The static isPlayed is left as it is, so the next instance still resumes
            // playback on its first layout.
            if (ecgView.getStartAuto()) {
                if (mECGIfDynamic) {
                    ecgView.startAutoPlay(60, autoPlayProgressInterface);
                } else {
                    ecgView.startAutoPlay(30, autoPlayProgressInterface);
                }
            }
        }catch (Exception e){
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    private void initOrientationActivity() {
        // Readings are degrees clockwise from the natural orientation. Only the narrow windows
        // 86–94 and 266–274 open the landscape screen; 171–189 and near-upright readings (below 10
        // or above 350) are only logged.
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (comeFromLand) return;
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device
                // lies flat.
                if (rotation == -1) {//检测屏幕的方向：纵向或横向
                    return;
                }
                //设置响应的角度
                LogUtil.d("MyOrientationDetector ", "onOrientationChanged:" + rotation);
                if (rotation >= 10 && rotation <= 350) {
                    // The listener disables itself before checking auto-rotate. One qualifying
                    // reading therefore ends listening whether or not the jump happens; for
                    // example, with auto-rotate off, a reading of 90 simply turns the listener
                    // off.
                    if (rotation > 85 && rotation < 95) {
                        // 设置横屏
                        // Activity左旋转90°
                        if (mOrientationListener != null) {
                            mOrientationListener.disable();
                        }

                        try {
                            // Re-read on every qualifying reading, so a change the user makes to
                            // the system toggle is picked up.
                            int autoRotateOn = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                            screenchange = autoRotateOn;//屏幕是否可以旋转。0 不可旋转  1 可旋转
                        } catch (Settings.SettingNotFoundException e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                        // The normalised value is used only by the log line at the end.
                        rotation = 90;

                        if (screenchange == 1 && !isJumpLand) {
                            isJumpLand = true;
                            gotoLandActivity();
                        }
                    } else if (rotation > 170 && rotation < 190) {
                        rotation = 180;
                    } else {
                        // Here the reading is outside 86–94 and 171–189. Anything not strictly
                        // between 265 and 275 is ignored; for example, 120 returns, and 270
                        // continues.
                        if (rotation <= 265 || rotation >= 275) {
                            return;
                        }
                        // 设置横屏
                        // Activity右旋转90°
                        if (mOrientationListener != null) {
                            mOrientationListener.disable();
                        }
                        try {
                            int autoRotateOn = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                            screenchange = autoRotateOn;//屏幕是否可以旋转。0 不可旋转  1 可旋转
                        } catch (Settings.SettingNotFoundException e) {
                            Log.e("exception", Log.getStackTraceString(e));
                        }
                        rotation = 270;

                        if (screenchange == 1 && !isJumpLand) {
                            isJumpLand = true;
                            gotoLandActivity();
                        }
                    }
                } else {
                    // 设置竖屏
                    rotation = 0;
                }
                LogUtil.d("MyOrientationDetector ", "onOrientationChanged:" + rotation);
            }
        };
        mOrientationListener.enable();
    }

    /**
     * Called from onCreate and again from onConfigurationChanged after the layout is re-inflated,
     * so every view reference and listener is rebound each time. The parse and the data binding
     * also run again.
     */
    private void initView() {
        setTitle(getResources().getString(R.string.health_journal));
        findViewById(R.id.ib_back).setVisibility(View.GONE);
        ecgView = (ElectrocarDiogramPlayView)findViewById(R.id.ecgView);
        // Set early so the view knows its mode before any data arrives; it is confirmed again
        // after parsing.
        if (mECGIfDynamic){
            ecgView.setMeasureType(1);
        }else{
            ecgView.setMeasureType(0);
        }
        ivClose = (ImageView)findViewById(R.id.ivClose);
        tvECGStartEndTime = (TextView) findViewById(R.id.tvECGStartEndTime);
        tvPause = (TextView)findViewById(R.id.tvPause);
        ivChange = (ImageView)findViewById(R.id.ivChange);
        ivChange.setBackgroundResource(R.drawable.zhangkai);
        ivPlay = (ImageView)findViewById(R.id.ivPlay);
        rlElectrocard = (RelativeLayout)findViewById(R.id.rlElectrocard);
        ivOne = (ImageView)findViewById(R.id.ivOne);
        ivTwo = (ImageView)findViewById(R.id.ivtwo);
        tvOne = (TextView)findViewById(R.id.tvOne);
        tvtwo = (TextView)findViewById(R.id.tvtwo);
        llTag = (LinearLayout)findViewById(R.id.llTag);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        tvStartTime = (TextView)findViewById(R.id.tvStartTime);
        tvEndTime = (TextView)findViewById(R.id.tvEndTime);
        llInfo = (LinearLayout)findViewById(R.id.llInfo);
        ivClose = (ImageView)findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        // The seek bar only displays progress pushed by playProgress; user input is switched off.
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setSelected(false);
        seekBar.setFocusable(false);
        tvMeasureTimeStatic = (TextView)findViewById(R.id.tvMeasureTimeStatic);
        tvMeasureTimeMoving = (TextView)findViewById(R.id.tvMeasureTimeMoving);
        tvMeasureResult = (TextView)findViewById(R.id.tvMeasureResult);
        tvAverageHeartRate = (TextView)findViewById(R.id.tvAverageHeartRate);
        tvMaxHeartRate = (TextView)findViewById(R.id.tvMaxHeartRate);
        ivCheckEcg = (ImageView)findViewById(R.id.ivCheckEcg);
        llMaxPause = (LinearLayout)findViewById(R.id.llMaxPause);
        llUnComfortable = (LinearLayout)findViewById(R.id.llUnComfortable);
        llStaticMeaureTime = (LinearLayout)findViewById(R.id.llStaticMeaureTime);
        llMovingMeaureTime = (LinearLayout)findViewById(R.id.llMovingMeaureTime);
        tvUncomfortable = (TextView)findViewById(R.id.tvUncomfortable);
        ivExcetpion = (ImageView)findViewById(R.id.ivExcetpion);
        tvTime = (TextView)findViewById(R.id.tvTime);
        tvMeasureResultTitle = (TextView)findViewById(R.id.tvMeasureResultTitle);
        tvAverageHeartRateTitle = (TextView)findViewById(R.id.tvAverageHeartRateTitle);
        tvAverageHeartRateUnit = (TextView)findViewById(R.id.tvAverageHeartRateUnit);
        tvMaxHeartRateTitle = (TextView)findViewById(R.id.tvMaxHeartRateTitle);
        tvMaxHeartRateUnit = (TextView)findViewById(R.id.tvMaxHeartRateUnit);
        tvUncomfortableTitle = (TextView)findViewById(R.id.tvUncomfortableTitle);
        ecgBackground = (ElectrocarBackgroundView)findViewById(R.id.ecgBackground);
        ecgCoordinate = (ElectrocarDiogramCoordinate)findViewById(R.id.ecgCoordinate);

        tvECGStartEndTime.setText(timeStr);
        // Waits for the first layout, when ecgView has its size, before restoring a position saved
        // by an earlier instance.
        ecgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // ecgViewAddFinish is not cleared when initView runs again after a configuration
                // change, so this instance restores only on its first layout pass.
                if (ecgViewAddFinish) return;
                ecgViewAddFinish = true;
                // Both statics are zeroed by playOver, so a finished playback is not restored.
                if (xChanged!=0.0f&&progress!=0) {
                    // progress is in hundredths of a second; integer division gives whole seconds,
                    // for example 2350 becomes 23.
                    ecgView.moveTo(xChanged, mECGIfDynamic, progress/100,RawdataDialogActivity.this);
                    ecgCoordinate.reflash(xChanged);
                    if (mECGIfDynamic) {
                        // Clamps a carried-over progress to the bar's range: 6000 for the
                        // 60-second mode, 3000 for the 30-second one.
                        seekBar.setMax(6000);
                        if (progress>6000){
                            progress = 6000;
                        }
                    } else {
                        seekBar.setMax(3000);
                        if (progress>3000){
                            progress = 3000;
                        }
                    }
                    seekBar.setProgress(progress);
                }
                // Resumes playback that was running in the previous instance: the icon changes
                // now, and play starts 1 s later unless ecgView is already auto-playing.
                if (isPlayed){
                    isPlayed = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.q21_unplay));
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ecgView.getStartAuto()) return;
                            if (mECGIfDynamic) {
                                ecgView.startAutoPlay(60,autoPlayProgressInterface);
                            } else {
                                ecgView.startAutoPlay(30,autoPlayProgressInterface);
                            }
                        }
                    }, 1000);
                }
            }
        });
        // Resetting the statics at the end of playback keeps the next instance from seeking or
        // auto-starting.
        ecgView.registerPlayInterface(new ElectrocarDiogramPlayView.PlayInterface() {
            @Override
            public void playOver() {
                isPlayed = false;
                progress = 0;
                xChanged = 0;
                ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.q21_play));
            }
        });
        // tvPause is hidden in both branches below, so this text never shows.
        tvPause.setText("平均心率:  "+pause+"次/分");
        if (mECGIfDynamic){
            ecgBackground.setLineColor(getResources().getColor(R.color.ecg_moving_line_color));
            ivTwo.setBackgroundResource(R.drawable.round_blue_dot);
            tvtwo.setText("不適標記（自動）");
            tvtwo.setVisibility(View.GONE);
            ivTwo.setVisibility(View.GONE);
            rlElectrocard.setBackgroundResource(R.color.moveing_measure_q21);
            tvPause.setVisibility(View.GONE);

        }else{
            ecgBackground.setLineColor(getResources().getColor(R.color.ecg_static_line_color));
            rlElectrocard.setBackgroundResource(R.color.static_measure_q21);
            tvPause.setVisibility(View.GONE);
        }

        // Replaces the listener set earlier in initView. Closing clears
        // EditJournalECGActivity.showDialogPosition to -1 and finishes this activity.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditJournalECGActivity.showDialogPosition = -1;
                finish();
            }
        });
        // run() is called directly below, so parsing runs on the current thread inside initView.
        // Only the view updates are deferred, through myHandler.post, until after the current
        // message, for example onCreate, returns.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Q21RawDataModel q21RawDataModel1 = null;
                Q21RawDataModel q21RawDataModel2 = null;
                // Two blocks are merged only when hexData2 has at least 176 characters. hexData1
                // must have at least 176 characters too, or substring throws
                // StringIndexOutOfBoundsException.
                if (!StringUtil.isEmpty(hexData2)&& hexData2.length()>175){
                    // The result is hexData2's first 176 characters, then the rest of hexData1,
                    // then the rest of hexData2.
                    hexData = hexData2.substring(0,176)+hexData1.substring(176,hexData1.length())+hexData2.substring(176,hexData2.length());
                    // Characters 160–163 are read as a 16-bit hex value, and the smaller of the
                    // two is kept. For example, hexData1 "0010" (16) against hexData2 "0020" (32)
                    // puts "0010" back into the merged string.
                    if (Integer.parseInt(hexData2.substring(160,164),16)>Integer.parseInt(hexData1.substring(160,164),16)){
                        hexData = hexData.substring(0,160)+hexData1.substring(160,164)+hexData.substring(164,hexData.length());
                    }else{
                        hexData = hexData.substring(0,160)+hexData2.substring(160,164)+hexData.substring(164,hexData.length());

                    }
                }else{
                    hexData = hexData1;
                }
                // The dynamic mode parses the merged string with priorEcgrawString, and also
                // parses hexData1 alone for its discomfort marks. The static mode parses only
                // hexData1, so the merged hexData goes unused there.
                if (mECGIfDynamic) {
                    q21RawDataModel1 = Q21MioUtil.getQ21DeviceDiaryDataFromServerMoving(hexData, priorEcgrawString);
                    q21RawDataModel2 =Q21MioUtil.getQ21DeviceDiaryDataFromServerNotMv(hexData1);
                }else{
                    q21RawDataModel1 = Q21MioUtil.getQ21DeviceDiaryDataFromServer(hexData1, priorEcgrawString);
                }
                // A null parse leaves the trace empty and never attaches the play and landscape
                // buttons.
                if(q21RawDataModel1!=null){
                    if (mECGIfDynamic) {
                        // The dynamic type already set in initView is confirmed only when entry 3
                        // of the first moving-result row exceeds 20.
                        if (q21RawDataModel1.getmMoveingMeasureResult().get(0).get(3) > 20) {
                            ecgView.setMeasureType(1);
                        }
                    }else{
                        ecgView.setMeasureType(0);
                    }
                    // Also registers the parsed model with the shared Q21DataModel singleton.
                    Q21DataModel.getInstance().addParsedRaw(q21RawDataModel1);
                   final Q21RawDataModel q21RawDataModel = q21RawDataModel1;
                    final Q21RawDataModel finalQ = q21RawDataModel2;
                    // Runs later on myHandler's thread, outside onCreate's try block, so an
                    // exception in here is not caught by it.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mECGIfDynamic) {
                                List<Integer> dataMoving = new ArrayList<Integer>();
                                dataMoving.addAll(q21RawDataModel.getDatasInMV().get(0));
                                // Each row needs at least 30 entries, and finalQ must be non-null
                                // with at least as many rows. After the loop, positions 0–14 hold
                                // finalQ's first 15 entries and positions 15–29 hold this model's
                                // original first 15.
                                for (int i = 0; i<q21RawDataModel.getUncomfortableMark().size();i++){
                                    for (int j = 0;j<15;j++){
                                        // The copy into j+15 must happen before position j is
                                        // overwritten; reversing the two sets would lose the
                                        // original values.
                                        q21RawDataModel.getUncomfortableMark().get(i).set(j+15,q21RawDataModel.getUncomfortableMark().get(i).get(j));
                                        q21RawDataModel.getUncomfortableMark().get(i).set(j,finalQ.getUncomfortableMark().get(i).get(j));
                                    }
                                }
                                // mDataSize is a public static, so the sample count outlives this
                                // instance.
                                mDataSize = dataMoving.size();
                                ecgView.reflashUI(dataMoving, q21RawDataModel,isFirstBlock);
                                ecgCoordinate.reflashUI(dataMoving);
                                tvEndTime.setText("01:00");
                                // The maximum of 6000 matches the 60-second label at 100 progress
                                // units per second.
                                seekBar.setMax(6000);
                                seekBar.setProgress(0);
                                ecgView.setAutoPlayProgressInterface(60,autoPlayProgressInterface);
                            }else{
                                mDataSize = q21RawDataModel.getDatasInMV().get(0).size();
                                ecgView.reflashUI(q21RawDataModel.getDatasInMV().get(0), q21RawDataModel,isFirstBlock);
                                ecgCoordinate.reflashUI(q21RawDataModel.getDatasInMV().get(0));
                                tvEndTime.setText("00:30");
                                // The maximum of 3000 matches the 30-second label.
                                seekBar.setMax(3000);
                                seekBar.setProgress(0);
                                ecgView.setAutoPlayProgressInterface(30,autoPlayProgressInterface);
                            }
                            ivChange.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoLandActivity();
                                }
                            });
                            // The icon is chosen from the state before the call: running shows the
                            // play icon, stopped shows pause. startAutoPlay is then called in both
                            // cases, so it acts as the play/pause toggle. isPlayed records the
                            // outcome for the next instance.
                            ivPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ecgView.getStartAuto()) {
                                        isPlayed = false;
                                        ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.q21_play));
                                    } else {
                                        isPlayed = true;
                                        ivPlay.setImageDrawable(getResources().getDrawable(R.drawable.q21_unplay));
                                    }
                                    if (mECGIfDynamic) {
                                        ecgView.startAutoPlay(60,autoPlayProgressInterface);
                                    } else {
                                        ecgView.startAutoPlay(30,autoPlayProgressInterface);
                                    }
                                }
                            });
                        }
                    });

                }
            }
        };
        runnable.run();
        // The abnormal flag "1" only changes the result colour; the exception icon stays hidden
        // either way.
        if ("1".equals(eCGBlockList.ifabnormal)){
            ivExcetpion.setVisibility(View.GONE);
            tvMeasureResult.setTextColor(getResources().getColor(R.color.text_remind));
        }else {
            ivExcetpion.setVisibility(View.GONE);
            tvMeasureResult.setTextColor(getResources().getColor(R.color.text_color));
        }
        if (!StringUtil.isEmpty(eCGBlockList.measurementresultscode)) {

            // A non-empty code must be a decimal index inside ecg_measure_detail_result. Otherwise
            // parseInt or the array access throws, and onCreate's catch skips the rest of this
            // method.
            tvMeasureResult.setText(getResources().getStringArray(R.array.ecg_measure_detail_result)[Integer.parseInt(eCGBlockList.measurementresultscode)]);
        }else{
            tvMeasureResult.setText(eCGBlockList.measurementresults);
        }
        String average = eCGBlockList.averageheartrate;
        // An empty value or one that is 0 or less shows "--". A positive value is red when below
        // 50 or above 100; for example, 45 and 120 are red, and 72 uses edit_color.
        if (!StringUtil.isEmpty(average)&&Integer.parseInt(average)>0){
            tvAverageHeartRate.setText(average);
            if (Integer.parseInt(average)>=0&&Integer.parseInt(average)<50 ||Integer.parseInt(average)>100) {
                tvAverageHeartRate.setTextColor(getResources().getColor(R.color.red));
            }else{
                tvAverageHeartRate.setTextColor(getResources().getColor(R.color.edit_color));
            }
        }else {
            tvAverageHeartRate.setText("--");
            tvAverageHeartRate.setTextColor(getResources().getColor(R.color.edit_color));
        }
        if (mECGIfDynamic){
            String maximum = eCGBlockList.maximumheartrate;
            if (!StringUtil.isEmpty(maximum)&&Integer.parseInt(maximum)>0){
                tvMaxHeartRate.setText(maximum);
                if (Integer.parseInt(maximum)>=0&&Integer.parseInt(maximum)<50 ||Integer.parseInt(maximum)>100) {
                    tvMaxHeartRate.setTextColor(getResources().getColor(R.color.red));
                }else{
                    tvMaxHeartRate.setTextColor(getResources().getColor(R.color.edit_color));
                }
            }else {
                tvMaxHeartRate.setText("--");
                tvMaxHeartRate.setTextColor(getResources().getColor(R.color.edit_color));
            }
            String discomfort =eCGBlockList.discomfort;
            // A missing count shows as zero, with "次" appended only for Chinese. A positive count
            // switches to the remind colour.
            if (StringUtil.isEmpty(discomfort)){
                if (Utils.isChineseLanguage()){
                    tvUncomfortable.setText("0次");
                }else{
                    tvUncomfortable.setText("0");
                }
                tvUncomfortable.setTextColor(getResources().getColor(R.color.edit_color));
            }else {
                if (Integer.parseInt(discomfort)>0){
                    tvUncomfortable.setTextColor(getResources().getColor(R.color.text_remind));
                }else {
                    tvUncomfortable.setTextColor(getResources().getColor(R.color.edit_color));
                }
                if (Utils.isChineseLanguage()) {
                    tvUncomfortable.setText(discomfort + "次");
                }else{
                    tvUncomfortable.setText(discomfort+"");

                }
            }
            llMaxPause.setVisibility(View.VISIBLE);
            llUnComfortable.setVisibility(View.VISIBLE);
            llStaticMeaureTime.setVisibility(View.GONE);
            llMovingMeaureTime.setVisibility(View.VISIBLE);
            // Both block times must be numeric epoch values here, or parseLong throws. They are
            // formatted in the zone given by the timezonesec extra.
            long timeStart = Long.parseLong(eCGBlockList.blockstarttime);
            long timeEnd = Long.parseLong(eCGBlockList.blockendtime);
            // The start shows date and time and the end shows time only, for example "03/14 09:05
            // - 09:06". Non-Chinese text is shrunk to 17dip so the longer labels fit.
            if (Utils.isChineseLanguage()){
                String startTime = DateFormatUtil.ZoneTimeConvertString("MM/dd HH:mm",timeStart,timezonesec);
                String endTime = DateFormatUtil.ZoneTimeConvertString("HH:mm",timeEnd,timezonesec);
                tvMeasureTimeMoving.setText(startTime+" - "+endTime);
                ((TextView)(llUnComfortable.getChildAt(0))).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }else{
                String startTime = DateFormatUtil.ZoneTimeConvertString("MMM. dd, HH:mm",timeStart,timezonesec);
                String endTime = DateFormatUtil.ZoneTimeConvertString("HH:mm",timeEnd,timezonesec);
                tvMeasureTimeMoving.setText(startTime+" - "+endTime);
                tvMeasureResultTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvMeasureResult.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvAverageHeartRateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvAverageHeartRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvAverageHeartRateUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvMaxHeartRateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvMaxHeartRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvMaxHeartRateUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvUncomfortableTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvUncomfortable.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                tvMeasureTimeStatic.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);

            }

        }else{
            llMaxPause.setVisibility(View.GONE);
            llUnComfortable.setVisibility(View.GONE);
            llStaticMeaureTime.setVisibility(View.VISIBLE);
            llMovingMeaureTime.setVisibility(View.GONE);
            // Only the start is checked; a numeric start with a non-numeric end still throws at
            // the next parseLong. A non-numeric start is shown as raw text.
            if(CheckUtil.isInteger(eCGBlockList.blockstarttime)){
                long timeStart = Long.parseLong(eCGBlockList.blockstarttime);
                long timeEnd = Long.parseLong(eCGBlockList.blockendtime);
                tvMeasureTimeStatic.setText(Utils.getDateFormat25(timeStart)+" - "+Utils.getDateFormat25(timeEnd));
            }else{
                tvMeasureTimeStatic.setText(eCGBlockList.blockstarttime+" - "+eCGBlockList.blockendtime);
            }

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.rawdata_dialog_activity);
        initView();

    }

    /**
     * Public statics shared by every instance of this activity: whether playback is running, the
     * trace's horizontal offset, progress in hundredths of a second, and the sample count.
     */
    public static boolean isPlayed = false;
    public static float xChanged = 0.0f;
    public static  int progress =  0;
    public static int mDataSize = 0;
    /**
     * The same instance is passed to every startAutoPlay and setAutoPlayProgressInterface call, so
     * all updates land in the statics and the labels below.
     */
    ElectrocarDiogramPlayView.AutoPlayProgressInterface autoPlayProgressInterface = new ElectrocarDiogramPlayView.AutoPlayProgressInterface() {
        @Override
        public void playProgress(int progress) {
            // The parameter shadows the static progress, which is why the store below qualifies
            // the static with the class name.
            if (progress < 0) {
                progress = 0;
            }
            Log.d("progress : " + progress);
            // Whole seconds for the label: 2350 gives "00:23", 500 gives "00:05", and 6000 gives
            // "01:00".
            int time = progress / 100;
            if (time == 60) {
                tvStartTime.setText("01:00");
            } else if (time < 10) {
                tvStartTime.setText("00:0" + time);
            } else {
                tvStartTime.setText("00:" + time);
            }
            RawdataDialogActivity.progress = progress;
            seekBar.setProgress(progress);
        }

        @Override
        public void xChanged(float xChanged) {
            // Saved so a later layout can call moveTo and coordinate reflash at the same offset.
            RawdataDialogActivity.xChanged = xChanged;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClose:
                onBackPressed();
                break;
        }
    }
    /**
     * Forwards only the metadata extras; the hex strings are not put into the intent. Playback
     * position survives only in the static fields, since this instance finishes.
     */
    private void gotoLandActivity() {
        isJumpLand = true;
        Intent i = new Intent(RawdataDialogActivity.this, ECGViewLandActivity.class);
        i.putExtra("isFirstBlock", isFirstBlock);
        i.putExtra("mECGIfDynamic", mECGIfDynamic);
        i.putExtra("pause", pause);
        i.putExtra("timeStr", timeStr);
        i.putExtra("blockList", eCGBlockList);
        // comeFromLand is the flag this activity reads to delay its orientation listener by 3
        // seconds.
        i.putExtra("comeFromLand", true);
        startActivity(i);
        // Finishing means the portrait screen is rebuilt from scratch if it is opened again.
        finish();
    }

}
