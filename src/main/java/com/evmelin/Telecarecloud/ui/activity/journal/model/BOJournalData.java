/*
 * Holds one blood-oxygen session summary: maximum, minimum, average and configured range for SaO2,
 * heart rate and respiration rate, plus ODI counts, abnormal counts and ratios, and timing. The
 * scalar fields are mapped by afinal annotations onto the local SQLite table BOJournalData, keyed
 * by offlineId, and all of them are text. The per-sample data has two forms: blockList holds it as
 * serialized text, and dataList holds BOJournalDataItem objects. dataList starts empty, and
 * nothing in this class fills it from blockList, so the two stay out of step until some caller
 * converts one into the other.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 血氧日志
 **/
@Table(name = "BOJournalData")
public class BOJournalData extends BaseReturn implements Serializable {

    @Id(column = "offlineId")
    public int offlineId;

    /**
     * timezone and timezonesec also exist, with the same names, on BOTrendViewModel and
     * ECGJournalData.
     */
    @Property(column = "timezone")
    public String timezone;

    @Property(column = "timezonesec")
    public String timezonesec;

    /** 时间段 如8,9*/
    @Property(column = "showPeriod")
    public String showPeriod;

    /** 血氧最大值*/
    @Property(column = "maxSaO2")
    public String maxSaO2;

    /** 血氧最小值*/
    @Property(column = "minSaO2")
    public String minSaO2;

    /** 血氧平均值*/
    @Property(column = "averSaO2")
    public String averSaO2;

    /** 盒子Mac地址*/
    @Property(column = "macAddress")
    public String macAddress;

    /** 血氧下限*/
    @Property(column = "saO2RangeLower")
    public String saO2RangeLower;

    /** 血氧上限*/
    @Property(column = "saO2RangeUpper")
    public String saO2RangeUpper;

    /** 心率最大值*/
    @Property(column = "maxHeartRate")
    public String maxHeartRate;

    /** 心率最小值*/
    @Property(column = "minHeartRate")
    public String minHeartRate;

    /** 心率平均值*/
    @Property(column = "averHeartRate")
    public String averHeartRate;

    /** 心率下限*/
    @Property(column = "heartRateRangeLower")
    public String heartRateRangeLower;

    /** 心率上限*/
    @Property(column = "heartRateRangeUpper")
    public String heartRateRangeUpper;

    /** 呼吸率最大值*/
    @Property(column = "maxRespirationRate")
    public String maxRespirationRate;

    /** 呼吸率最小值*/
    @Property(column = "minRespirationRate")
    public String minRespirationRate;

    /** 呼吸率平均值*/
    @Property(column = "averRespirationRate")
    public String averRespirationRate;

    /** 呼吸率下限*/
    @Property(column = "respirationRateRangeLower")
    public String respirationRateRangeLower;

    /** 呼吸率上限*/
    @Property(column = "respirationRateRangeUpper")
    public String respirationRateRangeUpper;

    /** 氧减指数3次每小时*/
    @Property(column = "odi3CountPerHour")
    public String odi3CountPerHour;

    /** 氧减指数3次总数*/
    @Property(column = "odi3TotalCount")
    public String odi3TotalCount;

    /** 氧减指数4次每小时*/
    @Property(column = "odi4CountPerHour")
    public String odi4CountPerHour;

    /** 氧减指数4次总数*/
    @Property(column = "odi4TotalCount"  )
    public String odi4TotalCount;

    /** 离线结果*/
    @Property(column = "offlineResult"  )
    public String offlineResult;

    /** 测量总时长*/
    @Property(column = "measureTotalTime"  )
    public String measureTotalTime;

    /** 采样结束时间 格式：yyyy年M月d日 HH:mm:ss */
    @Property(column = "recordTime"  )
    public String recordTime;

    /**
     * A second text form of the time beside recordTime; nothing here derives one from the other.
     */
    @Property(column = "recordTimeString"  )
    public String recordTimeString;

    /** 血氧异常个数 */
    @Property(column = "saO2AbnormaCount"  )
    public String saO2AbnormaCount;

    /** 血氧异常率 */
    @Property(column = "saO2AbnormaRatio"  )
    public String saO2AbnormaRatio;

    /** 心率异常个数 */
    @Property(column = "heartRateAbnormalCount"  )
    public String heartRateAbnormalCount;

    /** 心率异常率 */
    @Property(column = "heartRateAbnormalRatio"  )
    public String heartRateAbnormalRatio;

    /** 呼吸率异常个数  */
    @Property(column = "respirationRateAbnormalCount"  )
    public String respirationRateAbnormalCount;

    /** 呼吸率异常率 */
    @Property(column = "respirationRateAbnormalRatio"  )
    public String respirationRateAbnormalRatio;

    /**用户是否开启呼吸率测量功能 0，关闭，1，开启 */
    @Property(column = "ifEnableBreathMeasure")
    public String ifEnableBreathMeasure;

    /**用户唯一标识 */
    @Property(column = "uid")
    public String uid;

    /**日记ID */
    @Property(column = "diaryId")
    public String diaryId;

    /** 血氧数据段 (JSON array of BOJournalDataItem, as the server sends it) */
    public String blockList;


    /**
     * Initialised to an empty list, so it is non-null on a new object and can be appended to
     * directly; it carries no column annotation.
     */
    public List<BOJournalDataItem> dataList = new ArrayList<BOJournalDataItem>();


}
