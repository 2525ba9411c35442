/*
 * Public-field carrier for an abnormal-data reminder query and its data: user id, sort and range
 * options, a time window, unit settings, diary id, a list of named value items and a tab number.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class AbnormalDataRemindPostData {
    public String uid;
    public String sortType;
    public String tworang;
    public String rang;
    public String timeType;
    public String recordTime;
    public String dateStart;
    public String dateEnd;
    public String glucoseUnit;
    public String pressureUnit;
    public List<Item> dataList;
    public String datastring;
    public boolean isException;
    public String diaryId;
    public String twodatastring;
    public String abnormaltype;
    public int tabType;

    /**
     * One reading, with its value, validity, unit and name all held as strings.
     */
    public static class Item {
        public String value;
        public String valid;
        public String unit;
        public String name;
    }
}
