/*
 * Carries a list of NaireHistoryData entries from the ui.activity.naire package on top of
 * BaseReturn; the list is null until setHistoryList is called.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.naire.NaireHistoryData;

import java.util.List;

public class GetHistoryNaireReturn extends BaseReturn {

    private List<NaireHistoryData> historyList;

    public List<NaireHistoryData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<NaireHistoryData> historyList) {
        this.historyList = historyList;
    }


}
