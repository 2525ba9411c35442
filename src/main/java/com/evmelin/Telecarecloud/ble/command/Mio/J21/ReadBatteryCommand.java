package com.evmelin.Telecarecloud.ble.command.Mio.J21;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;

/**
 * Reads the battery level and the charging state of the J21 meter.
 */
public class ReadBatteryCommand extends MioCommand {
    public ReadBatteryCommand(BleAction bleAction) {
        super(bleAction, "READ_BATTERY_COMMAND", 0x05);
    }
}
