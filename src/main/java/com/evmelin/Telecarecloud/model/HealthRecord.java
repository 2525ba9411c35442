/*
 * Pairs a health type with an array of project strings.
 */
package com.evmelin.Telecarecloud.model;

public class HealthRecord {
    private  String healthType;
    private String[] healthProjectArray;

    public String getHealthType() {
        return healthType;
    }

    public void setHealthType(String healthType) {
        this.healthType = healthType;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this record; it is null
     * until setHealthProjectArray runs.
     */
    public String[] getHealthProjectArray() {
        return healthProjectArray;
    }

    public void setHealthProjectArray(String[] healthProjectArray) {
        this.healthProjectArray = healthProjectArray;
    }
}
