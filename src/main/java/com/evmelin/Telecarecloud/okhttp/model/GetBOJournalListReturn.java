/*
 * Adds the oximeter records and a MAC address string to the reply envelope; both are plain
 * properties left null until parsed or set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import java.util.List;

/**
 * Reply of api/hcMGetSaO2HealthLogList: a flat list of oximeter records, not grouped by day.
 */
public class GetBOJournalListReturn extends BaseReturn {
    private List<BOJournalData> diaryList;
    /**
     * Sits beside the record list at the top level of the reply, not inside each BOJournalData.
     */
    private String macAddress;

    public List<BOJournalData> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<BOJournalData> diaryList) {
        this.diaryList = diaryList;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
