/*
 * Holds one device entry with a string type, name, id and timestamp, each with a getter and setter
 * that store the value as given.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One synchronised device in the reply of api/hcGetlistofdevicessynchronized.
 */
public class MioEquipmentList implements Serializable {
    private String equipmentType;
    private String equipmentName;
    private String equipmentId;
    /**
     * A string, not a number, so any time comparison must parse it first.
     */
    private String timestamp;

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
