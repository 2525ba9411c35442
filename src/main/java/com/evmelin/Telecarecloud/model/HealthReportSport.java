/*
 * Holds step data for a report: step, goal, high step and low step, each with a diff counterpart,
 * plus an active time with none. All are Strings that are set and read without checks.
 */
package com.evmelin.Telecarecloud.model;

public class HealthReportSport {

	private  String step;
	private  String diffStep;
	private  String goal;
	private  String diffGoal;
	private  String highStep;
	private  String diffHighStep;
	private  String lowStep;
	/**
	 * lowStep's counterpart is spelled diffLighStep, and getDiffLighStep and setDiffLighStep use
	 * the same spelling, so any name-based mapping must too.
	 */
	private  String diffLighStep;
	private  String activeTime;

	public String getStep() {
		return step;
	}
	public void setStep(String step) {
		this.step = step;
	}
	public String getDiffStep() {
		return diffStep;
	}
	public void setDiffStep(String diffStep) {
		this.diffStep = diffStep;
	}
	public String getGoal() {
		return goal;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	public String getDiffGoal() {
		return diffGoal;
	}
	public void setDiffGoal(String diffGoal) {
		this.diffGoal = diffGoal;
	}
	public String getHighStep() {
		return highStep;
	}
	public void setHighStep(String highStep) {
		this.highStep = highStep;
	}
	public String getDiffHighStep() {
		return diffHighStep;
	}
	public void setDiffHighStep(String diffHighStep) {
		this.diffHighStep = diffHighStep;
	}
	public String getLowStep() {
		return lowStep;
	}
	public void setLowStep(String lowStep) {
		this.lowStep = lowStep;
	}
	public String getDiffLighStep() {
		return diffLighStep;
	}
	public void setDiffLighStep(String diffLighStep) {
		this.diffLighStep = diffLighStep;
	}
	/**
	 * activeTime is the only field without a diff partner.
	 */
	public String getActiveTime() {
		return activeTime;
	}
	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}
	
	
}
