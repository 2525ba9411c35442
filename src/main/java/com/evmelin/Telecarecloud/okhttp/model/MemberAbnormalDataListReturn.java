/*
 * Response wrapper for a list of MemberAbnormalData. Unlike MedicalInstitutionsReturn, the list
 * has no initial value and is null until set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class MemberAbnormalDataListReturn extends BaseReturn {


    private List<MemberAbnormalData> dataList;

    public List<MemberAbnormalData> getDataList() {
        return dataList;
    }

    public void setDataList(List<MemberAbnormalData> dataList) {
        this.dataList = dataList;
    }
}
