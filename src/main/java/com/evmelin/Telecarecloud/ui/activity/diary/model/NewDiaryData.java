package com.evmelin.Telecarecloud.ui.activity.diary.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A diary entry made on this device and not yet uploaded. Cleared at log-out.
 */
@Table(name = "NewDiaryData")
public class NewDiaryData {
    @Id(column = "id")
    public int id;
    @Property(column = "uid")
    public String uid;
    @Property(column = "diaryType")
    public String diaryType;
    @Property(column = "recordTime")
    public String recordTime;
    @Property(column = "content")
    public String content;
}
