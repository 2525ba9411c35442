/*
 * Holds one BarCodeData and a list of EcgImmediateData entries behind plain accessors; both start
 * null and the getters return the stored references, so callers check for null before use.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class CommunitySettingsReturn extends BaseReturn {

    private BarCodeData barCodeData;

    private List<EcgImmediateData> otherDatas;


    public BarCodeData getBarCodeData() {
        return barCodeData;
    }

    public void setBarCodeData(BarCodeData barCodeData) {
        this.barCodeData = barCodeData;
    }

    public List<EcgImmediateData> getOtherDatas() {
        return otherDatas;
    }

    public void setOtherDatas(List<EcgImmediateData> otherDatas) {
        this.otherDatas = otherDatas;
    }



}
