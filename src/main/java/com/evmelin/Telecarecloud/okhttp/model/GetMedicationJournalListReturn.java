/*
 * Carries the medication records as one MedicationJournalDateList per day in diaryList; without
 * the key in the reply the list stays null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetmedicationhealthlog: the records grouped by day.
 */
public class GetMedicationJournalListReturn extends BaseReturn {
    private List<MedicationJournalDateList> diaryList;

    public List<MedicationJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<MedicationJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
