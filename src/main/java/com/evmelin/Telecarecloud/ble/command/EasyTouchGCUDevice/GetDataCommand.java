/*
 * Command tagged COMMAND_GET_DATA that keeps the given BleAction. getData returns a fixed
 * five-byte array that opens with 0x7B and closes with 0x7D.
 */
package com.evmelin.Telecarecloud.ble.command.EasyTouchGCUDevice;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Command;

public class GetDataCommand extends Command{
	public GetDataCommand(BleAction bleAction){
		commandType = EasyTouchGCUCommandHelp.COMMAND_GET_DATA;
		action=bleAction;
	}

	@Override
	public byte[] getData() {
		byte[] command = new byte[]{ 0x7B, 0x44, 0x23, (byte)0xE7, 0x7D};
		return command;
	}

}
