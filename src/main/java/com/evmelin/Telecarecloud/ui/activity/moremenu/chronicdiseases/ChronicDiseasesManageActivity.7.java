package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import com.evmelin.Telecarecloud.ui.view.WHOEditLayout;
import com.evmelin.Telecarecloud.ui.view.WHOFourFormSelectLayout;
import com.evmelin.Telecarecloud.ui.view.WHOSelectLayout;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

public class ChronicDiseasesManageActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener,
		WHOSelectLayout.SelectChangeListener, WHOFourFormSelectLayout.FourSelectChangeListener, WHOEditLayout.EditConfirmListener,
		WHOEditLayout.EditOnclickListener, CompoundButton.OnCheckedChangeListener {

	private TextView tveGFR, tvBMI;
	private EditText etBP,etDBP,etHeight,etWeight;
	private TextView tvInspectDate;
	private EditText etBloodSugar,etHbA1C,etLDL,etCREA,etPRO,etUPCR,etUACR;

	/**
	 * Created at construction, so the getters here never run on a null holder.
	 */
	private ChronicServicetypes mTrackingInformationServiceTypes=new ChronicServicetypes();

	private CheckBox cbBP,cbDBP,cbCheckNo,cbCheckYes;

	/**用追踪资料重置表格数据*/
	private void resetData3(){
		//检查日期
		String strInspectDate = mTrackingInformationServiceTypes.getInspectiondate();
		// Only a purely numeric value is parsed as epoch milliseconds and shown; anything else
		// leaves the label's current text in place.
		if(CheckUtil.isInteger(strInspectDate)){
			strInspectDate = DateFormatUtil.longDate2(Long.parseLong(strInspectDate));
			tvInspectDate.setText("西元 " + strInspectDate);
		}
		//BMI
		String strBMI = mTrackingInformationServiceTypes.getBmi();
		// An empty value skips the field, so text already in the view is kept rather than cleared.
		// The same holds for every field below.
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
		// Only "1" ticks the box. Other values never untick it, so a box ticked earlier stays
		// ticked.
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
			etLDL.setText(ChronicDiseasesUtils.cutInteger(strTC));
		}
		String strCREA = mTrackingInformationServiceTypes.getCreatinine();
		if(!StringUtil.isEmpty(strCREA)){
			// Creatinine and eGFR pass 2 to cutDecimal, while the other decimal fields pass 1.
			etCREA.setText(ChronicDiseasesUtils.cutDecimal(strCREA, 2));
		}
		String stregfr = mTrackingInformationServiceTypes.getEgfr();
		if(!StringUtil.isEmpty(stregfr)){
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
		// "0" and "1" set both boxes so exactly one is ticked; any other non-empty value leaves
		// both boxes as they were.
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
	
}
