/*
 * Record of one dynamic ECG measurement span, mapped onto the ECGDynamicMeasureInfoDao table by
 * afinal annotations and marked Serializable. It holds start and end times as longs, an upload
 * status, the user and the device.
 */
package com.evmelin.Telecarecloud.db.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * ECG Dynamic Measure Info
 */
@SuppressWarnings("serial")
@Table(name = "ECGDynamicMeasureInfoDao")
public class ECGDynamicMeasureInfoDao implements Serializable {

	/**
	 * Values match the column spellings exactly, including "mesureMent", so they can name columns
	 * in queries.
	 */
	public static final String MEASURESTARTTIME = "mesureMentStartTime";
	public static final String MEASUREENDTIME = "mesureMentEndTime";
	public static final String UPLOADSTATUS = "uploadStatus";
	public static final String UID = "uid";
	public static final String MACADDRESS = "macAddress";

	/**
	 * primary key
	 */
	@Id
	private int id;

	/**
	 * start time
	 */
	@Property(column = "mesureMentStartTime")
	public long mesureMentStartTime;

	/**
	 * end time
	 */
	@Property(column = "mesureMentEndTime")
	public long mesureMentEndTime;

	/**
	 * upload status
	 */
	@Property(column = "uploadStatus")
	public int uploadStatus;

	/**
	 * data type, not stored in the table
	 */
	public int dataType;

	@Property(column = "uid")
	public String uid;

	@Property(column = "macAddress")
	public String macAddress;
}
