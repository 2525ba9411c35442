/*
 * Shows a popup menu that either hands a measurement off to the external package com.evmelin.hc or
 * opens one of six in-app journal editors. onCreate fills mJumpData and the static JumpData fields
 * from the current User before any listener is attached, so every tap finds that payload ready.
 * Measurement taps first check that the package is installed, set the static JumpData.mJumpType,
 * then call DealJumpActivity, which either returns the payload to the caller or launches the
 * external activity with it serialized as JSON. Journal taps, and the jump paths that are not
 * interrupted, finish this activity and report a jump type through the statically registered
 * CallBackInterface.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.model.OneToManyModel;
import com.evmelin.Telecarecloud.okhttp.model.ECGImmediateDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListNewReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalBCActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalFoodActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalMedicationActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalSleepActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalSportActivity;
import com.evmelin.Telecarecloud.ui.activity.journal.editjournal.EditJournalWaterActivity;
import com.evmelin.Telecarecloud.ui.activity.personal.PersonalInfoActivity;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BTMeasurePopupsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, kept in a field so the anonymous dialog listeners in DealJumpActivity
     * can use it as a Context.
     */
    private Activity mContext = this;
    /**
     * Per-instance payload sent to the external app; several JumpData members are written through
     * the class name, so they are static and shared by every instance.
     */
    private JumpData mJumpData;

    private LinearLayout llPopups;
    private LinearLayout llContent;

    private TextView tvMeasureJ21;
    private TextView tvMeasureBG;
    private TextView tvMeasureBF;
    private TextView tvMeasureUA;
    private TextView tvMeasureQ21;

    private TextView tvWeight;
    private TextView tvWater;
    private TextView tvSport;
    private TextView tvSleep;
    private TextView tvFood;
    private TextView tvMedicine;

    /**
     * Static, so one registered listener serves every instance of this activity until
     * RigisterBackInterface replaces it; onBackPressed calls it only when non-null.
     */
    private static BackInterface backInterface;

    /**
     * Message codes read by myHandler: 6 shows a progress dialog with the String in msg.obj, and 7
     * dismisses it.
     */
    private static final int SHOW_PROGRESS_DIALOG = 6;
    private static final int DISMISS_PROGRESS_DIALOG = 7;
    /**
     * The progress dialog currently held by myHandler, replaced on each SHOW_PROGRESS_DIALOG
     * message.
     */
    private Dialog mProgressDialog;
    private ECGImmediateDataReturn mECGImmediateDataReturn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 the framework rejects a translucent or floating activity that requests a fixed
        // orientation during onCreate, so the orientation is cleared here, before super.onCreate
        // runs that check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // API 26：透明或浮动窗口时清除固定的屏幕方向
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }

        // Must come after the orientation fix; calling it first would let the framework check see
        // the fixed orientation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_measure_popups);

        //记录传入Monitor的数据
        mJumpData = new JumpData();
        //1 代表从long帮传入HC
        JumpData.mIsJump = "1";
        //uid;
        JumpData.uid = User.getInstance().getUid();
        //realName;
        JumpData.realName = User.getInstance().getRealname();
        //gender;
        JumpData.gender = User.getInstance().getGenderNew();
        //ifPresureMedicine;是否服用血压药物	0否1是
        mJumpData.ifPresureMedicine = "1";
        //userRegisterInfo;用户注册信息。Json格式。包括所需的各种信息
        JumpUserRegisterInfo userRegisterInfo = new JumpUserRegisterInfo();
        // The register info carries only these two fields: viewfrom is fixed at "00" and appFrom
        // copies the static JumpData.appType.
        userRegisterInfo.viewfrom = "00";
        userRegisterInfo.appFrom = JumpData.appType;
        // Stored as a JSON string, so when DealJumpActivity serializes mJumpData this object
        // travels nested as text inside that JSON.
        mJumpData.userRegisterInfo = JsonUtil.object2Json(userRegisterInfo).toString();
        // Views are bound before initEvent attaches listeners; reversing the two calls would call
        // setOnClickListener on null fields.
        initViews();

        initEvent();
    }


    /**
     * Binds the two popup layouts and the eleven tappable entries; each id must exist in
     * activity_bt_measure_popups, or initEvent throws on a null view.
     */
    private void initViews() {
        llPopups = (LinearLayout) findViewById(R.id.llPopups);       /*透明布局*/
        llContent = (LinearLayout) findViewById(R.id.llContent);       /*内容背板*/
        tvMeasureJ21 = (TextView) findViewById(R.id.tvMeasureJ21);         /*实时心电 J21*/
        tvMeasureBG = (TextView) findViewById(R.id.tvMeasureBG);           /*血糖*/
        tvMeasureBF = (TextView) findViewById(R.id.tvMeasureBF);           /*体脂秤*/
        tvMeasureUA = (TextView) findViewById(R.id.tvMeasureUA);           /*血压*/
        tvMeasureQ21 = (TextView) findViewById(R.id.tvMeasureQ21);         /*心电*/
        tvWeight = (TextView) findViewById(R.id.tvWeight);              /*记录体重*/
        tvWater = (TextView) findViewById(R.id.tvWater);              /*记录喝水*/
        tvSport = (TextView) findViewById(R.id.tvSport);              /*记录运动*/
        tvSleep = (TextView) findViewById(R.id.tvSleep);              /*记录睡眠*/
        tvFood = (TextView) findViewById(R.id.tvFood);               /*记录饮食*/
        tvMedicine = (TextView) findViewById(R.id.tvMedicine);            /*记录服药*/

    }

    /**
     * Routes every bound view to onClick. llContent has no case there, so its taps fall through to
     * default and do nothing.
     */
    private void initEvent() {
        llPopups.setOnClickListener(this);
        llContent.setOnClickListener(this);
        tvMeasureJ21.setOnClickListener(this);
        tvMeasureBG.setOnClickListener(this);
        tvMeasureBF.setOnClickListener(this);
        tvMeasureUA.setOnClickListener(this);
        tvMeasureQ21.setOnClickListener(this);
        tvWeight.setOnClickListener(this);
        tvWater.setOnClickListener(this);
        tvSport.setOnClickListener(this);
        tvSleep.setOnClickListener(this);
        tvFood.setOnClickListener(this);
        tvMedicine.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Returns before any handling when ClickUtils.isFastDoubleClick reports true, so such a
        // tap neither launches nor finishes anything.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Tapping the transparent backdrop closes the popup through the same path as the back
            // key, so backInterface is notified as well.
            case R.id.llPopups:
                onBackPressed();
                break;
            case R.id.tvMeasureJ21:     /*实时心电 J21*/
                // Each measurement entry stops here with a toast when com.evmelin.hc is not
                // installed, leaving the jump type and the activity untouched.
                if (!isAvilible(this, "com.evmelin.hc")) {
                    Utils.showToast(this, mContext.getResources().getString(R.string.quanjiabao_install_error));
                    return;
                }
                // Entries map to jump codes: J21 "0", BG "1", BF "2", UA "3", Q21 "4".
                // DealJumpActivity branches only on "4", and the callback receives whichever code
                // was set.
                JumpData.mJumpType = "0";

                DealJumpActivity();
                break;
            case R.id.tvMeasureBF:      /*体脂秤*/
                if (!isAvilible(this, "com.evmelin.hc")) {
                    Utils.showToast(this, mContext.getResources().getString(R.string.quanjiabao_install_error));
                    return;
                }
                JumpData.mJumpType = "2";

                DealJumpActivity();
                break;
            case R.id.tvMeasureBG:      /*血糖*/
                if (!isAvilible(this, "com.evmelin.hc")) {
                    Utils.showToast(this, mContext.getResources().getString(R.string.quanjiabao_install_error));
                    return;
                }
                JumpData.mJumpType = "1";
                // Only the BG entry sets timeslot, derived from the current time in milliseconds
                // and stored as a string on mJumpData.
                mJumpData.timeslot = "" + SituationUtils.getSituationByTime(System.currentTimeMillis());

                DealJumpActivity();
                break;
            case R.id.tvMeasureUA:      /*血压*/
                if (!isAvilible(this, "com.evmelin.hc")) {
                    Utils.showToast(this, mContext.getResources().getString(R.string.quanjiabao_install_error));
                    return;
                }
                JumpData.mJumpType = "3";

                DealJumpActivity();
                break;
            case R.id.tvMeasureQ21:     /*心电*/

                if (!isAvilible(mContext, "com.evmelin.hc")) {
                    Utils.showToast(this, mContext.getResources().getString(R.string.quanjiabao_install_error));
                    return;
                }
                JumpData.mJumpType = "4";

                DealJumpActivity();
                break;

            // The journal entries share one pattern: start the editor, finish this popup, then
            // report "5" to the callback, a code distinct from the measurement codes 0 to 4.
            case R.id.tvWeight:         /*添加体重*/
                Intent intentWeight = new Intent();
                intentWeight.setClass(mContext, EditJournalBCActivity.class);
                startActivity(intentWeight);
                // finish only schedules destruction, so the callback below still runs on this
                // instance after the editor has been started.
                finish();
                if (callBackInterface != null) {
                    callBackInterface.jumpType("5");
                }
                break;
            case R.id.tvWater:          /*添加饮水*/
                Intent intentWater = new Intent();
                intentWater.setClass(mContext, EditJournalWaterActivity.class);
                startActivity(intentWater);
                finish();
                if (callBackInterface != null) {
                    callBackInterface.jumpType("5");
                }
                break;
            case R.id.tvSport:          /*添加运动*/
                Intent intentSpot = new Intent();
                intentSpot.setClass(mContext, EditJournalSportActivity.class);
                startActivity(intentSpot);
                finish();
                if (callBackInterface != null) {
                    callBackInterface.jumpType("5");
                }
                break;
            case R.id.tvSleep:          /*添加睡眠*/
                Intent intentSleep = new Intent();
                intentSleep.setClass(mContext, EditJournalSleepActivity.class);
                startActivity(intentSleep);
                finish();
                if (callBackInterface != null) {
                    callBackInterface.jumpType("5");
                }
                break;
            case R.id.tvFood:           /*添加饮食*/
                Intent intentFood = new Intent();
                intentFood.setClass(mContext, EditJournalFoodActivity.class);
                startActivity(intentFood);
                finish();
                if (callBackInterface != null) {
                    callBackInterface.jumpType("5");
                }
                break;
            case R.id.tvMedicine:       /*添加服药*/
                Intent intentMedicine = new Intent();
                intentMedicine.setClass(mContext, EditJournalMedicationActivity.class);
                startActivity(intentMedicine);
                finish();
                if (callBackInterface != null) {
                    callBackInterface.jumpType("5");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decides where the measurement payload goes. With more than one family member it returns
     * mJumpData to the caller through setResult; otherwise it launches com.evmelin.hc directly.
     * Type "4" adds instant ECG setup and may stop to ask for an identity number, returning early.
     * Every other path ends by notifying callBackInterface with the jump type.
     */
    private void DealJumpActivity() {
        //标记为测量中
        MioDeviceMeasureStatus.getInstance().setMeasureStatus(true);
        //多个家庭成员时把数据返回给调用方
        if (!noFamaily()) {
            // The caller receives the whole JumpData object as the "jumpData" extra, so JumpData
            // must be Serializable or Parcelable for putExtra to accept it; with two listed family
            // members noFamaily returns false and this path runs.
            Intent intent = new Intent();
            intent.putExtra("jumpData", mJumpData);
            setResult(RESULT_OK, intent);
            finish();
        } else {

            // mJumpType is static, so this reads the value onClick set through JumpData.mJumpType;
            // only type "4", the Q21 entry, takes the instant ECG route.
            if ("4".equals(mJumpData.mJumpType)) {
                // Sent only on the type "4" route and before any launch or dialog, so it goes out
                // even when the identity dialog later holds the launch back.
                sendBroadcast(new Intent("com.evmelin.hc.need.close"));
                //直接跳转到 HC
                Intent intent = new Intent();
                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                Bundle bundle = new Bundle();
                // The instant ECG config is cached per user under "instantecgreturn" plus the uid;
                // when it yields null or a function flag other than "1", the plain launch in the
                // outer else runs instead.
                GetFuncListNewReturn getFuncListNewReturn = JsonUtil.parseJson(SharedPreferencesUtil.getString("instantecgreturn" + User.getInstance().getUid(), ""), GetFuncListNewReturn.class);
                String ip = "";
                String port = "";
                if (getFuncListNewReturn != null && "1".equals(getFuncListNewReturn.getInstantecgfunction())) {
                    ip = getFuncListNewReturn.getInstantecgip();
                    port = getFuncListNewReturn.getInstantecgport();
                    //未填写身份证号时提示先完善个人资料
                    if (StringUtil.isEmpty(User.getInstance().getIdentity())) {
                        FamilyMemberData familyMemberData = FamilyDataService.queryWithUid(User.getInstance().getUid());
                        String name = "";

                        // A non-empty societyName is spliced between two string resources to
                        // personalise the prompt; otherwise the message reads with no name.
                        if (!StringUtil.isEmpty(familyMemberData.societyName)) {
                            name = familyMemberData.societyName;
                        }

                        DialogUtils.showComplexChoiceDialog(mContext, null, mContext.getResources().getString(R.string.quanjiabao_ecg_your) + name + mContext.getResources().getString(R.string.quanjiabao_ecg_null_idcard),
                                mContext.getResources().getString(R.string.quanjiabao_ecg_fill_in_now), mContext.getResources().getString(R.string.quanjiabao_ecg_next_time), new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // This button only starts PersonalInfoActivity; the code
                                        // here neither finishes the popup nor calls the callback.
                                        mContext.startActivity(new Intent(mContext, PersonalInfoActivity.class));
                                    }
                                }, new MyDialogClickInterface() {
                                    @Override
                                    public void onClick() {
                                        // The launch-anyway branch skips the one-to-many setup, so
                                        // oneToManyInfo stays unset on this path even when ip and
                                        // port are known.
                                        Intent intent = new Intent();
                                        intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                                        Bundle bundle = new Bundle();
                                        //获取一次ECGVariation
                                        if ("0".equals(SharedPreferencesUtil.getString("ECGVARIATION", "0"))) {

                                            mJumpData.ecgVariationMark = "";
                                            mJumpData.ecgVariationType = "";
                                        } else {
                                            mJumpData.ecgVariationMark = SharedPreferencesUtil.getString("ECGVARIATION", "0");
                                            mJumpData.ecgVariationType = "1";
                                        }
                                        // The external activity gets three string extras: the
                                        // payload as JSON, the User singleton serialized by Gson,
                                        // and the uid.
                                        bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                                        bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                                        bundle.putString("uid", User.getInstance().getUid());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                        if (callBackInterface != null) {
                                            callBackInterface.jumpType(mJumpData.mJumpType);
                                        }
                                    }
                                });
                        // Returning here leaves the popup open while the dialog waits for a
                        // choice, and skips the callback at the end of the method.
                        return;
                    } else {

                        // One-to-many info and measureFrom "0" are set only when both ip and port
                        // are non-empty; otherwise the launch goes ahead without them.
                        if (!StringUtil.isEmpty(ip) && !StringUtil.isEmpty(port)) {
                            mJumpData.measureFrom = "0";
                            OneToManyModel oneToManyModel = new OneToManyModel();
                            oneToManyModel.url = ip;
                            oneToManyModel.port = port;
                            oneToManyModel.openOneToMany = "1";
                            //如果患者id不为空则传该patientld
                            if (!StringUtil.isEmpty(User.getInstance().getUid()))
                                oneToManyModel.patientID = User.getInstance().getUid();

                            //护士id置为""
                            oneToManyModel.nurseID = "";
                            // patientID is assigned only when the uid is non-empty, but
                            // patientName is always copied from the user's real name.
                            oneToManyModel.patientName = User.getInstance().getRealname();
                            mJumpData.oneToManyInfo = JsonUtil.object2Json(oneToManyModel).toString();
                        }

                        //获取一次ECGVariation
                        if ("0".equals(SharedPreferencesUtil.getString("ECGVARIATION", "0"))) {
                            mJumpData.ecgVariationMark = "";
                            mJumpData.ecgVariationType = "";
                        } else {
                            mJumpData.ecgVariationMark = SharedPreferencesUtil.getString("ECGVARIATION", "0");
                            mJumpData.ecgVariationType = "1";
                        }

                        // Same three extras as the dialog path, now possibly carrying
                        // oneToManyInfo.
                        bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                        bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                        bundle.putString("uid", User.getInstance().getUid());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                } else {

                    //获取一次ECGVariation
                    if ("0".equals(SharedPreferencesUtil.getString("ECGVARIATION", "0"))) {

                        mJumpData.ecgVariationMark = "";
                        mJumpData.ecgVariationType = "";
                    } else {
                        mJumpData.ecgVariationMark = SharedPreferencesUtil.getString("ECGVARIATION", "0");
                        mJumpData.ecgVariationType = "1";
                    }
                    // Reached when no usable config is cached or the function flag is not "1"; the
                    // payload goes out without oneToManyInfo.
                    bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                    bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                    bundle.putString("uid", User.getInstance().getUid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            } else {
                //直接跳转到 HC
                Intent intent = new Intent();
                // Types "0" to "3" take this plain launch with no ECG config lookup and no
                // broadcast.
                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                Bundle bundle = new Bundle();
                //获取一次ECGVariation
                if ("0".equals(SharedPreferencesUtil.getString("ECGVARIATION", "0"))) {

                    mJumpData.ecgVariationMark = "";
                    mJumpData.ecgVariationType = "";
                } else {
                    mJumpData.ecgVariationMark = SharedPreferencesUtil.getString("ECGVARIATION", "0");
                    mJumpData.ecgVariationType = "1";
                }
                bundle.putString("jumpdata", JsonUtil.object2Json(mJumpData).toString());
                bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                bundle.putString("uid", User.getInstance().getUid());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }

        // Reached after the result path and after every direct launch except the identity dialog,
        // reporting the measurement type, for example "1" for BG.
        if (callBackInterface != null) {
            callBackInterface.jumpType(mJumpData.mJumpType);
        }
    }

    /**
     * Static like backInterface: set by RigisterCallBack, shared by all instances and kept until
     * replaced; every use checks it for null.
     */
    private static CallBackInterface callBackInterface;

    /**
     * Private callback shape taking an ECG server ip and port.
     */
    private abstract interface JumpQuanjiabaoECG {
        public void getData(String ip, String port);
    }

    /**
     * Replaces any previously registered callback; passing null turns the notifications off.
     */
    public static void RigisterCallBack(CallBackInterface callBack) {
        callBackInterface = callBack;
    }


    /*
     * 将 HH:mm 格式的时间解析为 Date
     */
    private Date getDate(String time) throws ParseException {
        // With only hour and minute in the pattern, "08:30" parses to 08:30 on the epoch day in
        // the default time zone; unparsable text throws ParseException to the caller.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = sdf.parse(time);

        return date;
    }

    /**
     * 家庭成员不超过一个时返回 true
     */
    private boolean noFamaily() {
        // A list size of 0 or 1 returns true, so DealJumpActivity launches directly; 2 or more
        // returns false and the payload goes back to the caller.
        List<FamilyMemberData> list = FamilyDataService.queryFamilyDataWithMe();
        if (list.size() > 1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 判断是否安装APP
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //逐一比较包名
        for (int i = 0; i < packageInfos.size(); i++) {
            // Compares each installed package name against the target, ignoring case, and returns
            // on the first match; an empty list gives false.
            String packName = packageInfos.get(i).packageName;
            if (packName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }


    /**
     * 判断当前窗口是否为透明或浮动样式
     */
    private boolean isTranslucentOrFloating() {
        // Starts false, so any reflection failure below reports not translucent and onCreate
        // leaves the orientation alone.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the framework's internal Window styleable array by reflection, then passes the
            // resolved attributes to the hidden static ActivityInfo.isTranslucentOrFloating.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                        TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally, so the TypedArray is released even when the reflective call
                // throws.
                ta.recycle();
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            // Reaches the private mActivityInfo field of Activity and sets screenOrientation to
            // -1, the unspecified value, so the check in super.onCreate no longer sees a fixed
            // orientation; any failure is logged and returns false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Notifies the registered listener before finishing, both for the back key and for taps on
        // the backdrop.
        if (backInterface != null) {
            backInterface.back();
        }
        finish();
    }

    public interface BackInterface {
        public void back();
    }

    public static void RigisterBackInterface(BackInterface backInterface_) {
        backInterface = backInterface_;
    }

    public interface CallBackInterface {
        public void jumpType(String jumpType);
    }

    /**
     * Created during field initialisation, so the no-argument Handler binds to the Looper of the
     * thread constructing the activity; exceptions from the dialog calls are logged, not rethrown.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    try {
                        // Any dialog already held is dismissed and dropped first, so at most one
                        // progress dialog is referenced at a time.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        // msg.obj must be the String to display; any other type throws
                        // ClassCastException, which the catch logs.
                        String strProgress = (String) msg.obj;
                        mProgressDialog = Utils.getProgressDialog(BTMeasurePopupsActivity.this, strProgress);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;

                case DISMISS_PROGRESS_DIALOG:
                    try {
                        // Dismisses only; mProgressDialog keeps its reference until the next
                        // SHOW_PROGRESS_DIALOG replaces it.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
            }
        }
    };


}
