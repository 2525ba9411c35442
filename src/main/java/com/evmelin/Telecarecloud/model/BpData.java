/*
 * Maps one blood pressure reading to the afinal table "BpData". Every stored field is a column
 * with the same name, and id is the key. Pressures, heart rate, times and the upload flag are kept
 * as strings. A transient flag that is never stored marks a reading already found in the database
 * during a sync.
 */
package com.evmelin.Telecarecloud.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A blood pressure reading synced from a meter, kept in the local database until it is uploaded.
 */
@Table(name = "BpData")
public class BpData {
    /**
     * The afinal key of the row.
     */
    @Id
    private int id;
    @Property(column = "uid")
    private String uid;
    /**
     * The accessors for this column are getBpUser and setBpUser, which sit apart from the others
     * at the end of the class.
     */
    @Property(column = "bpuser")
    private String bpuser;
    /**
     * The column and field are spelled highPresure, and afinal uses that spelling as the stored
     * column name, so renaming the field or the column breaks reads of existing rows.
     */
    @Property(column = "highPresure")
    private String highPresure;
    @Property(column = "lowPresure")
    private String lowPresure;
    @Property(column = "heartRate")
    private String heartRate;
    @Property(column = "measureTime")
    private String measureTime;
    @Property(column = "syncTime")
    private String syncTime;
    @Property(column = "macAddress")
    private String macAddress;
    /**
     * Kept as a string. The values it takes are set by the code that syncs and uploads readings.
     */
    @Property(column = "isUploaded")
    private String isUploaded;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

        public String getHighPresure() {
        return highPresure;
    }

    public void setHighPresure(String highPresure) {
        this.highPresure = highPresure;
    }

    public String getLowPresure() {
        return lowPresure;
    }

    public void setLowPresure(String lowPresure) {
        this.lowPresure = lowPresure;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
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

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }

    /**
     * Set while syncing when the reading is already in the database; not stored.
     */
    private transient boolean existDataBase;

    public boolean isExistDataBase() {
        return existDataBase;
    }

    public void setExistDataBase(boolean existDataBase) {
        this.existDataBase = existDataBase;
    }

    /**
     * Reads the bpuser column; the accessor name differs in case from the field.
     */
    public String getBpUser() {
        return bpuser;
    }

    public void setBpUser(String bpUser) {
        this.bpuser = bpUser;
    }

}
