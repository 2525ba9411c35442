/*
 * Wraps a list of MaindataNewDataList entries that starts empty, so getDataList is non-null until
 * setDataList replaces the reference, possibly with null.
 */
package com.evmelin.Telecarecloud.model;

import java.util.ArrayList;
import java.util.List;

public class MainCacheModularModel {
    private List<MaindataNewDataList> dataList= new ArrayList<MaindataNewDataList>();


    public List<MaindataNewDataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<MaindataNewDataList> dataList) {
        this.dataList = dataList;
    }
}
