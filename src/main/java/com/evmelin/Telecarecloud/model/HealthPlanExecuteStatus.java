/*
 * Describes one stage of a health plan's execution: whether it is ongoing, plus its id, title,
 * time, achievement rate and day count. All six are Strings, so isOngoing is a textual flag, and
 * the rate and days must be parsed before any arithmetic. The accessors store and return values
 * unchanged.
 */
package com.evmelin.Telecarecloud.model;

public class HealthPlanExecuteStatus {
	private  String isOngoing;
	private  String stageId;
	private  String stageTitle;
	private  String stageTime;
	private  String stageAchieveRate;
	private  String stagedays;
	public String getIsOngoing() {
		return isOngoing;
	}

	public void setIsOngoing(String isOngoing) {
		this.isOngoing = isOngoing;
	}

	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}


	public String getStageTitle() {
		return stageTitle;
	}

	public void setStageTitle(String stageTitle) {
		this.stageTitle = stageTitle;
	}

	public String getStageTime() {
		return stageTime;
	}

	public void setStageTime(String stageTime) {
		this.stageTime = stageTime;
	}

	public String getStageAchieveRate() {
		return stageAchieveRate;
	}

	public void setStageAchieveRate(String stageAchieveRate) {
		this.stageAchieveRate = stageAchieveRate;
	}

	public String getStagedays() {
		return stagedays;
	}

	public void setStagedays(String stagedays) {
		this.stagedays = stagedays;
	}
}
