/*
 * Holds one cached offline measurement as a row of the QJBUDOfflineData table. It has columns for
 * body measures such as weight, height, BMI and waistline, blood pressure in two sets of fields,
 * blood glucose, cholesterol, uric acid and heart rate, alongside person, site and device fields.
 * Every value is a String with no accessor or null handling, so each column holds exactly what was
 * put in its public field. The unit fields pressureUnit, glucoseUnit and uricacidUnit sit beside
 * the values they accompany.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 离线数据缓存到本地用到的实体
 */

@Table(name = "QJBUDOfflineData")
public class QJBUDOfflineData {
    /**
     * Key column, 0 on a new instance.
     */
    @Id(column = "offlineId")
    public int offlineId = 0;
    @Property(column = "recordTime")
    public String recordTime;
    @Property(column = "sortType")
    public String sortType;
    @Property(column = "weight")
    public String weight;
    @Property(column = "unitid")
    public String unitid;
    @Property(column = "societyId")
    public String societyId;
    @Property(column = "BMI")
    public String BMI;
    @Property(column = "cholesterol")
    public String cholesterol;
    @Property(column = "height")
    public String height;
    /**
     * Column names come from the annotation strings rather than the field names, so spellings such
     * as highPresure must stay in the annotation for the mapping to keep the same column.
     * highPresure and lowPresure sit beside kpahighPresure and kpalowPresure, and nothing in the
     * class keeps either pair consistent.
     */
    @Property(column = "highPresure")
    public String highPresure;
    @Property(column = "stationid")
    public String stationid;
    @Property(column = "opendate")
    public String opendate;
    @Property(column = "worknumber")
    public String worknumber;
    @Property(column = "birthday")
    public String birthday;
    /**
     * uricacid and moluricacid are separate text columns next to uricacidUnit; the class neither
     * derives one from the other nor checks that they agree.
     */
    @Property(column = "uricacid")
    public String uricacid;
    @Property(column = "discount")
    public String discount;
    @Property(column = "defaultpaper")
    public String defaultpaper;
    @Property(column = "kpalowPresure")
    public String kpalowPresure;
    @Property(column = "identity")
    public String identity;
    @Property(column = "gender")
    public String gender;
    @Property(column = "nickname")
    public String nickname;
    @Property(column = "jabnormal")
    public String jabnormal;
    @Property(column = "serialNumber")
    public String serialNumber;
    @Property(column = "heartRate")
    public String heartRate;
    @Property(column = "sfrom")
    public String sfrom;
    @Property(column = "waistline")
    public String waistline;
    @Property(column = "pressureUnit")
    public String pressureUnit;
    @Property(column = "kpahighPresure")
    public String kpahighPresure;
    @Property(column = "pressurestate")
    public String pressurestate;
    @Property(column = "glucoseUnit")
    public String glucoseUnit;
    @Property(column = "moluricacid")
    public String moluricacid;
    @Property(column = "distinguish")
    public String distinguish;
    @Property(column = "way")
    public String way;
    /**
     * bloodGlucose and mmolbloodGlucose are stored independently next to glucoseUnit, and neither
     * is computed from the other here.
     */
    @Property(column = "bloodGlucose")
    public String bloodGlucose;
    @Property(column = "lowPresure")
    public String lowPresure;
    @Property(column = "appFrom")
    public String appFrom;
    @Property(column = "devicefrom")
    public String devicefrom;
    @Property(column = "macAddress")
    public String macAddress;
    @Property(column = "uricacidUnit")
    public String uricacidUnit;
    @Property(column = "mmolbloodGlucose")
    public String mmolbloodGlucose;
    @Property(column = "bodyFate")
    public String bodyFate;
    @Property(column = "realname")
    public String realname;


}
