/*
 * Holds one sleep journal record, extending BaseReturn and implementing Serializable, with the
 * afinal annotations mapping its fields to columns of the SleepJournalData table keyed by
 * offlineId. Of its fields, ifDate and totalsleeptime are the only ones without a @Property
 * annotation. There are no accessors, so any field may be null when read.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "SleepJournalData")
public class SleepJournalData extends BaseReturn implements Serializable {


    @Id(column = "offlineId")
    public int offlineId = 0;
    /**
     * 用户ID
     */
    @Property(column = "uid")
    public String uid;
    /**
     * 换成毫秒数，0点的，时间戳/1000*1000
     */
    public String ifDate;
    /**
     * datafrom : M-ACCUCHEK
     * sleepduration : 0.5
     * bedtime : 1511193600000
     * note : 0
     * sleepfeel : normal
     * lengthofsleep : 100
     * getuptime : 1511182800000
     */
    @Property(column = "datafrom")
    public String datafrom;


    public String totalsleeptime;
    @Property(column = "diaryId")
    public String diaryId;
    @Property(column = "sleepduration")
    public String sleepduration;
    /**
     * bedtime and getuptime are independent strings, and nothing here orders them; in the sample
     * above, getuptime 1511182800000 is 10800000 ms earlier than bedtime 1511193600000.
     */
    @Property(column = "bedtime")
    public String bedtime;
    @Property(column = "note")
    public String note;
    @Property(column = "sleepfeel")
    public String sleepfeel;



    @Property(column = "lengthofsleep")
    public String lengthofsleep;
    @Property(column = "getuptime")
    public String getuptime;


    @Property(column = "ifoffline")
    public String ifoffline;
}
