/*
 * Describes one entry in a health plan list: the main plan's id, title, content and type, a url, a
 * state and button text, a community id, join and health plan flags, and a newly created type.
 * Every field is a String that starts null, so callers must handle null before comparing any flag.
 */
package com.evmelin.Telecarecloud.model;

public class HealthPlanListNew {
	private String mainPlanId;
	private String mainPlanTitle;
	private String mainPlanContent;
	private String mainPlanType;
	/**
	 * planUrl is stored as given; no format check is made.
	 */
	private String planUrl;
	private String planState;
	private String planButton;
	private String societyId;
	/**
	 * isJoin and isHealthPlan are text rather than booleans, so a check must compare them against
	 * the exact string that was set.
	 */
	private String isJoin;
	private String isHealthPlan;
	private String newlyCreatedType;
	
	public String getNewlyCreatedType() {
		return newlyCreatedType;
	}

	public void setNewlyCreatedType(String newlyCreatedType) {
		this.newlyCreatedType = newlyCreatedType;
	}

	public String getMainPlanId() {
		return mainPlanId;
	}

	public void setMainPlanId(String mainPlanId) {
		this.mainPlanId = mainPlanId;
	}

	public String getMainPlanTitle() {
		return mainPlanTitle;
	}

	public void setMainPlanTitle(String mainPlanTitle) {
		this.mainPlanTitle = mainPlanTitle;
	}

	public String getMainPlanContent() {
		return mainPlanContent;
	}

	public void setMainPlanContent(String mainPlanContent) {
		this.mainPlanContent = mainPlanContent;
	}

	public String getMainPlanType() {
		return mainPlanType;
	}

	public void setMainPlanType(String mainPlanType) {
		this.mainPlanType = mainPlanType;
	}

	public String getPlanUrl() {
		return planUrl;
	}

	public void setPlanUrl(String planUrl) {
		this.planUrl = planUrl;
	}

	public String getPlanState() {
		return planState;
	}

	public void setPlanState(String planState) {
		this.planState = planState;
	}

	public String getPlanButton() {
		return planButton;
	}

	public void setPlanButton(String planButton) {
		this.planButton = planButton;
	}

	public String getSocietyId() {
		return societyId;
	}

	public void setSocietyId(String societyId) {
		this.societyId = societyId;
	}

	public String getIsJoin() {
		return isJoin;
	}

	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
	}

	public String getIsHealthPlan() {
		return isHealthPlan;
	}

	public void setIsHealthPlan(String isHealthPlan) {
		this.isHealthPlan = isHealthPlan;
	}
}
