package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import java.util.Date;

/**
 * Form activity for chronic disease management. It is itself the listener for clicks, focus
 * changes, check changes and the custom layout callbacks.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener ,View.OnFocusChangeListener,
     WHOSelectLayout.SelectChangeListener,WHOFourFormSelectLayout.FourSelectChangeListener,WHOEditLayout.EditConfirmListener,
     WHOEditLayout.EditOnclickListener,CompoundButton.OnCheckedChangeListener{

    //*******************************基本信息********************************************
    private TextView tvSignDate,tvCode,tvBirth;
    private HWEditText etCaseId,etName,etIdCard,etLine,etPhone1,etPhone2,etCellPhone,etAge;
    private EditText etGlucose,etHbAlc,etCreatinine,eteGFR;
    private RadioGroup rgSex;
    private RadioButton rbMale,rbFemale,rbOthers;
    private CheckBox cbDiabetes,cbHighBloodPressure,cbHyperlipidemia,cbService12,cbService13;
    private String mIdCard,mRealName,mGender,mBirthday;
    /**
     * Captured once when the activity is created, so the sign date and the fallback birth date
     * show the same instant.
     */
    private Long mCurrentTime = new Date().getTime();

    //------------------------------------高危病史------------------------------------------------
    private RadioButton rbMore65Disease,rbMore65;
    private CheckBox cbDiabetesData,cbRenalDysfunction,cbHighRiskOfKidney,
            cbHighRiskOfKidneyA,cbHighRiskOfKidneyB,cbHighRiskOfKidneyC,cbHighRiskOfKidneyD,
    cbHighRiskOfKidneyE,cbHighRiskOfKidneyF,cbHighRiskOfKidneyG,cbHighRiskOfKidneyH;

    //------------------------------------相关信息------------------------------------------
    private RadioGroup rgCollectCase;
    private RadioButton rbDrugsNo,rbDrugsYes,rbCollectCaseNo,rbCollectCaseYes;
    /**
     * Keep this in step with rbCollectCaseYes and rbCollectCaseNo. The default 1 matches the Yes
     * button that initData1 checks.
     */
    private int isCollectCase=1;//是否同意体侧科进行个案资料收集,1：同意，0：不同意
    /**
     * 体侧科代码
     */
    private LastClubCache mClub;


    //------------------------------------慢性疾病防治------------------------------------------------
    private RadioGroup rgDiabetes2,rgPrimaryKidney,rgEndKidney;
    private RadioButton rbDiabetes2No,rbDiabetes2Yes,rbDiabetes2Unclear;
    private RadioButton rbPrimaryKidneyNo,rbPrimaryKidneyYes,rbPrimaryKidneyUnclear;
    private RadioButton rbEndKidneyNo,rbEndKidneyYes,rbEndKidneyUnclear;
    private CheckBox cbDiabetes2,cbPrimaryKidney,cbEndKidney;

    private EditText etGripStrength;



    //--------------------------初始化控件------------------------------------
    private void initView1() {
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
    /**
     * Must run after initView1, because every view used here is bound there. mIdCard, mRealName,
     * mGender, mBirthday and mClub have to be filled before this runs, since they are read only
     * once.
     */
    private void initData1() {

        // The activity handles all these clicks itself in onClick.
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

        // The age and ID number fields report focus changes to this activity.
        etAge.setOnFocusChangeListener(this);
        etIdCard.setOnFocusChangeListener(this);



        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Rechecks the grip strength value against the new sex whenever the sex selection
                // changes, using the text already entered.
                CheckStrengthFromSex(etGripStrength.getText().toString());
            }
        });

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
                // Entering a value only ever checks the box and clearing the field never unchecks
                // it. The resulting check change also sets service 12 through the diabetes data
                // listener.
                if (!StringUtil.isEmpty(s.toString())) {
                    cbDiabetesData.setChecked(true);
                }
            }
        });

        // 糖化血红蛋白输入限制
        etHbAlc.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                // Creatinine and eGFR allow two decimal places, while HbA1c allows one.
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
                // Checking renal dysfunction from here fires its listener, which in turn checks
                // service 13.
                if (!StringUtil.isEmpty(s.toString())) {
                    cbRenalDysfunction.setChecked(true);
                }
            }
        });

        // eGFR输入限制
        eteGFR.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
            tvCode.setText(mClub.societycode);
        }

        // 带入身份证号，未给性别时由第二位判断性别
        if (!StringUtil.isEmpty(mIdCard)) {
            etIdCard.setText(mIdCard);
            // A supplied ID number is shown read-only, so the gender derived from it stays
            // consistent with it.
            etIdCard.setFocusable(false);
            
            // The ID number must have at least two characters here, since its second character
            // decides the gender. "1", "A"/"a" or "C"/"c" gives male and "2", "B"/"b" or "D"/"d"
            // gives female, using the 0/1/2 code. Any other character leaves the gender unset.
            if (StringUtil.isEmpty(mGender)) {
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
            // The displayed text carries the "西元 " prefix, so anything reading the date back from
            // these views must strip it first.
            tvBirth.setText("西元 "+mBirthday);
            // Slashes are turned into dashes before the age is worked out, for example
            // "1950/03/07" becomes "1950-03-07".
            etAge.setText(Utils.getAge(mBirthday.replaceAll("/", "-")) + "");
        }else {
            // With no birthday given, the birth date and the age both fall back to the moment the
            // activity was created.
            tvBirth.setText("西元 "+DateFormatUtil.longDate2(mCurrentTime));
            etAge.setText(Utils.getAge(DateFormatUtil.longDate(mCurrentTime)) + "");
        }
        tvSignDate.setText("西元 "+DateFormatUtil.longDate2(mCurrentTime));

        // These are the defaults: drugs Yes and case collection Yes. isCollectCase is set again so
        // it matches the checked button.
        rbDrugsYes.setChecked(true);
        rbCollectCaseYes.setChecked(true);
        isCollectCase=1;
    }

}
