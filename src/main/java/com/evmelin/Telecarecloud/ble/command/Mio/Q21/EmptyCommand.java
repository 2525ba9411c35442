package com.evmelin.Telecarecloud.ble.command.Mio.Q21;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;

/**
 * Stands for no command: set as the current command when a reply needs no further command.
 */
public class EmptyCommand extends MioCommand {
    public EmptyCommand(BleAction bleAction) {
        super(bleAction, "EMPTY_COMMAND", 0x00);
    }
}
