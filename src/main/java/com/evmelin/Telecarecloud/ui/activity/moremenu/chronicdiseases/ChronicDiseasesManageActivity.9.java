package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import com.evmelin.Telecarecloud.ui.activity.user.DayDatePickerPopWindow;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Chronic disease case form. Field checks run when a field loses focus and only show a toast,
 * while CheckData1, CheckData2 and CheckData3 gate each section and scroll to the first failing
 * part.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        WHOSelectLayout.SelectChangeListener, WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
        WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {

    private RadioButton rbMale, rbFemale, rbOthers;
    private RadioButton rbMore65, rbMore65Disease;
    private CheckBox cbDiabetes, cbHighBloodPressure, cbHyperlipidemia, cbRenalDysfunction;

    private CheckBox cbDiabetesData;

    private HWEditText etName, etIdCard, etPhone1, etPhone2, etCellPhone, etAge;

    private EditText etHeight, etWeight, etBloodSugar, etHbA1C, etGlucose,
            etHbAlc, etCreatinine, etLDL, etCREA, etDBP, etBP,
            etUACR, etUPCR, etPRO,
            etGripStrength;
    private TextView tveGFR, tvBMI;

    private String mGender;

    private ChronicServicetypes mCaseInformationServiceTypes = new ChronicServicetypes();

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.etIDCard:
                if (!hasFocus && StringUtil.isEmpty(mCaseInformationServiceTypes.getGender())) {
                    String idCard = etIdCard.getText().toString();
                    // Gender is only inferred when none is stored yet, so a gender chosen earlier
                    // is never overwritten. Only the national ID branch checks for empty text; the
                    // residence permit check is applied to the raw string.
                    if ((!StringUtil.isEmpty(idCard) && Utils.IDCardTwValidate(idCard)) || Utils.residencePermitTwValidate(idCard)) {
                        // The second character of a valid ID decides gender: 1, A or C gives "1",
                        // and 2, B or D gives "2", in either letter case. Any other character
                        // leaves the radio buttons and mGender as they were.
                        String genderCode = idCard.substring(1, 2);
                        if ("1".equals(genderCode) || "A".equals(genderCode) || "a".equals(genderCode) || "C".equals(genderCode) || "c".equals(genderCode)) {
                            rbMale.setChecked(true);
                            rbFemale.setChecked(false);
                            rbOthers.setChecked(false);
                            mGender = "1";
                            // eGFR depends on gender, so it is recalculated as soon as gender is
                            // known.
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
                if (!hasFocus) {
                    if (CheckUtil.isInteger(etAge.getText().toString())) {
                        isCanCalculateEGFR();
                    }
                }
                break;
            case R.id.etHeight:
                if (!hasFocus) {
                    if (StringUtil.isEmpty(etHeight.getText().toString())) {
                        tvBMI.setText("");
                    } else if (!ChronicDiseasesUtils.isHeightValid(etHeight.getText().toString())) {
                        Utils.showToast(this, getString(R.string.chronic_height_data_error));
                        tvBMI.setText("");
                    } else if (!StringUtil.isEmpty(etHeight.getText().toString()) && ChronicDiseasesUtils.isHeightValid(etHeight.getText().toString())
                            && !StringUtil.isEmpty(etWeight.getText().toString()) && ChronicDiseasesUtils.isWeightValid(etWeight.getText().toString())) {
                        // BMI is only filled when both height and weight are non-empty and in
                        // range. The result is turned into text by string concatenation.
                        tvBMI.setText(ChronicDiseasesUtils.calculateBMI(etHeight.getText().toString(), etWeight.getText().toString()) + "");
                    }
                }
                break;
            case R.id.etWeight:
                if (!hasFocus) {
                    if (StringUtil.isEmpty(etWeight.getText().toString())) {
                        tvBMI.setText("");
                    } else if (!ChronicDiseasesUtils.isWeightValid(etWeight.getText().toString())) {
                        // Unlike the height branch, an out-of-range weight keeps whatever BMI text
                        // was shown before.
                        Utils.showToast(this, getString(R.string.chronic_weight_data_error));
                    } else if (!StringUtil.isEmpty(etHeight.getText().toString()) && ChronicDiseasesUtils.isHeightValid(etHeight.getText().toString())
                            && !StringUtil.isEmpty(etWeight.getText().toString()) && ChronicDiseasesUtils.isWeightValid(etWeight.getText().toString())) {
                        tvBMI.setText(ChronicDiseasesUtils.calculateBMI(etHeight.getText().toString(), etWeight.getText().toString()) + "");
                    }
                }
                break;
            case R.id.etBP:
            case R.id.etDBP:
                if (!hasFocus) {
                    // Systolic and diastolic are validated as a pair once either one has text, so
                    // a single filled value is still passed to the validator with the other empty.
                    if (!StringUtil.isEmpty(etBP.getText().toString()) || !StringUtil.isEmpty(etDBP.getText().toString())) {
                        if (!ChronicDiseasesUtils.isBloodPressureValid(etBP.getText().toString(), etDBP.getText().toString())) {
                            Utils.showToast(this, getString(R.string.chronic_blood_pressure_error));
                        }
                    }
                }
                break;
            case R.id.etBloodSugar:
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
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateNowStr = sdf.format(d);
        String [] birthDays = date.split("/");
        int yearSelected = 0;
        int monthSelected = 0;
        int daySelected = 0;
        if (birthDays.length == 3) {
            // The year is stored as an offset from 1900 and month and day are zero based. For
            // example, "2020/5/7" gives 120, 4 and 6. A date without three parts sends 0, 0, 0,
            // and a non-numeric part throws NumberFormatException.
            yearSelected = Integer.valueOf(birthDays[0].trim()) - 1900;
            monthSelected = Integer.valueOf(birthDays[1].trim()) - 1;
            daySelected = Integer.valueOf(birthDays[2].trim()) - 1;
        }
        DayDatePickerPopWindow pop = new DayDatePickerPopWindow(this, dateNowStr, yearSelected, monthSelected, daySelected);

        pop.DayRigisterOnclick(callBackInterface);

        // The screen is dimmed to half opacity while the picker is open, and the dismiss listener
        // below restores full opacity. Both must stay paired, or the screen remains dimmed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        pop.showAtLocation(findViewById(R.id.layoutTitle), Gravity.BOTTOM, 0, 0);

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
        String name = etName.getText().toString();
        String identity = etIdCard.getText().toString();
        String cellPhone = etPhone1.getText().toString();
        String phone = etPhone2.getText().toString();
        String chronicCellPhone = etCellPhone.getText().toString();

        // Checks run in a fixed order and stop at the first failure: name, ID, ID format, phones,
        // case source, disease, then lab values.
        if (StringUtil.isEmpty(name)) {
            Utils.showToast(this, getString(R.string.chronic_fill_name));
            moveToView(etName, 1);
            return false;
        } else if (StringUtil.isEmpty(identity)) {
            Utils.showToast(this, getString(R.string.chronic_manage_unfinish));
            moveToView(etIdCard, 1);
            return false;
        } else if (Utils.IDCardTwValidate(identity) || Utils.residencePermitTwValidate(identity)) {
            // This passes when etCellPhone has text, or when both etPhone1 and etPhone2 have text.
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
                moveToView(rbMore65Disease, 1);
                return false;
            } else if (rbMore65Disease.isChecked() && !(cbDiabetes.isChecked() || cbHighBloodPressure.isChecked() || cbHyperlipidemia.isChecked())) {
                Utils.showToast(this, "請至少選擇一種慢性病");
                moveToView(rbMore65Disease, 1);
                return false;
            } else {
                // Lab values are optional here and only range-checked when filled. Because of the
                // else-if, creatinine is only checked when cbDiabetesData is unchecked.
                if(cbDiabetesData.isChecked()){
                    String mGlucose = etGlucose.getText().toString().trim();//非糖化血色素
                    String mHbAlc = etHbAlc.getText().toString().trim();//糖化血色素

                    if (!StringUtil.isEmpty(mGlucose) && !ChronicDiseasesUtils.isGlucoseValid(mGlucose)) {
                        //非糖化血色素
                        Utils.showToast(this, getString(R.string.chronic_glucose_data_error));
                        return false;
                    } else if (!StringUtil.isEmpty(mHbAlc) && !ChronicDiseasesUtils.isHbAlcValid(mHbAlc)) {
                        //糖化血色素
                        Utils.showToast(this, getString(R.string.chronic_glucose_data_error));
                        return false;
                    }
                }else if(cbRenalDysfunction.isChecked()){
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
        // Grip strength is the only field this section requires.
        String gripStrengthStr = etGripStrength.getText().toString();

        if (StringUtil.isEmpty(gripStrengthStr)) {
            Utils.showToast(this, getString(R.string.chronic_manage_unfinish));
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

        // The section needs at least one value. BMI and eGFR are computed text, so they count only
        // when they parse as a float.
        if ((!StringUtil.isEmpty(bmi) && CheckUtil.isFloat(bmi)) || !StringUtil.isEmpty(heightStr) || !StringUtil.isEmpty(weightStr)
                || !StringUtil.isEmpty(bpStr) || !StringUtil.isEmpty(dbpStr) || !StringUtil.isEmpty(glucoseStr)
                || !StringUtil.isEmpty(hbAlcStr) || !StringUtil.isEmpty(ldlStr) || !StringUtil.isEmpty(creatinineStr)
                || (!StringUtil.isEmpty(eGFRStr) && CheckUtil.isFloat(eGFRStr))
                || !StringUtil.isEmpty(proStr) || !StringUtil.isEmpty(upcrStr) || !StringUtil.isEmpty(uacrStr)) {
            // Each filled field is range-checked in order, and the first failure scrolls to its
            // block. UPCR and UACR count as input but get no range check, and BMI and eGFR are not
            // re-validated.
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
            // Reached when every measurement field is empty.
            Utils.showToast(this, getString(R.string.chronic_tracking_empty));
            moveToView(findViewById(R.id.llMove1), 3);
            return false;
        }
    }

}
