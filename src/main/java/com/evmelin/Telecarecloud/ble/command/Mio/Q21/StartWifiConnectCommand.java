package com.evmelin.Telecarecloud.ble.command.Mio.Q21;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Mio.MioCommand;

/**
 * Asks the Q21 meter to connect to the Wi-Fi network set before.
 */
public class StartWifiConnectCommand extends MioCommand {
    public StartWifiConnectCommand(BleAction bleAction) {
        super(bleAction, "START_WIFI_CONNECT_COMMAND", 0x30);
    }
}
