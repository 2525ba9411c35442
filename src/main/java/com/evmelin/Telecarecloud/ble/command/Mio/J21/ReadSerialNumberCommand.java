package com.evmelin.Telecarecloud.ble.command.Mio.J21;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;

/**
 * Reads the serial number of the J21 meter.
 */
public class ReadSerialNumberCommand extends MioCommand {
    public ReadSerialNumberCommand(BleAction bleAction) {
        super(bleAction, "READ_SERIAL_NUMBER_COMMAND", 0x07);
    }
}
