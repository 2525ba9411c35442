/*
 * Groups BPDiaryData items under a single recordDate string. Both fields start null, and the
 * getter returns the stored list itself, so changes made through it alter this object.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.BPDiaryData;

import java.util.List;

public class BPDiaryDateList {
    private String recordDate;
    private List<BPDiaryData> recordItems;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public List<BPDiaryData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<BPDiaryData> recordItems) {
        this.recordItems = recordItems;
    }


}
