/*
 * Holds the result for a health plan completion stage: systolic, diastolic and pulse readings,
 * each paired with a comparing value, and a list of FineItemList entries, alongside whatever
 * BaseReturn carries. Every reading is a String, so callers must parse it before doing arithmetic
 * or numeric comparison.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.util.ArrayList;
import java.util.List;

public class HcGetHealthPlanCompletiostageResult extends BaseReturn{

	private  String Systolic;
	private  String SystolicComparing;
	private  String diastolic;
	private  String diastolicComparing;
	private  String pulse;
	private  String pulseComparing;

	public String getSystolic() {
		return Systolic;
	}
	public void setSystolic(String systolic) {
		this.Systolic = systolic;
	}

	public String getSystolicComparing() {
		return SystolicComparing;
	}
	public void setSystolicComparing(String systolicComparing) {
		this.SystolicComparing = systolicComparing;
	}

	public String getDiastolic() {
		return diastolic;
	}
	public void setDiastolic(String diastolic) {
		this.diastolic = diastolic;
	}

	public String getDiastolicComparing() {
		return diastolicComparing;
	}
	public void setDiastolicComparing(String diastolicComparing) {
		this.diastolicComparing = diastolicComparing;
	}

	public String getPulse() {
		return pulse;
	}
	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	public String getPulseComparing() {
		return pulseComparing;
	}
	public void setPulseComparing(String pulseComparing) {
		this.pulseComparing = pulseComparing;
	}
	/**
	 * Starts as an empty list, so getFineItemList returns a usable list before any setter runs;
	 * setFineItemList swaps the reference without copying, and passing null makes the getter
	 * return null.
	 */
	private List<FineItemList> fineItemList = new ArrayList<FineItemList>();
	public List<FineItemList> getFineItemList() {
		return fineItemList;
	}
	public void setFineItemList(List<FineItemList> fineItemList) {
		this.fineItemList = fineItemList;
	}
}
