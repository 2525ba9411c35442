/*
 * Holds one weight and body-measurement record as public String fields, mapped by afinal
 * annotations onto the local SQLite table BCJournalData, with offlineId as the key. The class has
 * no logic. The ORM reads and writes the fields directly, so the column names in the @Property
 * annotations, not the field names, define the stored schema. Every numeric value, such as weight,
 * height and BMI, is kept as text that callers must parse before comparing or charting.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BCJournalData")
public class BCJournalData extends BaseReturn implements Serializable {

    /** 超级管理用户登录时必须传 */
    @Property(column = "adminUid")
    public String adminUid;

    @Property(column = "diaryId")
    public String diaryId;

    /** 设备mac地址*/
    @Property(column = "macAddress")
    public String macAddress;

    /** 体重(kg)*/
    @Property(column = "weight")
    public String weight;

    /** 身高(cm)*/
    @Property(column = "height")
    public String height;

    @Property(column = "bodyFate")
    public String bodyFate;

    /** 腰围,单位厘米*/
    @Property(column = "waistline")
    public String waistline;

    /** 日期时间 格式例如：2000-01-01 11:00 */
    @Property(column = "mesuretime")
    public String mesuretime;

    /** 体重单位kg   1，磅lb 2 */
    @Property(column = "unitid")
    public String unitid;

    /** 有无测量 0无测量、1有测量*/
    @Property(column = "ifmeasurementmode")
    public String ifmeasurementmode;

    /** 0 无用户uid 1，有  */
    @Property(column = "ifoffline")
    public String ifoffline;

    /** 机构 (0,无 1有)  */
    @Property(column = "stationid")
    public String stationid;

    /** 数据来源mydevice（0），quickmeasure（1），thirdpart（2），firstmeasure（3）  */
    @Property(column = "datafrom")
    public String datafrom;

    /** 设备来源 */
    @Property(column = "devicefrom")
    public String devicefrom;


    /** 数据类型 */
    @Property(column = "type")
    public String type;

    // 用户Uid
    @Property(column = "uid")
    public String uid;

    @Property(column = "appFrom")
    public String appFrom;

    /**
     * Stored as text alongside weight and height; nothing in this class derives it, so it holds
     * whatever value the writer assigns.
     */
    @Property(column = "BMI")
    public String BMI;

    /** 快测时，表明用户是否选择了是否是记录时间 ifDate =6 表示 不是记录时间  */
    public String ifDate;

    @Property(column = "societyId")
    public String societyId;

    /**
     * Local primary key of the afinal table, a separate column from diaryId; it is 0 in a newly
     * constructed object.
     */
    @Id(column = "offlineId")
    public int offlineId;



}
