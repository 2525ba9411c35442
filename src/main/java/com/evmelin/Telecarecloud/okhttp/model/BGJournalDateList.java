/*
 * Groups the journal records of one date: a date string and the BGJournalData items recorded on
 * it. The list is stored and returned as given, with no copy, and is null until set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.BGJournalData;

import java.util.List;

public class BGJournalDateList {
    private String recordDate;
    private List<BGJournalData> recordItems;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public List<BGJournalData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<BGJournalData> recordItems) {
        this.recordItems = recordItems;
    }
}
