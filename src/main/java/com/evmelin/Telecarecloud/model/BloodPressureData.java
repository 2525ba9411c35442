package com.evmelin.Telecarecloud.model;

/**
 * Holds the blood pressure reading of the current sync with an older meter.
 */
public class BloodPressureData {
    private static BloodPressureData instance;
    private BpData bpData = new BpData();

    public static synchronized BloodPressureData getInstance() {
        if (instance == null) {
            instance = new BloodPressureData();
        }
        return instance;
    }

    public BpData getBpData() {
        return bpData;
    }

    public void setBpData(BpData bpData) {
        this.bpData = bpData;
    }

    public void clear() {
        bpData = new BpData();
    }
}
