/*
 * Holds one exercise journal record, extending BaseReturn and implementing Serializable, mapped by
 * the afinal annotations to the SportJournalData table keyed by offlineId; ifDate is the only
 * field without a column annotation. Every value, including recordtime, movementtime and
 * imageArray, is a plain String with no accessor, so parsing and null checks fall to the caller.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "SportJournalData")
public class SportJournalData extends BaseReturn implements Serializable {


    @Id(column = "offlineId")
    public int offlineId = 0;
    /**
     * uid": "10010",
     * "diaryId": "36",
     * "datafrom": "M-ACCUCHEK",
     * "recordtime": "1512355200000",
     * "movementtime": "20.0",
     * "sport"":"1",
     * "sportType":"1",
     */
    public String ifDate;
    @Property(column = "diaryId")
    public String diaryId;
    /**
     * 用户ID
     */
    @Property(column = "uid")
    public String uid;
    @Property(column = "datafrom")
    public String datafrom;
    @Property(column = "note")
    public String note;
    /**
     * The column name here is lower-case recordtime, as in WaterJournalData, while
     * ModuleJournalData and UAJournalData use recordTime; queries must use the name given in each
     * annotation.
     */
    @Property(column = "recordtime")
    public String recordtime;
    @Property(column = "movementtime")
    public String movementtime;
    @Property(column = "sport")
    public String sport;//运动方式
    /**
     * wx_sportyoury:微信同步来源
     */
    @Property(column = "sportType")
    public String sportType;//来源
    /**
     * A single text column, so any collection of images has to be stored as one String.
     */
    @Property(column = "imageArray")
    public String imageArray;


    @Property(column = "ifoffline")
    public String ifoffline;
}
