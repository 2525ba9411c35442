/*
 * Holds one report row: a description, its value, a difference description and a unit name, all
 * Strings stored without checks.
 */
package com.evmelin.Telecarecloud.model;

public class HealthReportChild {

	private String childDesc;
	private String reportValue;
	private String childDiffDesc;
	private String unitName;
	
	public String getChildDesc() {
		return childDesc;
	}

	public void setChildDesc(String childDesc) {
		this.childDesc = childDesc;
	}

	public String getChildDiffDesc() {
		return childDiffDesc;
	}

	public void setChildDiffDesc(String childDiffDesc) {
		this.childDiffDesc = childDiffDesc;
	}

	/**
	 * reportValue is kept as text, so numbers and any marks stay exactly as given; parse it before
	 * comparing.
	 */
	public String getReportValue() {
		return reportValue;
	}

	public void setReportValue(String reportValue) {
		this.reportValue = reportValue;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
