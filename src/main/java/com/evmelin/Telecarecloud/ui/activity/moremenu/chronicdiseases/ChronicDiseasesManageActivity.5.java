package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.model.ChronicAlternative;
import com.evmelin.Telecarecloud.model.ChronicDiseases;
import com.evmelin.Telecarecloud.model.ChronicMonitoringIndicators;
import com.evmelin.Telecarecloud.model.ChronicServiceplan;
import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import java.util.Date;

/**
 * <p>
 * 慢病管理个案信息
 */
public class ChronicDiseasesManageActivity extends BaseActivity
		implements View.OnClickListener, View.OnFocusChangeListener, WHOSelectLayout.SelectChangeListener,
		WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
		WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener{

	private HWEditText etCaseId;//编号
	private TextView tvCode;//社区代码
	private TextView tvSignDate;//签约日期
	private HWEditText etName;//姓名
	private RadioButton rbMale;//性别男
	private RadioButton rbFemale;//性别女
	private RadioButton rbOthers;//性别其他
	private HWEditText etIdCard;//身份证照
	private HWEditText etLine;//Line
	private HWEditText etPhone1;//家庭电话
	private HWEditText etPhone2;//家庭电话
	private HWEditText etCellPhone;//手机
	private TextView tvBirth;//出生日期
	private HWEditText etAge;//年龄

	private RadioButton rbMore65;//65岁以上老人
	private RadioButton rbMore65Disease;//患慢性病的老人
	private boolean isDiabetes = false;//true*代表是糖尿病
	private boolean isHighBloodPressure = false;//true*代表高血压
	private boolean isHyperlipidemia = false;//true*代表高血脂

	private CheckBox cbDiabetesData;//是否进行糖尿病监测数据
	private EditText etGlucose;//空腹血糖值
	private EditText etHbAlc;//糖化血红蛋白
	private CheckBox cbRenalDysfunction;//是否进行肾功能监测指标
	private EditText etCreatinine;//肌酐
	private EditText eteGFR;//e-GFR
	private CheckBox cbHighRiskOfKidney;//是否进行肾病高危人群服务
	private CheckBox cbHighRiskOfKidneyA;//肾病高危人群选项A
	private CheckBox cbHighRiskOfKidneyB;//肾病高危人群选项B
	private CheckBox cbHighRiskOfKidneyC;//肾病高危人群选项C
	private CheckBox cbHighRiskOfKidneyD;//肾病高危人群选项D
	private CheckBox cbHighRiskOfKidneyE;//肾病高危人群选项E
	private CheckBox cbHighRiskOfKidneyF;//肾病高危人群选项F
	private CheckBox cbHighRiskOfKidneyG;//肾病高危人群选项G
	private CheckBox cbHighRiskOfKidneyH;//肾病高危人群选项H

	private EditText etHeight;//身高
	private EditText etWeight;//体重
	private EditText etBP;//血压 水银柱高度(收缩压):
	private EditText etDBP;//血压 水银柱高度(舒张压):
	private TextView tvInspectDate;//检查日期
	private EditText etBloodSugar;//血糖
	private EditText etHbA1C;//糖化血红蛋白
	private EditText etLDL;//LDL-C
	private EditText etCREA;//CREA
	private RadioButton rbDrugsNo;//无药物过敏症
	private RadioButton rbDrugsYes;//药物过敏
	private EditText etPRO;//蛋白尿定性
	private EditText etUPCR;//随机尿蛋白/肌酐比
	private EditText etUACR;//随机尿白蛋白/肌酐比

	private CheckBox cbDiabetes2;//是否参加“糖尿病2型管理”服务
	private CheckBox cbPrimaryKidney;//是否参加“慢性肾脏病(慢病前期)管理”服务
	private CheckBox cbEndKidney;//是否参加“透析患者管理”服务
	private CheckBox cbCheckNo;//全部未查
	private CheckBox cbCheckYes;//已做以下监测
	/**
	 * Defaults to 1 until a record with an integer cognizance overrides it.
	 */
	private int isCollectCase = 1;   //是否存在情况
	/**
	 * These stay 0 unless a service plan entry carries an integer participatein.
	 */
	private int isDiabetes2 = 0;     //是否参加“糖尿病2型管理”服务
	private int isPrimaryKidney = 0;     //是否参加“慢性肾脏病(慢病前期)管理”服务
	private int isEndKidney = 0;//是否参加“透析患者管理”服务

	/**
	 * Set once when the activity object is created, so the default inspection date is the time the
	 * screen was created, not the time of saving.
	 */
	private Long mCurrentTime = new Date().getTime();                 //当前时间

	/**
	 * Holds one flag per option A to H, in that order. It must keep length 8 to match the eight
	 * checkboxes.
	 */
	private boolean[] isHighRiskOfKidney = {false, false, false, false, false, false, false, false};//肾病高危人群各选项是否选中

	/**
	 * 个案信息
	 */
	private ChronicServicetypes mCaseInformationServiceTypes = new ChronicServicetypes();

	/**
	 * 设置监听和默认检查日期
	 */
	private void initData3(){

		//检测
		cbCheckNo.setOnClickListener(this);
		cbCheckYes.setOnClickListener(this);
		tvInspectDate.setOnClickListener(this);
		// Every measurement field reports focus changes to this activity.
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
				// Order: the decimal limit is applied first, then the point check, then the
				// leading-zero check. Height and weight allow 1 decimal place.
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
				// Blood pressure gets only the leading-zero check, with no decimal or point
				// handling.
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
				// Blood sugar and HbA1C use avoidRepeatZeroBegin instead of avoidZeroBegin, with 1
				// decimal place.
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
				// LDL gets only the leading-zero check, run in beforeTextChanged on the text
				// before the edit.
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
				// CREA allows 2 decimal places. These checks run in beforeTextChanged, so they see
				// the text as it was before the edit.
				ChronicDiseasesUtils.setDecimal(s, etCREA, 2);
				ChronicDiseasesUtils.setPointValid(s, etCREA);
				ChronicDiseasesUtils.avoidRepeatZeroBegin(s, etCREA);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int end) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		// The default inspection date uses the same prefix and longDate2 format as the signing
		// date and birthday.
		tvInspectDate.setText("\u897f\u5143 " + DateFormatUtil.longDate2(mCurrentTime));

	}

	/**
	 * 重置数据，有则重置，没有则忽略
	 */
	private void resetData1(){
		//签约日期
		if (CheckUtil.isInteger(mCaseInformationServiceTypes.getSigningDate())){
			String signDate = DateFormatUtil.longDate2(Long.parseLong(mCaseInformationServiceTypes.getSigningDate()));
			tvSignDate.setText("\u897f\u5143 " + signDate);
		}
		//社区代码
		if (!StringUtil.isEmpty(mCaseInformationServiceTypes.getSocietycode())){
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
			// Gender codes are "1" male, "2" female and "3" others. Any other value leaves all
			// three radios as they were.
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
			// Once an ID is on record it cannot be edited here. An empty ID keeps the field
			// editable.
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
			String[] phone = mCaseInformationServiceTypes.getHometelephone().split("-");
			// Only a value with exactly one "-" is shown. For example, "02-1234" fills "02" and
			// "1234". A value with no dash or with two or more dashes leaves both fields as they
			// were.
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
			etAge.setText(mCaseInformationServiceTypes.getAge());

			//eGFR返回值为空----
			if (StringUtil.isEmpty(mCaseInformationServiceTypes.getEgfr())){
				isCanCalculateEGFR();
			}
		}

		//慢性病和65岁以上老人复选框
		if (!CheckUtil.isEmpty(mCaseInformationServiceTypes.getAlternative())) {
			// The two entry types are handled independently, so one list can trigger both radio
			// clicks. The last matching entry decides which radio stays checked.
			for (ChronicAlternative item : mCaseInformationServiceTypes.getAlternative()) {
				if ("2".equals(item.getType()) && "1".equals(item.getChoose())) {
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

					// The disease flags are set above before this click, so any click handler sees
					// the values for this entry. They are never reset to false, so they add up
					// across matching entries.
					rbMore65Disease.performClick();
				}
			}
		}

		//疾病监测指标
		if (!CheckUtil.isEmpty(mCaseInformationServiceTypes.getMonitoringindicators())) {
			for (ChronicMonitoringIndicators item : mCaseInformationServiceTypes.getMonitoringindicators()){
				if ("1".equals(item.getType()) && "1".equals(item.getChoose())){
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
						// Codes are split on "," with no trimming, so "A, B" matches only A.
						// Letters outside A to H are ignored.
						String[] strings = item.getKidneydisease().split(",");
						if (strings.length != 0){
							for (String str : strings){
								if ("A".equals(str)){
									cbHighRiskOfKidneyA.setChecked(true);
									// Index 0 to 7 of isHighRiskOfKidney corresponds to options A
									// to H and must stay in step with the matching checkbox.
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
				if ("0".equals(item.getType()) && "1".equals(item.getChoose())){
					rbDrugsNo.performClick();
				}

				if ("1".equals(item.getType()) && "1".equals(item.getChoose())){
					if (CheckUtil.isInteger(item.getCognizance())){
						isCollectCase = Integer.parseInt(item.getCognizance());
					}
					// isCollectCase is assigned before this click. A cognizance that is not an
					// integer leaves the default of 1 or the previous entry's value.
					rbDrugsYes.performClick();
				}
			}
		}

		//服务规划
		if (!CheckUtil.isEmpty(mCaseInformationServiceTypes.getServiceplan())) {
			for (ChronicServiceplan item : mCaseInformationServiceTypes.getServiceplan()){
				if ("1".equals(item.getType()) && "1".equals(item.getChoose())){
					if (CheckUtil.isInteger(item.getParticipatein())){
						isDiabetes2 = Integer.parseInt(item.getParticipatein());
					}
					// performClick on a CheckBox toggles it, so a second entry of the same type
					// with choose "1" unchecks the box again. isDiabetes2 is assigned before the
					// click.
					cbDiabetes2.performClick();
				}

				if ("2".equals(item.getType()) && "1".equals(item.getChoose())){
					if (CheckUtil.isInteger(item.getParticipatein())){
						isPrimaryKidney = Integer.parseInt(item.getParticipatein());
					}
					// Same toggle rule as cbDiabetes2: isPrimaryKidney is assigned first, and a
					// repeated type-2 entry flips the box back.
					cbPrimaryKidney.performClick();
				}

				if ("3".equals(item.getType()) && "1".equals(item.getChoose())){
					if (CheckUtil.isInteger(item.getParticipatein())){
						isEndKidney = Integer.parseInt(item.getParticipatein());
					}
					// Same toggle rule: isEndKidney is assigned first, and a repeated type-3 entry
					// flips the box back.
					cbEndKidney.performClick();
				}
			}
		}
	}
}
