/*
 * Holds one FoodJournalDateList per day in diaryList, which remains null until the reply or the
 * setter supplies it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetdiethealthlog: the records grouped by day.
 */
public class GetFoodJournalListReturn extends BaseReturn {
    private List<FoodJournalDateList> diaryList;

    public List<FoodJournalDateList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<FoodJournalDateList> diaryList) {
        this.diaryList = diaryList;
    }
}
