package com.evmelin.Telecarecloud.ble.command.Mio.J21;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;

/**
 * Reads the firmware version of the J21 meter.
 */
public class ReadFwVersionCommand extends MioCommand {
    public ReadFwVersionCommand(BleAction bleAction) {
        super(bleAction, "READ_FW_VERSION_COMMAND", 0x08);
    }
}
