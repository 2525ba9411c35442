package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import java.util.List;

/**
 * Reply of api/hcMGetecghealthlog: a flat list of ECG records. The screen also keeps it as JSON in
 * its cache.
 */
public class GetECGJournalListReturn extends BaseReturn {
    private List<ECGJournalData> diaryList;

    public List<ECGJournalData> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<ECGJournalData> diaryList) {
        this.diaryList = diaryList;
    }
}
