/*
 * Wraps the day groups as BFJournalDateList entries in diaryList, which stays null until parsing
 * or setDiaryList fills it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcMGettotalcholesterolhealthlog: the records grouped by day.
 */
public class GetBFJournalListReturn extends BaseReturn {
    private List<BFJournalDateList> diaryList;

    public List<BFJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<BFJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
