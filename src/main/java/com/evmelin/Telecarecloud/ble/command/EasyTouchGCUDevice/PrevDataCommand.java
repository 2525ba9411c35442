/*
 * Command tagged COMMAND_PREV_DATA that stores its BleAction. getData returns a fresh fixed
 * five-byte array each time, so altering one result leaves later calls unchanged.
 */
package com.evmelin.Telecarecloud.ble.command.EasyTouchGCUDevice;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Command;

public class PrevDataCommand extends Command{
	public PrevDataCommand(BleAction bleAction){
		commandType = EasyTouchGCUCommandHelp.COMMAND_PREV_DATA;
		action=bleAction;
	}

	@Override
	public byte[] getData() {
		byte[] command = new byte[]{(byte)0x7B,(byte)0X50,(byte)0X23,(byte)0XF3,(byte)0X7D};
		return command;
	}

}
