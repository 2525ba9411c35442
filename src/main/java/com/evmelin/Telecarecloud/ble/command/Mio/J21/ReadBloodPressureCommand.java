package com.evmelin.Telecarecloud.ble.command.Mio.J21;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;

/**
 * Reads the blood pressure records stored in the J21 meter.
 */
public class ReadBloodPressureCommand extends MioCommand {
    public ReadBloodPressureCommand(BleAction bleAction) {
        super(bleAction, "READ_BLOOD_PRESSURE_FONEA_COMMAND", 0x06);
    }
}
