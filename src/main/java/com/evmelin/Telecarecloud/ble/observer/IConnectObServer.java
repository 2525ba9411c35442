package com.evmelin.Telecarecloud.ble.observer;

import com.evmelin.Telecarecloud.ble.BleAction;

/**
 * Told when the link to a meter comes up or goes down.
 */
public interface IConnectObServer {
    public void notifyConnect(BleAction action);

    public void notifyDisConnect(BleAction action);
}
