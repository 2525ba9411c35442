package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcMGetthehomepagedata: one HomePageData per measurement type. dataList starts
 * empty, so a reply without it still gives a list.
 */
public class GetHomePageDataReturn extends BaseReturn {
    private List<HomePageData> dataList = new ArrayList<>();

    public List<HomePageData> getDataList() {
        return dataList;
    }

    public void setDataList(List<HomePageData> dataList) {
        this.dataList = dataList;
    }
}
