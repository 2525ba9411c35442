package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetsleephealthlog: the records grouped by day, each day with its total sleep
 * time.
 */
public class GetSleepJournalListReturn extends BaseReturn {
    private List<SleepJournalDateList> diaryList;

    public List<SleepJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<SleepJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
