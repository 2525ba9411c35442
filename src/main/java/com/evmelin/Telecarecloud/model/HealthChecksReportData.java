/*
 * Carries one health check report entry: its id, url, name, source, time and contrast, signing and
 * questionnaire data, the community id, name and join state, a source, a fail marker and two view
 * flags. All values are Strings except the two Boolean flags, so states such as haveSign or
 * joinState are compared as text. The accessors only store and return fields, with no checks.
 */
package com.evmelin.Telecarecloud.model;

public class HealthChecksReportData{
	private String checksReportId;
	private String checksReporturl;
	private String checksReportName;
	private String checksReportFrom;
	private String checksReportTime;
	private String checksReportContrast;
	private String haveSign;
	private String signquestionnaire;
	// 问卷的社区id和是否显示参加社区项目
	private String societyId;
	private String societyName;
	private String joinState;
	private String from;
	// 用于标记没有数据的失败状态
	private String failNumber;
	
	public String getChecksReportId() {
		return checksReportId;
	}

	public void setChecksReportId(String checksReportId) {
		this.checksReportId = checksReportId;
	}

	public String getChecksReporturl() {
		return checksReporturl;
	}

	public void setChecksReporturl(String checksReporturl) {
		this.checksReporturl = checksReporturl;
	}

	public String getChecksReportName() {
		return checksReportName;
	}

	public void setChecksReportName(String checksReportName) {
		this.checksReportName = checksReportName;
	}


	public String getChecksReportFrom() {
		return checksReportFrom;
	}

	public void setChecksReportFrom(String checksReportFrom) {
		this.checksReportFrom = checksReportFrom;
	}

	public String getChecksReportTime() {
		return checksReportTime;
	}

	public void setChecksReportTime(String checksReportTime) {
		this.checksReportTime = checksReportTime;
	}

	public String getChecksReportContrast() {
		return checksReportContrast;
	}

	public void setChecksReportContrast(String checksReportContrast) {
		this.checksReportContrast = checksReportContrast;
	}

	public String getHaveSign() {
		return haveSign;
	}
	
	public void setHaveSign(String haveSign) {
		this.haveSign = haveSign;
	}
	
	public String getSignquestionnaire() {
		return signquestionnaire;
	}

	public void setSignquestionnaire(String signquestionnaire) {
		this.signquestionnaire = signquestionnaire;
	}

	public String getSocietyId() {
		return societyId;
	}

	public void setSocietyId(String societyId) {
		this.societyId = societyId;
	}

	public String getSocietyName() {
		return societyName;
	}

	public void setSocietyName(String societyName) {
		this.societyName = societyName;
	}

	/**
	 * isLook and isEditState are boxed Booleans that start false rather than null.
	 */
	private Boolean isLook=false;
	//用于标记编辑状态
	private Boolean isEditState=false;
	
	public String getJoinState() {
		return joinState;
	}

	public void setJoinState(String joinState) {
		this.joinState = joinState;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * failNumber is text and is null until set; nothing here turns it into a number.
	 */
	public String getFailNumber() {
		return failNumber;
	}

	public void setFailNumber(String failNumber) {
		this.failNumber = failNumber;
	}

	/**
	 * Returns the boxed Boolean; after setEditState(null) it returns null, and unboxing that in a
	 * condition throws NullPointerException.
	 */
	public Boolean getEditState() {
		return isEditState;
	}

	public void setEditState(Boolean editState) {
		this.isEditState = editState;
	}


}
