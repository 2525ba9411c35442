/*
 * Holds a sport log reply as a list of day groups. diaryList has no initializer, so it stays null
 * until the reply or setDiaryList fills it, and callers must check it before iterating.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetsporthealthlog: the records grouped by day.
 */
public class GetSportJournalListReturn extends BaseReturn {
    private List<SportJournalDateList> diaryList;

    public List<SportJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<SportJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
