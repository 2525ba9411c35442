/*
 * Holds a sport type and a sport time, each paired with a diff field, as four Strings.
 */
package com.evmelin.Telecarecloud.model;

public class HealthReportRest {

	/**
	 * sportType pairs with diffType and sportTime with diffTime; the diff values are stored as
	 * given and nothing here computes them.
	 */
	private String sportType;
	private String diffType;
	private String sportTime;
	private String diffTime;
	public String getSportType() {
		return sportType;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	public String getDiffType() {
		return diffType;
	}
	public void setDiffType(String diffType) {
		this.diffType = diffType;
	}
	public String getSportTime() {
		return sportTime;
	}
	public void setSportTime(String sportTime) {
		this.sportTime = sportTime;
	}
	public String getDiffTime() {
		return diffTime;
	}
	public void setDiffTime(String diffTime) {
		this.diffTime = diffTime;
	}
	
}
