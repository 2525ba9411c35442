package com.evmelin.Telecarecloud.mio.q21.q21interface;

/**
 * The Q21 recorder accepted the raw data switch, then the start measure command.
 */
public interface EnableRawDataInterface {

    void enableRawData();

    void startMeasureSuccess();
}
