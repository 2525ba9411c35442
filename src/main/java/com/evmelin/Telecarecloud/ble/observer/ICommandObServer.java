package com.evmelin.Telecarecloud.ble.observer;

/**
 * Told when a meter has answered a command; the result names what was read (e.g.
 * "COMMEND_READ_BATTERY"), the values are in the meter's data model.
 */
public interface ICommandObServer {
    public void notify(String result);
}
