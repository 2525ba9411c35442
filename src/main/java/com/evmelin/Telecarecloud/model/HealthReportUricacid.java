/*
 * Holds a uric acid reading in three String forms, uricacid, moluricacid and diffuricacid, each
 * null until set.
 */
package com.evmelin.Telecarecloud.model;

public class HealthReportUricacid {

    private String uricacid;
    private String moluricacid;
    private String diffuricacid;

	public String getUricacid() {
		return uricacid;
	}

	public void setUricacid(String uricacid) {
		this.uricacid = uricacid;
	}

	public String getMoluricacid() {
		return moluricacid;
	}

	public void setMoluricacid(String moluricacid) {
		this.moluricacid = moluricacid;
	}

	public String getDiffuricacid() {
		return diffuricacid;
	}

	public void setDiffuricacid(String diffuricacid) {
		this.diffuricacid = diffuricacid;
	}
}
