/*
 * Holds one medication diary entry as text fields, mapped by afinal annotations onto the local
 * SQLite table MedicationJournalData, keyed by offlineId.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 用药日志
 **/
@Table(name = "MedicationJournalData")
public class MedicationJournalData extends BaseReturn implements Serializable {

    @Id(column = "offlineId")
    public int offlineId;

    /**用户Uid */
    @Property(column = "uid")
    public String uid;

    /**日记ID */
    @Property(column = "diaryId")
    public String diaryId;

    /**吃药时间 例如  2000-01-01 00:00:00 */
    @Property(column = "medicationtime")
    public String medicationtime;

    /**
     * drugs and drugsType are separate text columns; this class does not tie a type value to the
     * drug text.
     */
    @Property(column = "drugs")
    public String drugs;

    @Property(column = "drugsType")
    public String drugsType;

    @Property(column = "note")
    public String note;

    /**数据来源 0,APP 1，外部接口, 2自定义设备*/
    @Property(column = "datafrom")
    public String datafrom;

    /** 0 无用户uid 1，有  */
    @Property(column = "ifoffline")
    public String ifoffline;

    /** image1,image2,.....图片列表（类型：String) 例如 image1,image2 */
    @Property(column = "imageArray")
    public String imageArray;

    public String ifDate;

    /** 排序  */
    @Property(column = "sortType")
    public String sortType;

}
