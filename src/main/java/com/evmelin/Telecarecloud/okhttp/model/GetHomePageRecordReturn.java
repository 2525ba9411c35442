package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcGethomepageliferecord: one HomePageRecord per life-record type. dataList starts
 * empty, so a reply without it still gives a list.
 */
public class GetHomePageRecordReturn extends BaseReturn {
    private List<HomePageRecord> dataList = new ArrayList<>();

    public List<HomePageRecord> getDataList() {
        return dataList;
    }

    public void setDataList(List<HomePageRecord> dataList) {
        this.dataList = dataList;
    }
}
