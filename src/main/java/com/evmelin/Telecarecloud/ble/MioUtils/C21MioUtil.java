/*
 * Turns the C21 meter's BLE command replies into listener callbacks, stored device details, spoken
 * result text and server uploads, and keeps all of its state in static fields. dealCommandReceive
 * is the entry point: it stores the reply's context and MAC for later steps, then dispatches on
 * the command name. Sync replies form a chain in which each reply cancels its own timeout on
 * myHandler, queues the next step's timeout and sends the next BLE command. A user ID or
 * stored-data timeout resends its command once and queues a failure report, while a time timeout
 * skips ahead to the user ID step. Readings come from the C21DataModel singleton, are shaped into
 * DeviceDiaryData for duplicate checks and speech, and are posted to the server from SingleTask
 * jobs, while a separate static code decides which prompt dialog may replace the one showing.
 */
package com.evmelin.Telecarecloud.ble.MioUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleUtil;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.device.IDevice;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21ConnectInterface;
import com.evmelin.Telecarecloud.mio.c21.c21interface.C21Interface;
import com.evmelin.Telecarecloud.mio.c21.ui.C21LiquidPreMeasureActivity;
import com.evmelin.Telecarecloud.mio.c21.ui.C21PreMeasureActivity;
import com.evmelin.Telecarecloud.mio3.C21.ui.C21ScanMeasureActivity;
import com.evmelin.Telecarecloud.model.C21DataModel;
import com.evmelin.Telecarecloud.model.C21DetailModel;
import com.evmelin.Telecarecloud.okhttp.model.BFJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BGJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UAJournalPost;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class C21MioUtil extends MioBaseUtil {

    private static String TAG = C21MioUtil.class.getSimpleName();

    /**
     * Message codes for myHandler: 1001 to 1004 each name the timeout of one sync step and are
     * removed when that step's reply arrives, and they are kept apart from the speech codes 1 to 3
     * so the two sets never collide in handleMessage.
     */
    private static final int READ_USER_ID_COMMAND = 1001;

    private static final int READ_BATTERY_COMMAND = 1002;

    private static final int READ_BGM_COMMAND = 1003;

    private static final int SET_TIME_COMMAND = 1004;

    private static final int DOUBLE_SEND_FAIL = 1005;//发送失败

    /**
     * Speech request codes, queued only when a live result is in range and the user's speech
     * setting is "1".
     */
    private static final int SPEAK_SUGAR = 1;
    private static final int SPEAK_CHOLESTER = 2;
    private static final int SPEAK_URIC = 3;

    /**
     * Connection listener, told connectStatus(false) when a step still gets no reply after its
     * resend.
     */
    public static C21ConnectInterface c21ConnectInterface;

    /**
     * Single UI listener for results, progress, battery and errors; registerC21Interface replaces
     * it, and each call in this class checks it for null first.
     */
    protected static C21Interface c21Interface;

    /**
     * 0 means no prompt is showing; otherwise it holds the code of the prompt on screen, and a
     * higher code outranks a lower one.
     */
    private static int curIacCode = 0;//当前显示的提示框对应的值

    public static String measureUID;

    public static IDevice c21Device;

    /**
     * MAC and context from the most recent dealCommandReceive call; the handler's resends and
     * c21SetTime reuse them, so they refer to whichever device replied last, and the mode and UID
     * methods below take their own MAC but still use this context.
     */
    private static String mac;
    private static Context context;

    /**
     * Incremented for each stored reading met during a sync that is not yet saved, is in range and
     * whose measurement has not ended.
     */
    public static int disLineDataNum = 0;//断线重连后的数据数目

    /**
     * Set when the time step times out so that a server-time answer arriving later is dropped, and
     * cleared before each new time request.
     */
    private static boolean isC21GetSystemTimeOverDue = false;

    /**
     * Cholesterol is always spoken in mg/dL, matching getCholester, which never converts the
     * value.
     */
    private static String getCholesterolUtil() {
        return "mg/dL";
    }

    /**
     * Inclusive plausibility bounds: a value outside them is neither counted as new sync data nor
     * spoken, so 99 or 401 fails while 100 and 400 pass.
     */
    private static boolean isCholRange(float d) {
        return d >= 100 && d <= 400;
    }

    private static boolean isGluRange(float d) {
        return d >= 20 && d <= 600;
    }

    private static boolean isUaRange(float d) {
        return d >= 3 && d <= 20;
    }
    //获取对应语音文本
    public static String getC21SugarSpeakText(Context context, DeviceDiaryData data) {
        if (data == null) {
            return "";
        }
        // The resource string gets three arguments in order: the value in the user's unit, the
        // unit label and the compliance word, and null data returns the empty string before any of
        // them is built.
        return String.format(HC1Application.getInstance().getApplicationContext().getResources().getString(R.string.c21_sugar_speak),
                getSugar(data.getBloodGlucose())
                , getSugarUtil()
                , getExceptionData(data));
    }

    public static String getC21CholesterSpeakText(Context context, DeviceDiaryData data) {
        if (data == null) {
            return "";
        }
        // Cholesterol is passed unconverted with mg/dL and the compliance word from the
        // cholesterol check.
        return String.format(HC1Application.getInstance().getApplicationContext().getResources().getString(R.string.c21_cholester_speak),
                getCholester(data.getCholesterol())
                , getCholesterolUtil()
                , getExceptionDataChol(data));
    }

    public static String getJ21UricSpeakText(Context context, DeviceDiaryData data) {
        if (data == null) {
            return "";
        }
        // Uric acid follows the user's uric-acid unit setting rather than the glucose one.
        return String.format(HC1Application.getInstance().getApplicationContext().getResources().getString(R.string.c21_uric_speak),
                getUric(data.getUricacid())
                , getUricUtil()
                , getExceptionDataUric(data));
    }

    /**
     * Unit 0 returns the stored text as it is; any other unit parses it as a double and converts
     * it with glucoseUnitExchange, so non-numeric text throws NumberFormatException, and empty
     * input returns the empty string.
     */
    private static String getSugar(String s) {
        if (StringUtil.isEmpty(s)) {
            return "";
        }
        switch (User.getInstance().getGlucoseUnit()) {
            case 0:
                return s;
            default:
                return Utils.glucoseUnitExchange(0, Double.parseDouble(s)) + "";
        }
    }

    /**
     * Both branches return the input, so cholesterol text is never converted, whatever the glucose
     * unit is.
     */
    private static String getCholester(String s) {
        if (StringUtil.isEmpty(s)) {
            return "";
        }
        switch (User.getInstance().getGlucoseUnit()) {
            case 0:
            default:
                return s;
        }
    }

    /**
     * Same pattern as getSugar, but keyed on the uric-acid unit and converted with uaUnitExchange.
     */
    private static String getUric(String s) {
        if (StringUtil.isEmpty(s)) {
            return "";
        }
        switch (User.getInstance().getUricacidUnit()) {
            case 0:
                return s;
            default:
                return Utils.uaUnitExchange(0, Double.parseDouble(s)) + "";
        }
    }

    /**
     * The spoken label must match the unit chosen in getSugar: unit 0 gives mg/dL, and every other
     * value gives the per-litre label read out in speech.
     */
    private static String getSugarUtil() {
        switch (User.getInstance().getGlucoseUnit()) {
            case 0:
                return "mg/dL";
            default:
                return "摩爾每升";
        }
    }

    private static String getUricUtil() {
        switch (User.getInstance().getUricacidUnit()) {
            case 0:
                return "mg/dL";
            default:
                return "微摩尔每升";
        }
    }

    /**
     * Returns "不符合" when isBloodSugarException flags the reading and "符合" otherwise; an empty
     * situation status from the pre-measure screen is replaced by "11" before the check.
     */
    private static String getExceptionData(DeviceDiaryData data) {
        if (data == null) {
            return "";
        } else {
            boolean result = MioMutilDeviceHelp.isBloodSugarException(data,
                    "".equals(C21PreMeasureActivity.situationStatue) ? "11" : C21PreMeasureActivity.situationStatue);
            return result ? "不符合" : "符合";
        }
    }
    /**
     * Same compliance word, judged by the cholesterol check, which takes no situation status.
     */
    private static String getExceptionDataChol(DeviceDiaryData data) {
        if (data == null) {
            return "";
        } else {
            boolean result = MioMutilDeviceHelp.isCholesterolException(data);
            return result ? "不符合" : "符合";
        }
    }
    private static String getExceptionDataUric(DeviceDiaryData data) {
        if (data == null) {
            return "";
        } else {
            boolean result = MioMutilDeviceHelp.isUricAcidException(data);
            return result ? "不符合" : "符合";
        }
    }

    //设备命令回调处理
     public static void dealCommandReceive(Context context, String command, String mac) {
         // Context and MAC are stored before dispatch because myHandler and c21SetTime later read
         // these static fields, not the arguments.
         C21MioUtil.context = context;
         C21MioUtil.mac = mac;
        // Commands are matched by exact string, and a name with no branch does nothing.
        if (command.equals("COMMEND_C21_CHANGE_MODE")) {
            if (c21Interface != null) {
                c21Interface.modeChangeSuccess(C21DataModel.getInstance().getModeSwitch());
            }
        } else if (command.equals("COMMEND_C21_READ_Cholesterol")) {
            // A reply is ignored while a measurement is running, meaning progress from 1 to 0xfe;
            // only 0 or 0xff lets it through, so for example progress 0x40 returns here and the
            // pending timeout stays queued.
            if (C21DataModel.getInstance().getSpeedOfProgress() != 0xff
                    && C21DataModel.getInstance().getSpeedOfProgress() != 0) {
                return;
            }
            // Cancels the stored-data timeout queued by the user ID step now that a reading has
            // come back.
            myHandler.removeMessages(READ_BGM_COMMAND);
            saveC21DeviceInfo(mac, "COMMEND_C21_READ_Cholesterol");
            // While the current command is the stored-data read, the reading counts as sync data:
            // one already saved is only logged, and a new one inside 100–400 whose measurement has
            // not ended adds one to disLineDataNum.
            if (Presenter.getInstance().getCurAction().getCurCommand().getCommandType().equals("READ_BGM_DATA_COMMAND")) {
                if (MioMutilDeviceHelp.
                        getIsSaveC21CholesterolData(getC21CholesterolDiaryData())) {
                    //以下是对已存取命名数据的处理。
                    LogUtils.logDebug("c21sync", "请不要同步重复数据，胆固醇");
                }else {
                    if(isCholRange(C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue())) {
                        if(!isCholMeasureEnd() ) {
                            disLineDataNum ++ ;
                        }
                    }
                }

                // The cholesterol reply reports sync status "1" whether or not the reading was
                // new.
                if(syncStatus != null) {
                    syncStatus.syncStatus("1");
                }
            } else if (c21Interface != null
                    && C21DataModel.getInstance().isHaveRealProgress()
                    && "2".equals(C21DataModel.getInstance().getIsStartMeasure())
                    && C21DataModel.getInstance().getSpeedOfProgress() == 0) {
                // A live result needs a registered listener, real progress, start flag "2" and
                // progress 0, and the speech request is queued before the result is delivered.
                if("1".equals(User.getInstance().getIfspeech())) {
                    if(isCholRange(C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue())) {
                        myHandler.sendEmptyMessage(SPEAK_CHOLESTER);
                    }
                }
                c21Interface.C21MeasureResult(C21DataModel.getInstance());
            } else if (c21Interface != null) {
                c21Interface.C21MeasureResult(C21DataModel.getInstance());
            }
        } else if (command.equals("COMMEND_C21_READ_BLOOD_GLUCOSE")) {
            // Records the MAC, battery level and glucose sync time before deciding whether the
            // reading is stored or live.
            saveC21DeviceInfo(mac, "COMMEND_C21_READ_BLOOD_GLUCOSE");
            // Same stored-versus-live split as cholesterol, with range 20–600 and strip type "1"
            // marking an ended measurement.
            if (Presenter.getInstance().getCurAction().getCurCommand().getCommandType().equals("READ_BGM_DATA_COMMAND")) {
                if (MioMutilDeviceHelp.
                        getIsSaveC21SugarData(getC21SugarDiaryData())) {
                    //以下是对已存取命名数据的处理。
                    LogUtils.logDebug("c21sync", "请不要同步重复数据，血糖");
                }else {
                    if(isGluRange(C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue())) {
                        if(!isSugarMeasureEnd() ) {
                            disLineDataNum ++ ;
                        }
                    }
                }
            } else if (c21Interface != null
                    && C21DataModel.getInstance().isHaveRealProgress()
                    && C21DataModel.getInstance().isHaveRealProgress()
                    && "2".equals(C21DataModel.getInstance().getIsStartMeasure())
                    && C21DataModel.getInstance().getSpeedOfProgress() == 0) {
                if("1".equals(User.getInstance().getIfspeech())) {
                    if(isGluRange(C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue())) {
                        myHandler.sendEmptyMessage(SPEAK_SUGAR);
                    }
                }
                c21Interface.C21MeasureResult(C21DataModel.getInstance());
            }
        } else if (command.equals("COMMEND_C21_READ_URIC")) {
            saveC21DeviceInfo(mac, "COMMEND_C21_READ_URIC");
            // Uric acid uses range 3–20 and strip type "2", and the live result follows the same
            // conditions as the other readings.
            if (Presenter.getInstance().getCurAction().getCurCommand().getCommandType().equals("READ_BGM_DATA_COMMAND")) {
                if (MioMutilDeviceHelp.
                        getIsSaveC21UricData(getC21UricDiaryData())) {
                    //以下是对已存取命名数据的处理。
                    LogUtils.logDebug("c21sync", "请不要同步重复数据，尿酸");
                }else {
                    if(isUaRange(C21DataModel.getInstance().getC21Uric().getUricValue())){
                        if(!isUricMeasureEnd() ) {
                            disLineDataNum ++ ;
                        }
                    }
                }
            } else if (c21Interface != null && C21DataModel.getInstance().isHaveRealProgress()
                    && "2".equals(C21DataModel.getInstance().getIsStartMeasure())
                    && C21DataModel.getInstance().getSpeedOfProgress() == 0) {
                if("1".equals(User.getInstance().getIfspeech())) {
                    if(isUaRange(C21DataModel.getInstance().getC21Uric().getUricValue())){
                        myHandler.sendEmptyMessage(SPEAK_URIC);
                    }
                }
                c21Interface.C21MeasureResult(C21DataModel.getInstance());
            }
        } else if (command.equals("COMMEND_C21_SPEED_OF_PROGRESS")) {
            // During a connect or get-data action, and only when none of the three measurement
            // screens is in front, a progress reply ends the sync: the presenter advances and,
            // unless progress is 0xff, all four timeout and failure codes are removed and status
            // "1" is sent.
            if ((Presenter.getInstance().getCurAction().getBleActionType().equals("ACTION_CONNECT_C21_DEVICE")
                    || Presenter.getInstance().getCurAction().getBleActionType().equals("ACTION_GET_CONNECT_C21_DATA"))
                    && (!Utils.isActivityTop(C21PreMeasureActivity.class, context)
                    && !Utils.isActivityTop(C21LiquidPreMeasureActivity.class, context)
                    && !Utils.isActivityTop(C21ScanMeasureActivity.class, context))
                ) {
                Presenter.getInstance().nextAction();
                if (syncStatus != null
                        && C21DataModel.getInstance().getSpeedOfProgress() != 0xff) {
                    myHandler.removeMessages(READ_USER_ID_COMMAND);
                    myHandler.removeMessages(SET_TIME_COMMAND);
                    myHandler.removeMessages(READ_BGM_COMMAND);
                    myHandler.removeMessages(DOUBLE_SEND_FAIL);
                    syncStatus.syncStatus("1");
                }
            }
            // The listener gets strip type, blood status and progress whether or not the sync was
            // ended above.
            if (c21Interface != null) {
                c21Interface.C21MeasureStatus(
                        C21DataModel.getInstance().getStripType(),
                        C21DataModel.getInstance().getBloodStatus(),
                        C21DataModel.getInstance().getSpeedOfProgress());
            }
        } else if (command.equals("COMMEND_FONEA_ERROR_CODE")) {
            if (c21Interface != null) {
                // The raw device code is passed through, without getErrorInfo being applied.
                c21Interface.ErrorString(C21DataModel.getInstance().getErrorCode());
            }
        } else if (command.equals("COMMEND_C21_SET_DATE_TIME")) {
            if (C21DataModel.getInstance().getSpeedOfProgress() != 0xff
                    && C21DataModel.getInstance().getSpeedOfProgress() != 0) {
                return;
            }
            // Time reply: clears the time timeout and any pending failure, pauses 300 ms, then
            // queues the user ID timeout before sending the user ID command, so a lost reply is
            // resent after 1000 ms.
            myHandler.removeMessages(DOUBLE_SEND_FAIL);
            myHandler.removeMessages(SET_TIME_COMMAND);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                com.evmelin.Telecarecloud.utils.XLog.Log.e("exception", com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
            }
            myHandler.sendEmptyMessageDelayed(READ_USER_ID_COMMAND, 1000);
            // 同步成功后查询绑定用户的userid
            BleUtil.c21SetUserId(context, mac);
        } else if (command.equals("COMMAND_C21_NOTIFY_BETTERY")) {
            if (c21Interface != null) {
                c21Interface.betteryInfo(C21DataModel.getInstance().getBatteryLevel(), C21DataModel.getInstance().getCharging());
            }
        } else if (command.equals("COMMAND_C21_MOVING_BETTERY")) {
            // Battery reply: after the progress guard it cancels its timeout and pending failure,
            // reports the level and charging state, and starts the time step.
            if (C21DataModel.getInstance().getSpeedOfProgress() != 0xff
                    && C21DataModel.getInstance().getSpeedOfProgress() != 0) {
                return;
            }
            myHandler.removeMessages(DOUBLE_SEND_FAIL);
            myHandler.removeMessages(READ_BATTERY_COMMAND);
            if (c21Interface != null) {
                c21Interface.betteryInfo(C21DataModel.getInstance().getBatteryLevel(), C21DataModel.getInstance().getCharging());
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                com.evmelin.Telecarecloud.utils.XLog.Log.e("exception", com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
            }
            // Must be cleared before c21SetTime, or the callback from this round would be dropped
            // as late.
            isC21GetSystemTimeOverDue = false;
            // The time step gets 2000 ms, longer than the other steps, because it waits for a
            // server answer before the BLE command is even sent.
            myHandler.sendEmptyMessageDelayed(SET_TIME_COMMAND, 2000);
            // 电量接收成功后同步时间
            c21SetTime();
        } else if (command.equals("SETTING_USER_ID_COMMEND")) {
            // User ID reply: after the progress guard and a 300 ms pause, queues the 1000 ms
            // stored-data timeout and then requests the stored readings.
            if (C21DataModel.getInstance().getSpeedOfProgress() != 0xff
                    && C21DataModel.getInstance().getSpeedOfProgress() != 0) {
                return;
            }
            myHandler.removeMessages(DOUBLE_SEND_FAIL);
            myHandler.removeMessages(READ_USER_ID_COMMAND);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                com.evmelin.Telecarecloud.utils.XLog.Log.e("exception", com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
            }
            myHandler.sendEmptyMessageDelayed(READ_BGM_COMMAND, 1000);
            BleUtil.c21ReadBGMData(context, mac);
        } else if (command.equals("ACTION_OPEN_USER_MODE_C21_DEVICE")) {
            // Device-info chain: opening user mode leads to a firmware read, the firmware reply
            // leads to a serial number read, and that reply saves the model's serial number,
            // hardware and firmware versions for the current user as a C21.
            BleUtil.readBGMFW(context, mac);
        } else if (command.equals("READ_BGM_FW_COMMEND")) {
            Log.d("读取FW成功");
            BleUtil.readSerialNumber(context, mac);
        } else if (command.equals("READ_SERIAL_NUMBER_COMMAND")) {
            saveDeviceInfoToDb(User.getInstance().getUid(), C21DataModel.getInstance().deviceMac, C21DataModel.getInstance().getDeviceSn(), C21DataModel.getInstance().getHWVersion(),
                    C21DataModel.getInstance().getFWVersion(), "C21");
        }
    }

    /**
     * True when blood status is "1" and strip type is "3", the strip code this check treats as
     * cholesterol; the sugar check uses "1" and the uric-acid check "2".
     */
    private static boolean isCholMeasureEnd() {
        return "1".equals(C21DataModel.getInstance().getBloodStatus())
                && "3".equals(C21DataModel.getInstance().getStripType());
    }

    /**
     * Server time arrives through a callback; if the 2000 ms SET_TIME_COMMAND timeout has already
     * fired, it has set isC21GetSystemTimeOverDue, so the late time is not sent and the chain goes
     * on from the user ID step instead.
     */
    private static void c21SetTime() {
        BleUtil.getSystemTime(new BleUtil.GetServerTime() {

            @Override
            public void getServerTime(String serverTime, String serverTimeZoneGMT) {
                if (isC21GetSystemTimeOverDue) {
                    return;
                }
                BleUtil.c21SetTime(context, mac, serverTime);
            }
        });
    }

    private static boolean isSugarMeasureEnd() {
        return "1".equals(C21DataModel.getInstance().getBloodStatus())
                && "1".equals(C21DataModel.getInstance().getStripType());
    }

    private static boolean isUricMeasureEnd() {
        return "1".equals(C21DataModel.getInstance().getBloodStatus())
                && "2".equals(C21DataModel.getInstance().getStripType());
    }

    /**
     * Maps lowercase device codes and "connectError" to user messages, and any other value, null
     * included, falls to the E5 low-battery text, the same as "e5".
     */
    protected static String getErrorInfo(String errorString) {
        if ("ee".equals(errorString)) {
            return "EE:量測失敗，請稍後重試。";
        } else if ("e1".equals(errorString)) {
            return "E1：系統異常，量測被迫中止，請稍後重試。";
        } else if ("e2".equals(errorString)) {
            return "E2：試紙辨別錯誤，量測被迫中止，請更換試紙後重試。";
        } else if ("e3".equals(errorString)) {
            return "E3：量測被迫中止，請不要在量測過程中移除試紙。";
        } else if ("e4".equals(errorString)) {
            return "E4：量測被迫中止，請勿在低於14℃或高於40℃的環境溫度下進行量測。";
        } else if ("e5".equals(errorString)) {
            return "E5：設備電量過低，無法完成量測，請充電後再試。";
        } else if ("connectError".equals(errorString)) {
            return "您的設備已關閉或失去連接，請確認設備狀態後重試。";
        } else {
            return "E5：設備電量過低，無法完成量測，請充電後再試。";
        }
    }

    /**
     * Builds a new DeviceDiaryData from the model's current glucose value, timestamp and MAC for
     * the duplicate check and speech, turning the numbers into text by string concatenation.
     */
    public static DeviceDiaryData getC21SugarDiaryData() {
        DeviceDiaryData diaryData = new DeviceDiaryData();
        diaryData.setBloodGlucose(C21DataModel.getInstance().
                getC21BloodGlucose().getGlucoseValue() + "");
        diaryData.setMesureGlucoseTime(C21DataModel.getInstance().
                getC21BloodGlucose().getTimeStamp() + "");
        diaryData.setMacAddress(C21DataModel.getInstance().getMac());
        return diaryData;
    }
    /**
     * Same as the glucose builder, but fills the lipid value and time fields.
     */
    public static DeviceDiaryData getC21CholesterolDiaryData() {
        DeviceDiaryData diaryData = new DeviceDiaryData();
        diaryData.setCholesterol(C21DataModel.getInstance().
                getC21Cholesterol().getCholesterolValue() + "");
        diaryData.setMesureLipidTime(C21DataModel.getInstance().
                getC21Cholesterol().getTimeStamp() + "");
        diaryData.setMacAddress(C21DataModel.getInstance().getMac());
        return diaryData;
    }
    /**
     * Fills the uric-acid field from the raw model value, not from the tenths-adjusted getUric
     * text.
     */
    public static DeviceDiaryData getC21UricDiaryData() {
        DeviceDiaryData diaryData = new DeviceDiaryData();
        diaryData.setUricacid(C21DataModel.getInstance().getC21Uric().
                getUricValue() + "");
        diaryData.setMesureuricacidTime(C21DataModel.getInstance().
                getC21Uric().getTimeStamp() + "");
        diaryData.setMacAddress(C21DataModel.getInstance().getMac());
        return diaryData;
    }

    /**
     * Replaces any earlier listener, and passing null stops every UI callback from this class.
     */
    public static void registerC21Interface(C21Interface c21Interface) {
        C21MioUtil.c21Interface = c21Interface;
    }

    /**
     * Returns with nothing stored when the command name or the MAC is empty.
     */
    private static void saveC21DeviceInfo(String mac, String commandName) {
        if (StringUtil.isEmpty(commandName)) {
            return;
        }

        if (StringUtil.isEmpty(mac)) {
            return;
        }

        // Colons are stripped so the MAC can sit inside preference keys: "AA:BB:CC:DD:EE:FF"
        // becomes "AABBCCDDEEFF", and the glucose sync time is then stored under uid +
        // "AABBCCDDEEFF" + "C21BloodSugarLastSyncTime".
        String replaceMac = mac.replace(":", "");

        String uid = User.getInstance().getUid();

        C21DetailModel.getInstance().setC21MacAddress(replaceMac);
        C21DetailModel.getInstance().setC21Electricity(C21DataModel.getInstance().getBatteryLevel());

        SharedPreferencesUtil.saveString(uid + "C21Mac", replaceMac);
        SharedPreferencesUtil.saveString(uid + "C21Electricity", C21DataModel.getInstance().getBatteryLevel());

        // Only the three reading commands write a sync time; the clock is read separately for the
        // preference and for the model, so the two values can differ by a millisecond or so.
        if (commandName.equals("COMMEND_C21_READ_Cholesterol")) {
            SharedPreferencesUtil.saveString(uid + replaceMac + "C21CholesterolLastSyncTime", System.currentTimeMillis() + "");

            C21DetailModel.getInstance().setCholesterolLastSyncTime(System.currentTimeMillis() + "");
        } else if (commandName.equals("COMMEND_C21_READ_BLOOD_GLUCOSE")) {
            SharedPreferencesUtil.saveString(uid + replaceMac + "C21BloodSugarLastSyncTime", System.currentTimeMillis() + "");

            C21DetailModel.getInstance().setBloodSugarLastSyncTime(System.currentTimeMillis() + "");
        } else if (commandName.equals("COMMEND_C21_READ_URIC")) {
            SharedPreferencesUtil.saveString(uid + replaceMac + "C21UricAcidLastSyncTime", System.currentTimeMillis() + "");

            C21DetailModel.getInstance().setUricAcidLastSyncTime(System.currentTimeMillis() + "");
        }

    }

    /**
     * Reloads C21DetailModel from preferences for the current user, and a missing key yields the
     * empty string.
     */
    public static void reflashC21DeviceInfo() {
        String uid = User.getInstance().getUid();

        C21DetailModel.getInstance().setC21MacAddress(SharedPreferencesUtil.getString(uid + "C21Mac", ""));
        C21DetailModel.getInstance().setC21Electricity(SharedPreferencesUtil.getString(uid + "C21Electricity", ""));

        // Sync-time keys are rebuilt from the stored MAC, so they resolve only for the device that
        // saveC21DeviceInfo stored last, while the calibration keys use the user ID alone.
        C21DetailModel.getInstance().setCholesterolLastSyncTime(
                SharedPreferencesUtil.getString(
                        uid + SharedPreferencesUtil.getString(uid + "C21Mac", "") + "C21CholesterolLastSyncTime"
                        , ""));
        C21DetailModel.getInstance().setCholesterolLastCalibrationTime(
                SharedPreferencesUtil.getString(uid + "C21CholesterolLastCalibrationTime", "")
        );
        C21DetailModel.getInstance().setCholesterolLastCalibrationValue(
                SharedPreferencesUtil.getString(uid + "C21CholesterolLastCalibrationValue", "")
        );

        C21DetailModel.getInstance().setBloodSugarLastSyncTime(
                SharedPreferencesUtil.getString(
                        uid + SharedPreferencesUtil.getString(uid + "C21Mac", "") + "C21BloodSugarLastSyncTime"
                        , ""));
        C21DetailModel.getInstance().setBloodSugarLastCalibrationTime(
                SharedPreferencesUtil.getString(uid + "C21BloodSugarLastCalibrationTime", "")
        );
        C21DetailModel.getInstance().setBloodSugarLastCalibrationValue(
                SharedPreferencesUtil.getString(uid + "C21BloodSugarLastCalibrationValue", "")
        );

        C21DetailModel.getInstance().setUricAcidLastSyncTime(
                SharedPreferencesUtil.getString(
                        uid + SharedPreferencesUtil.getString(uid + "C21Mac", "") + "C21UricAcidLastSyncTime"
                        , ""));
        C21DetailModel.getInstance().setUricAcidLastCalibrationTime(
                SharedPreferencesUtil.getString(uid + "C21UricAcidLastCalibrationTime", "")
        );
        C21DetailModel.getInstance().setUricAcidLastCalibrationValue(
                SharedPreferencesUtil.getString(uid + "C21UricAcidLastCalibrationValue", "")
        );
    }

    /**
     * The model is read inside onRun, so the reading present when the task runs is the one
     * uploaded.
     */
    public static void upLoadSugarData3(final String uid, final String sortType) {
        new SingleTask<String, Void, Void>() {

            @Override
            public void onRun() {
                BGJournalPost bgJournalPost = new BGJournalPost();
                bgJournalPost.setUid(uid);
                bgJournalPost.setSortType(sortType);
                bgJournalPost.setRecordTime(C21DataModel.getInstance().getC21BloodGlucose().getTimeStamp() + "");
                // The mmol field is derived from the glucose value. The bloodGlucose
                // field below sends the value unchanged with unit "0".
                bgJournalPost.setMmolbloodGlucose(Utils.glucoseUnitExchange(0, Double.parseDouble((C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue()) + "")) + "");
                bgJournalPost.setMacAddress(C21DataModel.getInstance().getMac());
                bgJournalPost.setGlucoseUnit("0");

                // Device source "1" is set on all three uploads in this class.
                bgJournalPost.setDevicefrom("1");
                bgJournalPost.setBloodGlucose((C21DataModel.getInstance().getC21BloodGlucose().getGlucoseValue()) + "");

                //提交血糖信息
                HttpUtils.hcMUploadglycemichealthlog(bgJournalPost);
            }
        }.execute();
    }

    /**
     * Reads uric acid from the model inside the task, as the glucose upload does.
     */
    public static void upLoadUridData3(final String uid) {
        new SingleTask<String, Void, Void>() {

            @Override
            public void onRun() {

                UAJournalPost uaJournalPost = new UAJournalPost();
                uaJournalPost.setUid(uid);
                uaJournalPost.setRecordTime(C21DataModel.getInstance().getC21Uric().getTimeStamp() + "");
                uaJournalPost.setMacAddress(C21DataModel.getInstance().getMac());

                uaJournalPost.setDevicefrom("1");

                // Both fields use the mg/dL form from getUric; the raw value is in tenths.
                uaJournalPost.setMoluricacid(Utils.uaUnitExchange(0, Double.parseDouble(getUric())) + "");
                uaJournalPost.setUricacid(getUric() + "");
                uaJournalPost.setUricacidUnit("0");
                HttpUtils.hcMUploaduricacidhealthlog(uaJournalPost);
            }
        }.execute();
    }

    /**
     * Formats the raw tenths value with one decimal: 65 gives uaInt 6 and uaFloat 5.0, so the
     * result is "6" + "." + "5" = "6.5", and 70 gives "7.0", since only the first character of the
     * remainder text is kept.
     */
    public static String getUric() {
        int uaInt = C21DataModel.getInstance().getC21Uric().getUricValue() / 10;
        float uaFloat = C21DataModel.getInstance().getC21Uric().getUricValue() % 10f;
        return uaInt + "." + (uaFloat + "").substring(0, 1);
    }

    /**
     * Sends the cholesterol value divided by 10 with the user, record time, MAC and device source.
     */
    public static void upLoadCholData3(final String uid) {
        new SingleTask<String, Void, Void>() {

            @Override
            public void onRun() {
                BFJournalPost mBfJournalPost = new BFJournalPost();
                mBfJournalPost.setUid(uid);
                mBfJournalPost.setRecordTime(C21DataModel.getInstance().getC21Cholesterol().getTimeStamp() + "");
                mBfJournalPost.setMacAddress(C21DataModel.getInstance().getMac());

                mBfJournalPost.setDevicefrom("1");

                mBfJournalPost.setCholesterol(C21DataModel.getInstance().getC21Cholesterol().getCholesterolValue() / 10 + "");
                HttpUtils.hcMUploadtotalcholesterolhealthlog(mBfJournalPost);
            }
        }.execute();
    }

    //打开液态模式命令
    public static void openLiquidMode(final int mode, final String mac) {
        // Calls nextAction on the presenter, then sends the mode change to the given MAC, using
        // the context stored by the last dealCommandReceive call, which is null if none has
        // arrived yet.
        new SingleTask<String, Void, Void>() {
            @Override
            public void onRun() {
                Presenter.getInstance().nextAction();
                BleUtil.startC21ChangeMode(context, mac, mode);
            }
        }.execute("mio");
    }

    /**
     * Returns the code of the showing prompt that a prompt of iacCode would replace, or 0 when
     * none is showing or the new code is lower; with curIacCode 3, iacCode 5 returns 3 and iacCode
     * 2 returns 0, and curIacCode is left unchanged.
     */
    public static int getRemoveDialog(int iacCode) {
        if (curIacCode == 0) {
            return 0;
        } else {
            if (iacCode >= curIacCode) {
                return curIacCode;
            }
            return 0;
        }
    }

    /**
     * 仅当iacCode不小于当前值时显示弹窗
     */
    public static boolean shouldShowDialog(int iacCode) {
        com.evmelin.Telecarecloud.utils.XLog.Log.d("curIacCode : " + curIacCode + " iacCode:" + iacCode);
        // Example: with nothing showing, code 4 is stored and shown; after that, code 2 is
        // refused, while code 4 or 6 replaces it.
        if (curIacCode == 0) {
            curIacCode = iacCode;
            return true;
        } else {
            if (iacCode >= curIacCode) {
                curIacCode = iacCode;
                return true;
            }
            com.evmelin.Telecarecloud.utils.XLog.Log.d("不显示 curIacCode : " + curIacCode + " iacCode:" + iacCode);
            return false;
        }

    }

    /**
     * Clears only when the closed prompt is the one recorded, so closing an outranked prompt
     * leaves the newer code in place.
     */
    public static void removeCurDialog(int iacCode) {
        if (iacCode == curIacCode) {
            curIacCode = 0;
        }
    }

    /**
     * Same pattern as openLiquidMode, opening user mode with mode 0 on the given MAC.
     */
    public static void openUserMode(final String mac) {
        new SingleTask<String, Void, Void>() {
            @Override
            public void onRun() {
                Presenter.getInstance().nextAction();
                BleUtil.openUserMode(context, mac, 0);
            }
        }.execute("mio");
    }

    /**
     * 智能量测模式设置uid
     */
    public static void setMeasureUID(final String mac, final int uid) {
        // Same pattern, passing the measurement UID as an int.
        new SingleTask<String, Void, Void>() {

            @Override
            public void onRun() {
                Presenter.getInstance().nextAction();
                BleUtil.setMeasureUID(context, mac, uid);
            }
        }.execute("mio");
    }

    /**
     * 获取液态设备电量信息命令
     */
    public static void c21ReadLiquidBattery(final String mac) {
        // Same pattern, for the liquid-mode battery read.
        new SingleTask<String, Void, Void>() {

            @Override
            public void onRun() {
                Presenter.getInstance().nextAction();
                BleUtil.c21ReadLiquidBattery(context, mac);
            }
        }.execute("mio");
    }
    /**
     * Runs on the main looper and drives the timeouts of the sync chain: battery, then time, then
     * user ID, then stored readings. Each step queues a delayed retry before sending its command,
     * and the matching reply removes that retry. A retry queues DOUBLE_SEND_FAIL after 1000 ms, so
     * the failure is reported unless a reply removes it before the looper reaches it.
     */
    private static Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SPEAK_SUGAR :
                case SPEAK_CHOLESTER :
                case SPEAK_URIC :
                    // Speech requests start no sync and report no failure.
                    break;
                // User ID timeout: resends the command once and queues the failure report, and the
                // SETTING_USER_ID_COMMEND reply removes both.
                case READ_USER_ID_COMMAND:
                    Presenter.getInstance().nextAction();
                    myHandler.sendEmptyMessageDelayed(DOUBLE_SEND_FAIL, 1000);
                    BleUtil.c21SetUserId(context, mac);
                    break;
                // Battery timeout, resent the same way; the battery reply removes it together with
                // the failure report.
                case READ_BATTERY_COMMAND:
                    Presenter.getInstance().nextAction();
                    myHandler.sendEmptyMessageDelayed(DOUBLE_SEND_FAIL, 1000);
                    BleUtil.c21ReadBattery(context, mac);
                    break;
                // Stored-data timeout: resends the read and queues the failure report.
                case READ_BGM_COMMAND:
                    Presenter.getInstance().nextAction();
                    myHandler.sendEmptyMessageDelayed(DOUBLE_SEND_FAIL, 1000);
                    BleUtil.c21ReadBGMData(context, mac);
                    break;
                // Time timeout skips the time step instead of resending it: the overdue flag
                // blocks a late server-time callback, and the chain then moves to the user ID step
                // with its own 1000 ms timeout.
                case SET_TIME_COMMAND:
                    isC21GetSystemTimeOverDue = true;
                    myHandler.removeMessages(DOUBLE_SEND_FAIL);
                    myHandler.removeMessages(SET_TIME_COMMAND);
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        com.evmelin.Telecarecloud.utils.XLog.Log.e("exception", com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
                    }
                    // 同步成功后查询绑定用户的userid
                    myHandler.sendEmptyMessageDelayed(READ_USER_ID_COMMAND, 1000);
                    BleUtil.c21SetUserId(context, mac);
                    break;
                case DOUBLE_SEND_FAIL:
                    // No failure is reported while a measurement is running (progress 1 to 0xfe);
                    // at 0 or 0xff the UI listener gets the connectError text, the connection
                    // listener gets false and sync status becomes "0".
                    if (C21DataModel.getInstance().getSpeedOfProgress() != 0xff
                            && C21DataModel.getInstance().getSpeedOfProgress() != 0) {
                        return;
                    }
                    if (c21Interface != null) {
                        c21Interface.ErrorString(getErrorInfo("connectError"));
                    }
                    if (c21ConnectInterface != null) {
                        c21ConnectInterface.connectStatus(false);
                    }
                    if (syncStatus != null) {
                        syncStatus.syncStatus("0");
                    }
                    break;

            }
        }
    };

}
