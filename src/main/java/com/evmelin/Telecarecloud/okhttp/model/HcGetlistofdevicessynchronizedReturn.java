/*
 * Holds the synchronised meters as a list that starts empty, so getEquipmentList returns an empty
 * list rather than null until setEquipmentList stores another reference.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.MioEquipmentList;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcGetlistofdevicessynchronized: the meters that synchronised data.
 */
public class HcGetlistofdevicessynchronizedReturn extends BaseReturn {

    private List<MioEquipmentList> equipmentList = new ArrayList<>();

    public List<MioEquipmentList> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<MioEquipmentList> equipmentList) {
        this.equipmentList = equipmentList;
    }
}
