/*
 * Holds glucose and hemoglobin readings for a report. The limosis, aftermeal and other glucose
 * groups each have a base, an mmol and a diff value, while hemoglobin has only a base and a diff.
 */
package com.evmelin.Telecarecloud.model;

public class HealthReportGlucose {

    private String limosisglucose;
    private String limosismmolglucose;
    private String difflimosisglucose;
    private String aftermealglucose;
    private String aftermealmmolglucose;
    private String diffaftermealglucose;
    private String otherglucose;
    private String othermmolglucose;
    private String diffotherglucose;
    private String hemoglobin;
    private String diffhemoglobin;

	/**
	 * There are getters but no setters and no constructor that takes values, so the private fields
	 * can be filled only inside this class or reflectively, and otherwise stay null.
	 */
	public String getLimosisglucose() {
		return limosisglucose;
	}

	public String getLimosismmolglucose() {
		return limosismmolglucose;
	}

	public String getDifflimosisglucose() {
		return difflimosisglucose;
	}

	public String getAftermealglucose() {
		return aftermealglucose;
	}

	public String getAftermealmmolglucose() {
		return aftermealmmolglucose;
	}

	public String getDiffaftermealglucose() {
		return diffaftermealglucose;
	}

	public String getOtherglucose() {
		return otherglucose;
	}

	public String getOthermmolglucose() {
		return othermmolglucose;
	}

	public String getDiffotherglucose() {
		return diffotherglucose;
	}

	public String getHemoglobin() {
		return hemoglobin;
	}

	public String getDiffhemoglobin() {
		return diffhemoglobin;
	}
}
