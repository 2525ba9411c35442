package com.evmelin.Telecarecloud.ble.observer;

import com.evmelin.Telecarecloud.ble.BleAction;

/**
 * Told when a command of the action has been written to the meter.
 */
public interface IBleCallbackObServer {
    public void notifyOnCharacteristicWrite(BleAction action);
}
