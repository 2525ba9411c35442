/*
 * Groups BPJournalData items under a single recordDate string. Both fields start null, and the
 * getter returns the stored list itself, so changes made through it alter this object.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.BPJournalData;

import java.util.List;

public class BPJournalDateList {
    private String recordDate;
    private List<BPJournalData> recordItems;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public List<BPJournalData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<BPJournalData> recordItems) {
        this.recordItems = recordItems;
    }


}
