/*
 * Command tagged COMMAND_GET_DEVICE_ID. The constructor stores the BleAction in the inherited
 * field, and getData returns a new fixed five-byte array on every call.
 */
package com.evmelin.Telecarecloud.ble.command.EasyTouchGCUDevice;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Command;

public class GetDeviceIDCommand extends Command{
	public GetDeviceIDCommand(BleAction bleAction){
		commandType = EasyTouchGCUCommandHelp.COMMAND_GET_DEVICE_ID;
		action=bleAction;
	}

	@Override
	public byte[] getData() {
		byte[] command = new byte[]{(byte)0x7B, (byte)0x49, (byte)0x23, (byte)0xEA, (byte)0x7D};
		return command;
	}

}
