/*
 * Holds one water intake journal record, extending BaseReturn and implementing Serializable,
 * mapped by the afinal annotations to the WaterJournalData table keyed by offlineId. totalwater
 * and ifDate have no column annotation, unlike the other fields. No field has an accessor, so
 * water and the rest are raw Strings that may be null.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "WaterJournalData")
public class WaterJournalData extends BaseReturn implements Serializable {


    @Id(column = "offlineId")
    public int offlineId = 0;
    /**
     * 用户ID
     */
    @Property(column = "uid")
    public String uid;

    @Property(column = "water")
    public String water;
    @Property(column = "datafrom")
    public String datafrom;
    @Property(column = "diaryId")
    public String diaryId;
    public String totalwater;
    /**
     * 换成毫秒数，0点的，时间戳/1000*1000
     */
    public String ifDate;


    @Property(column = "ifoffline")
    public String ifoffline;
    /**
     * Lower-case recordtime column, as in SportJournalData.
     */
    @Property(column = "recordtime")
    public String recordtime;

}
