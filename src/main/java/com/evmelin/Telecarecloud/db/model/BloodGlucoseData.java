/*
 * Row type for one glucose reading, mapped by afinal annotations onto the BloodGlucoseData table.
 * Each column has a private field with a getter and setter pair. String constants name the columns
 * for queries, and the MAC setter normalizes its input before storing it. The class also extends
 * BaseReturn and declares Parcelable.
 */
package com.evmelin.Telecarecloud.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BloodGlucoseData")
public class BloodGlucoseData extends BaseReturn implements Parcelable {

	public static final String UID = "uid";
	public static final String MEASURETIME = "measureTime";
	public static final String Glucose = "glucose";
	public static final String MacAddress = "macAddress";
	public static final String IsUploaded = "isUploaded";

	@Id
	private int id;

	@Property(column = "uid")
	private String uid;

	@Property(column = "glucose")
	private String glucose;

	@Property(column = "measureTime")
	private String measureTime;

	@Property(column = "isUploaded")
	private String isUploaded;

	@Property(column = "syncTime")
	private String syncTime;

	@Property(column = "macAddress")
	private String macAddress;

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

	public String getGlucose() {
		return glucose;
	}

	public void setGlucose(String glucose) {
		this.glucose = glucose;
	}

	public String getMeasureTime() {
		return measureTime;
	}

	public void setMeasureTime(String measureTime) {
		this.measureTime = measureTime;
	}

	public String getIsUploaded() {
		return isUploaded;
	}

	public void setIsUploaded(String isUploaded) {
		this.isUploaded = isUploaded;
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

	/**
	 * Removes every colon, so "AA:BB:CC" is stored as "AABBCC"; mac must be non-null or replace
	 * throws NullPointerException.
	 */
	public void setMacAddress(String mac) {
		this.macAddress = mac.replace(":", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
