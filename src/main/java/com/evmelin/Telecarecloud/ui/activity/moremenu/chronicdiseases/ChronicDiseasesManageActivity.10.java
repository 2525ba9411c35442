package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.model.ChronicAlternative;
import com.evmelin.Telecarecloud.model.ChronicCaseInformation;
import com.evmelin.Telecarecloud.model.ChronicDiseases;
import com.evmelin.Telecarecloud.model.ChronicMonitoringIndicators;
import com.evmelin.Telecarecloud.model.ChronicServiceplan;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.StringUtil;
import java.util.ArrayList;
import java.util.List;

public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, WHOSelectLayout.SelectChangeListener,
		WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
		WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {

	// 签约时间
	private TextView tvSignDate;
	// 社区签约编码
	private TextView tvCode;
	// 病例编号
	private HWEditText etCaseId;
	// 姓名
	private HWEditText etName;
	// 身份证
	private HWEditText etIdCard;
	// Line
	private HWEditText etLine;
	// 家电
	private HWEditText etPhone1, etPhone2;
	// 手机
	private HWEditText etCellPhone;
	// 出生日期
	private TextView tvBirth;
	// 年龄
	private HWEditText etAge;

	// 场景定义
	private boolean isDiabetes = false, isHighBloodPressure = false, isHyperlipidemia = false;

	// 血糖情况
	private EditText etGlucose, etHbAlc;
	// 肾功能情况
	private EditText etCreatinine, eteGFR;

	private RadioButton rbDrugsNo, rbDrugsYes;

	private CheckBox cbDiabetes2, cbPrimaryKidney, cbEndKidney;

	/**
	 * These flags are sent as strings by sortingData1, and only when their matching checkbox is
	 * ticked.
	 */
	private int isCollectCase = 1, isDiabetes2 = 0, isPrimaryKidney = 0, isEndKidney = 0;

	private String mGender;

	private CheckBox cbDiabetesData, cbRenalDysfunction, cbHighRiskOfKidney;

	private CheckBox cbHighRiskOfKidneyA, cbHighRiskOfKidneyB, cbHighRiskOfKidneyC, cbHighRiskOfKidneyD,
			cbHighRiskOfKidneyE, cbHighRiskOfKidneyF, cbHighRiskOfKidneyG, cbHighRiskOfKidneyH;

	private RadioButton rbMore65Disease, rbMore65;

	/**
	 * This is replaced, not updated, each time sortingData1 runs.
	 */
	private ChronicCaseInformation mCaseInformation = new ChronicCaseInformation();

	/**
	 * Builds the case record from the current form state. It replaces mCaseInformation with a new
	 * object on every call, so values from an earlier call never carry over.
	 */
	private ChronicCaseInformation sortingData1() {
		mCaseInformation = new ChronicCaseInformation();
		// The signing date text is read with the pattern yyyy/MM/dd, so the view must show it in
		// that form.
		mCaseInformation.setSigningDate(toTimeStamp(tvSignDate.getText().toString(), "yyyy/MM/dd"));
		mCaseInformation.setSocietycode(tvCode.getText().toString());
		mCaseInformation.setCaseno(etCaseId.getText().toString());
		mCaseInformation.setName(etName.getText().toString());
		mCaseInformation.setGender(mGender);
		mCaseInformation.setIdentity(etIdCard.getText().toString());
		mCaseInformation.setLine(etLine.getText().toString());
		// The home phone is set only when both parts are filled, joined by a dash: "02" and
		// "1234567" give "02-1234567". If either part is empty, no home phone is set at all.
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
		if (rbMore65Disease.isChecked()) {
			alternative1.setChoose("1");
			// Disease codes are joined in the fixed order 1, 2, 3 with no leading comma. Diabetes
			// plus hyperlipidemia gives "1,3", and none checked gives an empty string.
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

		// Empty lab values are left unset rather than stored as empty strings. The same applies to
		// the other optional fields.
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
			// The checkbox array and the letter array are matched by position, so both must keep
			// the same order and length. Ticking A and D gives "A,D".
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

			// This can be an empty string when the parent box is ticked but no letter is.
			indicators3.setKidneydisease(strKidney);

		} else {
			indicators3.setChoose("0");
		}

		// Each list is added in the same order as its type codes.
		mIndicators.add(indicators1);
		mIndicators.add(indicators2);
		mIndicators.add(indicators3);

		mCaseInformation.setMonitoringindicators(mIndicators);

		List<ChronicDiseases> mDiseases = new ArrayList<>();
		ChronicDiseases diseases1 = new ChronicDiseases();
		ChronicDiseases diseases2 = new ChronicDiseases();

		// This group uses type codes 0 and 1, unlike the other groups, which start at 1.
		diseases1.setType("0");
		if (rbDrugsNo.isChecked()) {
			diseases1.setChoose("1");
		} else {
			diseases1.setChoose("0");
		}

		diseases2.setType("1");
		if (rbDrugsYes.isChecked()) {
			diseases2.setChoose("1");
			// The collect-case flag is sent only on the "yes" entry.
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

		servicepPlan1.setType("1");
		if (cbDiabetes2.isChecked()) {
			servicepPlan1.setChoose("1");
			servicepPlan1.setParticipatein(isDiabetes2 + "");
		} else {
			servicepPlan1.setChoose("0");
			// An unchecked plan sends an empty participation value instead of the int flag.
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

}
