/*
 * Stored as one FinalDb row in the table DynamicData; uid, dataType, timeType, sortType and the
 * two dates say which chart request the saved jsonString answered. DbVersionUpdater drops every
 * table when it handles an upgrade, so saved answers are lost then and the table is made again
 * from these fields.
 */
package com.evmelin.Telecarecloud.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Last server answer of a data dynamics chart, kept per user and key so that the chart can be
 * drawn from it when the request fails.
 */
@Table(name = "DynamicData")
public class DynamicData {
    /**
     * Equal to the column names given below, so queries can name these four columns through the
     * constants; renaming a column means changing both the annotation and the constant.
     */
    public static final String UID = "uid";
    public static final String DATATYPE = "dataType";
    public static final String TIMETYPE = "timeType";
    public static final String SORTTYPE = "sortType";

    /**
     * Row key handled by FinalDb; 0 on a new object.
     */
    @Id
    private int id;
    @Property(column = "uid")
    private String uid;
    @Property(column = "dataType")
    private String dataType;
    @Property(column = "timeType")
    private String timeType;
    @Property(column = "sortType")
    private String sortType;
    /**
     * Kept as text, not as dates, so a lookup must compare them with exactly the strings that were
     * saved.
     */
    @Property(column = "startDate")
    private String startDate;
    @Property(column = "endDate")
    private String endDate;
    /**
     * The reply stored unparsed; whoever reads the row must parse it the way the live reply is
     * parsed.
     */
    @Property(column = "jsonString")
    private String jsonString;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
