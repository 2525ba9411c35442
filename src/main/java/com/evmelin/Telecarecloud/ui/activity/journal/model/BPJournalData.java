/*
 * Holds one blood-pressure reading as public String fields, mapped by afinal annotations onto the
 * local SQLite table BPJournalData, keyed by offlineId. The high and low values are kept twice:
 * once in highPresure and lowPresure, and again in kpahighPresure and kpalowPresure, next to a
 * pressureUnit code. Nothing here converts between the pairs, so the writer fills each pair
 * itself.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BPJournalData")
public class BPJournalData extends BaseReturn implements Serializable {

    /** 超级管理用户登录时必须传 */
    @Property(column = "adminUid")
    public String adminUid;

    /** 血压测量时间*/
    @Property(column = "recordTime")
    public String recordTime;

    /** 血压仪Mac地址*/
    @Property(column = "macAddress")
    public String macAddress;

    /** 脉率 */
    @Property(column = "pulse")
    public String pulse;

    /** 血压高压 */
    @Property(column = "highPresure")
    public String highPresure;

    /** 血压低压 */
    @Property(column = "lowPresure")
    public String lowPresure;

    /** 是否是不规则心跳 0，正常  1，不正常*/
    @Property(column = "jabnormal")
    public String jabnormal;

    /** 血压单位（0,mmHg   1,kpa）*/
    @Property(column = "pressureUnit")
    public String pressureUnit;

    /** 是否服用过降压药 -1 未知 1是 0否 */
    @Property(column = "ifPresureMedicine")
    public String ifPresureMedicine;

    /** 服用药物时间：例如服用过药，则传具体时间，例如 1990-01-02 01:02:30 */
    @Property(column = "presureMedicineTime")
    public String presureMedicineTime;

    /*特殊人群标记位*/
    @Property(column = "presurespecialcase")
    public String presurespecialcase;

    /**
     * Text column beside ifPresureMedicine and presureMedicineTime; this class gives it no fixed
     * set of values.
     */
    @Property(column = "medicinetag")
    public String medicinetag;

    /**
     *  kpa高压
     */
    @Property(column = "kpahighPresure")
    public String kpahighPresure;

    /**
     *  kpa低压
     */
    @Property(column = "kpalowPresure")
    public String kpalowPresure;


    /**
     * Same name as the pressurestate field of DeviceJournalData and J21BloodPressureData; here it
     * is stored as free text.
     */
    @Property(column = "pressurestate")
    public String pressurestate;

    /** 1 ifAfib无房颤  2  ifAfib有房颤 */
    @Property(column = "ifAfib")
    public String ifAfib;

    /** 有无测量 0无测量、1有测量*/
    @Property(column = "ifmeasurementmode")
    public String ifmeasurementmode;

    @Property(column = "appFrom")
    public String appFrom;

    /** 0 无用户uid 1，有  */
    @Property(column = "ifoffline")
    public String ifoffline;

    /** 机构 (0,无 1有)  */
    @Property(column = "stationid")
    public String stationid;

    /**
     * Separate from pressureUnit; both are text, and nothing in this class relates one to the
     * other.
     */
    @Property(column = "unitid")
    public String unitid;

    /** (0,个人 1,机构)  */
    @Property(column = "societyId")
    public String societyId;

    /** 数据来源mydevice（0），quickmeasure（1），thirdpart（2），firstmeasure（3）  */
    @Property(column = "datafrom")
    public String datafrom;

    /** 设备来源 */
    @Property(column = "devicefrom")
    public String devicefrom;

    /** 用户Uid血压 */
    @Property(column = "uid")
    public String uid;

    @Property(column = "markjumppresure")
    public String markjumppresure;

    @Property(column = "diaryId")
    public String diaryId;

    /**
     * Local primary key column, 0 in a new object; diaryId is a separate text column.
     */
    @Id(column = "offlineId")
    public int offlineId;

}
