/*
 * Stores one reading of cholesterol, blood sugar and uric acid values as strings in the ETBDBData
 * table via afinal annotations. Each row also holds the user, measure time, sync time and device
 * MAC. Fields are private behind getter and setter pairs, and the constants give column names for
 * queries.
 */
package com.evmelin.Telecarecloud.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "ETBDBData")
public class ETBDBData {
    /**
     * Holds "userId", the column of the userId field, unlike the "uid" constants of the other
     * models.
     */
    public static final String UID = "userId";
    public static final String MEASURETIME = "measureTime";
    public static final String CholesterolData = "cholesterolData";
    public static final String BloodSugarData = "bloodSugarData";
    public static final String UricAcidData = "uricAcidData";
    public static final String MacAddress = "macAddress";

    /**
     * Primary key stored in column "_id"; it has no getter or setter.
     */
    @Id(column = "_id")
    private int id;
    @Property(column = "userId")
    private String userId;
    @Property(column = "cholesterolData")
    private String cholesterolData;
    @Property(column = "bloodSugarData")
    private String bloodSugarData;
    @Property(column = "uricAcidData")
    private String uricAcidData;
    @Property(column = "measureTime")
    private String measureTime;
    /**
     * syncTime has a column but no constant.
     */
    @Property(column = "syncTime")
    private String syncTime;
    @Property(column = "macAddress")
    private String macAddress;

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Strips all colons before storing, so "AA:BB:CC" becomes "AABBCC"; a null mac throws
     * NullPointerException.
     */
    public void setMacAddress(String mac) {
        this.macAddress = mac.replace(":", "");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCholesterolData() {
        return cholesterolData;
    }

    public void setCholesterolData(String cholesterolData) {
        this.cholesterolData = cholesterolData;
    }

    public String getBloodSugarData() {
        return bloodSugarData;
    }

    public void setBloodSugarData(String bloodSugarData) {
        this.bloodSugarData = bloodSugarData;
    }

    public String getUricAcidData() {
        return uricAcidData;
    }

    public void setUricAcidData(String uricAcidData) {
        this.uricAcidData = uricAcidData;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }
}
