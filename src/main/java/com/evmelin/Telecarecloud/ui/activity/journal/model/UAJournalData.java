/*
 * Holds one uric acid journal entry, extending BaseReturn and implementing Serializable, with
 * every field mapped by the afinal annotations to a column of the UAJournalData table keyed by
 * offlineId. Values are plain Strings with no accessors or null handling. The sample above shows
 * uricacid with its unit in uricacidUnit next to a separate moluricacid value, all carried as
 * text.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 尿酸上传数据模型
 */
@Table(name = "UAJournalData")
public class UAJournalData extends BaseReturn implements Serializable {

    /**
     * Key column, 0 on a new instance.
     */
    @Id(column = "offlineId")
    public int offlineId = 0;

    /**
     * diaryId: "0",
     * datafrom: "Y-weChat-004",
     * recordTime: "1490782081150",
     * opendate: "2017-02-22",
     * discount: "0",
     * defaultpaper: "62",
     * unitid: "10135",
     * stationid: "10134",
     * adminUid: "10715",
     * ifmeasurementmode: "0",
     * ifoffline: "0",
     * uricacidUnit: "umol/1",
     * uricacid: "201",
     * moluricacid: "1.098233828",
     * appFrom: "1"
     */
    @Property(column = "diaryId")
    public String diaryId;
    @Property(column = "datafrom")
    public String datafrom;
    @Property(column = "serialNumber")
    public String serialNumber;
    @Property(column = "defaultpaper")
    public String defaultpaper;
    @Property(column = "discount")
    public String discount;
    @Property(column = "opendate")
    public String opendate;
    @Property(column = "stationid")
    public String stationid;
    @Property(column = "uricacidUnit")
    public String uricacidUnit;
    @Property(column = "uricacid")
    public String uricacid;
    @Property(column = "moluricacid")
    public String moluricacid;
    @Property(column = "appFrom")
    public String appFrom;
    /**
     * A text code; ModuleJournalData documents 0 as offline data and 1 as not.
     */
    @Property(column = "ifoffline")
    public String ifoffline;
    /**
     * The column name is recordTime, with a capital T, unlike the recordtime columns in
     * SportJournalData and WaterJournalData.
     */
    @Property(column = "recordTime")
    public String recordTime;// 自写
    @Property(column = "unitid")
    public String unitid;
    @Property(column = "adminUid")
    public String adminUid;
    @Property(column = "societyId")
    public String societyId;
    @Property(column = "ifmeasurementmode")
    public String ifmeasurementmode;// 自写
    @Property(column = "devicefrom")
    public String devicefrom;
    @Property(column = "macAddress")
    public String macAddress;
    @Property(column = "uid")
    public String uid;


}
