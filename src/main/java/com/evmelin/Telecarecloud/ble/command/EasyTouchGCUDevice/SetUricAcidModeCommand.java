/*
 * Command tagged COMMAND_SET_URIC_ACID_MODE that keeps its BleAction and returns a fixed six-byte
 * array. This array differs from the other two mode commands only in its third and fifth bytes.
 */
package com.evmelin.Telecarecloud.ble.command.EasyTouchGCUDevice;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Command;

public class SetUricAcidModeCommand extends Command{
	public SetUricAcidModeCommand(BleAction bleAction){
		commandType = EasyTouchGCUCommandHelp.COMMAND_SET_URIC_ACID_MODE;
		action=bleAction;
	}

	@Override
	public byte[] getData() {
		byte[] command = new byte[]{(byte)0x7B,(byte)0X4D,(byte)0X55,(byte)0X23,(byte)0XBB,(byte)0X7D};
		return command;
	}

}
