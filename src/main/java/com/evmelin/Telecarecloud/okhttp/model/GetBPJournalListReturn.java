/*
 * Keeps the day groups as BPJournalDateList items in diaryList; the getter returns null when the
 * reply has none.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcMGetbloodpressurehealthlog: the records grouped by day.
 */
public class GetBPJournalListReturn extends BaseReturn {
    private List<BPJournalDateList> diaryList;

    public List<BPJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<BPJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
