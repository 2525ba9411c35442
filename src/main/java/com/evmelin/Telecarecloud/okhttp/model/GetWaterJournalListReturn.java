package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetwaterhealthlog: the records grouped by day, each day with its total.
 */
public class GetWaterJournalListReturn extends BaseReturn {
    private List<WaterJournalDateList> diaryList;

    public List<WaterJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<WaterJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
