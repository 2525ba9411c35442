/*
 * Holds one BGJournalDateList per day in diaryList; a reply without that key leaves the list null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcMGetbloodsugarhealthlog: the records grouped by day.
 */
public class GetBGJournalListReturn extends BaseReturn {
    private List<BGJournalDateList> diaryList;

    public List<BGJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<BGJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
