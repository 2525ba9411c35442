package com.evmelin.Telecarecloud.ble.command.Mio.J21;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;

/**
 * Ends a measurement of the J21 meter (sent on connecting too, so the meter is idle).
 */
public class EndMeasureCommand extends MioCommand {
    public EndMeasureCommand(BleAction bleAction) {
        super(bleAction, "END_MEASURE_FONEA_COMMAND", 0x02);
    }
}
