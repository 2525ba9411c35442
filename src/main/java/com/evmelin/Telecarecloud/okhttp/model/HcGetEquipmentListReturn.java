/*
 * Holds the meter list reply. equipmentList starts as an empty ArrayList, so it is null only if
 * setEquipmentList passes null. Each Equipment pairs a meter name with its sync time, both kept as
 * text, so a caller must parse the timestamp itself.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcGetEquipmentList: the meters that synchronised data and when.
 */
public class HcGetEquipmentListReturn extends BaseReturn {

    private List<Equipment> equipmentList = new ArrayList<>();

    public List<Equipment> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<Equipment> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public static class Equipment implements Serializable {
        private String equipmentName;
        private String timestamp;

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
