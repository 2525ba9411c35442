/*
 * Adds an ArrayList of HealthRecordData entries to BaseReturn.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.HealthRecordData;

import java.util.ArrayList;

public class getHealthRecordDataReturn extends BaseReturn {
    /**
     * The list is initialized empty, so the getter returns non-null unless setRecordArray is given
     * null.
     */
    private ArrayList<HealthRecordData> recordArray=new ArrayList<>();

    public ArrayList<HealthRecordData> getRecordArray() {
        return recordArray;
    }

    public void setRecordArray(ArrayList<HealthRecordData> recordArray) {
        this.recordArray = recordArray;
    }
}
