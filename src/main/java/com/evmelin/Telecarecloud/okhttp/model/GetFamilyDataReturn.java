package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.db.model.FamilyMemberData;

import java.util.List;

/**
 * The user's family members (api hcMGetinformationfamilymembers), stored locally by FamilyDataService.
 */
public class GetFamilyDataReturn extends BaseReturn {
    private List<FamilyMemberData> dataList;

    public List<FamilyMemberData> getDataList() {
        return dataList;
    }
}
