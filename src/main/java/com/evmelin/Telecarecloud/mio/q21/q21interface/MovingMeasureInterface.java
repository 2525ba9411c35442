package com.evmelin.Telecarecloud.mio.q21.q21interface;

/**
 * A result packet of a moving (dynamic) Q21 measurement, as sent by the recorder.
 */
public interface MovingMeasureInterface {

    void gotMeasureResult(byte[] data);
}
