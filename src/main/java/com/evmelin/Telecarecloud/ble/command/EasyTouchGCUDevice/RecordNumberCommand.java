/*
 * Command tagged COMMAND_RECORD_NUMBER_DATA that stores its BleAction in the inherited field.
 * getData returns a new fixed five-byte array, framed by 0x7B and 0x7D.
 */
package com.evmelin.Telecarecloud.ble.command.EasyTouchGCUDevice;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Command;

public class RecordNumberCommand extends Command{
	public RecordNumberCommand(BleAction bleAction){
		commandType = EasyTouchGCUCommandHelp.COMMAND_RECORD_NUMBER_DATA;
		action=bleAction;
	}

	@Override
	public byte[] getData() {
		byte[] command = new byte[]{(byte)0x7B,(byte)0X4C,(byte)0X23,(byte)0XEF,(byte)0X7D};
		return command;
	}

}
