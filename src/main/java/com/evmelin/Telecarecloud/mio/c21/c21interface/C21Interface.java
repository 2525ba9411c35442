package com.evmelin.Telecarecloud.mio.c21.c21interface;

import com.evmelin.Telecarecloud.model.C21DataModel;

/**
 * What the C21 meter reports while measuring; a screen overrides the calls it needs.
 */
public abstract class C21Interface {

    /**
     * Progress of a measurement: strip type, blood status and progress (0..100, 0xFF idle).
     */
    public void C21MeasureStatus(String stripType, String bloodStatus, int speedOfProgress) {
    }

    /**
     * A reading is in; its values are in the model.
     */
    public void C21MeasureResult(C21DataModel c21DataModel) {
    }

    public void ErrorString(String errorCode) {
    }

    public void betteryInfo(String batteryLevel, String charging) {
    }

    public void modeChangeSuccess(String mode) {
    }
}
