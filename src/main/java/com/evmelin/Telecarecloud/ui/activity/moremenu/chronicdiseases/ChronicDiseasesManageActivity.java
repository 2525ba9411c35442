package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ChronicCaseInformation;
import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import com.evmelin.Telecarecloud.model.ChronicTrackingInformation;
import com.evmelin.Telecarecloud.model.ChronicWHO;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetChronicDiseaseQuestionnaireReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.ui.activity.user.DayDatePickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * This screen is a three-section chronic disease form: case information, screening and tracking.
 * Each section can be folded, and the screen is filled from the member's questionnaire.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener,
        WHOSelectLayout.SelectChangeListener,WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
        WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {

    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;
    private static final int SHOW_TOAST_MESSAGE = 3;
    private static final int CONNECTION_ERROR = 4;
    private static final int SET_QUESTIONNAIRES_DATA = 5;
    private static final int UPLOAD_SUCCESS = 6;

    BaseReturn baseReturn;

    private Dialog mProgressDialog;

    private ScrollView scrollView;

    private TextView tvCaseInformation,tvWHO,tvTrackingInformation,
            tvChronicCommit;
    private View llCaseInformation,llWHO,llTrackingInformation;

    /**
     * All three sections start expanded. A section is collapsed when the server record for it is
     * dated today.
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
    private boolean isDiabetes = false; //是否患有糖尿病
    private boolean isHighBloodPressure = false; //是否患有高血压
    private boolean isHyperlipidemia = false; //是否患有高血脂
    /**
     * There are eight flags, one per high-risk kidney criterion. All start unset.
     */
    private boolean[] isHighRiskOfKidney = {false,false,false,false,false,
                                false,false,false}; //是否患有慢性肾脏病总特征
    /**
     * Collecting the case is the default choice.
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
     * 0 means no answer has been chosen yet for these three questions.
     */
    private int isDiabetes2 = 0;
    private int isPrimaryKidney = 0;
    private int isEndKidney = 0;
    private TextView tvBMI;

    /**
     * This is captured once, when the activity object is built, and is not refreshed afterwards.
     */
    private Long mCurrentTime = new Date().getTime();  //当前时间
    private List<ChronicServicetypes> mGetServiceTypes = new ArrayList<>();
    /**
     * These holders start as empty objects, so they are never null even when the server sends no
     * entry for a bigtype.
     */
    private ChronicServicetypes mCaseInformationServiceTypes = new ChronicServicetypes();
    private ChronicServicetypes mWHOServiceTypes = new ChronicServicetypes();
    private ChronicServicetypes mTrackingInformationServiceTypes = new ChronicServicetypes();

    private LastClubCache mClub; //社群卡信息
    private String uid,mIdCard,mBirthday,mRealName,mGender;
    //数据模型

    private ChronicCaseInformation mCaseInformation
            = new ChronicCaseInformation();
    private ChronicWHO mWHO = new ChronicWHO();
    private ChronicTrackingInformation mTrackingInformation
            = new ChronicTrackingInformation();

    private GetChronicDiseaseQuestionnaireReturn mGetReturn;
    /**
     * This is created during activity construction with no looper given, so it binds to the main
     * thread. Every view change below therefore runs on the UI thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    // 显示
                    try {
                        // Any earlier dialog is dismissed and dropped first, so that only one
                        // progress dialog is ever held. msg.obj must be the message text, since it
                        // is cast to String.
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
                        // This only hides the dialog and keeps the reference. The next show
                        // request replaces it.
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
                        // A message without obj throws here. The exception is caught and logged,
                        // so no toast is shown.
                        Utils.showToast(ChronicDiseasesManageActivity.this, msg
                                .obj.toString());
                    } catch (Exception e) {
                        Log.e("exception", Log.getStackTraceString(e));
                    }
                    break;
                case CONNECTION_ERROR:
                    Utils.showToast(ChronicDiseasesManageActivity.this, getString(R.string.connection_error_login));
                    break;
                // Each entry's bigtype picks its section: "0" is case information, "1" is
                // screening, "2" is tracking, and any other value is skipped. When one bigtype
                // appears more than once, the later entry overwrites the holder and its section is
                // reset again.
                case SET_QUESTIONNAIRES_DATA:
                    if (!CheckUtil.isEmpty(mGetServiceTypes)){
                        for(int i = 0; i < mGetServiceTypes.size(); i ++){
                            if("0".equals(mGetServiceTypes.get(i).getBigtype())){
                                mCaseInformationServiceTypes = mGetServiceTypes.get(i);
                                // The signing date is parsed only if it is an integer string of
                                // epoch milliseconds. When it falls on today in the device's
                                // default time zone, the section is collapsed. Either way
                                // resetData1 then refills the fields.
                                if(CheckUtil.isInteger(mCaseInformationServiceTypes.getSigningDate())  &&
                                        ChronicDiseasesUtils.isSameDay(Long.parseLong(mCaseInformationServiceTypes.getSigningDate()),
                                                System.currentTimeMillis(), TimeZone.getDefault())){ //判断是否是同一天
                                    isOpen1 = false;
                                    setOpen1();
                                }
                                resetData1();
                            }else if("1".equals(mGetServiceTypes.get(i).getBigtype())){
                                mWHOServiceTypes = mGetServiceTypes.get(i);
                                // This is the same same-day rule, applied to the screening date
                                // for the second section.
                                if(CheckUtil.isInteger(mWHOServiceTypes.getScreeningdate())  &&
                                        ChronicDiseasesUtils.isSameDay(Long.parseLong(mWHOServiceTypes.getScreeningdate()),
                                                System.currentTimeMillis(), TimeZone.getDefault())){ //判断是否是同一天
                                    isOpen2 = false;
                                    setOpen2();
                                }
                                resetData2();
                            }else if("2".equals(mGetServiceTypes.get(i).getBigtype())){
                                mTrackingInformationServiceTypes = mGetServiceTypes.get(i);
                                // This is the same same-day rule, applied to the inspection date
                                // for the third section.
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
                // The toast is shown first, and then the screen closes after a successful upload.
                case UPLOAD_SUCCESS:
                    Utils.showToast(ChronicDiseasesManageActivity.this, "提交成功");
                    finish();
                    break;
            }
        }

    };
    BaseReturn mReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chronic_diseases);
        setTitle("慢性病管理");
        initView();
    }

    private void initView() {
        // Both extras are optional. uid, ID card, birthday, name and gender stay null when no
        // onlineModel is passed.
        if(getIntent() != null){
            mClub = (LastClubCache) getIntent().getSerializableExtra("club");
            UploadOnlineModel onlineModel = (UploadOnlineModel) getIntent()
                    .getSerializableExtra("onlineModel");
            if(onlineModel != null) {
                uid = onlineModel.getUid();
                mIdCard = onlineModel.getIdcard();
                mBirthday = onlineModel.getBirthday();
                // Dashes in the birthday are turned into slashes.
                mBirthday = mBirthday.replaceAll("-", "/");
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

        tvCaseInformation.setOnClickListener(this);
        tvWHO.setOnClickListener(this);
        tvTrackingInformation.setOnClickListener(this);
        tvChronicCommit.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);

        // Each section's open state is applied before its views are set up. All three initData
        // calls run before any server request, so the form shows local defaults until
        // questionnaire data arrives.
        setOpen1();
        initView1();
        setOpen2();
        initView2();
        setOpen3();
        initView3();

        initData1();
        initData2();
        initData3();

        // The questionnaire is fetched only when a club with a non-empty societyId was passed.
        // Otherwise the form keeps its initial data.
        if(mClub != null && !StringUtil.isEmpty(mClub.societyId)){
            getChronicDiseaseQuestionnaire();
        }
    }

    //日期选择回调
    public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface1 = new DayDatePickerPopWindow.DayCallBackInterface() {
        // The picked day is shown with the "西元 " prefix in the display format from longDate2.
        @Override
        public void DayCallBackInterface(long dateLong) {
            String day = DateFormatUtil.longDate2(dateLong);
            tvSignDate.setText("西元 " + day);
        }
    };
    //日期选择回调
    public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface2 = new DayDatePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long dateLong) {
            // Two formats are used here. longDate2 feeds the label, and longDate feeds
            // Utils.getAge. A new birth date changes the age, so the eGFR check is run again.
            String day = DateFormatUtil.longDate2(dateLong);
            tvBirth.setText("西元 " + day);
            String day2= DateFormatUtil.longDate(dateLong);
            etAge.setText(Utils.getAge(day2)+"");
            isCanCalculateEGFR();
        }
    };
    //日期选择回调
    public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface3 = new DayDatePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long dateLong) {
            // The inspection date label uses the same display format and prefix.
            String day = DateFormatUtil.longDate2(dateLong);
            tvInspectDate.setText("西元 " + day);
        }
    };
    //日期选择回调
    public DayDatePickerPopWindow.DayCallBackInterface dayCallBackInterface4 = new DayDatePickerPopWindow.DayCallBackInterface() {
        @Override
        public void DayCallBackInterface(long dateLong) {
            // The screening date label uses the same display format and prefix.
            String day = DateFormatUtil.longDate2(dateLong);
            tvScreeningDate.setText("西元 " + day);
        }
    };
}
