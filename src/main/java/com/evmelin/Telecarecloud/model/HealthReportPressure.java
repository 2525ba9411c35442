/*
 * Holds blood pressure readings for a report: systolic and diastolic each as a plain, a kPa and a
 * diff value, plus pulse with its diff. All are Strings with getters only, so without setters the
 * fields can be filled only inside the class or reflectively.
 */
package com.evmelin.Telecarecloud.model;

public class HealthReportPressure {

    private String systolicPresure;
    private String diastolicPresure;

    private String kPasystolicPresure;
    private String kPadiastolicPresure;

    private String diffSystolicPresure;
    private String diffDiastolicPresure;
    private String pulse;
    private String diffPulse;

	public String getSystolicPresure() {
		return systolicPresure;
	}

	public String getkPasystolicPresure() {
		return kPasystolicPresure;
	}

	public String getDiffSystolicPresure() {
		return diffSystolicPresure;
	}

	public String getDiastolicPresure() {
		return diastolicPresure;
	}

	public String getkPadiastolicPresure() {
		return kPadiastolicPresure;
	}

	public String getDiffDiastolicPresure() {
		return diffDiastolicPresure;
	}

	public String getPulse() {
		return pulse;
	}

	public String getDiffPulse() {
		return diffPulse;
	}
}
