/*
 * Groups the medication journal entries recorded for one date. Both fields stay null until set, so
 * callers should check getRecordItems() for null before iterating.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.MedicationJournalData;

import java.util.List;

public class MedicationJournalDateList {

    private String recordDate;

    private List<MedicationJournalData>recordItems;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public List<MedicationJournalData> getRecordItems() {
        return recordItems;
    }

    public void setRecordItems(List<MedicationJournalData> recordItems) {
        this.recordItems = recordItems;
    }
}
