/*
 * Maps one row of the ModuleOffLineData SQLite table through the afinal annotations, keyed by
 * offlineId and holding user, device, person and journal fields as text, with dataList kept as a
 * single String. It has no accessors and no null handling, so each column takes exactly what was
 * assigned to its public field, null included. Unlike ModuleJournalData, it neither extends
 * BaseReturn nor implements Serializable.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "ModuleOffLineData")
public class ModuleOffLineData {
    /**
     * No initialiser, so the key is 0 on a new instance by Java's default for int.
     */
    @Id(column = "offlineId")
    public int offlineId;
    @Property(column = "uid")
    public String uid;
    @Property(column = "macAddress")
    public String macAddress;
    @Property(column = "appFrom")
    public String appFrom;
    /**
     * The item list is held as one String rather than as a list, and the class does not parse or
     * build it.
     */
    @Property(column = "dataList")
    public String dataList;
    @Property(column = "recordTime")
    public String recordTime;// 记录时间
    @Property(column = "language")
    public String language;
    @Property(column = "identity")
    public String identity;
    @Property(column = "realname")
    public String realname;
    @Property(column = "birthday")
    public String birthday;
    @Property(column = "sn")
    public String sn;
    @Property(column = "opendate")
    public String opendate;
    @Property(column = "nickname")
    public String nickname;
    @Property(column = "stationid")
    public String stationid;
    @Property(column = "worknumber")
    public String worknumber;
    @Property(column = "activeuid")
    public String activeuid;
    @Property(column = "unitid")
    public String unitid;
    @Property(column = "way")
    public String way;
    @Property(column = "diaryId")
    public String diaryId;
    @Property(column = "discount")
    public String discount;
    @Property(column = "defaultpaper")
    public String defaultpaper;
    @Property(column = "distinguish")
    public String distinguish;
    @Property(column = "gender")
    public String gender;
    @Property(column = "serialNumber")
    public String serialNumber;
    @Property(column = "societyId")
    public String societyId;
    /**
     * Column names come from the annotation strings, so a field can be renamed without changing
     * the table column it maps to.
     */
    @Property(column = "devicefrom")
    public String devicefrom;//数据来源
}
