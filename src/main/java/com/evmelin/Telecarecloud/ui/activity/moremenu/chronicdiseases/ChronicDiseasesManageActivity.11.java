package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ChronicSubsequents;
import com.evmelin.Telecarecloud.model.ChronicTrackingInformation;
import com.evmelin.Telecarecloud.model.ChronicWHO;
import com.evmelin.Telecarecloud.model.ChronicWhos;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen with three collapsible sections (case information, WHO assessment, tracking information);
 * it listens to its own clicks, focus, check and selection events.
 */
public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, WHOSelectLayout.SelectChangeListener, WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener, WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {
	
	private TextView tvInspectDate,tveGFR,tvScreeningDate,tvBMI;
	private CheckBox cbCheckNo,cbCheckYes,cbDBP,cbBP;
	private EditText etRightEyesight,etLeftEyesight,etRightGlassEyesight,etLeftGlassEyesight,
	etGripStrength,etWalkTime,etMemory1,etMemory2,etMemory3,
	etHeight,etWeight,etCREA,etBP,etDBP,etGlucose,etHbA1C,etLDL,etPRO,etUPCR,etUACR;
	/**
	 * These are CheckBoxes, so more than one can be checked at once; sortingData2 keeps only the
	 * first checked one in 1-to-4 order.
	 */
	private CheckBox rbCollectNo1,rbCollectNo2,rbCollectNo3,rbCollectNo4;
	private RadioButton rbRefuse,rbNotEvaluate,rbEvaluate,rbCollectNo;
	
	private WHOSelectLayout whoSelectA1,whoSelectB1,whoSelectB2,whoSelectC1,whoSelectC2,
	whoSelectD1,whoSelectD2,whoSelectD3,whoSelectE1,whoSelectE2,whoSelectE3,whoSelectF1,whoSelectF2,whoSelectF3,whoSelectF4,
	whoSelectG1,whoSelectH1,whoSelectI1,whoService04_1,whoService04_2,
	whoService05_1,whoService05_2,whoService06_1,whoService06_2,whoService07_1,whoService07_2,
	whoService08_1,whoService08_2,whoService09,
	whoService10,whoService11;
	private WHOFourFormSelectLayout wfslService02,wfslService12_1,wfslService12_2,wfslService13;
	private WHOEditLayout whoEditI1,welService01,welService02,welService03,welService04,welService05,welService06,welService07,welService08,welService09,
	welService10,welService11,welService12,welService13,welService14,welService15,welCollect;
	private CheckBox cbService00,cbService01,cbService02,cbService03,cbService04,cbService05,cbService06,cbService07,
	cbService08,cbService09,cbService10,cbService11,cbService12,cbService13,cbService14,cbService15;
	
	/**
	 * All three sections start expanded; setOpen1/2/3 turn each flag into arrow and visibility
	 * state.
	 */
	private boolean isOpen1 = true,isOpen2 = true,isOpen3 = true;
	private ChronicWHO mWHO = new ChronicWHO();
	private ChronicTrackingInformation mTrackingInformation = new ChronicTrackingInformation();
	
	private TextView tvCaseInformation,tvWHO,tvTrackingInformation;
	private View llCaseInformation,llWHO,llTrackingInformation;
	
	// Builds the WHO assessment (sections A-I, cognizance and subsequent services) from the screen fields.
	private ChronicWHO sortingData2(){
		
		// A fresh object on every call, so nothing from an earlier build survives; any field whose
		// input is blank stays unset on the new object.
		mWHO = new ChronicWHO();
		
		
		// The first checked option wins; if none of the three is checked, execution is left unset
		// rather than defaulted.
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
		// Sections are added in fixed A-to-I order, and each problem list follows the order of its
		// select layouts.
		List<ChronicWhos.ChronicProblems> problems = new ArrayList<ChronicWhos.ChronicProblems>();
		problems.add(getWHOProblems(whoSelectA1));
		who1.setProblems(problems);	
		whos.add(who1);	
		
		ChronicWhos who2 = new ChronicWhos();
		who2.setType("B");
		// Each section needs a new list, not a cleared one, because the previous section still
		// holds a reference to the old list; clearing it would empty that section too.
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
		// The three memory names are copied only when non-empty, so a blank field leaves the name
		// unset rather than sending "".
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
		// Eyesight values go through as typed text; only emptiness is checked here, not format.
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
		
		// The code sent depends on which check is hit first. With rbCollectNo checked and box 2
		// checked, cognizanceno is "1" even if box 3 is also checked. Code "4" is used only when
		// none of the four boxes is checked, and only then is the free-text "other" sent. Without
		// rbCollectNo, cognizance is "1" and both cognizanceno and other stay unset.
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
		// Service types "0" to "15" are always all sent, checked or not; choose records the check
		// box. Types 2, 12 and 13 take their sub-choices from four-option layouts, types 4 to 11
		// from plain select layouts, and types 0, 1, 3, 14 and 15 have none.
		List<ChronicSubsequents> subsequents = new ArrayList<ChronicSubsequents>();
		
		ChronicSubsequents subsequent0 = new ChronicSubsequents();
		// Type "0" carries no note; every other type sends its note only when the text is
		// non-empty.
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
		// Types 4 to 8 carry two sub-choices (A and B), while 9 to 11 carry only A.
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
		
		// Replaced on every call, like mWHO in sortingData2.
		mTrackingInformation = new ChronicTrackingInformation();
		mTrackingInformation.setInspectiondate(toTimeStamp(tvInspectDate.getText().toString(),"yyyy/MM/dd"));
		
		// BMI and eGFR are shown in TextViews, not entered; they are sent only when the text
		// passes CheckUtil.isDigit, so a placeholder or blank result is left out.
		if(CheckUtil.isDigit(tvBMI.getText().toString())){
			mTrackingInformation.setBmi(tvBMI.getText().toString());
		}
		
		// Unlike BMI and eGFR, these entered values are sent as typed, empty strings included.
		mTrackingInformation.setHeight(etHeight.getText().toString());
		mTrackingInformation.setWeight(etWeight.getText().toString());
		mTrackingInformation.setBp(etBP.getText().toString());
		// The "home measurement" flags are always sent as "1" or "0", never left unset.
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
		mTrackingInformation.setFbg(etGlucose.getText().toString());
		mTrackingInformation.setHbalc(etHbA1C.getText().toString());
		mTrackingInformation.setTc(etLDL.getText().toString());
		if(CheckUtil.isDigit(tveGFR.getText().toString())){
			mTrackingInformation.setEgfr(tveGFR.getText().toString());
		}
		mTrackingInformation.setCreatinine(etCREA.getText().toString());
		mTrackingInformation.setPro(etPRO.getText().toString());
		mTrackingInformation.setUpcr(etUPCR.getText().toString());
		mTrackingInformation.setUacr(etUACR.getText().toString());
		// cbCheckNo is tested first, so if both boxes are checked the result is "0"; with neither
		// checked, an empty string is sent rather than leaving the field unset.
		if(cbCheckNo.isChecked()){
			mTrackingInformation.setHomestead("0");
		}else if(cbCheckYes.isChecked()){
			mTrackingInformation.setHomestead("1");
		}else{
			mTrackingInformation.setHomestead("");
		}		
		return mTrackingInformation;
	}
	
	private void setOpen1(){
		if(isOpen1){
			// An up arrow marks an expanded section, a down arrow a collapsed one.
			Drawable upDrawable = getResources().getDrawable(R.drawable.up_arrow_black_new);
			// setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrow
			// would have zero size and not show.
			upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
			tvCaseInformation.setCompoundDrawables(null, null, upDrawable, null);
			llCaseInformation.setVisibility(View.VISIBLE);
		}else{
			Drawable downDrawable = getResources().getDrawable(R.drawable.down_arrow_black_new);
			downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
			tvCaseInformation.setCompoundDrawables(null, null, downDrawable, null);
			// GONE rather than INVISIBLE, so the collapsed section takes no space in the layout.
			llCaseInformation.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same expand/collapse logic as setOpen1, for the WHO section driven by isOpen2.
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
	 * Same expand/collapse logic as setOpen1, for the tracking section driven by isOpen3.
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
}
