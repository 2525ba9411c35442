/*
 * Builds a record submission with seventeen keyed parameters. Each private field holds a parameter
 * key; every setter stores its value with putParam under that key, and every getter reads it back
 * with getParam. The class presets nothing, so the caller must set each parameter the request
 * needs. A getter for a key that was never set returns whatever getParam gives for an absent key.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 尿酸日记提交
 * 
 */
public class UAJournalPost extends BasePost {
	private String uid = "uid";
    private String diaryId="diaryId";
	/**
	 * These two are separate parameters with no conversion between them, so setting one never
	 * fills in the other.
	 */
	private String uricacid="uricacid";
	private String moluricacid="moluricacid";
	private String recordTime="recordTime";
	private String macAddress="macAddress";
	/**
	 * The unit travels as its own parameter, and nothing checks it against either value.
	 */
	private String uricacidUnit="uricacidUnit";

	private String devicefrom="devicefrom"; // 设备类型
	private String societyId = "societyId";
	private String unitid = "unitid";
	private String stationid = "stationid";
	/**
	 * Unlike ThirdLoginPost, which fixes appFrom in its constructor, this class leaves it empty
	 * until setAppFrom is called.
	 */
	private String appFrom="appFrom";
	private String flag="flag";//状态

	private String serialNumber= "serialNumber";
	private String opendate="opendate";
	/**
	 * Like every value here, this is a String, and no numeric range or format is enforced.
	 */
	private String discount="discount";//折扣
	private String defaultpaper = "defaultpaper";


	/**
	 * The accessors are not grouped by key, but each getter and setter pair shares one field.
	 * Renaming a key string therefore changes the parameter name and the lookup together.
	 */
	public String getSerialNumber() {
		return getParam(this.serialNumber);
	}

	public void setSerialNumber(String serialNumber) {
		putParam(this.serialNumber, serialNumber);
	}

	public String getOpendate() {
		return getParam(this.opendate);
	}

	public void setOpendate(String opendate) {
		putParam(this.opendate, opendate);
	}

	public String getDiscount() {
		return getParam(this.discount);
	}

	public void setDiscount(String discount) {
		putParam(this.discount, discount);
	}

	public String getDefaultpaper() {
		return getParam(this.defaultpaper);
	}

	public void setDefaultpaper(String defaultpaper) {
		putParam(this.defaultpaper, defaultpaper);
	}

	public String getFlag() {
		return getParam(this.flag);
	}

	public void setFlag(String flag) {
		putParam(this.flag, flag);
	}




	public String getAppFrom() {
		return getParam(this.appFrom);
	}

	public void setAppFrom(String appFrom) {
		putParam(this.appFrom, appFrom);
	}

	public String getUnitid() {
		return getParam(this.unitid);
	}

	public void setUnitid(String unitid) {
		putParam(this.unitid, unitid);
	}

	public String getStationid() {
		return getParam(this.stationid);
	}

	public void setStationid(String stationid) {
		putParam(this.stationid, stationid);
	}
	public String getSocietyId() {
		return getParam(this.societyId);
	}

	public void setSocietyId(String societyId) {
		putParam(this.societyId, societyId);
	}


	public void setUid(String uid) {
		putParam(this.uid, uid);
	}

	public void setDiaryId(String diaryId) {
		putParam(this.diaryId, diaryId);
	}

	public void setUricacid(String uricacid) {
		putParam(this.uricacid, uricacid);
	}

	public void setMoluricacid(String moluricacid) {
		putParam(this.moluricacid, moluricacid);
	}

	public void setRecordTime(String recordTime) {
		putParam(this.recordTime, recordTime);
	}

	public void setMacAddress(String macAddress) {
		putParam(this.macAddress, macAddress);
	}

	public void setUricacidUnit(String uricacidUnit) {
		putParam(this.uricacidUnit, uricacidUnit);
	}



	public void setDevicefrom(String devicefrom) {
		putParam(this.devicefrom, devicefrom);
	}
	
	public String getUid() {
		return getParam(this.uid);
	}

	public String getDiaryId() {
		return getParam(this.diaryId);
	}

	public String getUricacid() {
		return getParam(this.uricacid);
	}

	public String getMoluricacid() {
		return getParam(this.moluricacid);
	}

	public String getRecordTime() {
		return getParam(this.recordTime);
	}

	public String getMacAddress() {
		return getParam(this.macAddress);
	}

	public String getUricacidUnit() {
		return getParam(this.uricacidUnit);
	}




	public String getDevicefrom() {
		return getParam(this.devicefrom);
	}
}
