package com.evmelin.Telecarecloud.ui.activity;

/**
 * Whether a device measurement is under way; while it is, notification taps open nothing.
 */
public class MioDeviceMeasureStatus {

    private static MioDeviceMeasureStatus instance;

    private boolean measureStatus = false;

    public static synchronized MioDeviceMeasureStatus getInstance() {
        if (instance == null) {
            instance = new MioDeviceMeasureStatus();
        }
        return instance;
    }

    public boolean getMeasureStatus() {
        return measureStatus;
    }

    public void setMeasureStatus(boolean measureStatus) {
        this.measureStatus = measureStatus;
    }
}
