/*
 * Holds one blood-glucose reading as public String fields, mapped by afinal annotations onto the
 * local SQLite table BGJournalData, keyed by offlineId. It carries both the raw glucose value and
 * a separate mmolbloodGlucose value for display. Nothing here converts between the two or checks
 * either against glucoseUnit, so whoever fills the record sets each one.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BGJournalData")
public class BGJournalData extends BaseReturn implements Serializable {

    @Property(column = "diaryId")
    public String diaryId;

    /**
     * 超级管理用户登录时必须传
     */
    @Property(column = "adminUid")
    public String adminUid;

    // 血糖仪Mac地址
    @Property(column = "macAddress")
    public String macAddress;

    // 血糖数值
    @Property(column = "glucose")
    public String glucose;

    // 用于前台显示的血糖值
    @Property(column = "mmolbloodGlucose")
    public String mmolbloodGlucose;

    // 采样时间 yyyy-MM-dd HH:mm:ss
    @Property(column = "recordTime")
    public String recordTime;

    /**
     * Unit of the glucose reading, stored as text; this class never reads it, so changing it does
     * not change glucose or mmolbloodGlucose.
     */
    @Property(column = "glucoseUnit")
    public String glucoseUnit;

    // 有无测量 0无测量、1有测量
    @Property(column = "ifmeasurementmode")
    public String ifmeasurementmode;

    /**
     * Text like every other column here; this class applies no ordering of its own.
     */
    @Property(column = "sortType")
    public String sortType;

    /**
     * 0 无用户uid 1，有
     */
    @Property(column = "ifoffline")
    public String ifoffline;

    /**
     * 机构 (0,无 1有)
     */
    @Property(column = "stationid")
    public String stationid;

    @Property(column = "unitid")
    public String unitid;

    /**
     * 数据来源mydevice（0），quickmeasure（1），thirdpart（2），firstmeasure（3）
     */
    @Property(column = "datafrom")
    public String datafrom;

    /**
     * 设备来源
     */
    @Property(column = "devicefrom")
    public String devicefrom;

    /**
     * 用户Uid
     */
    @Property(column = "uid")
    public String uid;

    @Property(column = "serialNumber")
    public String serialNumber;

    @Property(column = "opendate")
    public String opendate;

    @Property(column = "discount")
    public String discount;

    @Property(column = "defaultpaper")
    public String defaultpaper;

    @Property(column = "appFrom")
    public String appFrom;

    @Property(column = "societyId")
    public String societyId;

    /**
     * Local primary key column, a separate column from diaryId; 0 in a new object.
     */
    @Id(column = "offlineId")
    public int offlineId;

}
