package com.evmelin.Telecarecloud.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * ECG Info
 */
@Table(name = "ECGOutLineDao")
public class ECGOutLineDao {

	/**
	 * This constant's name speaks of a block number, while the column it names is
	 * "thisMeasureTime", which holds the block number of the measurement.
	 */
	public static final String THIS_TIME_MEASURE_BLOCK_NUM = "thisMeasureTime";
	public static final String MEASURESTARTTIME = "mesureMentStartTime";
	public static final String MEASUREMENTTYPE = "mesureMentType";
	/**
	 * MEAUSRETOOL names column "mesureTool" and IFABNORMAL names "resultIsAbnormal"; the strings,
	 * not the constant names, must match the columns.
	 */
	public static final String MEAUSRETOOL = "mesureTool";
	public static final String IFABNORMAL = "resultIsAbnormal";
	public static final String UPLOADSTATUS = "uploadStatus";
	public static final String UID = "uid";

	/**
	 * primary key
	 */
	@Id
	private int id;
	@Property(column = "uid")
	public String uid;
	/**
	 * macAddress has no name constant above, so a where clause on it must spell out the column
	 * "macAddress".
	 */
	@Property(column = "macAddress")
	public String macAddress;

	/**
	 * start time
	 */
	@Property(column = "mesureMentStartTime")
	public long mesureMentStartTime;

	/**
	 * start time
	 */
	@Property(column = "mStartTime")
	public String mStartTime;

	/**
	 * measurement mode
	 */
	@Property(column = "ifMeasurementMode")
	public int ifMeasurementMode;

	/**
	 * measurement type
	 */
	@Property(column = "mesureMentType")
	public int mesureMentType;

	/**
	 * measurement tool
	 */
	@Property(column = "mesureTool")
	public int mesureTool;

	/**
	 * if abnormal
	 */
	@Property(column = "resultIsAbnormal")
	public int resultIsAbnormal;

	/**
	 * upload status
	 */
	@Property(column = "uploadStatus")
	public int uploadStatus;

	/**
	 * average heart rate
	 */
	@Property(column = "averageHeart")
	public int averageHeart;

	/**
	 * Maximum heart rate during the measurement process
	 */
	@Property(column = "maxHeart")
	public int maxHeart;

	/**
	 * how often the user felt uncomfortable during the measurement process
	 */
	@Property(column = "unComfortableCount")
	public int unComfortableCount;

	/**
	 * the measurement file name
	 */
	@Property(column = "mesureMentFileName")
	public String mesureMentFileName;

	/**
	 * measurement result
	 */
	@Property(column = "mesureMentRes")
	public String mesureMentRes;

	/**
	 * block number of this measurement
	 */
	@Property(column = "thisMeasureTime")
	public int thisMeasureTime;

	/**
	 * block start time
	 */
	@Property(column = "blockStartTime")
	public long blockStartTime;

	/**
	 * block index
	 */
	@Property(column = "blockIndex")
	public int blockIndex;

}
