/*
 * Runs one blood-pressure measurement screen for a chosen family member. It starts the
 * measurement, shows live cuff pressure, and routes every device callback through a main-looper
 * handler so all view and dialog work happens on the UI thread. Readings, results, errors and
 * disconnects all arrive through currPressureInterface, which is registered in onResume and
 * removed in onDestroy or before an error-driven exit. A finished reading is either sent straight
 * back or passed to AddJournalBPActivity, and the outcome goes to the caller as setResult extras.
 * preErrorCode and isShowErrorDialog together decide which error dialog may appear, so repeated or
 * lesser errors do not replace a more important one.
 */
package com.evmelin.Telecarecloud.mio3.J21;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.BloodPressureMioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.ble.bleInterface.CurrPressureInterface;
import com.evmelin.Telecarecloud.ble.device.IDevice;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.model.ErrorObj;
import com.evmelin.Telecarecloud.mio3.model.J21FinishManager;
import com.evmelin.Telecarecloud.mio3.view.BatteryView;
import com.evmelin.Telecarecloud.model.F1ADataModel;
import com.evmelin.Telecarecloud.model.J21MeasureInfo;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;
import com.evmelin.Telecarecloud.ui.activity.journal.addjournal.AddJournalBPActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class MeasureJ21Activity extends BaseActivity implements View.OnClickListener {

    private TextView measureName;
    private CircleImageView circleImageView;
    private GifImageView gifImageView;
    private View measurePeople;
    private TextView measureData;
    private View measureLl;
    private TextView startMeasure;
    private Dialog dialog;
    private BatteryView batteryView;
    /**
     * These are the what values for mHandler, except START_MEASURE and STOP_MEASURE, which are
     * values of statue, and MEASURE_RESULT, which is the request code for AddJournalBPActivity.
     */
    private static final int UPDATE_PRESSURE_UI = 1001;
    private static final int UPDATE_HEART_RATE_UI = 1002;
    private static final int STOP_MEASURE = 2;
    private static final int MEASURE_RESULT = 1003;
    private static final int ERROR_INFO = 1004;
    private static final int DIS_CONNECT = 1005;
    private static final int START_MEASURE = 0;
    private static final int UPLOAD_DATA = 1006;
    /**
     * Stays START_MEASURE until the stop button is pressed; initView reads it so a layout rebuilt
     * after a configuration change keeps the stopped look.
     */
    private int statue = START_MEASURE;
    private FamilyMemberData familyMemberData;
    private ImageView ivClose;
    /**
     * Set by DIS_CONNECT; it keeps the delayed stop from finishing the screen so the disconnect
     * dialog stays up, and retryMeasure passes it back as "disconnected".
     */
    private boolean isDisconnect;
    /**
     * Assigned outside this class; every use here null-checks it.
     */
    public static IDevice j21Device;
    /**
     * Last error code recorded by isShowErrorDialog; both the string "null" and the empty string
     * mean no earlier error, so the next error dialog is shown unconditionally.
     */
    private String preErrorCode = "null";
    /**
     * Removes itself before finishing so the manager stops calling a closed activity; the
     * isFinishing check avoids a second finish call.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕亮屏
        setContentView(R.layout.fragment_measure_j21);
        initView();
        initData();
        //记录同步时间
        SharedPreferencesUtil.saveLong(F1ADataModel.getInstance().getMacAddress() + User.getInstance().getUid()+"lastsynctime",System.currentTimeMillis());

        // Called after the views are bound; the callback that receives its readings is registered
        // later, in onResume.
        BloodPressureMioUtil.startMeasure(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout in place of a restart, so statue, preErrorCode and the open dialog
        // reference survive; initView reapplies the stopped state and initData reloads the member
        // from the same intent.
        setContentView(R.layout.fragment_measure_j21);
        initView();
        initData();
    }

    private void initView() {
        measureName = (TextView) findViewById(R.id.measure_name);
        circleImageView = (CircleImageView) findViewById(R.id.icon_imageview);
        gifImageView = (GifImageView) findViewById(R.id.xieqi);
        measurePeople = findViewById(R.id.measure_people);
        measureData = (TextView) findViewById(R.id.measure_data);
        measureLl = findViewById(R.id.measure_ll);
        startMeasure = (TextView) findViewById(R.id.start_measure);
        startMeasure.setOnClickListener(this);
        measureLl.setVisibility(View.VISIBLE);
        measurePeople.setBackgroundResource(R.color.white);
        startMeasure.setBackgroundResource(R.drawable.button_red);
        startMeasure.setText(R.string.stop_measure);
        startMeasure.setTextColor(Color.parseColor("#e8876b"));
        batteryView = (BatteryView) findViewById(R.id.battery);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setVisibility(View.GONE);
        batteryView.initBattery(F1ADataModel.getInstance().getBatteryLevel());
        batteryView.getCloseIv().setVisibility(View.GONE);
        // Restores the disabled button and the animation when the layout is rebuilt after Stop was
        // pressed.
        if (statue == STOP_MEASURE) {
            startMeasure.setEnabled(false);
            startMeasure.setBackgroundResource(R.drawable.button_dis);
            startMeasure.setTextColor(getResources().getColor(R.color.disable_color));
            measureLl.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
        }
        // Balanced by removal in doFinish and in onDestroy.
        J21FinishManager.getInstance().addFinishListener(j21FinishListenerImp);
    }

    private void initData() {
        // If the "data" extra is missing, initMember does nothing, but the upload path still reads
        // familyMemberData.uid.
        familyMemberData = (FamilyMemberData) getIntent().getSerializableExtra("data");
        initMember(familyMemberData);
    }

    private void initMember(FamilyMemberData member) {
        if (member == null) return;
        measureName.setText(member.realname);
        String avatar = member.avatar;
        // An empty avatar or the literal "null" falls back to a gendered local image; otherwise
        // the path is appended to BASE_URL, so an avatar of "a.png" loads BASE_URL + "a.png".
        boolean isSmallAvatar = TextUtils.isEmpty(avatar) || "null".equals(avatar);
        if (!isSmallAvatar) {
            String photoUrl = HttpConfig.BASE_URL + avatar;
            ImageLoader.getInstance().displayImage(photoUrl, circleImageView,
                    ImageLoadOptions.getOptionsAvatar(member.genderNew));
        } else {
            circleImageView.setImageResource(PhotoUtils.getSmallUserPhoto(member.genderNew));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_measure:
                // Set first so a configuration change during the wait below rebuilds the stopped
                // state.
                statue = STOP_MEASURE;
                //停止测量
                if (j21Device != null)
                    j21Device.stopMeasure();
                // Clears the stored repeat-error counts for this device, so an error after a
                // manual stop starts counting from zero.
                MioBaseUtil.cleanMoreTimeErrorInfo("J21", F1ADataModel.getInstance().getMacAddress());
                startMeasure.setEnabled(false);
                startMeasure.setBackgroundResource(R.drawable.button_dis);
                startMeasure.setTextColor(getResources().getColor(R.color.disable_color));
                measureLl.setVisibility(View.GONE);
                gifImageView.setVisibility(View.VISIBLE);
                // The loading view blocks the screen for 3000 ms; afterwards it finishes with no
                // result set unless a disconnect arrived, in which case it stays so the disconnect
                // dialog can be answered, and the button is re-enabled.
                showLoadingWithEmpty();
                startMeasure.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disLoading();
                        if (!isDisconnect)
                            finish();
                        startMeasure.setEnabled(true);
                    }
                }, 3000);
                break;
            case R.id.iv_close:
                // Returns RESULT_OK with no "data" extra.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BloodPressureMioUtil.registerCurrPressureInterface(currPressureInterface);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
        J21FinishManager.getInstance().removeFinishListener(j21FinishListenerImp);
    }

    /**
     * Bound to the main looper, so messages posted from any thread by the callbacks are handled on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PRESSURE_UI:
                case UPDATE_HEART_RATE_UI:
                    // Both live-value codes show arg1 as a bare number, for example 142.
                    measureData.setText("" + msg.arg1);
                    break;

                case UPLOAD_DATA: {
                    // A result that arrives while an error or disconnect dialog is showing is
                    // dropped.
                    if (dialog != null && dialog.isShowing())
                        return;
                    // When mIsJump is "1" the reading is sent back as JSON and the screen closes
                    // with RESULT_OK; any other value, or none, goes on to the journal screen.
                    if (!StringUtil.isEmpty(JumpData.mIsJump)) {
                        if ("1".equals(JumpData.mIsJump)) {
                            // Built from the latest reading kept in F1ADataModel, not from
                            // msg.obj.
                            DeviceJournalData deviceDiaryData = getBloodPressureJ21DiaryData();
                            String json = JsonUtil.object2Json(deviceDiaryData).toString();
                            MioBaseUtil.sendJ21MeasureToMJ(MeasureJ21Activity.this, json);
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }
                    }
                    // A successful reading also clears the repeat-error counts; the journal screen
                    // gets the reading as JSON under "devicedata" and the member under "people",
                    // and its answer is handled in onActivityResult.
                    FamilyDataService.insertForNewPos(familyMemberData.uid);
                    MioBaseUtil.cleanMoreTimeErrorInfo("J21", F1ADataModel.getInstance().getMacAddress());
                    Intent intent = new Intent(MeasureJ21Activity.this, AddJournalBPActivity.class);
                    intent.putExtra("devicedata",
                            JsonUtil.object2Json(getBloodPressureJ21DiaryData()).toString());
                    intent.putExtra("people", familyMemberData);
                    startActivityForResult(intent, MEASURE_RESULT);
                }
                break;

                case ERROR_INFO: {
                    ErrorObj errorObj = (ErrorObj) msg.obj;
                    showErrorCode(errorObj);
                }
                break;

                case DIS_CONNECT: {
                    // Recorded before the dialog check, so even when the dialog is suppressed the
                    // delayed stop no longer finishes the screen.
                    isDisconnect = true;
                    // An empty code passes only when there was no earlier error or the earlier one
                    // was "ee" or "e4".
                    if (!isShowErrorDialog("")) return;
                    dismissErrDialog();
                    // Retry returns RESULT_OK with "data" 1; the other button returns RESULT_OK
                    // with no extra.
                    dialog = DialogUtils.showComplexChoiceDialog(MeasureJ21Activity.this, "",
                            "已與設備斷開連線。    \n(若錯誤持續發生，請查看說明書或聯絡客服)",
                            getString(R.string.retry_connect), MeasureJ21Activity.this.getString(R.string.return_main), new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    //重新链接
                                    Intent intent = new Intent();
                                    intent.putExtra("data", 1);
                                    setResult(RESULT_OK, intent);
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
                break;
            }
        }
    };

    /**
     * Each method only packs its arguments into a handler message, keeping device callbacks free
     * of view work.
     */
    private CurrPressureInterface currPressureInterface = new CurrPressureInterface() {
        @Override
        public void currPressure(J21MeasureInfo currPressure) {
            // Values that are not integer strings are ignored; "118" becomes arg1 118.
            if (null != currPressure && CheckUtil.isInteger(currPressure.getCurrPressure())) {

                Message msg = mHandler.obtainMessage(UPDATE_PRESSURE_UI);
                msg.arg1 = Integer.parseInt(currPressure.getCurrPressure());
                mHandler.sendMessage(msg);

            }
        }

        @Override
        public void bloodPressure(DeviceDiaryData bloodPressureJ21) {
            Log.e("feibing", "bloodPressure");
            Message msg = mHandler.obtainMessage(UPLOAD_DATA);
            msg.obj = bloodPressureJ21;
            mHandler.sendMessage(msg);
        }

        @Override
        public void errorinfo(String errorcode, String errormsg, String title) {
            Message msg = mHandler.obtainMessage(ERROR_INFO);
            ErrorObj errorObj = new ErrorObj(errormsg, errorcode);
            errorObj.errorTitle = title;
            msg.obj = errorObj;
            mHandler.sendMessage(msg);
        }

        @Override
        public void connectStatus(boolean isConnect) {
            Log.e("feibing", "connectStatus:" + isConnect);
            // Only a lost connection is acted on; a connect event is just logged.
            if (!isConnect) {
                Message msg = mHandler.obtainMessage(DIS_CONNECT);
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void errorinfo(String errorcode, String errormsg) {
            Message msg = mHandler.obtainMessage(ERROR_INFO);
            msg.obj = new ErrorObj(errormsg, errorcode);
            mHandler.sendMessage(msg);
        }

        @Override
        public void betteryInfo(String matardata, String betterydata) {

        }
    };

    /**
     * Shows at most one dialog per error in two stages. For "md", "cd", "mdcd", "ee", "e4" and
     * "e5" it first checks a per-device repeat count and, once the count read is 3 or more, shows
     * a fixed device-fault dialog instead. Otherwise the code must pass isShowErrorDialog, then e1
     * to e3 get a single return button, md, cd, mdcd, ee and e4 get retry or return, and e5 gets a
     * single return button. Codes in none of these lists only update preErrorCode and show
     * nothing.
     */
    private void showErrorCode(ErrorObj errorObj) {
        if (errorObj == null) return;
        Log.e("feibing", "error:" + errorObj.errorInfo + "  code:" + errorObj.errorCode);

        if (errorObj.errorCode.equals("md") || errorObj.errorCode.equals("cd") || errorObj.errorCode.equals("mdcd") || errorObj.errorCode.equals("ee") || errorObj.errorCode.equals("e4") || errorObj.errorCode.equals("e5")) {
            // The count is read before this occurrence is saved, so the threshold compares against
            // earlier stored occurrences for "J21" on this MAC.
            int errornum = MioBaseUtil.getMoreTimeErrorNum("J21", errorObj.errorCode, F1ADataModel.getInstance().getMacAddress());
            MioBaseUtil.saveMoreTimeErrorInfo("J21", errorObj.errorCode, F1ADataModel.getInstance().getMacAddress());
            if (errornum >= 3) {
                // Gated as "e1", so this dialog is shown like e1 to e3 and later errors are
                // suppressed behind it.
                if (!isShowErrorDialog("e1")) return;
                dismissErrDialog();
                dialog = DialogUtils.showSingleChoiceDialog(MeasureJ21Activity.this, "發生錯誤:E4", "-設備異常，請聯絡客服",
                        getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                            @Override
                            public void onClick() {
                                BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                return;
            }
        }

        if (!isShowErrorDialog(errorObj.errorCode)) return;

        if (errorObj.errorCode.equals("e1") || errorObj.errorCode.equals("e2") || errorObj.errorCode.equals("e3")) {
            // These codes clear the repeat counts before offering only a way back.
            MioBaseUtil.cleanMoreTimeErrorInfo("J21", F1ADataModel.getInstance().getMacAddress());
            dismissErrDialog();
            dialog = DialogUtils.showSingleChoiceDialog(MeasureJ21Activity.this, errorObj.errorTitle, errorObj.errorInfo,
                    getResources().getString(R.string.q21_gotomain_message_3), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            // Each dialog button resets preErrorCode to empty so the next error is
                            // shown.
                            preErrorCode = "";
                            BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else if (errorObj.errorCode.equals("md") || errorObj.errorCode.equals("cd") ||
                errorObj.errorCode.equals("mdcd") || errorObj.errorCode.equals("ee") ||
                errorObj.errorCode.equals("e4") || errorObj.errorCode.equals("e1") ||
                errorObj.errorCode.equals("e2") || errorObj.errorCode.equals("e3")) {
            dismissErrDialog();
            dialog = DialogUtils.showComplexChoiceDialog(MeasureJ21Activity.this, errorObj.errorTitle, errorObj.errorInfo,
                    "重新量測", getString(R.string.return_main), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            preErrorCode = "";
                            retryMeasure();
                        }
                    }, new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            preErrorCode = "";
                            BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else if (errorObj.errorCode.equals("e5")) {
            dismissErrDialog();
            dialog = DialogUtils.showSingleChoiceDialog(MeasureJ21Activity.this, errorObj.errorTitle, errorObj.errorInfo,
                    getString(R.string.return_main), new MyDialogClickInterface() {
                        @Override
                        public void onClick() {
                            preErrorCode = "";
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }

    /**
     * Called before each new dialog is assigned, so only the latest dialog stays on screen and
     * referenced.
     */
    private void dismissErrDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Copies the stored reading from F1ADataModel into string fields for the journal. AFib 1 maps
     * pressurestate to "2", anything else to "0". jabnormal is "0,1" when both movement and cuff
     * detection are 1, "0" for movement only, "1" for cuff only, and left unset when neither is 1.
     */
    private DeviceJournalData getBloodPressureJ21DiaryData() {
        DeviceJournalData deviceJournalData = new DeviceJournalData();
        deviceJournalData.uid = familyMemberData.uid;
        deviceJournalData.mesurePresureTime = "" + F1ADataModel.getInstance().getF1ABloodPressure().getTimeStamp();
        deviceJournalData.highPresure = "" + F1ADataModel.getInstance().getF1ABloodPressure().getSystolicPressure();
        deviceJournalData.lowPresure = "" + F1ADataModel.getInstance().getF1ABloodPressure().getDiastolicPressure();
        deviceJournalData.heartRate = "" + F1ADataModel.getInstance().getF1ABloodPressure().getPause();
        deviceJournalData.pressurestate = F1ADataModel.getInstance().getF1ABloodPressure().getAFib() == 1 ? "2" : "0";
        deviceJournalData.bloodPressureMacAddress = F1ADataModel.getInstance().getMacAddress();
        if (F1ADataModel.getInstance().getF1ABloodPressure().getMovementDetection() == 1 && F1ADataModel.getInstance().getF1ABloodPressure().getCuffDetection() == 1) {
            deviceJournalData.jabnormal = "0,1";
        } else if (F1ADataModel.getInstance().getF1ABloodPressure().getMovementDetection() == 1) {
            deviceJournalData.jabnormal = "0";
        } else if (F1ADataModel.getInstance().getF1ABloodPressure().getCuffDetection() == 1) {
            deviceJournalData.jabnormal = "1";
        }
        return deviceJournalData;
    }

    private void retryMeasure() {
        // Unregisters first so no callback reaches the finishing activity, then returns RESULT_OK
        // with "data" 3 and the disconnect flag.
        BloodPressureMioUtil.removeCurrPressureInterface(currPressureInterface);
        if (j21Device != null)
            j21Device.stopMeasure();
        Intent intent = new Intent();
        intent.putExtra("disconnected", isDisconnect);
        intent.putExtra("data", 3);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The journal screen's "data" value decides the exit: 1 returns RESULT_OK with no extra, 2
        // goes through retryMeasure ("data" 3), 3 returns "data" 1; any other value, or a non-OK
        // result, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == MEASURE_RESULT) {
            int value = data.getIntExtra("data", 0);
            switch (value) {
                case 1: //返回首页
                    setResult(RESULT_OK);
                    finish();
                    break;

                case 2: //重新量测
                    retryMeasure();
                    finish();
                    break;

                case 3:
                    //返回设备列表界面
                    Intent intent = new Intent();
                    intent.putExtra("data", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }

        }
    }

    /**
     * Decides whether an error dialog may appear, given the previous code. Every path except a
     * suppressed empty code records afterErrorCode as the new previous code. For example, "cd"
     * after "md" returns false, "ee" after "e2" returns false, and "e5" after "ee" returns true.
     */
    private boolean isShowErrorDialog(String afterErrorCode) {
        if (TextUtils.isEmpty(preErrorCode) || preErrorCode.equals("null")) {
            preErrorCode = afterErrorCode;
            return true;
        }

        {//无信息
            // An empty code is the disconnect case, allowed only after "ee" or "e4"; when refused,
            // the previous code is kept.
            if (TextUtils.isEmpty(afterErrorCode)) {
                if (preErrorCode.equals("ee") || preErrorCode.equals("e4")) {
                    preErrorCode = afterErrorCode;
                    return true;
                } else
                    return false;
            }

        }

        //仅显示一次
        if (afterErrorCode.equals("e1") || afterErrorCode.equals("e2") || afterErrorCode.equals("e3")) {
            // e1 to e3 are always shown once an earlier error exists, and they then suppress the
            // next non-e1-to-e3 code.
            preErrorCode = afterErrorCode;
            return true;
        } else if (preErrorCode.equals("e1") || preErrorCode.equals("e2") || preErrorCode.equals("e3")) {
            preErrorCode = afterErrorCode;
            return false;
        }

        // After e5 the next code is suppressed, while a new e5 is shown after any other code.
        if (preErrorCode.equals("e5")) {
            preErrorCode = afterErrorCode;
            return false;
        }

        if (afterErrorCode.equals("e5")) {
            preErrorCode = afterErrorCode;
            return true;
        }

        // Any other pair is suppressed, for example "md" after "cd".
        preErrorCode = afterErrorCode;
        return false;
    }
}
