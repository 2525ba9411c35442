package com.evmelin.Telecarecloud.ble.observer;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.ICommand;

/**
 * Told when a BLE action has finished, well or badly.
 */
public interface IActionObServer {
    public void notifyActionSuccess(BleAction action);

    public void notifyActionFail(BleAction action, String msg, ICommand command);
}
