package com.evmelin.Telecarecloud.ble.device;

import com.evmelin.Telecarecloud.ble.BleAction;

/**
 * A meter the app talks to over BLE. The Presenter hands it one action at a time (setAction,
 * then doAction); the device runs the action's commands and reports through the senders.
 */
public interface IDevice {
    public void connect(String macAddress);

    public void disconnect();

    public void cancel();

    public void stopMeasure();

    public void setAction(BleAction action);

    public void doAction();
}
