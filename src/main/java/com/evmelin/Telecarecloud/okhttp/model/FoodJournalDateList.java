/*
 * Holds one day's date and the food records under it, both plain read-write properties filled by
 * whatever parses the reply or by a caller.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.FoodJournalData;

import java.util.List;

/**
 * One day of the food journal list (api/hcGetdiethealthlog): the day and its records.
 */
public class FoodJournalDateList {
    private String recordDate;
    /**
     * Stays null until set, so a day without records can give null rather than an empty list.
     */
    private List<FoodJournalData> recordItems;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public List<FoodJournalData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<FoodJournalData> recordItems) {
        this.recordItems = recordItems;
    }
}
