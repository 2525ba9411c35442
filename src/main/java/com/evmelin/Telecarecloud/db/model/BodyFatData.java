package com.evmelin.Telecarecloud.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Table BodyFatData. Unlike BloodGlucoseData and ETBDBData, setMacAddress here stores the value as
 * given, colons included.
 */
@Table(name = "BodyFatData")
public class BodyFatData implements Parcelable {
    @Id
    private int id;
    public static final String UID = "uid";
    public static final String MeasureTime = "measureTime";
    public static final String IsUploaded = "isUploaded";
    public static final String MWEIGHT = "mWeight";
    public static final String mBODYFAT = "mBodyFat";
    @Property(column = "uid")
    private String uid;
    @Property(column = "mWeight")
    private String mWeight;
    @Property(column = "mBodyFat")
    private String mBodyFat;
    @Property(column = "measureTime")
    private String measureTime;
    @Property(column = "isUploaded")
    private String isUploaded;
    @Property(column = "macAddress")
    private String macAddress;

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return the measureTime
     */
    public String getMeasureTime() {
        return measureTime;
    }

    /**
     * @param measureTime the measureTime to set
     */
    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    /**
     * @return the isUploaded
     */
    public String getIsUploaded() {
        return isUploaded;
    }

    /**
     * @param isUploaded the isUploaded to set
     */
    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }

    /**
     * @return the macAddress
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * @param macAddress the macAddress to set
     */
    public void setMacAddress(String macAddress) {
        // Stored unchanged, so "AA:BB:CC:DD:EE:FF" keeps its colons, and a null is stored without
        // error rather than throwing.
        this.macAddress = macAddress;
    }

    /**
     * @return the mWeight
     */
    public String getmWeight() {
        return mWeight;
    }

    /**
     * @param mWeight the mWeight to set
     */
    public void setmWeight(String mWeight) {
        this.mWeight = mWeight;
    }

    /**
     * @return the mBodyFat
     */
    public String getmBodyFat() {
        return mBodyFat;
    }

    /**
     * @param mBodyFat the mBodyFat to set
     */
    public void setmBodyFat(String mBodyFat) {
        this.mBodyFat = mBodyFat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
