/*
 * Holds one cholesterol test record as public String fields, mapped by afinal annotations onto the
 * local SQLite table BFJournalData, keyed by offlineId. There is no logic here. Values such as
 * cholesterol and recordTime are kept as text, so callers parse them before comparing or sorting.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BFJournalData")
public class BFJournalData extends BaseReturn implements Serializable {

    /**
     * 超级管理用户登录时必须传
     */
    @Property(column = "adminUid")
    public String adminUid;


    @Property(column = "diaryId")
    public String diaryId;

    // 设备Mac地址
    @Property(column = "macAddress")
    public String macAddress;

    // 总胆固醇
    @Property(column = "cholesterol")
    public String cholesterol;

    // 采样时间 yyyy-MM-dd HH:mm:ss
    @Property(column = "recordTime")
    public String recordTime;

    // 有无测量 0无测量、1有测量
    @Property(column = "ifmeasurementmode")
    public String ifmeasurementmode;

    // 0 无用户uid 1，有
    @Property(column = "ifoffline")
    public String ifoffline;

    // 机构 (0,无 1有)
    @Property(column = "stationid")
    public String stationid;

    @Property(column = "unitid")
    public String unitid;

    // 数据来源mydevice（0），quickmeasure（1），thirdpart（2），firstmeasure（3）
    @Property(column = "datafrom")
    public String datafrom;

    // 设备来源
    @Property(column = "devicefrom")
    public String devicefrom;

    // 用户Uid
    @Property(column = "uid")
    public String uid;

    /**
     * serialNumber, opendate, discount and defaultpaper are plain text columns whose names match
     * fields of C21CholesterolData and C21GlucoseData.
     */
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
     * Local primary key column, separate from diaryId; 0 in a newly built object.
     */
    @Id(column = "offlineId")
    public int offlineId;

}
