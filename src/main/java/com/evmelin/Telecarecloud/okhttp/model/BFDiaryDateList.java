/*
 * Groups diary records by date: one date string plus the BFDiaryData items for it, held and
 * returned by reference with no copying. The list is null until set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.BFDiaryData;

import java.util.List;

public class BFDiaryDateList {
    private String recordDate;
    private List<BFDiaryData> recordItems;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public List<BFDiaryData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<BFDiaryData> recordItems) {
        this.recordItems = recordItems;
    }
}
