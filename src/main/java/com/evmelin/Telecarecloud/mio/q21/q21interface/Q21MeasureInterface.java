package com.evmelin.Telecarecloud.mio.q21.q21interface;

import java.util.List;

/**
 * What the Q21 ECG recorder reports to the screen that registered it (Q21MioUtil.registerInterface).
 */
public interface Q21MeasureInterface {

    /** The Bluetooth link came up (true) or went down (false). */
    void connect(boolean connect);

    /** The Wi-Fi (AP / SSID) setting was accepted by the recorder or not. */
    void wifiSetStatus(boolean status);

    /** Battery level text and whether it is charging (1) or not (0). */
    void battery(String battery, int isCharge);

    /** A flag the recorder sends during a static measurement (e.g. 2 = uncomfortable mark). */
    void staticMeasureFlag(int type);

    /** The static measurement ended: its start time and whether it succeeded (1). */
    void endStaticMeasure(long measureMentStartTime, int success);

    /** The recorder confirmed that the measurement was stopped. */
    void stopMeasure();

    /** ECG samples (mV) received while raw data is enabled. */
    void rawDataReceive(List<Float> rawData);

    /** An error code of the recorder (E1, E2, W8 ...). */
    void ErrorString(String errorCode);
}
