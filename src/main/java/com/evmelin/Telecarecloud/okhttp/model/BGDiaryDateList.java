/*
 * Groups diary records by date: one date string plus the BGDiaryData items for it, held and
 * returned by reference with no copying. The list is null until set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.BGDiaryData;

import java.util.List;

public class BGDiaryDateList {
    private String recordDate;
    private List<BGDiaryData> recordItems;
    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public List<BGDiaryData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<BGDiaryData> recordItems) {
        this.recordItems = recordItems;
    }
}
