/*
 * Groups OtherDiaryData records under one recordDate, as a plain holder with no logic.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.OtherDiaryData;

import java.util.List;

/**
 * 其它变数级联List
 */
public class OtherDiaryDateList {

    private String recordDate;
    /**
     * Not initialized, so getRecordItems returns null until it is set.
     */
    private List<OtherDiaryData> recordItems;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public List<OtherDiaryData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<OtherDiaryData> recordItems) {
        this.recordItems = recordItems;
    }

    
}
