/*
 * Holds one day of the water journal list: the day, that day's total as text, and the day's
 * entries. Each field has a getter and setter; nothing is derived.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.WaterJournalData;

import java.util.List;

/**
 * One day of the water journal list (api/hcGetwaterhealthlog): the day, its total and its records.
 */
public class WaterJournalDateList {
    private String recordDate;
    /**
     * Stored as given and never computed from recordItems, so setting one without the other lets
     * them disagree.
     */
    private String totalwater;
    /**
     * May be null until set; the getter returns the stored list itself.
     */
    private List<WaterJournalData> recordItems;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getTotalwater() {
        return totalwater;
    }

    public void setTotalwater(String totalwater) {
        this.totalwater = totalwater;
    }

    public List<WaterJournalData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<WaterJournalData> recordItems) {
        this.recordItems = recordItems;
    }
}
