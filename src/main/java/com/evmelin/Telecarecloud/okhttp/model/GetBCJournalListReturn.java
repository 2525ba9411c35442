/*
 * Carries the day groups in diaryList, one BCJournalDateList per day; the list is null until the
 * reply or the setter provides it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetconditionhealthlog: the records grouped by day.
 */
public class GetBCJournalListReturn extends BaseReturn {
    private List<BCJournalDateList> diaryList;

    public List<BCJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<BCJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
