package com.evmelin.Telecarecloud.ble.command.Mio.J21;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;

/**
 * Starts a measurement of the J21 meter; it then streams the cuff pressure and sends the result.
 */
public class StartMeasureCommand extends MioCommand {
    public StartMeasureCommand(BleAction bleAction) {
        super(bleAction, "START_MEASURE_FONEA_COMMAND", 0x01);
    }
}
