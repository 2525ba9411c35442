/*
 * Runs a chronic-disease form with three collapsible sections: case information, a WHO screening
 * with follow-up services, and tracking measurements. On creation it reads a club and a person
 * from the intent, finds and wires every view, and fills default values. When the club has a
 * society id it loads the stored questionnaire, and the handler routes its three service types
 * into resetData1, resetData2 and resetData3. While the user edits, click, checked-change, focus
 * and text listeners keep dependent boxes, radio groups, BMI and eGFR in step. Commit validates
 * the sections in order, rebuilds the three models from the views and uploads them one after
 * another, closing the screen only when the last upload succeeds.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ChronicAlternative;
import com.evmelin.Telecarecloud.model.ChronicCaseInformation;
import com.evmelin.Telecarecloud.model.ChronicDiseases;
import com.evmelin.Telecarecloud.model.ChronicMonitoringIndicators;
import com.evmelin.Telecarecloud.model.ChronicServiceplan;
import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import com.evmelin.Telecarecloud.model.ChronicSubsequents;
import com.evmelin.Telecarecloud.model.ChronicTrackingInformation;
import com.evmelin.Telecarecloud.model.ChronicWHO;
import com.evmelin.Telecarecloud.model.ChronicWhos;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetChronicDiseaseQuestionnaireReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.activity.user.DayDatePickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * The activity is itself the listener for most widgets, so each callback below switches on the
 * view id to apply that widget's rule. A few views get anonymous listeners in the initData methods
 * instead, and both kinds can fire for the same view, as with cbHighRiskOfKidney, which has a
 * click rule here and a checked-change rule in initData1.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener,
        WHOSelectLayout.SelectChangeListener,WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
        WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Codes for myHandler messages. The network tasks send these instead of touching the dialog,
     * toasts or form themselves, so all of those updates happen on the handler's thread in the
     * order the messages were sent.
     */
    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int CONNECTION_ERROR = 4;
    private static final int SET_QUESTIONNAIRES_DATA = 5;
    private static final int UPLOAD_SUCCESS = 6;

    /**
     * Result of the case-information upload, written by its task's onRun and read by that task's
     * onUiRun; it is null when the request gave no result, which sends CONNECTION_ERROR.
     */
    BaseReturn baseReturn;

    /**
     * The only progress dialog. SHOW_PROGRESS_DIALOG dismisses and replaces it,
     * DISMISS_PROGRESS_DIALOG hides it, and both run on the handler, so it is never touched from a
     * task thread.
     */
    private Dialog mProgressDialog;

    private ScrollView scrollView;

    private TextView tvCaseInformation,tvWHO,tvTrackingInformation,
            tvChronicCommit;
    private View llCaseInformation,llWHO,llTrackingInformation;

    /**
     * Expanded state of the three sections. setOpen1, setOpen2 and setOpen3 apply these to the
     * header arrow and the body visibility; header taps flip them, moveToView forces them true
     * before scrolling, and a loaded record dated today sets them false.
     */
    private boolean isOpen1 = true;
    private boolean isOpen2 = true;
    private boolean isOpen3 = true;

    //1、个案信息收集的内容
    private TextView tvSignDate,tvBirth,tveGFR;
    private EditText etWalkTime,etGripStrength,etHeight,etWeight,etGlucose,etHbA1C,
            etUACR,etBloodSugar,etBP,etDBP,etLDL,etLeftEyesight,etRightEyesight,
            eteGFR,etUPCR,etCreatinine,etCREA,etPRO;
    private RadioGroup rgSex;
    private RadioButton rbFemale,rbMale;
    private CheckBox cbDiabetes,cbHighBloodPressure,cbHyperlipidemia,cbService00,
            cbService01,cbService02,cbService03,cbService04,cbService05,
            cbService06,cbService07,cbService08,cbService09,cbService10,
            cbService11,cbService12,cbService13,cbService14,cbService15;
    private HWEditText etName, etIdCard, etCellPhone, etCaseId, etLine,
            etAge, etPhone1, etPhone2;
    /**
     * These flags outlive the three disease check boxes: choosing rbMore65 unticks the boxes but
     * leaves the flags, so choosing rbMore65Disease again restores the earlier ticks. sortingData1
     * builds the sent disease list from these flags, not from the boxes.
     */
    private boolean isDiabetes = false; //是否患有糖尿病
    private boolean isHighBloodPressure = false; //是否患有高血压
    private boolean isHyperlipidemia = false; //是否患有高血脂
    /**
     * Index 0 to 7 mirrors letter boxes A to H. Unticking cbHighRiskOfKidney clears the boxes but
     * not these flags, so ticking it again brings back the same letters; each letter click flips
     * its own entry, and resetData1 sets box and entry together.
     */
    private boolean[] isHighRiskOfKidney = {false,false,false,false,false,
                                false,false,false}; //是否患有慢性肾脏病总特征
    /**
     * Holds 1 or 0 for the rbCollectCaseYes and rbCollectCaseNo answer. It survives rbDrugsNo
     * clearing that radio group, so choosing rbDrugsYes again reselects the same answer, and
     * sortingData1 sends it as the cognizance of the second disease entry.
     */
    private int isCollectCase = 1;

    private CheckBox cbCheckYes,cbCheckNo,rbCollectNo1,rbCollectNo2,
            rbCollectNo3,rbCollectNo4,rbCollectNo5,cbHighRiskOfKidneyH,
            cbDiabetesData,cbBP,cbDBP,cbHighRiskOfKidney,cbHighRiskOfKidneyA,cbHighRiskOfKidneyB,
            cbHighRiskOfKidneyC,cbHighRiskOfKidneyD,cbHighRiskOfKidneyE,
            cbRenalDysfunction,cbPrimaryKidney,cbEndKidney,
            cbHighRiskOfKidneyF,cbHighRiskOfKidneyG,cbDiabetes2;

    private EditText etLeftGlassEyesight,etRightGlassEyesight;
    private RadioButton rbCollectYes,rbCollectNo,rbCollectCaseYes,rbCollectCaseNo;
    private RadioGroup rgCollectCase;

    private WHOSelectLayout whoSelectA1,whoSelectB1,whoSelectB2,whoSelectC1,
            whoSelectC2,whoSelectD1,whoSelectD2,whoSelectD3,whoSelectE1,
            whoSelectE2,whoSelectE3,whoSelectF1,whoSelectF2,whoSelectF3,
            whoSelectF4,whoSelectG1,whoSelectH1,whoSelectI1;
    private WHOEditLayout welCollect,whoEditI1,welService01,
            welService02,welService03,welService04,welService05,welService06,
            welService07,welService08,welService09,welService10,welService11,
            welService12,welService13,welService14,welService15;
    private RadioButton rbDrugsYes,rbDrugsNo,rbRefuse,rbEvaluate,rbNotEvaluate,
            rbOthers,rbMore65,rbMore65Disease;
    private RadioGroup rgEndKidney,rgDiabetes2,rgPrimaryKidney;
    private RadioButton rbPrimaryKidneyYes,rbPrimaryKidneyNo,
            rbPrimaryKidneyUnclear,rbEndKidneyYes,rbEndKidneyNo,
            rbEndKidneyUnclear,rbDiabetes2Yes,rbDiabetes2No,rbDiabetes2Unclear;

    private WHOSelectLayout whoService04_1,whoService04_2,
            whoService05_1,whoService05_2;
    private WHOSelectLayout whoService06_1,whoService06_2;
    private WHOSelectLayout whoService07_1,whoService07_2;
    private WHOSelectLayout whoService08_1,whoService08_2;
    private WHOSelectLayout whoService09,whoService10,whoService11;

    private WHOFourFormSelectLayout wfslService02,wfslService12_1,
            wfslService12_2,wfslService13;

    //5、随访信息
    private EditText etHbAlc,etMemory1,etMemory2,
            etMemory3;
    private TextView tvInspectDate,tvScreeningDate,tvMemoryNum1,
            tvMemoryNum2,tvMemoryNum3,tvCode,tvFollowUp;

    /**
     * Stored answers for the three service-plan boxes: 0 for the No radio, 1 for Yes, 2 for
     * Unclear. Tapping a radio writes the value, unticking the parent box clears its radio group
     * but keeps the value, and ticking it again restores the radio; sortingData1 sends the value
     * as participatein.
     */
    private int isDiabetes2 = 0;
    private int isPrimaryKidney = 0;
    private int isEndKidney = 0;
    private TextView tvBMI;

    /**
     * Taken once when the activity object is built. It supplies the default signing, screening and
     * inspection dates, and the birth date and age shown when the intent gives no birthday.
     */
    private Long mCurrentTime = new Date().getTime();  //当前时间
    /**
     * Service types from the last successful questionnaire load; the SET_QUESTIONNAIRES_DATA case
     * reads them by bigtype into the three records below.
     */
    private List<ChronicServicetypes> mGetServiceTypes = new ArrayList<>();
    /**
     * Loaded records for the three sections. They start as empty objects so that code reading them
     * before or without any load, such as onFocusChange calling getGender, still works; the
     * handler replaces them when a load returns.
     */
    private ChronicServicetypes mCaseInformationServiceTypes = new ChronicServicetypes();
    private ChronicServicetypes mWHOServiceTypes = new ChronicServicetypes();
    private ChronicServicetypes mTrackingInformationServiceTypes = new ChronicServicetypes();

    /**
     * Read from the intent. Its societyId gates both the questionnaire load in initView and the
     * upload on commit, and its societycode is shown in tvCode until a loaded record replaces it.
     */
    private LastClubCache mClub; //社群卡信息
    /**
     * Person data from the intent's onlineModel. mGender arrives coded 0, 1 or 2 and is converted
     * in initData1; from then on it holds 1, 2 or 3 for male, female and others, the codes the
     * gender radio clicks also write and sortingData1 sends.
     */
    private String uid,mIdCard,mBirthday,mRealName,mGender;
    //数据模型

    private ChronicCaseInformation mCaseInformation
            = new ChronicCaseInformation();
    private ChronicWHO mWHO = new ChronicWHO();
    private ChronicTrackingInformation mTrackingInformation
            = new ChronicTrackingInformation();

    /**
     * Questionnaire load result, written in onRun and read in onUiRun of
     * getChronicDiseaseQuestionnaire; null means the request gave no result.
     */
    private GetChronicDiseaseQuestionnaireReturn mGetReturn;
    /**
     * Created with no looper argument, so it runs on the thread that builds the activity. Tasks
     * post here so that dialogs, toasts and form refills happen on that thread in the order they
     * were sent.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // 显示
                    try {
                        // A dialog still present is dismissed and dropped before a new one is
                        // built, so consecutive SHOW messages leave a single dialog. msg.obj is
                        // passed as the dialog text; the tasks here use sendEmptyMessage, so it is
                        // null. Failures while building or showing are logged and the message is
                        // dropped.
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mProgressDialog = null;
                        }
                        mProgressDialog = Utils.getProgressDialog(
                                ChronicDiseasesManageActivity.this,
                                (String) msg.obj);
                        mProgressDialog.show();
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    // 关闭
                    try {
                        // Only hides the dialog and keeps the reference, which the next SHOW
                        // replaces; a DISMISS with no dialog or one already hidden does nothing.
                        if (mProgressDialog != null
                                && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case SHOW_TOAST_MESSAGE:
                    // 显示toast提示
                    try {
                        // msg.obj must be non-null here; the tasks put the string from
                        // ErrorMessageUtils in it, and a failing toString is caught and logged.
                        Utils.showToast(ChronicDiseasesManageActivity.this, msg
                                .obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    // Sent by any task whose request returned null, always followed by
                    // DISMISS_PROGRESS_DIALOG from the same task.
                    Utils.showToast(ChronicDiseasesManageActivity.this, getString(R.string.connection_error_login));
                    break;
                case SET_QUESTIONNAIRES_DATA:
                    // Routes each loaded service type by bigtype: 0 to the case section, 1 to the
                    // WHO section, 2 to tracking; other values are ignored. A later entry with the
                    // same bigtype replaces the record and refills the section again.
                    if (!CheckUtil.isEmpty(mGetServiceTypes)){
                        for(int i = 0; i < mGetServiceTypes.size(); i ++){
                            if("0".equals(mGetServiceTypes.get(i).getBigtype())){
                                mCaseInformationServiceTypes = mGetServiceTypes.get(i);
                                // The date is parsed only after CheckUtil.isInteger accepts it, so
                                // a blank or non-numeric date leaves the section open. A
                                // millisecond value that falls on today in the device time zone
                                // collapses the section before it is refilled.
                                if(CheckUtil.isInteger(mCaseInformationServiceTypes.getSigningDate())  &&
                                        ChronicDiseasesUtils.isSameDay(Long.parseLong(mCaseInformationServiceTypes.getSigningDate()),
                                                System.currentTimeMillis(), TimeZone.getDefault())){ //判断是否是同一天
                                    isOpen1 = false;
                                    setOpen1();
                                }
                                resetData1();
                            }else if("1".equals(mGetServiceTypes.get(i).getBigtype())){
                                mWHOServiceTypes = mGetServiceTypes.get(i);
                                // Same rule for the WHO section, keyed on its screening date.
                                if(CheckUtil.isInteger(mWHOServiceTypes.getScreeningdate())  &&
                                        ChronicDiseasesUtils.isSameDay(Long.parseLong(mWHOServiceTypes.getScreeningdate()),
                                                System.currentTimeMillis(), TimeZone.getDefault())){ //判断是否是同一天
                                    isOpen2 = false;
                                    setOpen2();
                                }
                                resetData2();
                            }else if("2".equals(mGetServiceTypes.get(i).getBigtype())){
                                mTrackingInformationServiceTypes = mGetServiceTypes.get(i);
                                // Same rule for the tracking section, keyed on its inspection
                                // date.
                                if(CheckUtil.isInteger(mTrackingInformationServiceTypes.getInspectiondate())  &&
                                        ChronicDiseasesUtils.isSameDay(Long.parseLong(mTrackingInformationServiceTypes.getInspectiondate()),
                                                System.currentTimeMillis(), TimeZone.getDefault())){ //判断是否是同一天
                                    isOpen3 = false;
                                    setOpen3();
                                }
                                resetData3();
                            }
                        }
                    }
                    break;
                case UPLOAD_SUCCESS:
                    // Reached only from the last step of the upload chain, after the tracking
                    // upload succeeds; finishing here closes the form without the back dialog.
                    Utils.showToast(ChronicDiseasesManageActivity.this, "提交成功");
                    finish();
                    break;
            }
        }

    };
    /**
     * Result slot shared by the WHO and tracking uploads. The tracking request is started from the
     * WHO step's onUiRun only after that step has read this value, so the two steps never need it
     * at once.
     */
    BaseReturn mReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView does all wiring and also starts the questionnaire load, so the form is filled
        // with defaults first and the loaded values arrive later through the handler.
        setContentView(R.layout.activity_chronic_diseases);
        setTitle("慢性病管理");
        initView();
    }

    private void initView() {
        // Both extras are optional. Without onlineModel uid and the person fields stay null, the
        // ID card stays editable and the birth date defaults to today.
        if(getIntent() != null){
            mClub = (LastClubCache) getIntent().getSerializableExtra("club");
            UploadOnlineModel onlineModel = (UploadOnlineModel) getIntent()
                    .getSerializableExtra("onlineModel");
            if(onlineModel != null) {
                uid = onlineModel.getUid();
                mIdCard = onlineModel.getIdcard();
                mBirthday = onlineModel.getBirthday();
                if (mBirthday != null) {
                    // Dashes become slashes so the birth date matches the year/month/day form
                    // shown in tvBirth and split on '/' by showDatePopwindow; initData1 turns them
                    // back before computing the age.
                    mBirthday = mBirthday.replaceAll("-", "/");
                }
                mRealName = onlineModel.getRealname();
                mGender = onlineModel.getGender();
            }
        }

        scrollView = (ScrollView)findViewById(R.id.scrollView);
        tvCaseInformation =(TextView)findViewById(R.id.tvCaseInformation);
        tvWHO = (TextView)findViewById(R.id.tvWHO);
        tvTrackingInformation = (TextView)findViewById(R.id.tvTrackingInformation);
        llCaseInformation = findViewById(R.id.llCaseInformation);
        llWHO = findViewById(R.id.llWHO);
        llTrackingInformation = findViewById(R.id.llTrackingInformation);
        tvChronicCommit = (TextView)findViewById(R.id.tvChronicCommit);

        // Header taps toggle their sections, commit starts validation and upload, and the back
        // button goes through onBackPressed and its dialog.
        tvCaseInformation.setOnClickListener(this);
        tvWHO.setOnClickListener(this);
        tvTrackingInformation.setOnClickListener(this);
        tvChronicCommit.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);

        // Order matters: every initViewN runs before any initDataN, because initData1 wires
        // listeners that reach views found in initView2, such as etGripStrength and cbService12,
        // and then sets checks that can fire them. Each section starts expanded because isOpen1 to
        // isOpen3 begin true.
        setOpen1();
        initView1();
        setOpen2();
        initView2();
        setOpen3();
        initView3();

        initData1();
        initData2();
        initData3();

        // The load is started last and its result arrives through the handler after this method
        // returns, so resetData1 to resetData3 overwrite the defaults set above. Without a society
        // id nothing is fetched and commit will not upload either.
        if(mClub != null && !StringUtil.isEmpty(mClub.societyId)){
            getChronicDiseaseQuestionnaire();
        }
    }

    //日期选择回调
    public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface1 = new DayDatePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long dateLong) {
            // The picked date is shown behind the same prefix that onClick strips with
            // substring(3) before reopening the picker and that toTimeStamp removes before
            // parsing, so the prefix must stay the same everywhere.
            String day = DateFormatUtil.longDate2(dateLong);
            tvSignDate.setText("西元 " + day);
        }
    };
    //日期选择回调
    public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface2 = new DayDatePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long dateLong) {
            String day = DateFormatUtil.longDate2(dateLong);
            // The birth date shown uses longDate2, while the age is computed from the longDate
            // form of the same time, the form initData1 rebuilds by turning slashes back into
            // dashes before the same getAge call.
            tvBirth.setText("西元 " + day);
            String day2= DateFormatUtil.longDate(dateLong);
            etAge.setText(Utils.getAge(day2)+"");
            // A new birth date changes the age, so eGFR is recalculated; isCanCalculateEGFR does
            // nothing until creatinine, an integer age and a gender are all present.
            isCanCalculateEGFR();
        }
    };
    //日期选择回调
    public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface3 = new DayDatePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long dateLong) {
            String day = DateFormatUtil.longDate2(dateLong);
            // Inspection date of the tracking section, turned back into milliseconds by
            // sortingData3.
            tvInspectDate.setText("西元 " + day);
        }
    };
    //日期选择回调
    public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface4 = new DayDatePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long dateLong) {
            String day = DateFormatUtil.longDate2(dateLong);
            // Screening date of the WHO section, turned back into milliseconds by sortingData2.
            tvScreeningDate.setText("西元 " + day);
        }
    };

    //--------------------------初始化控件------------------------------------
    private void initView1() {
        // Only looks views up; their listeners are attached in initData1, which runs after the WHO
        // and tracking views exist. etGlucose, etHbAlc, etCreatinine and eteGFR here are the
        // case-section lab fields, separate from the tracking fields found in initView3.
        tvSignDate=(TextView) findViewById(R.id.tvSignDate);
        tvCode=(TextView) findViewById(R.id.tvCode);
        tvBirth=(TextView) findViewById(R.id.tvBirth);
        etCaseId=(HWEditText) findViewById(R.id.etCaseId);
        etName=(HWEditText) findViewById(R.id.etName);
        etIdCard=(HWEditText) findViewById(R.id.etIdCard);
        etLine=(HWEditText) findViewById(R.id.etLine);
        etPhone1=(HWEditText) findViewById(R.id.etPhone1);
        etPhone2=(HWEditText) findViewById(R.id.etPhone2);
        etCellPhone=(HWEditText) findViewById(R.id.etCellPhone);
        etAge=(HWEditText) findViewById(R.id.etAge);
        etGlucose=(EditText) findViewById(R.id.etGlucose);
        etHbAlc=(EditText) findViewById(R.id.etHbAlc);
        etCreatinine=(EditText) findViewById(R.id.etCreatinine);
        eteGFR=(EditText) findViewById(R.id.eteGFR);
        rgSex=(RadioGroup) findViewById(R.id.rgSex);
        rbMale=(RadioButton) findViewById(R.id.rbMale);
        rbFemale=(RadioButton) findViewById(R.id.rbFemale);
        rbOthers=(RadioButton) findViewById(R.id.rbOthers);
        cbDiabetes=(CheckBox) findViewById(R.id.cbDiabetes);
        cbHighBloodPressure=(CheckBox) findViewById(R.id.cbHighBloodPressure);
        cbHyperlipidemia=(CheckBox) findViewById(R.id.cbHyperlipidemia);

        rbMore65Disease=(RadioButton) findViewById(R.id.rbMore65Disease);
        rbMore65=(RadioButton) findViewById(R.id.rbMore65);

        cbDiabetesData=(CheckBox) findViewById(R.id.cbDiabetesData);
        cbRenalDysfunction=(CheckBox) findViewById(R.id.cbRenalDysfunction);

        cbHighRiskOfKidney=(CheckBox) findViewById(R.id.cbHighRiskOfKidney);
        cbHighRiskOfKidneyA=(CheckBox) findViewById(R.id.cbHighRiskOfKidneyA);
        cbHighRiskOfKidneyB=(CheckBox) findViewById(R.id.cbHighRiskOfKidneyB);
        cbHighRiskOfKidneyC=(CheckBox) findViewById(R.id.cbHighRiskOfKidneyC);
        cbHighRiskOfKidneyD=(CheckBox) findViewById(R.id.cbHighRiskOfKidneyD);
        cbHighRiskOfKidneyE=(CheckBox) findViewById(R.id.cbHighRiskOfKidneyE);
        cbHighRiskOfKidneyF=(CheckBox) findViewById(R.id.cbHighRiskOfKidneyF);
        cbHighRiskOfKidneyG=(CheckBox) findViewById(R.id.cbHighRiskOfKidneyG);
        cbHighRiskOfKidneyH=(CheckBox) findViewById(R.id.cbHighRiskOfKidneyH);

        rbDrugsNo=(RadioButton) findViewById(R.id.rbDrugsNo);
        rbDrugsYes=(RadioButton) findViewById(R.id.rbDrugsYes);
        rgCollectCase=(RadioGroup) findViewById(R.id.rgCollectCase);
        rbCollectCaseNo=(RadioButton) findViewById(R.id.rbCollectCaseNo);
        rbCollectCaseYes=(RadioButton) findViewById(R.id.rbCollectCaseYes);

        cbDiabetes2=(CheckBox) findViewById(R.id.cbDiabetes2);
        cbPrimaryKidney=(CheckBox) findViewById(R.id.cbPrimaryKidney);
        cbEndKidney=(CheckBox) findViewById(R.id.cbEndKidney);

        rgDiabetes2=(RadioGroup) findViewById(R.id.rgDiabetes2);
        rgPrimaryKidney=(RadioGroup) findViewById(R.id.rgPrimaryKidney);
        rgEndKidney=(RadioGroup) findViewById(R.id.rgEndKidney);
        rbDiabetes2No=(RadioButton) findViewById(R.id.rbDiabetes2No);
        rbDiabetes2Yes=(RadioButton) findViewById(R.id.rbDiabetes2Yes);
        rbDiabetes2Unclear=(RadioButton) findViewById(R.id.rbDiabetes2Unclear);

        rbPrimaryKidneyNo=(RadioButton) findViewById(R.id.rbPrimaryKidneyNo);
        rbPrimaryKidneyYes=(RadioButton) findViewById(R.id.rbPrimaryKidneyYes);
        rbPrimaryKidneyUnclear=(RadioButton) findViewById(R.id.rbPrimaryKidneyUnclear);

        rbEndKidneyNo=(RadioButton) findViewById(R.id.rbEndKidneyNo);
        rbEndKidneyYes=(RadioButton) findViewById(R.id.rbEndKidneyYes);
        rbEndKidneyUnclear=(RadioButton) findViewById(R.id.rbEndKidneyUnclear);



    }

    private void initData1() {

        // This activity becomes the click listener for the date, gender, source, disease, kidney,
        // drug and service-plan controls, so all their cross-updates live in onClick.
        tvSignDate.setOnClickListener(this);
        tvBirth.setOnClickListener(this);
        rbMale.setOnClickListener(this);
        rbFemale.setOnClickListener(this);
        rbOthers.setOnClickListener(this);
        cbDiabetes.setOnClickListener(this);
        cbHighBloodPressure.setOnClickListener(this);
        cbHyperlipidemia.setOnClickListener(this);

        rbMore65Disease.setOnClickListener(this);
        rbMore65.setOnClickListener(this);

        cbDiabetesData.setOnClickListener(this);
        cbRenalDysfunction.setOnClickListener(this);
        cbHighRiskOfKidney.setOnClickListener(this);
        cbHighRiskOfKidneyA.setOnClickListener(this);
        cbHighRiskOfKidneyB.setOnClickListener(this);
        cbHighRiskOfKidneyC.setOnClickListener(this);
        cbHighRiskOfKidneyD.setOnClickListener(this);
        cbHighRiskOfKidneyE.setOnClickListener(this);
        cbHighRiskOfKidneyF.setOnClickListener(this);
        cbHighRiskOfKidneyG.setOnClickListener(this);
        cbHighRiskOfKidneyH.setOnClickListener(this);

        rbDrugsNo.setOnClickListener(this);
        rbDrugsYes.setOnClickListener(this);
        rbCollectCaseNo.setOnClickListener(this);
        rbCollectCaseYes.setOnClickListener(this);

        cbDiabetes2.setOnClickListener(this);
        cbPrimaryKidney.setOnClickListener(this);
        cbEndKidney.setOnClickListener(this);
        rbDiabetes2No.setOnClickListener(this);
        rbDiabetes2Yes.setOnClickListener(this);
        rbDiabetes2Unclear.setOnClickListener(this);
        rbPrimaryKidneyNo.setOnClickListener(this);
        rbPrimaryKidneyYes.setOnClickListener(this);
        rbPrimaryKidneyUnclear.setOnClickListener(this);
        rbEndKidneyNo.setOnClickListener(this);
        rbEndKidneyYes.setOnClickListener(this);
        rbEndKidneyUnclear.setOnClickListener(this);

        // Losing focus on the age recalculates eGFR, and losing focus on the ID card may infer the
        // gender from it; onClick and the edit layouts cause these focus losses through
        // clearFocus.
        etAge.setOnFocusChangeListener(this);
        etIdCard.setOnFocusChangeListener(this);



        // Any gender change re-grades grip strength, because CheckStrengthFromSex uses a lower
        // limit when female is checked. It reads etGripStrength, which is why initView2 must
        // already have run.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CheckStrengthFromSex(etGripStrength.getText().toString());
            }
        });

        // Keeps follow-up service 12 ticked exactly while this box is ticked. Unticking service 12
        // then runs its branch in onCheckedChanged, which clears its two four-way selects and its
        // note.
        cbDiabetesData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 血糖资料勾选状态同步到服务12
                if (isChecked) {
                    cbService12.setChecked(true);
                }else{
                    cbService12.setChecked(false);
                }
            }
        });

        cbRenalDysfunction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 肾功能异常或肾病高危任一勾选时勾选服务13
                if(isChecked||cbHighRiskOfKidney.isChecked()){
                    cbService13.setChecked(true);
                }else{
                    cbService13.setChecked(false);
                }
            }
        });

        cbHighRiskOfKidney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 肾病高危或肾功能异常任一勾选时勾选服务13
                if(isChecked||cbRenalDysfunction.isChecked()){
                    cbService13.setChecked(true);
                }else{
                    cbService13.setChecked(false);
                }
            }
        });

        // 血糖输入监听
        etGlucose.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same three helpers run after every change to this field. The second argument
                // 1 matches the cutDecimal digits resetData1 uses when it refills this field from
                // a loaded record.
                ChronicDiseasesUtils.setDecimal(s, etGlucose, 1);
                ChronicDiseasesUtils.setPointValid(s, etGlucose);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etGlucose);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text ticks cbDiabetesData, and through it service 12. Clearing the
                // text does not untick either box.
                if (!StringUtil.isEmpty(s.toString())) {
                    cbDiabetesData.setChecked(true);
                }
            }
        });

        // 糖化血红蛋白输入限制
        etHbAlc.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same helpers and digit count as the glucose field; text here also ticks
                // cbDiabetesData.
                ChronicDiseasesUtils.setDecimal(s, etHbAlc, 1);
                ChronicDiseasesUtils.setPointValid(s, etHbAlc);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etHbAlc);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString())) {
                    cbDiabetesData.setChecked(true);
                }
            }
        });

        // 肌酐输入限制
        etCreatinine.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Creatinine uses 2 where glucose uses 1, matching cutDecimal(…, 2) in resetData1.
                // Any text ticks cbRenalDysfunction, which ticks service 13 through its listener.
                ChronicDiseasesUtils.setDecimal(s, etCreatinine, 2);
                ChronicDiseasesUtils.setPointValid(s, etCreatinine);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etCreatinine);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString())) {
                    cbRenalDysfunction.setChecked(true);
                }
            }
        });

        // eGFR输入限制
        eteGFR.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // eGFR in this section is typed by the user, unlike the tracking section's tveGFR,
                // which isCanCalculateEGFR computes; text here also ticks cbRenalDysfunction.
                ChronicDiseasesUtils.setDecimal(s, eteGFR, 2);
                ChronicDiseasesUtils.setPointValid(s, eteGFR);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, eteGFR);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString())) {
                    cbRenalDysfunction.setChecked(true);
                }
            }
        });

        // 初始化体侧科代码
        if (null != mClub) {
            // The club's society code is only a default; resetData1 replaces it with the stored
            // code when the loaded record has one.
            tvCode.setText(mClub.societycode);
        }

        // 带入身份证号，未给性别时由第二位判断性别
        if (!StringUtil.isEmpty(mIdCard)) {
            // The ID card from the intent is shown read-only; resetData1 makes the field editable
            // again only when a loaded record has no identity.
            etIdCard.setText(mIdCard);
            etIdCard.setFocusable(false);
            
            if (StringUtil.isEmpty(mGender)) {
                // With no gender given, the second character decides it: 1, A, a, C or c gives
                // male and 2, B, b, D or d gives female; anything else leaves gender unset. The
                // value is written in the intent's 0/1 coding, so an ID whose second character is
                // B sets "1" here, which the next block turns into "2" with the female radio
                // checked.
                String str = mIdCard.substring(1, 2);
                if ("1".equals(str) || "A".equals(str) || "a".equals(str)
                        ||"C".equals(str) || "c".equals(str)) {
                    rbMale.setChecked(true);
                    rbFemale.setChecked(false);
                    rbOthers.setChecked(false);
                    mGender = "0";
                }else if ("2".equals(str) || "B".equals(str) || "b".equals(str)
                        ||"D".equals(str) || "d".equals(str)) {
                    rbMale.setChecked(false);
                    rbFemale.setChecked(true);
                    rbOthers.setChecked(false);
                    mGender = "1";
                }
            }
        }
        if (!StringUtil.isEmpty(mRealName)) {
            etName.setText(mRealName);
        }
        // 性别代码 0/1/2 转为 1/2/3
        if (!StringUtil.isEmpty(mGender)) {
            // Converts the intent coding to the form coding: 0 becomes 1 with male checked, 1
            // becomes 2 with female, 2 becomes 3 with others. The branches are exclusive, so a
            // converted value is never converted twice; any other value leaves mGender unchanged
            // and no radio checked.
            if ("0".equals(mGender)) {
                mGender = "1";
                rbMale.setChecked(true);
                rbFemale.setChecked(false);
                rbOthers.setChecked(false);
            }else if ("1".equals(mGender)) {
                mGender = "2";
                rbMale.setChecked(false);
                rbFemale.setChecked(true);
                rbOthers.setChecked(false);
            }
            else if ("2".equals(mGender)) {
                mGender = "3";
                rbMale.setChecked(false);
                rbFemale.setChecked(false);
                rbOthers.setChecked(true);
            }
        }
        if (!StringUtil.isEmpty(mBirthday)) {
            // A given birthday is shown as is and its age computed after turning slashes back into
            // dashes. Without one, today is shown and the age is computed from today, until the
            // user picks a real date.
            tvBirth.setText("西元 "+mBirthday);
            etAge.setText(Utils.getAge(mBirthday.replaceAll("/", "-")) + "");
        }else {
            tvBirth.setText("西元 "+DateFormatUtil.longDate2(mCurrentTime));
            etAge.setText(Utils.getAge(DateFormatUtil.longDate(mCurrentTime)) + "");
        }
        tvSignDate.setText("西元 "+DateFormatUtil.longDate2(mCurrentTime));

        // Default answer: rbDrugsYes with collect-case Yes. setChecked does not run onClick, so
        // isCollectCase is set by hand to match the radio that was checked.
        rbDrugsYes.setChecked(true);
        rbCollectCaseYes.setChecked(true);
        isCollectCase=1;
    }

    private void initView2() {
        rbRefuse = (RadioButton) findViewById(R.id.rbRefuse);
        rbNotEvaluate = (RadioButton) findViewById(R.id.rbNotEvaluate);
        rbEvaluate = (RadioButton) findViewById(R.id.rbEvaluate);
        tvScreeningDate = (TextView) findViewById(R.id.tvScreeningDate);
        tvFollowUp = (TextView) findViewById(R.id.tvFollowUp);
        // Both spans split at character 4, bold before it and 13dip after it, so they assume the
        // followup_service string is exactly four characters; a different length would bold or
        // shrink the wrong part of the title.
        String title = getString(R.string.followup_service)+getString(R.string.followup_service_sub);
        Spannable span=new SpannableString(title);
        //设置字体大小（绝对值,单位:dip），前4个字加粗
        span.setSpan(new AbsoluteSizeSpan(13,true), 4, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD),0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFollowUp.setText(span);


        // The 18 WHO screening selects, sections A to I; isWHONormal reads all of them and
        // onSelectChangeListener maps each section to a follow-up service.
        whoSelectA1 = (WHOSelectLayout) findViewById(R.id.whoSelectA1);
        whoSelectB1 = (WHOSelectLayout) findViewById(R.id.whoSelectB1);
        whoSelectB2 = (WHOSelectLayout) findViewById(R.id.whoSelectB2);
        whoSelectC1 = (WHOSelectLayout) findViewById(R.id.whoSelectC1);
        whoSelectC2 = (WHOSelectLayout) findViewById(R.id.whoSelectC2);
        whoSelectD1 = (WHOSelectLayout) findViewById(R.id.whoSelectD1);
        whoSelectD2 = (WHOSelectLayout) findViewById(R.id.whoSelectD2);
        whoSelectD3 = (WHOSelectLayout) findViewById(R.id.whoSelectD3);
        whoSelectE1 = (WHOSelectLayout) findViewById(R.id.whoSelectE1);
        whoSelectE2 = (WHOSelectLayout) findViewById(R.id.whoSelectE2);
        whoSelectE3 = (WHOSelectLayout) findViewById(R.id.whoSelectE3);
        whoSelectF1 = (WHOSelectLayout) findViewById(R.id.whoSelectF1);
        whoSelectF2 = (WHOSelectLayout) findViewById(R.id.whoSelectF2);
        whoSelectF3 = (WHOSelectLayout) findViewById(R.id.whoSelectF3);
        whoSelectF4 = (WHOSelectLayout) findViewById(R.id.whoSelectF4);
        whoSelectG1 = (WHOSelectLayout) findViewById(R.id.whoSelectG1);
        whoSelectH1= (WHOSelectLayout) findViewById(R.id.whoSelectH1);
        whoSelectI1= (WHOSelectLayout) findViewById(R.id.whoSelectI1);

        tvMemoryNum1 = (TextView) findViewById(R.id.tvMemoryNum1);
        tvMemoryNum2 = (TextView) findViewById(R.id.tvMemoryNum2);
        tvMemoryNum3 = (TextView) findViewById(R.id.tvMemoryNum3);

        etMemory1 = (EditText) findViewById(R.id.etMemory1);
        etMemory2 = (EditText) findViewById(R.id.etMemory2);
        etMemory3 = (EditText) findViewById(R.id.etMemory3);
        etRightEyesight = (EditText) findViewById(R.id.etRightEyesight);
        etLeftEyesight = (EditText) findViewById(R.id.etLeftEyesight);
        etRightGlassEyesight = (EditText) findViewById(R.id.etRightGlassEyesight);
        etLeftGlassEyesight = (EditText) findViewById(R.id.etLeftGlassEyesight);
        etGripStrength = (EditText) findViewById(R.id.etGripStrength);
        etWalkTime = (EditText) findViewById(R.id.etWalkTime);
        whoEditI1 = (WHOEditLayout) findViewById(R.id.whoEditI1);


        // welCollect holds the free text for the fifth collect-no choice, and welService01 to
        // welService15 hold the notes of the follow-up services.
        welCollect = (WHOEditLayout) findViewById(R.id.welCollect);
        welService01 = (WHOEditLayout) findViewById(R.id.welService01);
        welService02 = (WHOEditLayout) findViewById(R.id.welService02);
        welService03 = (WHOEditLayout) findViewById(R.id.welService03);
        welService04 = (WHOEditLayout) findViewById(R.id.welService04);
        welService05 = (WHOEditLayout) findViewById(R.id.welService05);
        welService06 = (WHOEditLayout) findViewById(R.id.welService06);
        welService07 = (WHOEditLayout) findViewById(R.id.welService07);
        welService08 = (WHOEditLayout) findViewById(R.id.welService08);
        welService09 = (WHOEditLayout) findViewById(R.id.welService09);
        welService10 = (WHOEditLayout) findViewById(R.id.welService10);
        welService11 = (WHOEditLayout) findViewById(R.id.welService11);
        welService12 = (WHOEditLayout) findViewById(R.id.welService12);
        welService13 = (WHOEditLayout) findViewById(R.id.welService13);
        welService14 = (WHOEditLayout) findViewById(R.id.welService14);
        welService15 = (WHOEditLayout) findViewById(R.id.welService15);
        rbCollectNo1 = (CheckBox) findViewById(R.id.rbCollectNo1);
        rbCollectNo2 = (CheckBox) findViewById(R.id.rbCollectNo2);
        rbCollectNo3 = (CheckBox) findViewById(R.id.rbCollectNo3);
        rbCollectNo4 = (CheckBox) findViewById(R.id.rbCollectNo4);
        rbCollectNo5 = (CheckBox) findViewById(R.id.rbCollectNo5);
        rbCollectNo = (RadioButton) findViewById(R.id.rbCollectNo);
        rbCollectYes = (RadioButton) findViewById(R.id.rbCollectYes);
        cbService00 = (CheckBox) findViewById(R.id.cbService00);
        cbService01 = (CheckBox) findViewById(R.id.cbService01);
        cbService02 = (CheckBox) findViewById(R.id.cbService02);
        cbService03 = (CheckBox) findViewById(R.id.cbService03);
        cbService04 = (CheckBox) findViewById(R.id.cbService04);
        cbService05 = (CheckBox) findViewById(R.id.cbService05);
        cbService06 = (CheckBox) findViewById(R.id.cbService06);
        cbService07 = (CheckBox) findViewById(R.id.cbService07);
        cbService08 = (CheckBox) findViewById(R.id.cbService08);
        cbService09 = (CheckBox) findViewById(R.id.cbService09);
        cbService10 = (CheckBox) findViewById(R.id.cbService10);
        cbService11 = (CheckBox) findViewById(R.id.cbService11);
        cbService12 = (CheckBox) findViewById(R.id.cbService12);
        cbService13 = (CheckBox) findViewById(R.id.cbService13);
        cbService14 = (CheckBox) findViewById(R.id.cbService14);
        cbService15 = (CheckBox) findViewById(R.id.cbService15);
        // Four-way selects for services 02, 12 and 13; getSubsequentChoose4 sends options 1 to 4
        // as "0" to "3" and treats 5 as no answer.
        wfslService02 = (WHOFourFormSelectLayout) findViewById(R.id.wfslService02);
        wfslService12_1 = (WHOFourFormSelectLayout) findViewById(R.id.wfslService12_1);
        wfslService12_2 = (WHOFourFormSelectLayout) findViewById(R.id.wfslService12_2);
        wfslService13 = (WHOFourFormSelectLayout) findViewById(R.id.wfslService13);
        // Two-way selects for services 04 to 11; getSubsequentChoose2 sends 1 as "0", 2 as "1" and
        // 3 as no answer.
        whoService04_1 = (WHOSelectLayout) findViewById(R.id.whoService04_1);
        whoService04_2 = (WHOSelectLayout) findViewById(R.id.whoService04_2);
        whoService05_1 = (WHOSelectLayout) findViewById(R.id.whoService05_1);
        whoService05_2 = (WHOSelectLayout) findViewById(R.id.whoService05_2);
        whoService06_1 = (WHOSelectLayout) findViewById(R.id.whoService06_1);
        whoService06_2 = (WHOSelectLayout) findViewById(R.id.whoService06_2);
        whoService07_1 = (WHOSelectLayout) findViewById(R.id.whoService07_1);
        whoService07_2 = (WHOSelectLayout) findViewById(R.id.whoService07_2);
        whoService08_1 = (WHOSelectLayout) findViewById(R.id.whoService08_1);
        whoService08_2 = (WHOSelectLayout) findViewById(R.id.whoService08_2);
        whoService09 = (WHOSelectLayout) findViewById(R.id.whoService09);
        whoService10 = (WHOSelectLayout) findViewById(R.id.whoService10);
        whoService11 = (WHOSelectLayout) findViewById(R.id.whoService11);
    }

    private void initView3() {

        tvInspectDate = (TextView) findViewById(R.id.tvInspectDate);
        // tvBMI and tveGFR are computed displays: BMI from height and weight on focus loss, eGFR
        // from creatinine, age and gender in isCanCalculateEGFR.
        tvBMI = (TextView) findViewById(R.id.tvBMI);
        tveGFR = (TextView) findViewById(R.id.tveGFR);

        etHeight = (EditText) findViewById(R.id.etHeight);
        etWeight = (EditText) findViewById(R.id.etWeight);
        etBP = (EditText) findViewById(R.id.etBP);
        etDBP = (EditText) findViewById(R.id.etDBP);
        etBloodSugar = (EditText) findViewById(R.id.etBloodSugar);
        etHbA1C = (EditText) findViewById(R.id.etHbA1C);
        etLDL = (EditText) findViewById(R.id.etLDL);
        etCREA = (EditText) findViewById(R.id.etCREA);
        etPRO = (EditText) findViewById(R.id.etPRO);
        etUPCR = (EditText) findViewById(R.id.etUPCR);
        etUACR = (EditText) findViewById(R.id.etUACR);

        // Boxes marking the systolic and diastolic values as home measurements; sortingData3 sends
        // them as "1" or "0".
        cbBP = (CheckBox) findViewById(R.id.cbBP);
        cbDBP = (CheckBox) findViewById(R.id.cbDBP);

        cbCheckNo = (CheckBox) findViewById(R.id.cbCheckNo);
        cbCheckYes = (CheckBox) findViewById(R.id.cbCheckYes);
    }

    private void initData2() {
        // Tapping the screening date opens the picker with dayCallBackInterface4 via onClick.
        tvScreeningDate.setOnClickListener(this);

        tvScreeningDate.setText("\u897f\u5143 " + DateFormatUtil.longDate2(mCurrentTime.longValue()));

        // Tapping into these edit layouts only clears other fields' focus, which runs their
        // focus-loss checks before typing starts.
        whoEditI1.setOnEditOnclickListener(this);
        welCollect.setOnEditOnclickListener(this);


        // Confirming text in welCollect clicks rbCollectNo5 in onEditConfirmListener.
        welCollect.setOnEditConfirmListener(this);
        whoSelectA1.setOnSelectChangeListener(this);
        whoSelectB1.setOnSelectChangeListener(this);
        whoSelectB2.setOnSelectChangeListener(this);
        whoSelectC1.setOnSelectChangeListener(this);
        whoSelectC2.setOnSelectChangeListener(this);
        whoSelectD1.setOnSelectChangeListener(this);
        whoSelectD2.setOnSelectChangeListener(this);
        whoSelectD3.setOnSelectChangeListener(this);
        whoSelectE1.setOnSelectChangeListener(this);
        whoSelectE2.setOnSelectChangeListener(this);
        whoSelectE3.setOnSelectChangeListener(this);
        whoSelectF1.setOnSelectChangeListener(this);
        whoSelectF2.setOnSelectChangeListener(this);
        whoSelectF3.setOnSelectChangeListener(this);
        whoSelectF4.setOnSelectChangeListener(this);
        whoSelectG1.setOnSelectChangeListener(this);
        whoSelectH1.setOnSelectChangeListener(this);
        whoSelectI1.setOnSelectChangeListener(this);

        // Registered for clicks only so onClick hides the keyboard and clears focus; it has no
        // case for these boxes.
        rbCollectNo1.setOnClickListener(this);
        rbCollectNo2.setOnClickListener(this);
        rbCollectNo3.setOnClickListener(this);
        rbCollectNo4.setOnClickListener(this);
        rbCollectNo5.setOnClickListener(this);

        // Their checked changes make the five boxes act like one radio group under rbCollectNo;
        // see onCheckedChanged.
        rbCollectNo1.setOnCheckedChangeListener(this);
        rbCollectNo2.setOnCheckedChangeListener(this);
        rbCollectNo3.setOnCheckedChangeListener(this);
        rbCollectNo4.setOnCheckedChangeListener(this);
        rbCollectNo5.setOnCheckedChangeListener(this);

        // The service boxes also get click listeners only for the shared keyboard-and-focus step
        // in onClick. cbService00 has no checked-change listener and is set only by the WHO select
        // rules.
        cbService00.setOnClickListener(this);
        cbService01.setOnClickListener(this);
        cbService02.setOnClickListener(this);
        cbService03.setOnClickListener(this);
        cbService04.setOnClickListener(this);
        cbService05.setOnClickListener(this);
        cbService06.setOnClickListener(this);
        cbService07.setOnClickListener(this);
        cbService08.setOnClickListener(this);
        cbService09.setOnClickListener(this);
        cbService10.setOnClickListener(this);
        cbService11.setOnClickListener(this);
        cbService12.setOnClickListener(this);
        cbService13.setOnClickListener(this);
        cbService14.setOnClickListener(this);
        cbService15.setOnClickListener(this);

        // Unticking a service runs its branch in onCheckedChanged, which clears its note and
        // resets its selects and colour.
        cbService01.setOnCheckedChangeListener(this);
        cbService02.setOnCheckedChangeListener(this);
        cbService03.setOnCheckedChangeListener(this);
        cbService04.setOnCheckedChangeListener(this);
        cbService05.setOnCheckedChangeListener(this);
        cbService06.setOnCheckedChangeListener(this);
        cbService07.setOnCheckedChangeListener(this);
        cbService08.setOnCheckedChangeListener(this);
        cbService09.setOnCheckedChangeListener(this);
        cbService10.setOnCheckedChangeListener(this);
        cbService11.setOnCheckedChangeListener(this);
        cbService12.setOnCheckedChangeListener(this);
        cbService13.setOnCheckedChangeListener(this);
        cbService14.setOnCheckedChangeListener(this);
        cbService15.setOnCheckedChangeListener(this);

        // A four-way answer other than 5 ticks the related service box.
        wfslService02.setOnFourSelectChangeListener(this);
        wfslService12_1.setOnFourSelectChangeListener(this);
        wfslService12_2.setOnFourSelectChangeListener(this);
        wfslService13.setOnFourSelectChangeListener(this);

        // Tapping a note layout clears focus elsewhere; confirming non-empty text ticks its
        // service box.
        welService01.setOnEditOnclickListener(this);
        welService02.setOnEditOnclickListener(this);
        welService03.setOnEditOnclickListener(this);
        welService04.setOnEditOnclickListener(this);
        welService05.setOnEditOnclickListener(this);
        welService06.setOnEditOnclickListener(this);
        welService07.setOnEditOnclickListener(this);
        welService08.setOnEditOnclickListener(this);
        welService09.setOnEditOnclickListener(this);
        welService10.setOnEditOnclickListener(this);
        welService11.setOnEditOnclickListener(this);
        welService12.setOnEditOnclickListener(this);
        welService13.setOnEditOnclickListener(this);
        welService14.setOnEditOnclickListener(this);
        welService15.setOnEditOnclickListener(this);

        welService01.setOnEditConfirmListener(this);
        welService02.setOnEditConfirmListener(this);
        welService03.setOnEditConfirmListener(this);
        welService04.setOnEditConfirmListener(this);
        welService05.setOnEditConfirmListener(this);
        welService06.setOnEditConfirmListener(this);
        welService07.setOnEditConfirmListener(this);
        welService08.setOnEditConfirmListener(this);
        welService09.setOnEditConfirmListener(this);
        welService10.setOnEditConfirmListener(this);
        welService11.setOnEditConfirmListener(this);
        welService12.setOnEditConfirmListener(this);
        welService13.setOnEditConfirmListener(this);
        welService14.setOnEditConfirmListener(this);
        welService15.setOnEditConfirmListener(this);

        // Answering a service's two-way select ticks its box and turns it red or blue in
        // onSelectChangeListener.
        whoService04_1.setOnSelectChangeListener(this);
        whoService04_2.setOnSelectChangeListener(this);
        whoService05_1.setOnSelectChangeListener(this);
        whoService05_2.setOnSelectChangeListener(this);
        whoService06_1.setOnSelectChangeListener(this);
        whoService06_2.setOnSelectChangeListener(this);
        whoService07_1.setOnSelectChangeListener(this);
        whoService07_2.setOnSelectChangeListener(this);
        whoService08_1.setOnSelectChangeListener(this);
        whoService08_2.setOnSelectChangeListener(this);
        whoService09.setOnSelectChangeListener(this);
        whoService10.setOnSelectChangeListener(this);
        whoService11.setOnSelectChangeListener(this);

        // Default answers: A1, H1 and I1 start at option 2 and all others at option 1, which
        // getWHOProblems sends as "1" and "0". resetData2 first resets all 18 selects to 3 before
        // applying a loaded record, so these defaults apply only without one.
        whoSelectA1.setWhichCheck(2);
        whoSelectB1.setWhichCheck(1);
        whoSelectB2.setWhichCheck(1);
        whoSelectC1.setWhichCheck(1);
        whoSelectC2.setWhichCheck(1);
        whoSelectD1.setWhichCheck(1);
        whoSelectD2.setWhichCheck(1);
        whoSelectD3.setWhichCheck(1);
        whoSelectE1.setWhichCheck(1);
        whoSelectE2.setWhichCheck(1);
        whoSelectE3.setWhichCheck(1);
        whoSelectF1.setWhichCheck(1);
        whoSelectF2.setWhichCheck(1);
        whoSelectF3.setWhichCheck(1);
        whoSelectF4.setWhichCheck(1);
        whoSelectG1.setWhichCheck(1);
        whoSelectH1.setWhichCheck(2);
        whoSelectI1.setWhichCheck(2);

        etMemory1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 10, for example "(4/10)" after four characters;
                // the 10 is fixed text and is not enforced by this watcher.
                tvMemoryNum1.setText("(" + etMemory1.getText().toString().length() + "/10)");
            }
        });

        etMemory2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvMemoryNum2.setText("(" + etMemory2.getText().toString().length() + "/10)");
            }
        });


        etMemory3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvMemoryNum3.setText("(" + etMemory3.getText().toString().length() + "/10)");

            }
        });

        //视力
        etRightEyesight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Besides the decimal, point and repeated-zero helpers most numeric fields use,
                // the eyesight fields also run avoidOverTen and avoidZeroIntegerBegin, in that
                // order, on every change.
                ChronicDiseasesUtils.setDecimal(s, etRightEyesight, 1);
                ChronicDiseasesUtils.setPointValid(s, etRightEyesight);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etRightEyesight);
                ChronicDiseasesUtils.avoidOverTen(s, etRightEyesight);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etRightEyesight);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //视力
        etLeftEyesight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same five helpers as the right naked-eye field.
                ChronicDiseasesUtils.setDecimal(s, etLeftEyesight, 1);
                ChronicDiseasesUtils.setPointValid(s, etLeftEyesight);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etLeftEyesight);
                ChronicDiseasesUtils.avoidOverTen(s, etLeftEyesight);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etLeftEyesight);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //视力
        etRightGlassEyesight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same five helpers for the corrected right eye.
                ChronicDiseasesUtils.setDecimal(s, etRightGlassEyesight, 1);
                ChronicDiseasesUtils.setPointValid(s, etRightGlassEyesight);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etRightGlassEyesight);
                ChronicDiseasesUtils.avoidOverTen(s, etRightGlassEyesight);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etRightGlassEyesight);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //视力
        etLeftGlassEyesight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same five helpers for the corrected left eye.
                ChronicDiseasesUtils.setDecimal(s, etLeftGlassEyesight, 1);
                ChronicDiseasesUtils.setPointValid(s, etLeftGlassEyesight);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etLeftGlassEyesight);
                ChronicDiseasesUtils.avoidOverTen(s, etLeftGlassEyesight);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etLeftGlassEyesight);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        //握力
        etGripStrength.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Grip strength runs the common helpers and then re-grades H1 from the text as it
                // stands, so every keystroke can change the H1 answer and, through it, service 10.
                ChronicDiseasesUtils.setDecimal(s, etGripStrength, 1);
                ChronicDiseasesUtils.setPointValid(s, etGripStrength);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etGripStrength);
                CheckStrengthFromSex(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //步速
        etWalkTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Walk time uses avoidOverThousand where the eyesight fields use avoidOverTen,
                // keeping the zero-integer check.
                ChronicDiseasesUtils.setDecimal(s, etWalkTime, 1);
                ChronicDiseasesUtils.setPointValid(s, etWalkTime);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etWalkTime);
                ChronicDiseasesUtils.avoidZeroIntegerBegin(s, etWalkTime);
                ChronicDiseasesUtils.avoidOverThousand(s, etWalkTime);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //日常采集:勾选时选中第一项,取消时全部取消
        rbCollectNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking rbCollectNo1 here runs onCheckedChanged, which ticks rbCollectNo again;
                // that call changes nothing because rbCollectNo is already checked, so the chain
                // ends there.
                if (isChecked) {
                    rbCollectNo1.setChecked(true);
                } else {
                    rbCollectNo1.setChecked(false);
                    rbCollectNo2.setChecked(false);
                    rbCollectNo3.setChecked(false);
                    rbCollectNo4.setChecked(false);
                    rbCollectNo5.setChecked(false);
                }
            }
        });


    }

    /**
     * 设置监听和默认检查日期
     */
    private void initData3(){

        //检测
        cbCheckNo.setOnClickListener(this);
        // Check-yes and check-no are kept exclusive in onClick; both may be left unticked, which
        // sortingData3 sends as an empty homestead.
        cbCheckYes.setOnClickListener(this);
        tvInspectDate.setOnClickListener(this);
        // Losing focus on these tracking fields runs range checks with toasts and recomputes BMI
        // or eGFR in onFocusChange.
        etHeight.setOnFocusChangeListener(this);
        etWeight.setOnFocusChangeListener(this);
        etBP.setOnFocusChangeListener(this);
        etDBP.setOnFocusChangeListener(this);
        etBloodSugar.setOnFocusChangeListener(this);
        etHbA1C.setOnFocusChangeListener(this);
        etLDL.setOnFocusChangeListener(this);
        etCREA.setOnFocusChangeListener(this);
        etPRO.setOnFocusChangeListener(this);
        etUPCR.setOnFocusChangeListener(this);
        etUACR.setOnFocusChangeListener(this);

        //身高:
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int end) {
                // Height and weight keep one decimal, matching cutDecimal(…, 1) in resetData3, and
                // use avoidZeroBegin rather than the repeated-zero check.
                ChronicDiseasesUtils.setDecimal(s, etHeight, 1);
                ChronicDiseasesUtils.setPointValid(s, etHeight);
                ChronicDiseasesUtils.avoidZeroBegin(s, etHeight);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //体重
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int end) {
                // Same helpers as height.
                ChronicDiseasesUtils.setDecimal(s, etWeight, 1);
                ChronicDiseasesUtils.setPointValid(s, etWeight);
                ChronicDiseasesUtils.avoidZeroBegin(s, etWeight);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //血压 水银柱高度(收缩压):
        etBP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int end) {
                // Blood pressures run only avoidZeroBegin with no decimal helpers, and resetData3
                // refills them with cutInteger.
                ChronicDiseasesUtils.avoidZeroBegin(s, etBP);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //血压 水银柱高度(舒张压):
        etDBP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int end) {
                // Same single check as the systolic field.
                ChronicDiseasesUtils.avoidZeroBegin(s, etDBP);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //血糖
        etBloodSugar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int end) {
                // Tracking glucose keeps one decimal, matching its refill in resetData3.
                ChronicDiseasesUtils.setDecimal(s, etBloodSugar, 1);
                ChronicDiseasesUtils.setPointValid(s, etBloodSugar);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etBloodSugar);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //糖化血红蛋白
        etHbA1C.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int end) {
                // Tracking HbA1c keeps one decimal, like the glucose field above.
                ChronicDiseasesUtils.setDecimal(s, etHbA1C, 1);
                ChronicDiseasesUtils.setPointValid(s, etHbA1C);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etHbA1C);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //LDL-C
        etLDL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ChronicDiseasesUtils.avoidZeroBegin(s, etLDL);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int end) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //CREA
        etCREA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int end) {
                // CREA allows 2 decimal places. These checks run in onTextChanged, so they see
                // the text after the edit.
                ChronicDiseasesUtils.setDecimal(s, etCREA, 2);
                ChronicDiseasesUtils.setPointValid(s, etCREA);
                ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etCREA);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Default inspection date is the creation time; resetData3 replaces it with the stored
        // date when one exists.
        tvInspectDate.setText("\u897f\u5143 " + DateFormatUtil.longDate2(mCurrentTime));

    }

    /**
     * 重置数据，有则重置，没有则忽略
     */
    private void resetData1(){
        //签约日期
        if (CheckUtil.isInteger(mCaseInformationServiceTypes.getSigningDate())){
            // Fills the case section from the loaded record, skipping every value that is missing,
            // so the initData1 defaults stay for those. Dates arrive as millisecond strings and
            // are parsed only when CheckUtil.isInteger accepts them.
            String signDate = DateFormatUtil.longDate2(Long.parseLong(mCaseInformationServiceTypes.getSigningDate()));
            tvSignDate.setText("\u897f\u5143 " + signDate);
        }
        //社区代码
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getSocietycode())){
            // A stored society code replaces the club's code shown by initData1.
            tvCode.setText(mCaseInformationServiceTypes.getSocietycode());
        }
        //编号
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getCaseno())){
            etCaseId.setText(mCaseInformationServiceTypes.getCaseno());
        }
        //姓名
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getName())){
            etName.setText(mCaseInformationServiceTypes.getName());
        }
        //性别
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getGender())){
            // Uses the same 1/2/3 coding that the gender radios write and sortingData1 sends;
            // other values leave the radios as initData1 set them.
            if ("1".equals(mCaseInformationServiceTypes.getGender())){
                rbMale.setChecked(true);
            }else if ("2".equals(mCaseInformationServiceTypes.getGender())){
                rbFemale.setChecked(true);
            }else if ("3".equals(mCaseInformationServiceTypes.getGender())){
                rbOthers.setChecked(true);
            }
        }
        //身份证照
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getIdentity())){
            etIdCard.setText(mCaseInformationServiceTypes.getIdentity());
            etIdCard.setFocusable(false);//证件号已输入 设置编辑框为不可用
        }else {
            etIdCard.setFocusable(true); //证件号没输入 设置编辑框为可用
        }
        //Line
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getLine())){
            etLine.setText(mCaseInformationServiceTypes.getLine());
        }
        //家庭电话
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getHometelephone())){
            // The home phone is stored as two parts joined by '-', as sortingData1 builds it; a
            // value that does not split into exactly two parts is not shown.
            String[] phone = mCaseInformationServiceTypes.getHometelephone().split("-");
            if (phone.length == 2) {
                etPhone1.setText(phone[0]);
                etPhone2.setText(phone[1]);
            }
        }
        //手机
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getTelephone())){
            etCellPhone.setText(mCaseInformationServiceTypes.getTelephone());
        }
        //出生日期
        if (CheckUtil.isInteger(mCaseInformationServiceTypes.getBirthday())){
            // The loaded birth date is shown, and the age is derived from it only when the record
            // stores no age; eGFR is then recalculated from the derived age.
            String birthday = DateFormatUtil.longDate2(Long.parseLong(mCaseInformationServiceTypes.getBirthday()));
            tvBirth.setText("\u897f\u5143 " + birthday);

            //年龄为空
            if (StringUtil.isEmpty(mCaseInformationServiceTypes.getAge())) {
                //出生日期转换----字符串
                String date = DateFormatUtil.longDate(Long.parseLong(mCaseInformationServiceTypes.getBirthday()));
                etAge.setText(Utils.getAge(date) + "");

                //计算肾功能
                isCanCalculateEGFR();
            }
        }
        //年龄
        if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getAge())){
            // A stored age wins over a derived one. eGFR is recalculated only when the record has
            // none; the result goes to tveGFR, which resetData3 overwrites with a stored value if
            // the tracking type is processed later.
            etAge.setText(mCaseInformationServiceTypes.getAge());

            //eGFR返回值为空----
            if (StringUtil.isEmpty(mCaseInformationServiceTypes.getEgfr())){
                isCanCalculateEGFR();
            }
        }

        //慢性病和65岁以上老人复选框
        if (!CheckUtil.isEmpty(mCaseInformationServiceTypes.getAlternative())) {
            // Mirrors sortingData1's alternative list: type 2 chosen means the over-65 source,
            // type 1 chosen means the disease source with a comma list of 1, 2 and 3. The flags
            // are set before performClick so that onClick, which copies them into the boxes for
            // rbMore65Disease, sees the loaded values; "1,3" ticks diabetes and hyperlipidemia.
            for (ChronicAlternative item : mCaseInformationServiceTypes.getAlternative()) {
                if ("2".equals(item.getType()) && "1".equals(item.getChoose())) {
                    // performClick runs onClick as a tap would, so choosing rbMore65 here also
                    // unticks the three disease boxes.
                    rbMore65.performClick();

                }
                if ("1".equals(item.getType()) && "1".equals(item.getChoose())) {
                    if (!StringUtil.isEmpty(item.getChronicdisease())) {
                        String[] strings = item.getChronicdisease().split(",");
                        if (strings.length != 0) {
                            for (String str : strings) {
                                if ("1".equals(str)) {
                                    isDiabetes = true;
                                }
                                if ("2".equals(str)) {
                                    isHighBloodPressure = true;
                                }
                                if ("3".equals(str)) {
                                    isHyperlipidemia = true;
                                }
                            }
                        }
                    }

                    rbMore65Disease.performClick();
                }
            }
        }

        //疾病监测指标
        if (!CheckUtil.isEmpty(mCaseInformationServiceTypes.getMonitoringindicators())) {
            // Type 1 restores the glucose block, type 2 the renal block and type 3 the kidney-risk
            // letters. Ticking these boxes fires the listeners from initData1, so services 12 and
            // 13 follow, and the refilled texts would tick the boxes even on their own.
            for (ChronicMonitoringIndicators item : mCaseInformationServiceTypes.getMonitoringindicators()){
                if ("1".equals(item.getType()) && "1".equals(item.getChoose())){
                    // Filling the texts also runs their watchers, which tick cbDiabetesData again
                    // and changes nothing more.
                    cbDiabetesData.setChecked(true);
                    //空腹血糖值
                    etGlucose.setText(ChronicDiseasesUtils.cutDecimal(item.getFBG(), 1));
                    //糖化血红蛋白
                    etHbAlc.setText(ChronicDiseasesUtils.cutDecimal(item.getHbAlc(), 1));
                }

                if ("2".equals(item.getType()) && "1".equals(item.getChoose())){
                    cbRenalDysfunction.setChecked(true);
                    //肌酐
                    etCreatinine.setText(ChronicDiseasesUtils.cutDecimal(item.getCreatinine(), 2));
                    //e-GFR
                    eteGFR.setText(ChronicDiseasesUtils.cutDecimal(item.geteGFR(), 2));
                }

                if ("3".equals(item.getType()) && "1".equals(item.getChoose())){
                    cbHighRiskOfKidney.setChecked(true);
                    if (!StringUtil.isEmpty(item.getKidneydisease())){
                        String[] strings = item.getKidneydisease().split(",");
                        if (strings.length != 0){
                            for (String str : strings){
                                if ("A".equals(str)){
                                    // Each letter ticks its box and sets the matching flag
                                    // together, so later letter clicks, which flip a flag, start
                                    // from the right value.
                                    cbHighRiskOfKidneyA.setChecked(true);
                                    isHighRiskOfKidney[0] = true;
                                }
                                if ("B".equals(str)){
                                    cbHighRiskOfKidneyB.setChecked(true);
                                    isHighRiskOfKidney[1] = true;
                                }
                                if ("C".equals(str)){
                                    cbHighRiskOfKidneyC.setChecked(true);
                                    isHighRiskOfKidney[2] = true;
                                }
                                if ("D".equals(str)){
                                    cbHighRiskOfKidneyD.setChecked(true);
                                    isHighRiskOfKidney[3] = true;
                                }
                                if ("E".equals(str)){
                                    cbHighRiskOfKidneyE.setChecked(true);
                                    isHighRiskOfKidney[4] = true;
                                }
                                if ("F".equals(str)){
                                    cbHighRiskOfKidneyF.setChecked(true);
                                    isHighRiskOfKidney[5] = true;
                                }
                                if ("G".equals(str)){
                                    cbHighRiskOfKidneyG.setChecked(true);
                                    isHighRiskOfKidney[6] = true;
                                }
                                if ("H".equals(str)){
                                    cbHighRiskOfKidneyH.setChecked(true);
                                    isHighRiskOfKidney[7] = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        //慢性病
        if (!CheckUtil.isEmpty(mCaseInformationServiceTypes.getChronicdiseases())) {
            for (ChronicDiseases item : mCaseInformationServiceTypes.getChronicdiseases()){
                // Type 0 chosen selects rbDrugsNo. Type 1 chosen stores cognizance in
                // isCollectCase before clicking rbDrugsYes, so onClick selects rbCollectCaseNo for
                // 0 or rbCollectCaseYes for 1; other values leave the group as it was.
                if ("0".equals(item.getType()) && "1".equals(item.getChoose())){
                    rbDrugsNo.performClick();
                }

                if ("1".equals(item.getType()) && "1".equals(item.getChoose())){
                    if (CheckUtil.isInteger(item.getCognizance())){
                        isCollectCase = Integer.parseInt(item.getCognizance());
                    }
                    rbDrugsYes.performClick();
                }
            }
        }

        //服务规划
        if (!CheckUtil.isEmpty(mCaseInformationServiceTypes.getServiceplan())) {
            for (ChronicServiceplan item : mCaseInformationServiceTypes.getServiceplan()){
                // For each plan type, participatein is stored before the click so onClick selects
                // the matching No, Yes or Unclear radio. performClick toggles a check box, so this
                // relies on the box being unticked beforehand, as it is after initData1.
                if ("1".equals(item.getType()) && "1".equals(item.getChoose())){
                    if (CheckUtil.isInteger(item.getParticipatein())){
                        isDiabetes2 = Integer.parseInt(item.getParticipatein());
                    }
                    cbDiabetes2.performClick();
                }

                // Same pattern for the primary-kidney plan with isPrimaryKidney.
                if ("2".equals(item.getType()) && "1".equals(item.getChoose())){
                    if (CheckUtil.isInteger(item.getParticipatein())){
                        isPrimaryKidney = Integer.parseInt(item.getParticipatein());
                    }
                    cbPrimaryKidney.performClick();
                }

                // Same pattern for the end-stage-kidney plan with isEndKidney.
                if ("3".equals(item.getType()) && "1".equals(item.getChoose())){
                    if (CheckUtil.isInteger(item.getParticipatein())){
                        isEndKidney = Integer.parseInt(item.getParticipatein());
                    }
                    cbEndKidney.performClick();
                }
            }
        }
    }

    /**
     * Fills the form views from the loaded mWHOServiceTypes record.
     */
    private void resetData2() {
        if (mWHOServiceTypes != null) {
            // Execution "0" selects rbRefuse and "1" rbNotEvaluate; any other integer, or a
            // missing value, selects rbEvaluate. sortingData2 writes the reverse, sending "2" for
            // rbEvaluate.
            if (CheckUtil.isInteger(mWHOServiceTypes.getExecution())) {
                if ("0".equals(mWHOServiceTypes.getExecution())) {
                    rbRefuse.setChecked(true);
                } else if ("1".equals(mWHOServiceTypes.getExecution())) {
                    rbNotEvaluate.setChecked(true);
                } else {
                    rbEvaluate.setChecked(true);
                }
            } else {
                rbEvaluate.setChecked(true);
            }

            // The screening date replaces the default only when it is a millisecond count.
            if (CheckUtil.isInteger(mWHOServiceTypes.getScreeningdate())) {
                long lGriddate = Long.parseLong(mWHOServiceTypes.getScreeningdate());
                String strGriddate = DateFormatUtil.longDate2(lGriddate);
                tvScreeningDate.setText("西元 " + strGriddate);
            }

            // All WHO selects are reset to 3 first, so a section missing from the record, or one
            // with the wrong number of problems, shows 3, which getWHOProblems sends back as an
            // empty choose, instead of the defaults set in initData2.
            whoSelectA1.setWhichCheck(3);
            whoSelectB1.setWhichCheck(3);
            whoSelectB2.setWhichCheck(3);
            whoSelectC1.setWhichCheck(3);
            whoSelectC2.setWhichCheck(3);
            whoSelectD1.setWhichCheck(3);
            whoSelectD2.setWhichCheck(3);
            whoSelectD3.setWhichCheck(3);
            whoSelectE1.setWhichCheck(3);
            whoSelectE2.setWhichCheck(3);
            whoSelectE3.setWhichCheck(3);
            whoSelectF1.setWhichCheck(3);
            whoSelectF2.setWhichCheck(3);
            whoSelectF3.setWhichCheck(3);
            whoSelectF4.setWhichCheck(3);
            whoSelectG1.setWhichCheck(3);
            whoSelectH1.setWhichCheck(3);
            whoSelectI1.setWhichCheck(3);

            if (!CheckUtil.isEmpty(mWHOServiceTypes.getWhos())) {
                for (ChronicWhos whos : mWHOServiceTypes.getWhos()) {
                    switch (whos.getType()) {
                        case "A":
                            if (!CheckUtil.isEmpty(whos.getProblems())) {
                                resetWHOProblems(whoSelectA1, whos.getProblems().get(0));
                            }
                            break;
                        case "B":
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 2) {
                                resetWHOProblems(whoSelectB1, whos.getProblems().get(0));
                                resetWHOProblems(whoSelectB2, whos.getProblems().get(1));
                            }
                            break;
                        case "C":
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 2) {
                                resetWHOProblems(whoSelectC1, whos.getProblems().get(0));
                                resetWHOProblems(whoSelectC2, whos.getProblems().get(1));
                            }
                            break;
                        case "D":
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 3) {
                                resetWHOProblems(whoSelectD1, whos.getProblems().get(0));
                                resetWHOProblems(whoSelectD2, whos.getProblems().get(1));
                                resetWHOProblems(whoSelectD3, whos.getProblems().get(2));
                            }

                            // The three memory names are restored independently of the D answers;
                            // each one updates its character counter through the watcher.
                            if (!StringUtil.isEmpty(whos.getNameA())) {
                                etMemory1.setText(whos.getNameA());
                            }
                            if (!StringUtil.isEmpty(whos.getNameB())) {
                                etMemory2.setText(whos.getNameB());
                            }
                            if (!StringUtil.isEmpty(whos.getNameC())) {
                                etMemory3.setText(whos.getNameC());
                            }
                            break;
                        case "E":
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 3) {
                                resetWHOProblems(whoSelectE1, whos.getProblems().get(0));
                                resetWHOProblems(whoSelectE2, whos.getProblems().get(1));
                                resetWHOProblems(whoSelectE3, whos.getProblems().get(2));
                            }
                            break;
                        case "F":
                            if (!CheckUtil.isEmpty(whos.getProblems()) && whos.getProblems().size() == 4) {
                                resetWHOProblems(whoSelectF1, whos.getProblems().get(0));
                                resetWHOProblems(whoSelectF2, whos.getProblems().get(1));
                                resetWHOProblems(whoSelectF3, whos.getProblems().get(2));
                                resetWHOProblems(whoSelectF4, whos.getProblems().get(3));
                            }
                            break;
                        case "G":
                            if (!CheckUtil.isEmpty(whos.getProblems())) {
                                resetWHOProblems(whoSelectG1, whos.getProblems().get(0));
                            }

                            // Eyesight values are restored only when CheckUtil.isDigit accepts
                            // them; the field watchers then run on the restored text.
                            if (CheckUtil.isDigit(whos.getNakedrighteye())) {
                                etRightEyesight.setText(whos.getNakedrighteye());
                            }
                            if (CheckUtil.isDigit(whos.getNakedlefteye())) {
                                etLeftEyesight.setText(whos.getNakedlefteye());
                            }
                            if (CheckUtil.isDigit(whos.getGlassesrighteye())) {
                                etRightGlassEyesight.setText(whos.getGlassesrighteye());
                            }
                            if (CheckUtil.isDigit(whos.getGlasseslefteye())) {
                                etLeftGlassEyesight.setText(whos.getGlasseslefteye());
                            }
                            break;
                        case "H":
                            if (!CheckUtil.isEmpty(whos.getProblems())) {
                                resetWHOProblems(whoSelectH1, whos.getProblems().get(0));
                            }

                            // Filling grip strength fires its watcher, which re-grades H1 from the
                            // value, so the H1 answer set just above may be replaced by the grade
                            // from the stored number.
                            if (CheckUtil.isDigit(whos.getGripstrengthvalue())) {
                                etGripStrength.setText(whos.getGripstrengthvalue());
                            }
                            break;
                        case "I":
                            if (!CheckUtil.isEmpty(whos.getProblems())) {
                                resetWHOProblems(whoSelectI1, whos.getProblems().get(0));
                            }

                            // Walk time and its free-text reason belong to section I; the reason
                            // goes into whoEditI1 as is.
                            if (CheckUtil.isDigit(whos.getGetuptime())) {
                                etWalkTime.setText(whos.getGetuptime());
                            }
                            if (!StringUtil.isEmpty(whos.getReason())) {
                                whoEditI1.setEditText(whos.getReason());
                            }
                            break;
                    }
                }
            }

            // Cognizance "0" selects rbCollectNo, whose listener ticks rbCollectNo1 at once;
            // cognizanceno 0 to 4 then picks the real sub-choice, and 4 also restores the free
            // text. Any other integer selects rbCollectYes, and a non-integer leaves both as they
            // were.
            if (CheckUtil.isInteger(mWHOServiceTypes.getCognizance())) {
                if ("0".equals(mWHOServiceTypes.getCognizance())) {
                    rbCollectNo.setChecked(true);

                    if (CheckUtil.isInteger(mWHOServiceTypes.getCognizanceno())) {
                        if ("0".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo1.setChecked(true);
                        } else if ("1".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo2.setChecked(true);
                        } else if ("2".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo3.setChecked(true);
                        } else if ("3".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo4.setChecked(true);
                        } else if ("4".equals(mWHOServiceTypes.getCognizanceno())) {
                            rbCollectNo5.setChecked(true);
                            if (!StringUtil.isEmpty(mWHOServiceTypes.getOther())) {
                                welCollect.setEditText(mWHOServiceTypes.getOther());
                            }
                        }
                    }
                } else {
                    rbCollectYes.setChecked(true);
                }
            }

            // Types "0" to "15" map to cbService00 to cbService15, and an entry counts only when
            // choose is "1". The box is ticked first and its selects set afterwards: two-way
            // selects take "0" as 1, "1" as 2 and a non-integer as 3; four-way selects take "0" to
            // "3" as 1 to 4 and a non-integer as 5.
            if (!CheckUtil.isEmpty(mWHOServiceTypes.getSubsequents())) {
                for (ChronicSubsequents subsequents : mWHOServiceTypes.getSubsequents()) {
                    switch (subsequents.getType()) {
                        case "0":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService00.setChecked(true);
                            }
                            break;
                        case "1":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService01.setChecked(true);
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService01.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "2":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService02.setChecked(true);

                                // For example chooseA "2" checks the third option, which
                                // getSubsequentChoose4 sends back as "2"; an integer outside 0 to
                                // 3 leaves the select unchanged.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        wfslService02.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        wfslService02.setWhichCheck(2);
                                    } else if ("2".equals(subsequents.getChooseA())) {
                                        wfslService02.setWhichCheck(3);
                                    } else if ("3".equals(subsequents.getChooseA())) {
                                        wfslService02.setWhichCheck(4);
                                    }
                                } else {
                                    wfslService02.setWhichCheck(5);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService02.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "3":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService03.setChecked(true);
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService03.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "4":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService04.setChecked(true);

                                // chooseA drives the first select and chooseB the second; an
                                // integer other than 0 or 1 leaves that select unchanged.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService04_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService04_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService04_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService04_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService04_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService04_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService04.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "5":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService05.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService05_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService05_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService05_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService05_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService05_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService05_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService05.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "6":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService06.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService06_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService06_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService06_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService06_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService06_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService06_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService06.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "7":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService07.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService07_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService07_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService07_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService07_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService07_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService07_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService07.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "8":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService08.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService08_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService08_1.setWhichCheck(2);
                                    }
                                } else {
                                    whoService08_1.setWhichCheck(3);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        whoService08_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        whoService08_2.setWhichCheck(2);
                                    }
                                } else {
                                    whoService08_2.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService08.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "9":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService09.setChecked(true);

                                // Services 09, 10 and 11 have a single two-way select, so only
                                // chooseA is read.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService09.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService09.setWhichCheck(2);
                                    }
                                } else {
                                    whoService09.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService09.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "10":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService10.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService10.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService10.setWhichCheck(2);
                                    }
                                } else {
                                    whoService10.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService10.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "11":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService11.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        whoService11.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        whoService11.setWhichCheck(2);
                                    }
                                } else {
                                    whoService11.setWhichCheck(3);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService11.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "12":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService12.setChecked(true);

                                // Service 12 has two four-way selects, chooseA for the first and
                                // chooseB for the second, with the same mapping as service 02.
                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        wfslService12_1.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        wfslService12_1.setWhichCheck(2);
                                    } else if ("2".equals(subsequents.getChooseA())) {
                                        wfslService12_1.setWhichCheck(3);
                                    } else if ("3".equals(subsequents.getChooseA())) {
                                        wfslService12_1.setWhichCheck(4);
                                    }
                                } else {
                                    wfslService12_1.setWhichCheck(5);
                                }
                                if (CheckUtil.isInteger(subsequents.getChooseB())) {
                                    if ("0".equals(subsequents.getChooseB())) {
                                        wfslService12_2.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseB())) {
                                        wfslService12_2.setWhichCheck(2);
                                    } else if ("2".equals(subsequents.getChooseB())) {
                                        wfslService12_2.setWhichCheck(3);
                                    } else if ("3".equals(subsequents.getChooseB())) {
                                        wfslService12_2.setWhichCheck(4);
                                    }
                                } else {
                                    wfslService12_2.setWhichCheck(5);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService12.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "13":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService13.setChecked(true);

                                if (CheckUtil.isInteger(subsequents.getChooseA())) {
                                    if ("0".equals(subsequents.getChooseA())) {
                                        wfslService13.setWhichCheck(1);
                                    } else if ("1".equals(subsequents.getChooseA())) {
                                        wfslService13.setWhichCheck(2);
                                    } else if ("2".equals(subsequents.getChooseA())) {
                                        wfslService13.setWhichCheck(3);
                                    } else if ("3".equals(subsequents.getChooseA())) {
                                        wfslService13.setWhichCheck(4);
                                    }
                                } else {
                                    wfslService13.setWhichCheck(5);
                                }
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService13.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "14":
                            if (!StringUtil.isEmpty(subsequents.getChoose()) && "1".equals(subsequents.getChoose())) {
                                cbService14.setChecked(true);
                                if (!StringUtil.isEmpty(subsequents.getNote())) {
                                    welService14.setEditText(subsequents.getNote());
                                }
                            }
                            break;
                        case "15":
                            if (!StringUtil.isEmpty(subsequents.getNote())) {
                                welService15.setEditText(subsequents.getNote());
                            }
                            break;
                    }
                }
            }
        }
    }

    /**用追踪资料重置表格数据*/
    private void resetData3(){
        //检查日期
        String strInspectDate = mTrackingInformationServiceTypes.getInspectiondate();
        // Fills the tracking section from the loaded record, skipping missing values so the
        // defaults stay. Numbers are cut to the precision each field accepts: one decimal for BMI,
        // height, weight, glucose and HbA1c, two for creatinine and eGFR, whole numbers for blood
        // pressures, tc, PRO, UPCR and UACR.
        if(CheckUtil.isInteger(strInspectDate)){
            strInspectDate = DateFormatUtil.longDate2(Long.parseLong(strInspectDate));
            tvInspectDate.setText("西元 " + strInspectDate);
        }
        //BMI
        String strBMI = mTrackingInformationServiceTypes.getBmi();
        if(!StringUtil.isEmpty(strBMI)){
            tvBMI.setText(ChronicDiseasesUtils.cutDecimal(strBMI, 1));
        }
        String strHeight = mTrackingInformationServiceTypes.getHeight();
        if(!StringUtil.isEmpty(strHeight)){
            etHeight.setText(ChronicDiseasesUtils.cutDecimal(strHeight, 1));
        }
        String strWeight = mTrackingInformationServiceTypes.getWeight();
        if(!StringUtil.isEmpty(strWeight)){
            etWeight.setText(ChronicDiseasesUtils.cutDecimal(strWeight, 1));
        }
        String strBP = mTrackingInformationServiceTypes.getBp();
        if(!StringUtil.isEmpty(strBP)){
            etBP.setText(ChronicDiseasesUtils.cutInteger(strBP));
        }
        String strBPHome = mTrackingInformationServiceTypes.getBphome();
        // Only "1" ticks the home-measured boxes; any other value leaves them as they are.
        if("1".equals(strBPHome)){
            cbBP.setChecked(true);
        }
        String strDBP = mTrackingInformationServiceTypes.getDbp();
        if(!StringUtil.isEmpty(strDBP)){
            etDBP.setText(ChronicDiseasesUtils.cutInteger(strDBP));
        }
        String strDBPHome = mTrackingInformationServiceTypes.getDbphome();
        if("1".equals(strDBPHome)){
            cbDBP.setChecked(true);
        }
        String strFBG = mTrackingInformationServiceTypes.getFbg();
        if(!StringUtil.isEmpty(strFBG)){
            etBloodSugar.setText(ChronicDiseasesUtils.cutDecimal(strFBG, 1));
        }
        String strHbalc = mTrackingInformationServiceTypes.getHbalc();
        if(!StringUtil.isEmpty(strHbalc)){
            etHbA1C.setText(ChronicDiseasesUtils.cutDecimal(strHbalc, 1));
        }
        String strTC = mTrackingInformationServiceTypes.getTc();
        if(!StringUtil.isEmpty(strTC)){
            // The stored tc value is shown in etLDL, and sortingData3 sends etLDL back as tc.
            etLDL.setText(ChronicDiseasesUtils.cutInteger(strTC));
        }
        String strCREA = mTrackingInformationServiceTypes.getCreatinine();
        if(!StringUtil.isEmpty(strCREA)){
            etCREA.setText(ChronicDiseasesUtils.cutDecimal(strCREA, 2));
        }
        String stregfr = mTrackingInformationServiceTypes.getEgfr();
        if(!StringUtil.isEmpty(stregfr)){
            // eGFR goes to tveGFR, the view isCanCalculateEGFR writes, so a stored value is
            // replaced as soon as a creatinine, age or gender change triggers a recalculation.
            tveGFR.setText(ChronicDiseasesUtils.cutDecimal(stregfr, 2));
        }
        String strPRO = mTrackingInformationServiceTypes.getPro();
        if(!StringUtil.isEmpty(strPRO)){
            etPRO.setText(ChronicDiseasesUtils.cutInteger(strPRO));
        }
        String strUPCR = mTrackingInformationServiceTypes.getUpcr();
        if(!StringUtil.isEmpty(strUPCR)){
            etUPCR.setText(ChronicDiseasesUtils.cutInteger(strUPCR));
        }
        String strUACR = mTrackingInformationServiceTypes.getUacr();
        if(!StringUtil.isEmpty(strUACR)){
            etUACR.setText(ChronicDiseasesUtils.cutInteger(strUACR));
        }

        String strHomestead = mTrackingInformationServiceTypes.getHomestead();
        // "0" and "1" tick exactly one of the two boxes; any other value leaves both unchanged.
        if (!StringUtil.isEmpty(strHomestead)) {
            if ("0".equals(strHomestead)) {
                cbCheckNo.setChecked(true);
                cbCheckYes.setChecked(false);
            }else if ("1".equals(strHomestead)) {
                cbCheckNo.setChecked(false);
                cbCheckYes.setChecked(true);
            }
        }
    }

    /**
     * Hides the keyboard and clears focus before dispatching, so the focus-loss checks in
     * onFocusChange run first. For commit this means a creatinine value still being edited has
     * already updated tveGFR, and BMI has been recomputed, before CheckData3 reads them.
     */
    @Override
    public void onClick(View v) {
        SoftKeyboardUtil.hide(this);
        clearFocus();
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.rbMale: {
                // Each gender radio writes the 1/2/3 form code and recalculates eGFR;
                // isCanCalculateEGFR sends others (3) as 1.
                mGender = "1";
                isCanCalculateEGFR();
                break;
            }
            case R.id.rbFemale: {
                mGender = "2";
                isCanCalculateEGFR();
                break;
            }
            case R.id.rbOthers: {
                mGender = "3";
                isCanCalculateEGFR();
                break;
            }
            case R.id.rbMore65: {
                // Choosing rbMore65 unticks the disease boxes but leaves their flags, so a later
                // rbMore65Disease click restores the same ticks.
                if (rbMore65.isChecked()) {
                    cbDiabetes.setChecked(false);
                    cbHighBloodPressure.setChecked(false);
                    cbHyperlipidemia.setChecked(false);
                }
                break;
            }

            case R.id.rbMore65Disease: {
                if (rbMore65Disease.isChecked()) {
                    // Restores the boxes from the flags, which may have been set by resetData1 or
                    // by earlier box clicks.
                    cbDiabetes.setChecked(isDiabetes);
                    cbHighBloodPressure.setChecked(isHighBloodPressure);
                    cbHyperlipidemia.setChecked(isHyperlipidemia);
                }
                break;
            }
            case R.id.cbDiabetes: {
                // The flag follows the box on every click; cbDiabetes moves the source to
                // rbMore65Disease only when it becomes ticked, while the other two disease boxes
                // move it on every click.
                isDiabetes = cbDiabetes.isChecked();
                if (cbDiabetes.isChecked()) {
                    rbMore65Disease.setChecked(true);
                    rbMore65.setChecked(false);
                }
                break;
            }
            case R.id.cbHighBloodPressure: {
                isHighBloodPressure = cbHighBloodPressure.isChecked();
                rbMore65Disease.setChecked(true);
                rbMore65.setChecked(false);
                break;
            }
            case R.id.cbHyperlipidemia: {
                SoftKeyboardUtil.hide(this);
                isHyperlipidemia = cbHyperlipidemia.isChecked();
                rbMore65Disease.setChecked(true);
                rbMore65.setChecked(false);
                break;
            }
            case R.id.rbDiabetes2Yes: {
                if (rbDiabetes2Yes.isChecked()) {
                    // The Diabetes2 radios store 1, 2 or 0 and tick cbDiabetes2. setChecked does
                    // not run onClick, so the cbDiabetes2 case below is not entered from here.
                    isDiabetes2 = 1;
                    cbDiabetes2.setChecked(true);
                }
                break;
            }
            case R.id.rbDiabetes2Unclear: {
                if (rbDiabetes2Unclear.isChecked()) {
                    isDiabetes2 = 2;
                    cbDiabetes2.setChecked(true);
                }
                break;
            }
            case R.id.rbDiabetes2No: {
                if (rbDiabetes2No.isChecked()) {
                    isDiabetes2 = 0;
                    cbDiabetes2.setChecked(true);
                }
                break;
            }
            case R.id.cbDiabetes2: {
                // Ticking restores the radio from isDiabetes2; unticking clears the group but
                // keeps isDiabetes2. Trace: pick Unclear (2), untick, tick again, and Unclear is
                // selected again.
                if (cbDiabetes2.isChecked()) {
                    if (isDiabetes2 == 0) {
                        rbDiabetes2No.setChecked(true);
                    } else if (isDiabetes2 == 1) {
                        rbDiabetes2Yes.setChecked(true);
                    } else if (isDiabetes2 == 2) {
                        rbDiabetes2Unclear.setChecked(true);
                    }
                } else {
                    rgDiabetes2.clearCheck();
                }
                break;
            }
            case R.id.cbHighRiskOfKidney: {
                // Unticking clears all eight letter boxes without touching isHighRiskOfKidney;
                // ticking restores exactly the letters whose flag is set, so the parent's
                // checked-change listener also keeps service 13 in step.
                if (!cbHighRiskOfKidney.isChecked()) {
                    cbHighRiskOfKidneyA.setChecked(false);
                    cbHighRiskOfKidneyB.setChecked(false);
                    cbHighRiskOfKidneyC.setChecked(false);
                    cbHighRiskOfKidneyD.setChecked(false);
                    cbHighRiskOfKidneyE.setChecked(false);
                    cbHighRiskOfKidneyF.setChecked(false);
                    cbHighRiskOfKidneyG.setChecked(false);
                    cbHighRiskOfKidneyH.setChecked(false);
                } else {
                    if (isHighRiskOfKidney[0]) {
                        cbHighRiskOfKidneyA.setChecked(true);
                    }
                    if (isHighRiskOfKidney[1]) {
                        cbHighRiskOfKidneyB.setChecked(true);
                    }
                    if (isHighRiskOfKidney[2]) {
                        cbHighRiskOfKidneyC.setChecked(true);
                    }
                    if (isHighRiskOfKidney[3]) {
                        cbHighRiskOfKidneyD.setChecked(true);
                    }
                    if (isHighRiskOfKidney[4]) {
                        cbHighRiskOfKidneyE.setChecked(true);
                    }
                    if (isHighRiskOfKidney[5]) {
                        cbHighRiskOfKidneyF.setChecked(true);
                    }
                    if (isHighRiskOfKidney[6]) {
                        cbHighRiskOfKidneyG.setChecked(true);
                    }
                    if (isHighRiskOfKidney[7]) {
                        cbHighRiskOfKidneyH.setChecked(true);
                    }
                }
                break;
            }
            case R.id.cbHighRiskOfKidneyA: {
                // Any ticked letter ticks the parent, which ticks service 13 through its listener;
                // unticking the last letter leaves the parent ticked. The flag is flipped rather
                // than read from the box, so it stays equal to the box while each change to that
                // box comes through a click or through resetData1.
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[0] = !isHighRiskOfKidney[0];
                break;
            }
            case R.id.cbHighRiskOfKidneyB: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[1] = !isHighRiskOfKidney[1];
                break;
            }
            case R.id.cbHighRiskOfKidneyC: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[2] = !isHighRiskOfKidney[2];
                break;
            }
            case R.id.cbHighRiskOfKidneyD: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[3] = !isHighRiskOfKidney[3];
                break;
            }
            case R.id.cbHighRiskOfKidneyE: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[4] = !isHighRiskOfKidney[4];
                break;
            }
            case R.id.cbHighRiskOfKidneyF: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[5] = !isHighRiskOfKidney[5];
                break;
            }
            case R.id.cbHighRiskOfKidneyG: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[6] = !isHighRiskOfKidney[6];
                break;
            }
            case R.id.cbHighRiskOfKidneyH: {
                if (cbHighRiskOfKidneyA.isChecked()
                        || cbHighRiskOfKidneyB.isChecked()
                        || cbHighRiskOfKidneyC.isChecked()
                        || cbHighRiskOfKidneyD.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyE.isChecked()
                        || cbHighRiskOfKidneyF.isChecked()
                        || cbHighRiskOfKidneyG.isChecked()
                        || cbHighRiskOfKidneyH.isChecked()) {
                    cbHighRiskOfKidney.setChecked(true);
                }
                isHighRiskOfKidney[7] = !isHighRiskOfKidney[7];
                break;
            }

            case R.id.cbPrimaryKidney: {
                // Same pattern as cbDiabetes2, using isPrimaryKidney for the radio to restore.
                if (cbPrimaryKidney.isChecked()) {
                    if (isPrimaryKidney == 0) {
                        rbPrimaryKidneyNo.setChecked(true);
                    } else if (isPrimaryKidney == 1) {
                        rbPrimaryKidneyYes.setChecked(true);
                    } else if (isPrimaryKidney == 2) {
                        rbPrimaryKidneyUnclear.setChecked(true);
                    }
                } else {
                    rgPrimaryKidney.clearCheck();
                }
                break;
            }
            case R.id.rbPrimaryKidneyYes: {
                // The primary-kidney radios store 1, 0 or 2 and tick the parent box, as the
                // Diabetes2 radios do.
                if (rbPrimaryKidneyYes.isChecked()) {
                    isPrimaryKidney = 1;
                    cbPrimaryKidney.setChecked(true);
                }
                break;
            }

            case R.id.rbPrimaryKidneyNo: {
                if (rbPrimaryKidneyNo.isChecked()) {
                    isPrimaryKidney = 0;
                    cbPrimaryKidney.setChecked(true);
                }
                break;
            }
            case R.id.rbPrimaryKidneyUnclear: {
                if (rbPrimaryKidneyUnclear.isChecked()) {
                    isPrimaryKidney = 2;
                    cbPrimaryKidney.setChecked(true);
                }
                break;
            }
            case R.id.cbEndKidney: {
                // Same pattern again, using isEndKidney.
                if (cbEndKidney.isChecked()) {
                    if (isEndKidney == 0) {
                        rbEndKidneyNo.setChecked(true);
                    } else if (isEndKidney == 1) {
                        rbEndKidneyYes.setChecked(true);
                    } else if (isEndKidney == 2) {
                        rbEndKidneyUnclear.setChecked(true);
                    }
                } else {
                    rgEndKidney.clearCheck();
                }
                break;
            }
            case R.id.rbEndKidneyYes: {
                // The end-stage radios store 1, 0 or 2 and tick the parent box.
                if (rbEndKidneyYes.isChecked()) {
                    isEndKidney = 1;
                    cbEndKidney.setChecked(true);
                }
                break;
            }

            case R.id.rbEndKidneyNo: {
                if (rbEndKidneyNo.isChecked()) {
                    isEndKidney = 0;
                    cbEndKidney.setChecked(true);
                }
                break;
            }
            case R.id.rbEndKidneyUnclear: {
                if (rbEndKidneyUnclear.isChecked()) {
                    isEndKidney = 2;
                    cbEndKidney.setChecked(true);
                }
                break;
            }
            case R.id.rbCollectCaseYes: {
                // Either collect-case answer stores 1 or 0 and selects rbDrugsYes, so a
                // collect-case answer always comes with that choice.
                if (rbCollectCaseYes.isChecked()) {
                    isCollectCase = 1;
                    rbDrugsYes.setChecked(true);
                }
                break;
            }

            case R.id.rbCollectCaseNo: {
                if (rbCollectCaseNo.isChecked()) {
                    isCollectCase = 0;
                    rbDrugsYes.setChecked(true);
                }
                break;
            }

            case R.id.rbDrugsYes: {
                // Selecting rbDrugsYes restores the collect-case radio from isCollectCase;
                // selecting rbDrugsNo below clears that group but keeps isCollectCase for a later
                // return.
                if (rbDrugsYes.isChecked()) {
                    if (isCollectCase == 0) {
                        rbCollectCaseNo.setChecked(true);
                    } else if (isCollectCase == 1) {
                        rbCollectCaseYes.setChecked(true);
                    }
                }
                break;
            }

            case R.id.rbDrugsNo: {
                if (rbDrugsNo.isChecked()) {
                    rgCollectCase.clearCheck();
                }
                break;
            }
            case R.id.cbCheckYes: {
                // Check-yes and check-no untick each other; unticking one leaves the other as it
                // was.
                if (cbCheckYes.isChecked()) {
                    cbCheckNo.setChecked(false);
                }
                break;
            }
            case R.id.cbCheckNo: {
                if (cbCheckNo.isChecked()) {
                    cbCheckYes.setChecked(false);
                }
                break;
            }

            case R.id.tvSignDate: {
                // substring(3) drops the prefix written before each date, leaving year/month/day
                // text for the picker; each date view is paired with the callback that writes the
                // picked date back into it.
                showDatePopwindow(tvSignDate.getText().toString().substring(3), dayCallBackInterface1);
                break;
            }
            case R.id.tvBirth: {
                showDatePopwindow(tvBirth.getText().toString().substring(3), dayCallBackInterface2);
                break;
            }
            case R.id.tvScreeningDate: {
                showDatePopwindow(tvScreeningDate.getText().toString().substring(3), dayCallBackInterface4);
                break;
            }
            case R.id.tvInspectDate: {
                showDatePopwindow(tvInspectDate.getText().toString().substring(3), dayCallBackInterface3);
                break;
            }
            case R.id.tvCaseInformation: {
                // Header taps flip the section state and apply it at once.
                isOpen1 = !isOpen1;
                setOpen1();
                break;
            }
            case R.id.tvWHO: {
                isOpen2 = !isOpen2;
                setOpen2();
                break;
            }
            case R.id.tvTrackingInformation: {
                isOpen3 = !isOpen3;
                setOpen3();
                break;
            }
            case R.id.tvChronicCommit: {
                // Nothing is sent offline. The && chain stops at the first failing section, so
                // only that section's toast and scroll happen. The three models are rebuilt into
                // the fields first; with no society id they are built but the upload is not
                // started.
                if (!Utils.getNetWorkStatus(this)) {
                    Utils.showToast(this, getString(R.string.fail_by_network));
                    return;
                }
                if (CheckData1() && CheckData2() && CheckData3()) {
                    mCaseInformation = sortingData1();
                    mWHO = sortingData2();
                    mTrackingInformation = sortingData3();
                    if (mClub != null && !StringUtil.isEmpty(mClub.societyId)) {
                        uploadCaseInformationAndTrackingInformation(mCaseInformation, mWHO, mTrackingInformation);
                    }
                }
                break;
            }
        }
    }

    /**
     * Acts on focus loss, including the loss caused by clearFocus in onClick and in the
     * edit-layout callbacks.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.etIdCard:
                // Runs only when the loaded record has no gender. An ID that passes either
                // validator sets the gender from its second character with the same letters as
                // initData1, but writes the form codes 1 and 2 directly and recalculates eGFR.
                if (!hasFocus && StringUtil.isEmpty(mCaseInformationServiceTypes.getGender())) {
                    String idCard = etIdCard.getText().toString();
                    if ((!StringUtil.isEmpty(idCard) && Utils.IDCardTwValidate(idCard)) || Utils.residencePermitTwValidate(idCard)) {
                        String genderCode = idCard.substring(1, 2);
                        if ("1".equals(genderCode) || "A".equals(genderCode) || "a".equals(genderCode) || "C".equals(genderCode) || "c".equals(genderCode)) {
                            rbMale.setChecked(true);
                            rbFemale.setChecked(false);
                            rbOthers.setChecked(false);
                            mGender = "1";
                            isCanCalculateEGFR();
                        } else if ("2".equals(genderCode) || "B".equals(genderCode) || "b".equals(genderCode) || "D".equals(genderCode) || "d".equals(genderCode)) {
                            rbMale.setChecked(false);
                            rbFemale.setChecked(true);
                            rbOthers.setChecked(false);
                            mGender = "2";
                            isCanCalculateEGFR();
                        }
                    }
                }
                break;
            case R.id.etAge:
                // Any integer age recalculates eGFR; non-integers are ignored here and block the
                // calculation in isCanCalculateEGFR.
                if (!hasFocus) {
                    if (CheckUtil.isInteger(etAge.getText().toString())) {
                        isCanCalculateEGFR();
                    }
                }
                break;
            case R.id.etHeight:
                // Empty height clears BMI; an out-of-range height shows a toast and clears BMI.
                // BMI is recomputed only when both height and weight are filled and valid,
                // otherwise the shown value stays.
                if (!hasFocus) {
                    if (StringUtil.isEmpty(etHeight.getText().toString())) {
                        tvBMI.setText("");
                    } else if (!ChronicDiseasesUtils.isHeightValid(etHeight.getText().toString())) {
                        Utils.showToast(this, getString(R.string.chronic_height_data_error));
                        tvBMI.setText("");
                    } else if (!StringUtil.isEmpty(etHeight.getText().toString()) && ChronicDiseasesUtils.isHeightValid(etHeight.getText().toString())
                            && !StringUtil.isEmpty(etWeight.getText().toString()) && ChronicDiseasesUtils.isWeightValid(etWeight.getText().toString())) {
                        tvBMI.setText(ChronicDiseasesUtils.calculateBMI(etHeight.getText().toString(), etWeight.getText().toString()) + "");
                    }
                }
                break;
            case R.id.etWeight:
                // Empty weight clears BMI and an out-of-range weight shows the toast; the BMI rule
                // is the same as for height.
                if (!hasFocus) {
                    if (StringUtil.isEmpty(etWeight.getText().toString())) {
                        tvBMI.setText("");
                    } else if (!ChronicDiseasesUtils.isWeightValid(etWeight.getText().toString())) {
                        Utils.showToast(this, getString(R.string.chronic_weight_data_error));
                    } else if (!StringUtil.isEmpty(etHeight.getText().toString()) && ChronicDiseasesUtils.isHeightValid(etHeight.getText().toString())
                            && !StringUtil.isEmpty(etWeight.getText().toString()) && ChronicDiseasesUtils.isWeightValid(etWeight.getText().toString())) {
                        tvBMI.setText(ChronicDiseasesUtils.calculateBMI(etHeight.getText().toString(), etWeight.getText().toString()) + "");
                    }
                }
                break;
            case R.id.etBP:
            case R.id.etDBP:
                // Both pressures share one check, run when either is filled, because the validator
                // takes both values together.
                if (!hasFocus) {
                    if (!StringUtil.isEmpty(etBP.getText().toString()) || !StringUtil.isEmpty(etDBP.getText().toString())) {
                        if (!ChronicDiseasesUtils.isBloodPressureValid(etBP.getText().toString(), etDBP.getText().toString())) {
                            Utils.showToast(this, getString(R.string.chronic_blood_pressure_error));
                        }
                    }
                }
                break;
            case R.id.etBloodSugar:
                // Out-of-range values only toast here; CheckData3 repeats the same checks on
                // commit and blocks the upload.
                if (!hasFocus) {
                    if (!StringUtil.isEmpty(etBloodSugar.getText().toString()) && !ChronicDiseasesUtils.isGlucoseValid(etBloodSugar.getText().toString())) {
                        Utils.showToast(this, getString(R.string.chronic_glucose_data_error));
                    }
                }
                break;
            case R.id.etHbA1C:
                if (!hasFocus) {
                    if (!StringUtil.isEmpty(etHbA1C.getText().toString()) && !ChronicDiseasesUtils.isHbAlcValid(etHbA1C.getText().toString())) {
                        Utils.showToast(this, getString(R.string.chronic_glucose_data_error));
                    }
                }
                break;
            case R.id.etLDL:
                if (!hasFocus) {
                    if (!StringUtil.isEmpty(etLDL.getText().toString()) && !ChronicDiseasesUtils.isLDLValid(etLDL.getText().toString())) {
                        Utils.showToast(this, getString(R.string.chronic_ldl_data_error));
                    }
                }
                break;
            case R.id.etCREA:
                // A valid or empty creatinine runs isCanCalculateEGFR, which itself returns at
                // once when the text is empty.
                if (!hasFocus) {
                    if (!StringUtil.isEmpty(etCREA.getText().toString()) && !ChronicDiseasesUtils.isCreatinineValid(etCREA.getText().toString())) {
                        Utils.showToast(this, getString(R.string.chronic_creatinine_data_error));
                    } else {
                        isCanCalculateEGFR();
                    }
                }
                break;
            case R.id.etPRO:
                if (!hasFocus) {
                    if (!StringUtil.isEmpty(etPRO.getText().toString()) && !ChronicDiseasesUtils.isPROValid(etPRO.getText().toString())) {
                        Utils.showToast(this, getString(R.string.chronic_pro_data_error));
                    }
                }
                break;
        }
    }

    /**
     * 顯示日期選擇視窗，開啟時畫面變暗
     */
    private void showDatePopwindow(final String date, DayDatePickerPopWindow.DayCallBackInterface callBackInterface) {
        // The current time in yyyyMMddHHmmss form is passed to the picker along with the starting
        // date.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateNowStr = sdf.format(d);
        // The shown date is split on '/', and the year is offset by 1900 and month and day by 1
        // before being passed; month 5 and day 3 become 4 and 2. Text that does not split into
        // three parts opens the picker at 0, 0, 0.
        String [] birthDays = date.split("/");
        int yearSelected = 0;
        int monthSelected = 0;
        int daySelected = 0;
        if (birthDays.length == 3) {
            yearSelected = Integer.valueOf(birthDays[0].trim()) - 1900;
            monthSelected = Integer.valueOf(birthDays[1].trim()) - 1;
            daySelected = Integer.valueOf(birthDays[2].trim()) - 1;
        }
        DayDatePickerPopWindow pop = new DayDatePickerPopWindow(this, dateNowStr, yearSelected, monthSelected, daySelected);

        pop.DayRigisterOnclick(callBackInterface);

        // The window is dimmed to half opacity while the picker shows; the dismiss listener
        // restores full opacity, so every way of closing the picker undims it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        pop.showAtLocation((View) findViewById(R.id.layoutTitle), Gravity.BOTTOM, 0, 0);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 驗證基本資料要嘛有手機 或是 家裡電話 且 符合台灣手機格式
     */
    private boolean CheckData1() {
        // Despite the names, cellPhone and phone hold the two home-phone parts from etPhone1 and
        // etPhone2, while chronicCellPhone is the mobile field.
        String name = etName.getText().toString();
        String identity = etIdCard.getText().toString();
        String cellPhone = etPhone1.getText().toString();
        String phone = etPhone2.getText().toString();
        String chronicCellPhone = etCellPhone.getText().toString();

        // Checks run in a fixed order and stop at the first failure, each with a toast and usually
        // a scroll into section 1: name, ID presence, ID validity (the final else), phones, mobile
        // format, case source, then diseases.
        if (StringUtil.isEmpty(name)) {
            Utils.showToast(this, getString(R.string.chronic_fill_name));
            moveToView(etName, 1);
            return false;
        } else if (StringUtil.isEmpty(identity)) {
            Utils.showToast(this, getString(R.string.chronic_manage_unfinish));
            moveToView(etIdCard, 1);
            return false;
        } else if (Utils.IDCardTwValidate(identity) || Utils.residencePermitTwValidate(identity)) {
            // Passes when both home-phone parts are filled or the mobile is filled. For example
            // etPhone1 filled, etPhone2 empty and no mobile fails; the same with a mobile passes.
            if ((StringUtil.isEmpty(cellPhone) || StringUtil.isEmpty(phone)) && StringUtil.isEmpty(chronicCellPhone)) {
                Utils.showToast(this, "住家電話、手機號碼請至少填寫一項");
                moveToView(etPhone1, 1);
                return false;
            } else if (!StringUtil.isEmpty(chronicCellPhone) && (!Pattern.matches(HC1Application.phoneTwFormat, chronicCellPhone)) && !Pattern.matches(HC1Application.phoneFormat, chronicCellPhone)) {
                Utils.showToast(this, getString(R.string.chronic_phone_error));
                moveToView(etPhone1, 1);
                return false;
            } else if (!rbMore65.isChecked() && !rbMore65Disease.isChecked()) {
                //rbMore65     65歲以上
                // rbMore65Disease  指定藥品疾病
                Utils.showToast(this, "請勾選個案來源");
                // Both the source and disease failures scroll to rbMore65Disease.
                moveToView(rbMore65Disease, 1);
                return false;
            } else if (rbMore65Disease.isChecked() && !(cbDiabetes.isChecked() || cbHighBloodPressure.isChecked() || cbHyperlipidemia.isChecked())) {
                Utils.showToast(this, "請至少選擇一種慢性病");
                moveToView(rbMore65Disease, 1);
                return false;
            } else {
                // Lab values are optional here and only range-checked when filled. Each ticked
                // indicator has its own values checked.
                if(cbDiabetesData.isChecked()){
                    String mGlucose = etGlucose.getText().toString().trim();//非糖化血色素
                    String mHbAlc = etHbAlc.getText().toString().trim();//糖化血色素

                    // Lab failures here show a toast without scrolling, unlike the checks above.
                    if (!StringUtil.isEmpty(mGlucose) && !ChronicDiseasesUtils.isGlucoseValid(mGlucose)) {
                        //非糖化血色素
                        Utils.showToast(this, getString(R.string.chronic_glucose_data_error));
                        return false;
                    } else if (!StringUtil.isEmpty(mHbAlc) && !ChronicDiseasesUtils.isHbAlcValid(mHbAlc)) {
                        //糖化血色素
                        Utils.showToast(this, getString(R.string.chronic_glucose_data_error));
                        return false;
                    }
                }
                if(cbRenalDysfunction.isChecked()){
                    String creatinineStr = etCreatinine.getText().toString().trim();
                   if(!StringUtil.isEmpty(creatinineStr) && !ChronicDiseasesUtils.isCreatinineValid(creatinineStr)){
                       Utils.showToast(this, getString(R.string.chronic_creatinine_data_error));
                       return false;
                   }
                }



                return true;
            }
        } else {
            Utils.showToast(this, getString(R.string.chronic_identity_error));
            moveToView(etIdCard, 1);
            return false;
        }
    }

    /**
     * 驗證WHO
     */
    private boolean CheckData2() {
        String gripStrengthStr = etGripStrength.getText().toString();

        if (StringUtil.isEmpty(gripStrengthStr)) {
            Utils.showToast(this, getString(R.string.chronic_manage_unfinish));
            // Grip strength is the only required WHO value; the scroll target sits in section 2,
            // which moveToView expands first if needed.
            moveToView(findViewById(R.id.llWHOE), 2);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 驗證生化資料
     */
    private boolean CheckData3() {
        // BMI and eGFR are read from their text views and count as present only when they parse as
        // floats, so computed values count but an empty view does not.
        String bmi = tvBMI.getText().toString();
        String heightStr = etHeight.getText().toString();
        String weightStr = etWeight.getText().toString();
        String bpStr = etBP.getText().toString();
        String dbpStr = etDBP.getText().toString();
        String glucoseStr = etBloodSugar.getText().toString();
        String hbAlcStr = etHbA1C.getText().toString();
        String ldlStr = etLDL.getText().toString();
        String creatinineStr = etCREA.getText().toString();
        String eGFRStr = tveGFR.getText().toString();
        String proStr = etPRO.getText().toString();
        String upcrStr = etUPCR.getText().toString();
        String uacrStr = etUACR.getText().toString();

        // At least one tracking value must be present, otherwise the empty-tracking toast is
        // shown. Present values are then range-checked in order, each failure scrolling to its
        // block; UPCR and UACR count toward presence but get no range check.
        if ((!StringUtil.isEmpty(bmi) && CheckUtil.isFloat(bmi)) || !StringUtil.isEmpty(heightStr) || !StringUtil.isEmpty(weightStr)
                || !StringUtil.isEmpty(bpStr) || !StringUtil.isEmpty(dbpStr) || !StringUtil.isEmpty(glucoseStr)
                || !StringUtil.isEmpty(hbAlcStr) || !StringUtil.isEmpty(ldlStr) || !StringUtil.isEmpty(creatinineStr)
                || (!StringUtil.isEmpty(eGFRStr) && CheckUtil.isFloat(eGFRStr))
                || !StringUtil.isEmpty(proStr) || !StringUtil.isEmpty(upcrStr) || !StringUtil.isEmpty(uacrStr)) {
            if (!StringUtil.isEmpty(heightStr) && !ChronicDiseasesUtils.isHeightValid(heightStr)) {
                Utils.showToast(this, getString(R.string.chronic_height_data_error));
                moveToView(findViewById(R.id.llMove1), 3);
                return false;
            }

            if (!StringUtil.isEmpty(weightStr) && !ChronicDiseasesUtils.isWeightValid(weightStr)) {
                Utils.showToast(this, getString(R.string.chronic_weight_data_error));
                moveToView(findViewById(R.id.llMove1), 3);
                return false;
            }

            if ((!StringUtil.isEmpty(bpStr) || !StringUtil.isEmpty(dbpStr)) && !ChronicDiseasesUtils.isBloodPressureValid(bpStr, dbpStr)) {
                Utils.showToast(this, getString(R.string.chronic_blood_pressure_error));
                moveToView(findViewById(R.id.llMove2), 3);
                return false;
            }

            if (!StringUtil.isEmpty(glucoseStr) && !ChronicDiseasesUtils.isGlucoseValid(glucoseStr)) {
                Utils.showToast(this, getString(R.string.chronic_glucose_data_error));
                moveToView(findViewById(R.id.llMove3), 3);
                return false;
            }

            if (!StringUtil.isEmpty(hbAlcStr) && !ChronicDiseasesUtils.isHbAlcValid(hbAlcStr)) {
                Utils.showToast(this, getString(R.string.chronic_glucose_data_error));
                moveToView(findViewById(R.id.llMove3), 3);
                return false;
            }

            if (!StringUtil.isEmpty(ldlStr) && !ChronicDiseasesUtils.isLDLValid(ldlStr)) {
                Utils.showToast(this, getString(R.string.chronic_ldl_data_error));
                moveToView(findViewById(R.id.llMove4), 3);
                return false;
            }

            if (!StringUtil.isEmpty(creatinineStr) && !ChronicDiseasesUtils.isCreatinineValid(creatinineStr)) {
                Utils.showToast(this, getString(R.string.chronic_creatinine_data_error));
                moveToView(findViewById(R.id.llMove4), 3);
                return false;
            }

            if (!StringUtil.isEmpty(proStr) && !ChronicDiseasesUtils.isPROValid(proStr)) {
                Utils.showToast(this, getString(R.string.chronic_pro_data_error));
                moveToView(findViewById(R.id.llMove5), 3);
                return false;
            }

            return true;
        } else {
            Utils.showToast(this, getString(R.string.chronic_tracking_empty));
            moveToView(findViewById(R.id.llMove1), 3);
            return false;
        }
    }

    /**
     * Each list gets fixed entries in a fixed order, each with a choose of "1" or "0", the shape
     * resetData1 reads back.
     */
    private ChronicCaseInformation sortingData1() {
        mCaseInformation = new ChronicCaseInformation();
        // Dates go out as millisecond strings from toTimeStamp, or an empty string when the shown
        // text cannot be parsed.
        mCaseInformation.setSigningDate(toTimeStamp(tvSignDate.getText().toString(), "yyyy/MM/dd"));
        mCaseInformation.setSocietycode(tvCode.getText().toString());
        mCaseInformation.setCaseno(etCaseId.getText().toString());
        mCaseInformation.setName(etName.getText().toString());
        mCaseInformation.setGender(mGender);
        mCaseInformation.setIdentity(etIdCard.getText().toString());
        mCaseInformation.setLine(etLine.getText().toString());
        // The home phone is sent only when both parts are filled, joined with '-'; resetData1
        // splits it on the same character.
        if (!StringUtil.isEmpty(etPhone1.getText().toString()) && !StringUtil.isEmpty(etPhone2.getText().toString())) {
            mCaseInformation.setHometelephone(etPhone1.getText().toString() + "-" + etPhone2.getText().toString());
        }
        if (!StringUtil.isEmpty(etCellPhone.getText().toString())) {
            mCaseInformation.setTelephone(etCellPhone.getText().toString());
        }

        mCaseInformation.setBirthday(toTimeStamp(tvBirth.getText().toString(), "yyyy/MM/dd"));
        mCaseInformation.setAge(etAge.getText().toString());

        List<ChronicAlternative> mALternatives = new ArrayList<>();
        ChronicAlternative alternative1 = new ChronicAlternative();
        ChronicAlternative alternative2 = new ChronicAlternative();

        alternative1.setType("1");
        // The disease list comes from the flags, joined in 1, 2, 3 order: diabetes with
        // hyperlipidemia gives "1,3", high blood pressure alone gives "2".
        if (rbMore65Disease.isChecked()) {
            alternative1.setChoose("1");
            String strDiseases = "";
            if (isDiabetes) {
                strDiseases = "1";
            }
            if (isHighBloodPressure) {
                if (!StringUtil.isEmpty(strDiseases)) {
                    strDiseases = strDiseases + ",2";
                } else {
                    strDiseases = "2";
                }
            }
            if (isHyperlipidemia) {
                if (!StringUtil.isEmpty(strDiseases)) {
                    strDiseases = strDiseases + ",3";
                } else {
                    strDiseases = "3";
                }
            }
            alternative1.setChronicdisease(strDiseases);
        } else {
            alternative1.setChronicdisease("strDiseases");
            alternative1.setChoose("0");
        }
        alternative2.setType("2");
        if (rbMore65.isChecked()) {
            alternative2.setChoose("1");
        } else {
            alternative2.setChoose("0");
        }

        mALternatives.add(alternative1);
        mALternatives.add(alternative2);
        mCaseInformation.setAlternative(mALternatives);

        List<ChronicMonitoringIndicators> mIndicators = new ArrayList<>();
        ChronicMonitoringIndicators indicators1 = new ChronicMonitoringIndicators();
        ChronicMonitoringIndicators indicators2 = new ChronicMonitoringIndicators();
        ChronicMonitoringIndicators indicators3 = new ChronicMonitoringIndicators();

        indicators1.setType("1");

        if (cbDiabetesData.isChecked()) {
            indicators1.setChoose("1");
        } else {
            indicators1.setChoose("0");
        }

        // Glucose, HbA1c, creatinine and eGFR are sent whenever filled, even when their indicator
        // box is unticked.
        if (!StringUtil.isEmpty(etGlucose.getText().toString())) {
            indicators1.setFBG(etGlucose.getText().toString());
        }

        if (!StringUtil.isEmpty(etHbAlc.getText().toString())) {
            indicators1.setHbAlc(etHbAlc.getText().toString());
        }

        indicators2.setType("2");
        if (cbRenalDysfunction.isChecked()) {
            indicators2.setChoose("1");
        } else {
            indicators2.setChoose("0");
        }

        if (!StringUtil.isEmpty(etCreatinine.getText().toString())) {
            indicators2.setCreatinine(etCreatinine.getText().toString());
        }

        if (!StringUtil.isEmpty(eteGFR.getText().toString())) {
            indicators2.seteGFR(eteGFR.getText().toString());
        }

        indicators3.setType("3");
        if (cbHighRiskOfKidney.isChecked()) {
            indicators3.setChoose("1");
            // Letters of ticked boxes are joined in A to H order, so B and E give "B,E"; the
            // remembered flags are not used here.
            CheckBox[] kidneyCheck = new CheckBox[] { cbHighRiskOfKidneyA, cbHighRiskOfKidneyB,
                    cbHighRiskOfKidneyC, cbHighRiskOfKidneyD, cbHighRiskOfKidneyE, cbHighRiskOfKidneyF,
                    cbHighRiskOfKidneyG, cbHighRiskOfKidneyH };
            String[] kidneyType = new String[] { "A", "B", "C", "D", "E", "F", "G", "H" };

            String strKidney = "";
            for (int i = 0; i < kidneyCheck.length; i++) {
                if (kidneyCheck[i].isChecked()) {
                    if (!StringUtil.isEmpty(strKidney)) {
                        strKidney = strKidney + "," + kidneyType[i];
                    } else {
                        strKidney = kidneyType[i];
                    }
                }

            }

            indicators3.setKidneydisease(strKidney);

        } else {
            indicators3.setChoose("0");
        }

        mIndicators.add(indicators1);
        mIndicators.add(indicators2);
        mIndicators.add(indicators3);

        mCaseInformation.setMonitoringindicators(mIndicators);

        List<ChronicDiseases> mDiseases = new ArrayList<>();
        ChronicDiseases diseases1 = new ChronicDiseases();
        ChronicDiseases diseases2 = new ChronicDiseases();

        diseases1.setType("0");
        // The two disease entries take choose from rbDrugsNo and rbDrugsYes; cognizance is sent
        // only with rbDrugsYes.
        if (rbDrugsNo.isChecked()) {
            diseases1.setChoose("1");
        } else {
            diseases1.setChoose("0");
        }

        diseases2.setType("1");
        if (rbDrugsYes.isChecked()) {
            diseases2.setChoose("1");
            diseases2.setCognizance(isCollectCase + "");
        } else {
            diseases2.setChoose("0");
        }

        mDiseases.add(diseases1);
        mDiseases.add(diseases2);

        mCaseInformation.setChronicdiseases(mDiseases);

        List<ChronicServiceplan> mServiceplans = new ArrayList<>();

        ChronicServiceplan servicepPlan1 = new ChronicServiceplan();
        ChronicServiceplan servicepPlan2 = new ChronicServiceplan();
        ChronicServiceplan servicepPlan3 = new ChronicServiceplan();

        // Each plan entry sends its stored 0, 1 or 2 as participatein when its box is ticked, and
        // an empty participatein otherwise.
        servicepPlan1.setType("1");
        if (cbDiabetes2.isChecked()) {
            servicepPlan1.setChoose("1");
            servicepPlan1.setParticipatein(isDiabetes2 + "");
        } else {
            servicepPlan1.setChoose("0");
            servicepPlan1.setParticipatein("");
        }

        servicepPlan2.setType("2");
        if (cbPrimaryKidney.isChecked()) {
            servicepPlan2.setChoose("1");
            servicepPlan2.setParticipatein(isPrimaryKidney + "");
        } else {
            servicepPlan2.setChoose("0");
            servicepPlan2.setParticipatein("");
        }

        servicepPlan3.setType("3");
        if (cbEndKidney.isChecked()) {
            servicepPlan3.setChoose("1");
            servicepPlan3.setParticipatein(isEndKidney + "");
        } else {
            servicepPlan3.setChoose("0");
            servicepPlan3.setParticipatein("");
        }

        mServiceplans.add(servicepPlan1);
        mServiceplans.add(servicepPlan2);
        mServiceplans.add(servicepPlan3);

        mCaseInformation.setServiceplan(mServiceplans);

        return mCaseInformation;

    }

    
    // Builds the WHO assessment (sections A-I, cognizance and subsequent services) from the screen fields.
    private ChronicWHO sortingData2(){
        
        mWHO = new ChronicWHO();
        
        
        // No execution is set when none of the three radios is checked.
        if(rbRefuse.isChecked()){
            mWHO.setExecution("0");
        }else if(rbNotEvaluate.isChecked()){
            mWHO.setExecution("1");
        }else if(rbEvaluate.isChecked()){
            mWHO.setExecution("2");
        }
        
        mWHO.setScreeningdate(toTimeStamp(tvScreeningDate.getText().toString(),"yyyy/MM/dd"));
        
        List<ChronicWhos> whos = new ArrayList<ChronicWhos>();
        
        ChronicWhos who1 = new ChronicWhos();
        who1.setType("A");
        List<ChronicWhos.ChronicProblems> problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectA1));
        who1.setProblems(problems);	
        whos.add(who1);	
        
        ChronicWhos who2 = new ChronicWhos();
        who2.setType("B");
        problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectB1));
        problems.add(getWHOProblems(whoSelectB2));
        who2.setProblems(problems);	
        whos.add(who2);	
        
        ChronicWhos who3 = new ChronicWhos();
        who3.setType("C");
        problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectC1));
        problems.add(getWHOProblems(whoSelectC2));
        who3.setProblems(problems);	
        whos.add(who3);	
        
        ChronicWhos who4 = new ChronicWhos();
        who4.setType("D");
        problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectD1));
        problems.add(getWHOProblems(whoSelectD2));
        problems.add(getWHOProblems(whoSelectD3));
        who4.setProblems(problems);	
        // Memory names, eyesight, grip, walk time and reason are sent only when filled.
        if(!StringUtil.isEmpty(etMemory1.getText().toString())){
            who4.setNameA(etMemory1.getText().toString());
        }
        if(!StringUtil.isEmpty(etMemory2.getText().toString())){
            who4.setNameB(etMemory2.getText().toString());
        }
        if(!StringUtil.isEmpty(etMemory3.getText().toString())){
            who4.setNameC(etMemory3.getText().toString());
        }
        whos.add(who4);	
        
        ChronicWhos who5 = new ChronicWhos();
        who5.setType("E");
        problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectE1));
        problems.add(getWHOProblems(whoSelectE2));
        problems.add(getWHOProblems(whoSelectE3));
        who5.setProblems(problems);	
        whos.add(who5);	
        
        ChronicWhos who6 = new ChronicWhos();
        who6.setType("F");
        problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectF1));
        problems.add(getWHOProblems(whoSelectF2));
        problems.add(getWHOProblems(whoSelectF3));
        problems.add(getWHOProblems(whoSelectF4));
        who6.setProblems(problems);	
        whos.add(who6);	
        
        ChronicWhos who7 = new ChronicWhos();
        who7.setType("G");
        problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectG1));
        who7.setProblems(problems);	
        if(!StringUtil.isEmpty(etRightEyesight.getText().toString())){
            who7.setNakedrighteye(etRightEyesight.getText().toString());
        }
        if(!StringUtil.isEmpty(etLeftEyesight.getText().toString())){
            who7.setNakedlefteye(etLeftEyesight.getText().toString());
        }
        if(!StringUtil.isEmpty(etRightGlassEyesight.getText().toString())){
            who7.setGlassesrighteye(etRightGlassEyesight.getText().toString());
        }
        if(!StringUtil.isEmpty(etLeftGlassEyesight.getText().toString())){
            who7.setGlasseslefteye(etLeftGlassEyesight.getText().toString());
        }
        whos.add(who7);	
        
        ChronicWhos who8 = new ChronicWhos();
        who8.setType("H");
        problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectH1));
        who8.setProblems(problems);	
        if(!StringUtil.isEmpty(etGripStrength.getText().toString())){
            who8.setGripstrengthvalue(etGripStrength.getText().toString());
        }
        whos.add(who8);	
        
        ChronicWhos who9 = new ChronicWhos();
        who9.setType("I");
        problems = new ArrayList<ChronicWhos.ChronicProblems>();
        problems.add(getWHOProblems(whoSelectI1));
        who9.setProblems(problems);	
        if(!StringUtil.isEmpty(etWalkTime.getText().toString())){
            who9.setGetuptime(etWalkTime.getText().toString());
        }
        if(!StringUtil.isEmpty(whoEditI1.getEditText())){
            who9.setReason(whoEditI1.getEditText());
        }
        whos.add(who9);	
        
        mWHO.setWhos(whos);
        
        // With rbCollectNo, cognizanceno is the index of the first ticked box among the first
        // four, else "4"; the free text is sent only in the "4" case.
        if(rbCollectNo.isChecked()){
            mWHO.setCognizance("0");
            if(rbCollectNo1.isChecked()){
                mWHO.setCognizanceno("0");
            }else if(rbCollectNo2.isChecked()){
                mWHO.setCognizanceno("1");
            }else if(rbCollectNo3.isChecked()){
                mWHO.setCognizanceno("2");
            }else if(rbCollectNo4.isChecked()){
                mWHO.setCognizanceno("3");
            }else{
                mWHO.setCognizanceno("4");
                if(!StringUtil.isEmpty(welCollect.getEditText())){
                    mWHO.setOther(welCollect.getEditText());
                }
            }
        }else{
            mWHO.setCognizance("1");
        }
        // All sixteen service entries, types "0" to "15", are sent with choose "1" or "0" from
        // their boxes; two-way selects go through getSubsequentChoose2 and four-way ones through
        // getSubsequentChoose4.
        List<ChronicSubsequents> subsequents = new ArrayList<ChronicSubsequents>();
        
        ChronicSubsequents subsequent0 = new ChronicSubsequents();
        subsequent0.setType("0");
        subsequent0.setChoose(getSubsequentChoose(cbService00));
        subsequents.add(subsequent0);
        
        ChronicSubsequents subsequent = new ChronicSubsequents();
        subsequent.setType("1");
        subsequent.setChoose(getSubsequentChoose(cbService01));
        if(!StringUtil.isEmpty(welService01.getEditText())){
            subsequent.setNote(welService01.getEditText());
        }
        subsequents.add(subsequent);
        
        ChronicSubsequents subsequent2 = new ChronicSubsequents();
        subsequent2.setType("2");
        subsequent2.setChoose(getSubsequentChoose(cbService02));
        subsequent2.setChooseA(getSubsequentChoose4(wfslService02));
        if(!StringUtil.isEmpty(welService02.getEditText())){
            subsequent2.setNote(welService02.getEditText());
        }
        subsequents.add(subsequent2);
        
        ChronicSubsequents subsequent3 = new ChronicSubsequents();
        subsequent3.setType("3");
        subsequent3.setChoose(getSubsequentChoose(cbService03));
        if(!StringUtil.isEmpty(welService03.getEditText())){
            subsequent3.setNote(welService03.getEditText());
        }
        subsequents.add(subsequent3);
        
        ChronicSubsequents subsequent4 = new ChronicSubsequents();
        subsequent4.setType("4");
        subsequent4.setChoose(getSubsequentChoose(cbService04));
        subsequent4.setChooseA(getSubsequentChoose2(whoService04_1));
        subsequent4.setChooseB(getSubsequentChoose2(whoService04_2));
        if(!StringUtil.isEmpty(welService04.getEditText())){
            subsequent4.setNote(welService04.getEditText());
        }
        subsequents.add(subsequent4);
        
        ChronicSubsequents subsequent5 = new ChronicSubsequents();
        subsequent5.setType("5");
        subsequent5.setChoose(getSubsequentChoose(cbService05));
        subsequent5.setChooseA(getSubsequentChoose2(whoService05_1));
        subsequent5.setChooseB(getSubsequentChoose2(whoService05_2));
        if(!StringUtil.isEmpty(welService05.getEditText())){
            subsequent5.setNote(welService05.getEditText());
        }
        subsequents.add(subsequent5);
        
        ChronicSubsequents subsequent6 = new ChronicSubsequents();
        subsequent6.setType("6");
        subsequent6.setChoose(getSubsequentChoose(cbService06));
        subsequent6.setChooseA(getSubsequentChoose2(whoService06_1));
        subsequent6.setChooseB(getSubsequentChoose2(whoService06_2));
        if(!StringUtil.isEmpty(welService06.getEditText())){
            subsequent6.setNote(welService06.getEditText());
        }
        subsequents.add(subsequent6);
        
        ChronicSubsequents subsequent7 = new ChronicSubsequents();
        subsequent7.setType("7");
        subsequent7.setChoose(getSubsequentChoose(cbService07));
        subsequent7.setChooseA(getSubsequentChoose2(whoService07_1));
        subsequent7.setChooseB(getSubsequentChoose2(whoService07_2));
        if(!StringUtil.isEmpty(welService07.getEditText())){
            subsequent7.setNote(welService07.getEditText());
        }
        subsequents.add(subsequent7);
        
        ChronicSubsequents subsequent8 = new ChronicSubsequents();
        subsequent8.setType("8");
        subsequent8.setChoose(getSubsequentChoose(cbService08));
        subsequent8.setChooseA(getSubsequentChoose2(whoService08_1));
        subsequent8.setChooseB(getSubsequentChoose2(whoService08_2));
        if(!StringUtil.isEmpty(welService08.getEditText())){
            subsequent8.setNote(welService08.getEditText());
        }
        subsequents.add(subsequent8);
        
        ChronicSubsequents subsequent9 = new ChronicSubsequents();
        subsequent9.setType("9");
        subsequent9.setChoose(getSubsequentChoose(cbService09));
        subsequent9.setChooseA(getSubsequentChoose2(whoService09));
        if(!StringUtil.isEmpty(welService09.getEditText())){
            subsequent9.setNote(welService09.getEditText());
        }
        subsequents.add(subsequent9);
        
        ChronicSubsequents subsequent10 = new ChronicSubsequents();
        subsequent10.setType("10");
        subsequent10.setChoose(getSubsequentChoose(cbService10));
        subsequent10.setChooseA(getSubsequentChoose2(whoService10));
        if(!StringUtil.isEmpty(welService10.getEditText())){
            subsequent10.setNote(welService10.getEditText());
        }
        subsequents.add(subsequent10);
        
        ChronicSubsequents subsequent11 = new ChronicSubsequents();
        subsequent11.setType("11");
        subsequent11.setChoose(getSubsequentChoose(cbService11));
        subsequent11.setChooseA(getSubsequentChoose2(whoService11));
        if(!StringUtil.isEmpty(welService11.getEditText())){
            subsequent11.setNote(welService11.getEditText());
        }
        subsequents.add(subsequent11);
        
        ChronicSubsequents subsequent12 = new ChronicSubsequents();
        subsequent12.setType("12");
        subsequent12.setChoose(getSubsequentChoose(cbService12));
        subsequent12.setChooseA(getSubsequentChoose4(wfslService12_1));
        subsequent12.setChooseB(getSubsequentChoose4(wfslService12_2));
        if(!StringUtil.isEmpty(welService12.getEditText())){
            subsequent12.setNote(welService12.getEditText());
        }
        subsequents.add(subsequent12);
        
        ChronicSubsequents subsequent13 = new ChronicSubsequents();
        subsequent13.setType("13");
        subsequent13.setChoose(getSubsequentChoose(cbService13));
        subsequent13.setChooseA(getSubsequentChoose4(wfslService13));
        if(!StringUtil.isEmpty(welService13.getEditText())){
            subsequent13.setNote(welService13.getEditText());
        }
        subsequents.add(subsequent13);
        
        ChronicSubsequents subsequent14 = new ChronicSubsequents();
        subsequent14.setType("14");
        subsequent14.setChoose(getSubsequentChoose(cbService14));
        if(!StringUtil.isEmpty(welService14.getEditText())){
            subsequent14.setNote(welService14.getEditText());
        }
        subsequents.add(subsequent14);
        
        ChronicSubsequents subsequent15 = new ChronicSubsequents();
        subsequent15.setType("15");
        subsequent15.setChoose(getSubsequentChoose(cbService15));
        if(!StringUtil.isEmpty(welService15.getEditText())){
            subsequent15.setNote(welService15.getEditText());
        }
        subsequents.add(subsequent15);
        
        mWHO.setSubsequents(subsequents);
        
        return mWHO;
    }

    
    // Builds the tracking information (measurements and lab values) from the screen fields.
    private ChronicTrackingInformation sortingData3(){
        
        // Text fields are copied as typed, empty or not; BMI and eGFR are included only when
        // CheckUtil.isDigit accepts the view text.
        mTrackingInformation = new ChronicTrackingInformation();
        mTrackingInformation.setInspectiondate(toTimeStamp(tvInspectDate.getText().toString(),"yyyy/MM/dd"));
        
        if(CheckUtil.isDigit(tvBMI.getText().toString())){
            mTrackingInformation.setBmi(tvBMI.getText().toString());
        }
        
        mTrackingInformation.setHeight(etHeight.getText().toString());
        mTrackingInformation.setWeight(etWeight.getText().toString());
        mTrackingInformation.setBp(etBP.getText().toString());
        if(cbBP.isChecked()){
            mTrackingInformation.setBphome("1");
        }else{
            mTrackingInformation.setBphome("0");
        }
        mTrackingInformation.setDbp(etDBP.getText().toString());
        if(cbDBP.isChecked()){
            mTrackingInformation.setDbphome("1");
        }else{
            mTrackingInformation.setDbphome("0");
        }
        mTrackingInformation.setFbg(etBloodSugar.getText().toString());
        mTrackingInformation.setHbalc(etHbA1C.getText().toString());
        mTrackingInformation.setTc(etLDL.getText().toString());
        if(CheckUtil.isDigit(tveGFR.getText().toString())){
            mTrackingInformation.setEgfr(tveGFR.getText().toString());
        }
        mTrackingInformation.setCreatinine(etCREA.getText().toString());
        mTrackingInformation.setPro(etPRO.getText().toString());
        mTrackingInformation.setUpcr(etUPCR.getText().toString());
        mTrackingInformation.setUacr(etUACR.getText().toString());
        // Check-no wins if both were somehow ticked; neither gives an empty homestead.
        if(cbCheckNo.isChecked()){
            mTrackingInformation.setHomestead("0");
        }else if(cbCheckYes.isChecked()){
            mTrackingInformation.setHomestead("1");
        }else{
            mTrackingInformation.setHomestead("");
        }		
        return mTrackingInformation;
    }

    
    /**
     * setCompoundDrawables draws with the drawable's own bounds, hence setBounds to its minimum
     * size first; the arrow and the body visibility always change together.
     */
    private void setOpen1(){
        if(isOpen1){
            Drawable upDrawable = getResources().getDrawable(R.drawable.up_arrow_black_new);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            tvCaseInformation.setCompoundDrawables(null, null, upDrawable, null);
            llCaseInformation.setVisibility(View.VISIBLE);
        }else{
            Drawable downDrawable = getResources().getDrawable(R.drawable.down_arrow_black_new);
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            tvCaseInformation.setCompoundDrawables(null, null, downDrawable, null);
            llCaseInformation.setVisibility(View.GONE);
        }
    }

    
    /**
     * Same as setOpen1 for the WHO section.
     */
    private void setOpen2(){
        if(isOpen2){
            Drawable upDrawable = getResources().getDrawable(R.drawable.up_arrow_black_new);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            tvWHO.setCompoundDrawables(null, null, upDrawable, null);
            llWHO.setVisibility(View.VISIBLE);
        }else{
            Drawable downDrawable = getResources().getDrawable(R.drawable.down_arrow_black_new);
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            tvWHO.setCompoundDrawables(null, null, downDrawable, null);
            llWHO.setVisibility(View.GONE);
        }
    }

    
    /**
     * Same as setOpen1 for the tracking section.
     */
    private void setOpen3(){
        if(isOpen3){
            Drawable upDrawable = getResources().getDrawable(R.drawable.up_arrow_black_new);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            tvTrackingInformation.setCompoundDrawables(null, null, upDrawable, null);
            llTrackingInformation.setVisibility(View.VISIBLE);
        }else{
            Drawable downDrawable = getResources().getDrawable(R.drawable.down_arrow_black_new);
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            tvTrackingInformation.setCompoundDrawables(null, null, downDrawable, null);
            llTrackingInformation.setVisibility(View.GONE);
        }
    }

    
    /**
     * Loads the questionnaire service types. SHOW_PROGRESS_DIALOG is sent before the request, and
     * every path in onUiRun ends with DISMISS_PROGRESS_DIALOG.
     */
    private void getChronicDiseaseQuestionnaire(){
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask(){

            @Override
            public void onRun() {
                // Requires mClub; initView calls this only when the club has a society id. uid may
                // be null when the intent had no onlineModel.
                BasePost post = new BasePost();
                post.putParam("uid", uid);
                post.putParam("societyId", mClub.societyId);
                mGetReturn = HttpUtils.hcGetchronicdiseasemanagementquestionnaire(post);
            }

            @Override
            public void onUiRun() {
                // A null return sends CONNECTION_ERROR and then DISMISS_PROGRESS_DIALOG, so the
                // show/dismiss pair stays balanced even on this early return.
                if (mGetReturn == null){
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (mGetReturn.isSuccessful()) {
                    // The list is cleared on any successful reply, even one with no service types.
                    // SET_QUESTIONNAIRES_DATA is sent only when the reply actually has some.
                    mGetServiceTypes.clear();
                    if (!CheckUtil.isEmpty(mGetReturn.getServicetypes())) {
                        mGetServiceTypes.addAll(mGetReturn.getServicetypes());
                        myHandler.sendEmptyMessage(SET_QUESTIONNAIRES_DATA);
                    }
                } else {
                    String stringErrorMessage = ErrorMessageUtils.getErrorMessage(ChronicDiseasesManageActivity.this,
                            mGetReturn.getCode(), mGetReturn.getMessage());
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    message.obj = stringErrorMessage;
                    myHandler.sendMessage(message);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }

        }.execute();
    }

    

    /**
     * The parameters share names with the loaded-record fields and hide them here, so each request
     * carries the models just built. Starts the chain: case, then WHO, then tracking. Each step
     * begins only after the previous one succeeds, and a failure stops the chain with earlier
     * steps already sent.
     */
    private void uploadCaseInformationAndTrackingInformation(final ChronicCaseInformation mCaseInformationServiceTypes,final ChronicWHO mWHOServiceTypes,final ChronicTrackingInformation mTrackingInformationServiceTypes){
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask(){

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", uid);
                post.putParam("societyId", mClub.societyId);
                // The model is turned into JSON and sent as the questionnaires parameter; the WHO
                // and tracking steps send theirs the same way.
                post.putParam("questionnaires", JsonUtil.object2Json(mCaseInformationServiceTypes).toString());
                baseReturn = HttpUtils.HCUploadcaseinformation(post);
            }

            @Override
            public void onUiRun() {
                // A null result reports a connection error and ends the chain here.
                if (baseReturn == null){
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (baseReturn.isSuccessful()) {
                    // This nested call sends its own show and dismiss, and DISMISS_PROGRESS_DIALOG
                    // is still sent below for this step's own show.
                    uploadWHO(mWHOServiceTypes,mTrackingInformationServiceTypes);
                } else {
                    String stringErrorMessage = ErrorMessageUtils.getErrorMessage(ChronicDiseasesManageActivity.this,
                            baseReturn.getCode(), baseReturn.getMessage());
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    message.obj = stringErrorMessage;
                    myHandler.sendMessage(message);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }

        }.execute();
    }

    
    /**
     * Second step of the chain, started only from a successful case upload.
     */
    private void uploadWHO(final ChronicWHO mWHOServiceTypes,final ChronicTrackingInformation mTrackingInformationServiceTypes){
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask(){

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", uid);
                post.putParam("societyId", mClub.societyId);
                // Same uid and societyId as the case step, with the WHO model as JSON.
                post.putParam("questionnaires", JsonUtil.object2Json(mWHOServiceTypes).toString());
                mReturn = HttpUtils.HCUploadWHOscale(post);
            }

            @Override
            public void onUiRun() {
                // A null result reports a connection error; the tracking step is then never
                // started.
                if (mReturn == null){
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (mReturn.isSuccessful()) {
                    // uploadTrackingInformation only queues its request here; it sends
                    // UPLOAD_SUCCESS itself once the tracking upload succeeds.
                    uploadTrackingInformation(mTrackingInformationServiceTypes);
                } else {
                    String stringErrorMessage = ErrorMessageUtils.getErrorMessage(ChronicDiseasesManageActivity.this,
                            mReturn.getCode(), mReturn.getMessage());
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    message.obj = stringErrorMessage;
                    myHandler.sendMessage(message);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }

        }.execute();
    }

    
    /**
     * Last step of the chain; only its success sends UPLOAD_SUCCESS, which closes the screen.
     */
    private void uploadTrackingInformation(final ChronicTrackingInformation mTrackingInformationServiceTypes){
        myHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
        new UiTask(){

            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", uid);
                post.putParam("societyId", mClub.societyId);
                post.putParam("questionnaires", JsonUtil.object2Json(mTrackingInformationServiceTypes).toString());
                mReturn = HttpUtils.HCUploadtrackinginformation(post);
            }

            @Override
            public void onUiRun() {
                // A failure here leaves the case and WHO data already sent; the form stays open
                // for another commit.
                if (mReturn == null){
                    myHandler.sendEmptyMessage(CONNECTION_ERROR);
                    myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
                    return;
                }
                if (mReturn.isSuccessful()) {
                    myHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                } else {
                    String stringErrorMessage = ErrorMessageUtils.getErrorMessage(ChronicDiseasesManageActivity.this,
                            mReturn.getCode(), mReturn.getMessage());
                    Message message = new Message();
                    message.what = SHOW_TOAST_MESSAGE;
                    message.obj = stringErrorMessage;
                    myHandler.sendMessage(message);
                }
                myHandler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG);
            }

        }.execute();
    }

    /**
     * Runs on the scroll view's queue: it first expands the section named by type (1 case, 2 WHO,
     * 3 tracking) if collapsed, then posts a second runnable, so the view's position is read in a
     * later message than the visibility change.
     */
    private void moveToView(final View view, final int type) {
        scrollView.post(new Runnable() {

            public void run() {
                if (type == 1) {
                    if (!isOpen1) {
                        isOpen1 = true;
                        setOpen1();
                    }
                }
                if (type == 2) {
                    if (!isOpen2) {
                        isOpen2 = true;
                        setOpen2();
                    }
                }
                if (type == 3) {
                    if (!isOpen3) {
                        isOpen3 = true;
                        setOpen3();
                    }
                }
                scrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        int p[] = new int[2];
                        view.getLocationOnScreen(p);
                        // Scrolls by the view's screen y minus the title height minus the view
                        // height. For a view at y 900 with a 120 title and a 60 view, the scroll
                        // is 720.
                        scrollView
                                .smoothScrollBy(
                                        0,
                                        p[1]
                                                - findViewById(R.id.layoutTitle).getMeasuredHeight()
                                                - view.getMeasuredHeight()
                                        );
                    }
                });
            }
        });
    }

    /**
     * Returns without touching tveGFR unless creatinine is filled and valid, age is an integer and
     * some gender radio is checked, so an earlier value stays when an input turns invalid. Reads
     * the tracking section's etCREA and writes its tveGFR, not the case section's fields.
     */
    private void isCanCalculateEGFR(){
        if(StringUtil.isEmpty(etCREA.getText().toString())
                ||!ChronicDiseasesUtils.isCreatinineValid(etCREA.getText().toString())
                ||!CheckUtil.isInteger(etAge.getText().toString())
                ||(!rbMale.isChecked()&&!rbFemale.isChecked()&&!rbOthers.isChecked())
                )
        {
            return;
        }
        String GenderCalculate=mGender;
        // Others (3) is calculated with the male code 1.
        if("3".equals(mGender)){
            GenderCalculate="1";
        }
        tveGFR.setText(ChronicDiseasesUtils.calculateEGFR(etCREA.getText().toString(), etAge.getText().toString(), GenderCalculate)+"");
    }

    

    /**
     * 将指定格式的日期转换成毫秒数
     * 
     * @param inputDate
     *            需转换的日期
     * @param inputFormat
     *            需转换的日期格式
     * @return
     */
    private String toTimeStamp(String inputDate, String inputFormat) {
        // Strips the prefix, parses the rest with the given pattern in the default time zone and
        // returns the millisecond value as text. Any parse failure is logged and an empty string
        // is returned.
        String outTime = "";
        String notUse="西元 ";
        inputDate=inputDate.replace(notUse, "");
        try {
            SimpleDateFormat format=new SimpleDateFormat(inputFormat);
            Date date = format.parse(inputDate);
            long outDate = date.getTime();
            outTime = String.valueOf(outDate);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return outTime;
    }

    

    /**
     * Back always asks first and never calls super, so the back key alone never closes the screen.
     * The first dialog listener leaves the form open; the second finishes the activity without
     * uploading.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showComplexChoiceDialog(this, null, getString(R.string.chronic_back_tost), 
                getString(R.string.chronic_wanna_commit), getString(R.string.chronic_continue_back), new MyDialogClickInterface() {
            
            @Override
            public void onClick() {
                
            }
        }, new MyDialogClickInterface() {
            
            @Override
            public void onClick() {
                ChronicDiseasesManageActivity.this.finish();
            }
        });
        
        return;
    }

    /**
     * Handles the five collect-no boxes and the service boxes. It fires for setChecked calls as
     * well as taps, but only when the state actually changes.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id=buttonView.getId();
        switch (id) {
        // Each case ticks rbCollectNo first and then forces the others off and itself on. Trace
        // for rbCollectNo2: ticking rbCollectNo, if it was off, runs its listener, which ticks
        // rbCollectNo1 and, through that case, unticks rbCollectNo2; the lines that follow untick
        // rbCollectNo1 and tick rbCollectNo2 again, so rbCollectNo2 ends as the only one ticked.
        case R.id.rbCollectNo1:
            if(isChecked){
                rbCollectNo.setChecked(true);
                rbCollectNo1.setChecked(true);
                rbCollectNo2.setChecked(false);
                rbCollectNo3.setChecked(false);
                rbCollectNo4.setChecked(false);
                rbCollectNo5.setChecked(false);
            }
            break;
        case R.id.rbCollectNo2:
            if(isChecked){
                rbCollectNo.setChecked(true);
                rbCollectNo1.setChecked(false);
                rbCollectNo2.setChecked(true);
                rbCollectNo3.setChecked(false);
                rbCollectNo4.setChecked(false);
                rbCollectNo5.setChecked(false);
            }
            break;
        case R.id.rbCollectNo3:
            if(isChecked){
                rbCollectNo.setChecked(true);
                rbCollectNo1.setChecked(false);
                rbCollectNo2.setChecked(false);
                rbCollectNo3.setChecked(true);
                rbCollectNo4.setChecked(false);
                rbCollectNo5.setChecked(false);
            }
            break;
        case R.id.rbCollectNo4:
            if(isChecked){
                rbCollectNo.setChecked(true);
                rbCollectNo1.setChecked(false);
                rbCollectNo2.setChecked(false);
                rbCollectNo3.setChecked(false);
                rbCollectNo4.setChecked(true);
                rbCollectNo5.setChecked(false);
            }
            break;
        case R.id.rbCollectNo5:
            if(isChecked){
                rbCollectNo.setChecked(true);
                rbCollectNo1.setChecked(false);
                rbCollectNo2.setChecked(false);
                rbCollectNo3.setChecked(false);
                rbCollectNo4.setChecked(false);
                rbCollectNo5.setChecked(true);
            }
            break;
        case R.id.cbService01:
            // Unticking a service clears its note; services with selects also reset them to their
            // no-answer value (3 for two-way, 5 for four-way) and restore the blue box and text
            // colour the select rules may have turned red.
            if(!isChecked){
                welService01.setEditText("");
            }

            break;
        case R.id.cbService02:
            // Covers unticking from the cbDiabetesData listener and from the E section rules as
            // well as a tap.
            if(!isChecked){
                wfslService02.setWhichCheck(5);
                welService02.setEditText("");
                
                cbService02.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService02.setTextColor(getResources().getColor(R.color.edit_color));
                cbService02.setChecked(false);
            }

            break;
        case R.id.cbService03:
            if(!isChecked){
                welService03.setEditText("");
            }
            break;
        case R.id.cbService04:
            if(!isChecked){
                whoService04_1.setWhichCheck(3);
                whoService04_2.setWhichCheck(3);
                welService04.setEditText("");
                
                cbService04.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService04.setTextColor(getResources().getColor(R.color.edit_color));
                cbService04.setChecked(false);
            }
            break;
        case R.id.cbService05:
            if(!isChecked){
                whoService05_1.setWhichCheck(3);
                whoService05_2.setWhichCheck(3);
                welService05.setEditText("");
                
                cbService05.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService05.setTextColor(getResources().getColor(R.color.edit_color));
                cbService05.setChecked(false);
            }
            break;
        case R.id.cbService06:
            if(!isChecked){
                whoService06_1.setWhichCheck(3);
                whoService06_2.setWhichCheck(3);
                welService06.setEditText("");
                
                cbService06.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService06.setTextColor(getResources().getColor(R.color.edit_color));
                cbService06.setChecked(false);
            }
            break;
        case R.id.cbService07:
            if(!isChecked){
                whoService07_1.setWhichCheck(3);
                whoService07_2.setWhichCheck(3);
                welService07.setEditText("");
                
                cbService07.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService07.setTextColor(getResources().getColor(R.color.edit_color));
                cbService07.setChecked(false);
            }
            
            break;
        case R.id.cbService08:
            if(!isChecked){
                whoService08_1.setWhichCheck(3);
                whoService08_2.setWhichCheck(3);
                welService08.setEditText("");
                
                cbService08.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService08.setTextColor(getResources().getColor(R.color.edit_color));
                cbService08.setChecked(false);
            }
            break;
        case R.id.cbService09:
            if(!isChecked){
                whoService09.setWhichCheck(3);
                welService09.setEditText("");
                
                cbService09.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService09.setTextColor(getResources().getColor(R.color.edit_color));
                cbService09.setChecked(false);
            }
            break;
        case R.id.cbService10:
            if(!isChecked){
                whoService10.setWhichCheck(3);
                welService10.setEditText("");
                
                cbService10.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService10.setTextColor(getResources().getColor(R.color.edit_color));
                cbService10.setChecked(false);
            }
            break;
        case R.id.cbService11:
            if(!isChecked){
                whoService11.setWhichCheck(3);
                welService11.setEditText("");
                
                cbService11.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService11.setTextColor(getResources().getColor(R.color.edit_color));
                cbService11.setChecked(false);
            }
            break;
        case R.id.cbService12:
            if(!isChecked){
                wfslService12_1.setWhichCheck(5);
                wfslService12_2.setWhichCheck(5);
                welService12.setEditText("");
                
                cbService12.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService12.setTextColor(getResources().getColor(R.color.edit_color));
                cbService12.setChecked(false);
            }
            break;
        case R.id.cbService13:
            if(!isChecked){
                wfslService13.setWhichCheck(5);
                welService13.setEditText("");
                
                cbService13.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService13.setTextColor(getResources().getColor(R.color.edit_color));
                cbService13.setChecked(false);
            }
            break;
        case R.id.cbService14:
            if(!isChecked){
                welService14.setEditText("");
            }
            
            break;
        case R.id.cbService15:
            if(!isChecked){
                welService15.setEditText("");
            }
            break;

        default:
            break;
        }
        
    }

    @Override
    public void onSelectChangeListener(int id, boolean suc) {
        switch (id) {
        // A1
        case R.id.whoSelectA1:
            if (isWHONormal()) {
                // Ticking rbCollectNo also ticks rbCollectNo1 through its listener when it was
                // off.
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            // An all-normal section unticks its service and sets its selects to 3; otherwise the
            // service is ticked and its selects set to 2, or to 4 for the four-way service 02.
            if (whoSelectA1.isNormal()) {
                cbService06.setChecked(false);
                whoService06_1.setWhichCheck(3);
                whoService06_2.setWhichCheck(3);
            } else {
                cbService06.setChecked(true);
                whoService06_1.setWhichCheck(2);
                whoService06_2.setWhichCheck(2);
            }
            break;
        // B1
        case R.id.whoSelectB1:
        case R.id.whoSelectB2:
            if (isWHONormal()) {
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            if (whoSelectB1.isNormal() && whoSelectB2.isNormal()) {
                cbService07.setChecked(false);
                whoService07_1.setWhichCheck(3);
                whoService07_2.setWhichCheck(3);
            } else {
                cbService07.setChecked(true);
                whoService07_1.setWhichCheck(2);
                whoService07_2.setWhichCheck(2);
            }
            break;
        // C1
        case R.id.whoSelectC1:
        case R.id.whoSelectC2:
            if (isWHONormal()) {
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            if (whoSelectC1.isNormal() && whoSelectC2.isNormal()) {
                cbService08.setChecked(false);
                whoService08_1.setWhichCheck(3);
                whoService08_2.setWhichCheck(3);
            } else {
                cbService08.setChecked(true);
                whoService08_1.setWhichCheck(2);
                whoService08_2.setWhichCheck(2);
            }
            break;
        // D1
        case R.id.whoSelectD1:
        case R.id.whoSelectD2:
        case R.id.whoSelectD3:
            if (isWHONormal()) {
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            if (whoSelectD1.isNormal() && whoSelectD2.isNormal() && whoSelectD3.isNormal()) {
                cbService09.setChecked(false);
                whoService09.setWhichCheck(3);
            } else {
                cbService09.setChecked(true);
                whoService09.setWhichCheck(2);
            }
            break;
        // E1
        case R.id.whoSelectE1:
        case R.id.whoSelectE2:
        case R.id.whoSelectE3:
            if (isWHONormal()) {
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            if (whoSelectE1.isNormal() && whoSelectE2.isNormal() && whoSelectE3.isNormal()) {
                cbService02.setChecked(false);
                wfslService02.setWhichCheck(5);
            } else {
                cbService02.setChecked(true);
                wfslService02.setWhichCheck(4);
            }
            break;
        // F1
        case R.id.whoSelectF1:
        case R.id.whoSelectF2:
        case R.id.whoSelectF3:
        case R.id.whoSelectF4:
            if (isWHONormal()) {
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            if (whoSelectF1.isNormal() && whoSelectF2.isNormal() && whoSelectF3.isNormal() && whoSelectF4.isNormal()) {
                cbService05.setChecked(false);
                whoService05_1.setWhichCheck(3);
                whoService05_2.setWhichCheck(3);
            } else {
                cbService05.setChecked(true);
                whoService05_1.setWhichCheck(2);
                whoService05_2.setWhichCheck(2);
            }
            break;
        // G1
        case R.id.whoSelectG1:
            if (isWHONormal()) {
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            if (whoSelectG1.isNormal()) {
                cbService04.setChecked(false);
                whoService04_1.setWhichCheck(3);
                whoService04_2.setWhichCheck(3);
            } else {
                cbService04.setChecked(true);
                whoService04_1.setWhichCheck(2);
                whoService04_2.setWhichCheck(2);
            }
            break;
        // H1
        case R.id.whoSelectH1:
            if (isWHONormal()) {
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            if (whoSelectH1.isNormal()) {
                cbService10.setChecked(false);
                whoService10.setWhichCheck(3);
            } else {
                cbService10.setChecked(true);
                whoService10.setWhichCheck(2);
            }
            break;
        // I1
        case R.id.whoSelectI1:
            if (isWHONormal()) {
                rbCollectNo.setChecked(true);
                cbService00.setChecked(true);
            } else {
                rbCollectYes.setChecked(true);
                cbService00.setChecked(false);
            }
            if (whoSelectI1.isNormal()) {
                cbService11.setChecked(false);
                whoService11.setWhichCheck(3);
            } else {
                cbService11.setChecked(true);
                whoService11.setWhichCheck(2);
            }
            break;
        // 04_1
        case R.id.whoService04_1:
        case R.id.whoService04_2:
            // Any answered select (not 3) ticks the service. The box and its text turn red when
            // either select is not normal and blue when both are.
            if (whoService04_1.getCheck() != 3 || whoService04_2.getCheck() != 3) {
                cbService04.setChecked(true);
            }
            if (whoService04_1.isNormal() && whoService04_2.isNormal()) {
                cbService04.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService04.setTextColor(getResources().getColor(R.color.edit_color));
            } else {
                cbService04.setButtonDrawable(R.drawable.bg_check_red_square);
                cbService04.setTextColor(getResources().getColor(R.color.who_red));
            }
            break;
        case R.id.whoService05_1:
        case R.id.whoService05_2:
            if (whoService05_1.getCheck() != 3 || whoService05_2.getCheck() != 3) {
                cbService05.setChecked(true);
            }
            if (whoService05_1.isNormal() && whoService05_2.isNormal()) {
                cbService05.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService05.setTextColor(getResources().getColor(R.color.edit_color));
            } else {
                cbService05.setButtonDrawable(R.drawable.bg_check_red_square);
                cbService05.setTextColor(getResources().getColor(R.color.who_red));
            }
            break;
        case R.id.whoService06_1:
        case R.id.whoService06_2:
            if (whoService06_1.getCheck() != 3 || whoService06_2.getCheck() != 3) {
                cbService06.setChecked(true);
            }
            if (whoService06_1.isNormal() && whoService06_2.isNormal()) {
                cbService06.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService06.setTextColor(getResources().getColor(R.color.edit_color));
            } else {
                cbService06.setButtonDrawable(R.drawable.bg_check_red_square);
                cbService06.setTextColor(getResources().getColor(R.color.who_red));
            }
            break;
        case R.id.whoService07_1:
        case R.id.whoService07_2:
            if (whoService07_1.getCheck() != 3 || whoService07_2.getCheck() != 3) {
                cbService07.setChecked(true);
            }
            if (whoService07_1.isNormal() && whoService07_2.isNormal()) {
                cbService07.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService07.setTextColor(getResources().getColor(R.color.edit_color));
            } else {
                cbService07.setButtonDrawable(R.drawable.bg_check_red_square);
                cbService07.setTextColor(getResources().getColor(R.color.who_red));
            }
            break;
        case R.id.whoService08_1:
        case R.id.whoService08_2:
            if (whoService08_1.getCheck() != 3 || whoService08_2.getCheck() != 3) {
                cbService08.setChecked(true);
            }
            if (whoService08_1.isNormal() && whoService08_2.isNormal()) {
                cbService08.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService08.setTextColor(getResources().getColor(R.color.edit_color));
            } else {
                cbService08.setButtonDrawable(R.drawable.bg_check_red_square);
                cbService08.setTextColor(getResources().getColor(R.color.who_red));
            }
            break;
        case R.id.whoService09:
            // Services 09, 10 and 11 have one select each, so only that select decides the tick
            // and the colour.
            if (whoService09.getCheck() != 3) {
                cbService09.setChecked(true);
            }
            if (whoService09.isNormal()) {
                cbService09.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService09.setTextColor(getResources().getColor(R.color.edit_color));
            } else {
                cbService09.setButtonDrawable(R.drawable.bg_check_red_square);
                cbService09.setTextColor(getResources().getColor(R.color.who_red));
            }
            break;
        case R.id.whoService10:
            if (whoService10.getCheck() != 3) {
                cbService10.setChecked(true);
            }
            if (whoService10.isNormal()) {
                cbService10.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService10.setTextColor(getResources().getColor(R.color.edit_color));
            } else {
                cbService10.setButtonDrawable(R.drawable.bg_check_red_square);
                cbService10.setTextColor(getResources().getColor(R.color.who_red));
            }
            break;
        case R.id.whoService11:
            if (whoService11.getCheck() != 3) {
                cbService11.setChecked(true);
            }
            if (whoService11.isNormal()) {
                cbService11.setButtonDrawable(R.drawable.bg_check_blue_square);
                cbService11.setTextColor(getResources().getColor(R.color.edit_color));
            } else {
                cbService11.setButtonDrawable(R.drawable.bg_check_red_square);
                cbService11.setTextColor(getResources().getColor(R.color.who_red));
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onFourSelectChangeListener(int id, boolean suc) {
        switch (id) {
        case R.id.wfslService02:
            if (wfslService02.getCheck() != 5) {
                cbService02.setChecked(true);
            }
        case R.id.wfslService12_1:
            if (wfslService12_1.getCheck() != 5) {
                cbService12.setChecked(true);
            }
        case R.id.wfslService12_2:
            if (wfslService12_2.getCheck() != 5) {
                cbService12.setChecked(true);
            }
        case R.id.wfslService13:
            if (wfslService13.getCheck() != 5) {
                cbService13.setChecked(true);
            }
            break;
        }
    }

    @Override
    public void onEditOnclickListener(int id) {
        // Only clears focus, so a field being edited runs its focus-loss check before the edit
        // layout takes input.
        clearFocus();
    }

    @Override
    public void onEditConfirmListener(int id) {
        // Confirming non-empty text ticks the matching service box; an empty confirm leaves it as
        // it was. For welCollect a tap on rbCollectNo5 is simulated, so the click and
        // checked-change rules apply to it.
        SoftKeyboardUtil.hide(this);
        clearFocus();
        switch (id) {
        // collect01
        case R.id.welCollect:
            if (!StringUtil.isEmpty(welCollect.getEditText())) {
                rbCollectNo5.performClick();
            }
            break;
        // service01
        case R.id.welService01:
            if (!StringUtil.isEmpty(welService01.getEditText())) {
                cbService01.setChecked(true);
            }
            break;
        // service02
        case R.id.welService02:
            if (!StringUtil.isEmpty(welService02.getEditText())) {
                cbService02.setChecked(true);
            }
            break;
        // service03
        case R.id.welService03:
            if (!StringUtil.isEmpty(welService03.getEditText())) {
                cbService03.setChecked(true);
            }
            break;
        // service04
        case R.id.welService04:
            if (!StringUtil.isEmpty(welService04.getEditText())) {
                cbService04.setChecked(true);
            }
            break;
        // service05
        case R.id.welService05:
            if (!StringUtil.isEmpty(welService05.getEditText())) {
                cbService05.setChecked(true);
            }
            break;
        // service06
        case R.id.welService06:
            if (!StringUtil.isEmpty(welService06.getEditText())) {
                cbService06.setChecked(true);
            }
            break;
        // service07
        case R.id.welService07:
            if (!StringUtil.isEmpty(welService07.getEditText())) {
                cbService07.setChecked(true);
            }
            break;
        // service08
        case R.id.welService08:
            if (!StringUtil.isEmpty(welService08.getEditText())) {
                cbService08.setChecked(true);
            }
            break;
        // service09
        case R.id.welService09:
            if (!StringUtil.isEmpty(welService09.getEditText())) {
                cbService09.setChecked(true);
            }
            break;
        // service10
        case R.id.welService10:
            if (!StringUtil.isEmpty(welService10.getEditText())) {
                cbService10.setChecked(true);
            }
            break;
        // service11
        case R.id.welService11:
            if (!StringUtil.isEmpty(welService11.getEditText())) {
                cbService11.setChecked(true);
            }
            break;
        // service12
        case R.id.welService12:
            if (!StringUtil.isEmpty(welService12.getEditText())) {
                cbService12.setChecked(true);
            }
            break;
        // service13
        case R.id.welService13:
            if (!StringUtil.isEmpty(welService13.getEditText())) {
                cbService13.setChecked(true);
            }
            break;
        // service14
        case R.id.welService14:
            if (!StringUtil.isEmpty(welService14.getEditText())) {
                cbService14.setChecked(true);
            }
            break;
        // service15
        case R.id.welService15:
            if (!StringUtil.isEmpty(welService15.getEditText())) {
                cbService15.setChecked(true);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Reverse of getWHOProblems: choose "0" selects option 1, "1" option 2, and anything else,
     * including null, option 3.
     */
    private void resetWHOProblems(WHOSelectLayout whols, ChronicWhos.ChronicProblems problems) {
        if ("0".equals(problems.getChoose())) {
            whols.setWhichCheck(1);
        } else if ("1".equals(problems.getChoose())) {
            whols.setWhichCheck(2);
        } else {
            whols.setWhichCheck(3);
        }
    }

    /**
     * Option 1 becomes "0", option 2 becomes "1", and any other state, such as 3, an empty string.
     */
    private ChronicWhos.ChronicProblems getWHOProblems(WHOSelectLayout whols) {
        ChronicWhos.ChronicProblems problems = new ChronicWhos.ChronicProblems();
        if (whols.getCheck() == 1) {
            problems.setChoose("0");
        } else if (whols.getCheck() == 2) {
            problems.setChoose("1");
        } else {
            problems.setChoose("");
        }
        return problems;
    }

    /**
     * "1" for a ticked box, "0" otherwise; used for every subsequent entry's choose.
     */
    private String getSubsequentChoose(CheckBox cb) {
        if (cb.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Same mapping as getWHOProblems but returned as a plain string for chooseA and chooseB.
     */
    private String getSubsequentChoose2(WHOSelectLayout whols) {
        if (whols.getCheck() == 1) {
            return "0";
        } else if (whols.getCheck() == 2) {
            return "1";
        } else {
            return "";
        }
    }

    /**
     * Options 1 to 4 become "0" to "3"; 5 or any other state becomes an empty string, the reverse
     * of the mapping in resetData2.
     */
    private String getSubsequentChoose4(WHOFourFormSelectLayout whofs) {
        if (whofs.getCheck() == 1) {
            return "0";
        } else if (whofs.getCheck() == 2) {
            return "1";
        } else if (whofs.getCheck() == 3) {
            return "2";
        } else if (whofs.getCheck() == 4) {
            return "3";
        } else {
            return "";
        }
    }

    /**
     * Ignores text CheckUtil.isDigit rejects. The limit is 18 when female is checked and 26
     * otherwise, including male, others or none: 18 with female gives option 1, 19 gives option 2;
     * 26 with male gives option 1, 27 gives option 2.
     */
    private void CheckStrengthFromSex(String text) {
        if (CheckUtil.isDigit(text)) {
            if (rbFemale.isChecked()) {
                if (Float.parseFloat(text) <= 18) {
                    whoSelectH1.setWhichCheck(1);
                } else {
                    whoSelectH1.setWhichCheck(2);
                }
            } else {
                if (Float.parseFloat(text) <= 26) {
                    whoSelectH1.setWhichCheck(1);
                } else {
                    whoSelectH1.setWhichCheck(2);
                }
            }
        }
    }

    /**
     * True only when all 18 WHO selects report isNormal; the service selects are not part of it.
     */
    private boolean isWHONormal() {
        return whoSelectA1.isNormal() && whoSelectB1.isNormal() && whoSelectB2.isNormal() && whoSelectC1.isNormal() && whoSelectC2.isNormal() && whoSelectD1.isNormal() && whoSelectD2.isNormal()
                && whoSelectD3.isNormal() && whoSelectE1.isNormal() && whoSelectE2.isNormal() && whoSelectE3.isNormal() && whoSelectF1.isNormal() && whoSelectF2.isNormal() && whoSelectF3.isNormal()
                && whoSelectF4.isNormal() && whoSelectG1.isNormal() && whoSelectH1.isNormal() && whoSelectI1.isNormal();
    }

    /**
     * Clears focus on each listed field, so whichever one held focus gets onFocusChange with
     * hasFocus false and runs its checks.
     */
    private void clearFocus() {
        etCaseId.clearFocus();
        etName.clearFocus();
        etIdCard.clearFocus();
        etLine.clearFocus();
        etPhone1.clearFocus();
        etPhone2.clearFocus();
        etCellPhone.clearFocus();
        etAge.clearFocus();
        etGlucose.clearFocus();
        etHbAlc.clearFocus();
        etCreatinine.clearFocus();
        eteGFR.clearFocus();
        etMemory1.clearFocus();
        etMemory2.clearFocus();
        etMemory3.clearFocus();
        etRightEyesight.clearFocus();
        etLeftEyesight.clearFocus();
        etRightGlassEyesight.clearFocus();
        etLeftGlassEyesight.clearFocus();
        etGripStrength.clearFocus();
        etWalkTime.clearFocus();
        etHeight.clearFocus();
        etWeight.clearFocus();
        etBP.clearFocus();
        etDBP.clearFocus();
        etBloodSugar.clearFocus();
        etHbA1C.clearFocus();
        etLDL.clearFocus();
        etCREA.clearFocus();
        etPRO.clearFocus();
        etUPCR.clearFocus();
        etUACR.clearFocus();
    }
}
