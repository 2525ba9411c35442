/*
 * Holds a uric acid log reply as a list of day groups. diaryList has no initializer, so it is null
 * until the reply or setDiaryList fills it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcMGeturicacidhealthlogs: the records grouped by day.
 */
public class GetUAJournalListReturn extends BaseReturn {
    private List<UAJournalDateList> diaryList;

    public List<UAJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<UAJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
