package com.evmelin.Telecarecloud.ble.device.bledevice;

import com.evmelin.Telecarecloud.ble.BleAction;

/**
 * Base of the Mio meters (J21 blood pressure and its kin): a standard device whose action is
 * run by doAction.
 */
public abstract class MioDevice extends Device {

    public MioDevice(BleAction action) {
        super(action);
    }

    @Override
    public abstract void doAction();
}
