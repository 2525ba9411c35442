package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ChronicWhos;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * Form for one chronic disease record. Listener callbacks keep the WHO item selects, the collect
 * radios and the numbered service boxes in step with each other.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener, //
		CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, WHOSelectLayout.SelectChangeListener, WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditOnclickListener, //
		WHOEditLayout.EditConfirmListener {

	// A1
	private WHOSelectLayout whoSelectA1;
	// B1
	private WHOSelectLayout whoSelectB1;
	// B2
	private WHOSelectLayout whoSelectB2;
	// C1
	private WHOSelectLayout whoSelectC1;
	// C2
	private WHOSelectLayout whoSelectC2;
	// D1
	private WHOSelectLayout whoSelectD1;
	// D2
	private WHOSelectLayout whoSelectD2;
	// D3
	private WHOSelectLayout whoSelectD3;
	// E1
	private WHOSelectLayout whoSelectE1;
	// E2
	private WHOSelectLayout whoSelectE2;
	// E3
	private WHOSelectLayout whoSelectE3;
	// F1
	private WHOSelectLayout whoSelectF1;
	// F2
	private WHOSelectLayout whoSelectF2;
	// F3
	private WHOSelectLayout whoSelectF3;
	// F4
	private WHOSelectLayout whoSelectF4;
	// G1
	private WHOSelectLayout whoSelectG1;
	// H1強度是否正常
	private WHOSelectLayout whoSelectH1;
	// I1
	private WHOSelectLayout whoSelectI1;

	/**
	 * Confirming non-empty text here clicks rbCollectNo5.
	 */
	private WHOEditLayout welCollect;

	// service01
	private WHOEditLayout welService01;
	// service02
	private WHOFourFormSelectLayout wfslService02;
	// service02
	private WHOEditLayout welService02;
	// service03
	private WHOEditLayout welService03;
	// service04
	private WHOSelectLayout whoService04_1;
	// service04
	private WHOSelectLayout whoService04_2;
	// service04
	private WHOEditLayout welService04;
	// service05
	private WHOSelectLayout whoService05_1;
	// service05
	private WHOSelectLayout whoService05_2;
	// service05
	private WHOEditLayout welService05;
	// service06
	private WHOSelectLayout whoService06_1;
	// service06
	private WHOSelectLayout whoService06_2;
	// service06
	private WHOEditLayout welService06;
	// service07
	private WHOSelectLayout whoService07_1;
	// service07
	private WHOSelectLayout whoService07_2;
	// service07
	private WHOEditLayout welService07;
	// service08
	private WHOSelectLayout whoService08_1;
	// service08
	private WHOSelectLayout whoService08_2;
	// service08
	private WHOEditLayout welService08;
	// service09
	private WHOSelectLayout whoService09;
	// service09
	private WHOEditLayout welService09;
	// service10
	private WHOSelectLayout whoService10;
	// service10
	private WHOEditLayout welService10;
	// service11
	private WHOSelectLayout whoService11;
	// service11
	private WHOEditLayout welService11;
	// service12
	private WHOFourFormSelectLayout wfslService12_1;
	// service12
	private WHOFourFormSelectLayout wfslService12_2;
	// service12
	private WHOEditLayout welService12;
	// service13
	private WHOFourFormSelectLayout wfslService13;
	// service13
	private WHOEditLayout welService13;
	// service14
	private WHOEditLayout welService14;
	// service15
	private WHOEditLayout welService15;

	private RadioButton rbCollectYes;
	private RadioButton rbCollectNo;
	private RadioButton rbFemale;
	private CheckBox rbCollectNo5;
	private CheckBox cbService00;
	private CheckBox cbService01;
	private CheckBox cbService02;
	private CheckBox cbService03;
	private CheckBox cbService04;
	private CheckBox cbService05;
	private CheckBox cbService06;
	private CheckBox cbService07;
	private CheckBox cbService08;
	private CheckBox cbService09;
	private CheckBox cbService10;
	private CheckBox cbService11;
	private CheckBox cbService12;
	private CheckBox cbService13;
	private CheckBox cbService14;
	private CheckBox cbService15;

	// idcard
	private HWEditText etIdCard;
	// 個案識別碼
	private HWEditText etCaseId;
	// 姓名
	private HWEditText etName;
	// 行動電話
	private HWEditText etCellPhone;
	// 市内電話1
	private HWEditText etPhone1;
	// 市内電話2
	private HWEditText etPhone2;
	// line
	private HWEditText etLine;
	// 年齡
	private HWEditText etAge;
	private EditText etGlucose;
	private EditText etHbAlc;
	private EditText etCreatinine;
	private EditText eteGFR;
	// 記憶力1
	private EditText etMemory1;
	// 記憶力2
	private EditText etMemory2;
	// 記憶力3
	private EditText etMemory3;
	// 右眼裸視
	private EditText etRightEyesight;
	// 左眼裸視
	private EditText etLeftEyesight;
	// 右眼戴鏡視力
	private EditText etRightGlassEyesight;
	// 左眼戴鏡視力
	private EditText etLeftGlassEyesight;
	// 握力
	private EditText etGripStrength;
	private EditText etWalkTime;
	// 身高
	private EditText etHeight;
	// 體重
	private EditText etWeight;

	private EditText etBP;
	private EditText etDBP;
	private EditText etBloodSugar;
	private EditText etHbA1C;
	private EditText etLDL;
	private EditText etCREA;
	private EditText etPRO;
	private EditText etUPCR;
	private EditText etUACR;

	@Override
	public void onSelectChangeListener(int id, boolean suc) {
		switch (id) {
		// A1
		case R.id.whoSelectA1:
			// All items normal selects "No" and ticks cbService00. Any abnormal item selects "Yes"
			// and clears cbService00.
			if (isWHONormal()) {
				rbCollectNo.setChecked(true);
				cbService00.setChecked(true);
			} else {
				rbCollectYes.setChecked(true);
				cbService00.setChecked(false);
			}
			if (whoSelectA1.isNormal()) {
				cbService06.setChecked(false);
				// Normal puts the service selects on choice 3, which getSubsequentChoose2 sends as
				// "". Abnormal puts them on choice 2, which is sent as "1".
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
				// The four-form select uses 5 as its neutral choice and 4 for the abnormal case,
				// where the WHOSelectLayout groups use 3 and 2.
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
			// Any choice other than 3 on either select ticks the box. Going back to 3 never clears
			// it, so only the A1 to I1 groups or the user can untick it.
			if (whoService04_1.getCheck() != 3 || whoService04_2.getCheck() != 3) {
				cbService04.setChecked(true);
			}
			// The box is drawn blue with edit_color text only when both selects are normal.
			// Otherwise it is drawn red with who_red text, whether or not it is ticked.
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
		// These cases have no break, so each id also runs every check below it: a change in
		// wfslService02 also re-checks 12_1, 12_2 and 13, and a change in 12_1 also re-checks 12_2
		// and 13. Each check can only tick a box, never clear one, so the extra checks just tick
		// again any box whose select already shows a choice.
		case R.id.wfslService02:
			// Choice 5 on a four-form select is the state that leaves the service box alone. Any
			// other choice (1 to 4) ticks it.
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
		// The id is ignored. A click on any WHOEditLayout only drops focus from the form's text
		// fields.
		clearFocus();
	}

	@Override
	public void onEditConfirmListener(int id) {
		// The keyboard is hidden and focus is cleared before the section boxes are updated.
		SoftKeyboardUtil.hide(this);
		clearFocus();
		switch (id) {
		// collect01
		case R.id.welCollect:
			// This goes through performClick rather than setChecked. performClick toggles the box
			// and runs its click listener, so confirming while it is already ticked unticks it.
			if (!StringUtil.isEmpty(welCollect.getEditText())) {
				rbCollectNo5.performClick();
			}
			break;
		// service01
		case R.id.welService01:
			// Non-empty text ticks the matching service box. Empty text leaves the box as it is,
			// and never clears it.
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
	 * Maps a stored choose value onto the select: "0" gives choice 1 and "1" gives choice 2. Any
	 * other value, including null or "", gives choice 3.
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
	 * This is the reverse of resetWHOProblems. Choice 1 gives "0", choice 2 gives "1", and any
	 * other choice gives "", so "" written here reads back as choice 3.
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
	 * A ticked box gives "1" and an unticked box gives "0". Unlike the select mappings, this never
	 * returns "".
	 */
	private String getSubsequentChoose(CheckBox cb) {
		if (cb.isChecked()) {
			return "1";
		} else {
			return "0";
		}
	}

	/**
	 * Same mapping as getWHOProblems, returned as a bare string: 1 gives "0", 2 gives "1",
	 * anything else gives "".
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
	 * Choices 1 to 4 map to "0" to "3". Any other choice, including the neutral 5, gives "".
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
	 * Sets H1 from a grip strength reading. Female uses a limit of 18, and anything else,
	 * including no sex selected, uses 26. At or below the limit gives choice 1, above it gives
	 * choice 2. For example, female 18.0 gives 1, female 18.5 gives 2 and male 20 gives 1. Text
	 * that fails CheckUtil.isDigit leaves H1 unchanged.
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
	 * True only when all 18 items from A1 to I1 report normal. Every A1 to I1 case checks this
	 * before its own group.
	 */
	private boolean isWHONormal() {
		return whoSelectA1.isNormal() && whoSelectB1.isNormal() && whoSelectB2.isNormal() && whoSelectC1.isNormal() && whoSelectC2.isNormal() && whoSelectD1.isNormal() && whoSelectD2.isNormal()
				&& whoSelectD3.isNormal() && whoSelectE1.isNormal() && whoSelectE2.isNormal() && whoSelectE3.isNormal() && whoSelectF1.isNormal() && whoSelectF2.isNormal() && whoSelectF3.isNormal()
				&& whoSelectF4.isNormal() && whoSelectG1.isNormal() && whoSelectH1.isNormal() && whoSelectI1.isNormal();
	}

	/**
	 * Clears focus from every text field on the form. Both edit listeners call it, so any field
	 * added to the form should be added here too.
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
