/*
 * Command whose getData returns a new fixed two-byte array; its commandType stays the inherited
 * empty string.
 */
package com.evmelin.Telecarecloud.ble.command.BS02;

import com.evmelin.Telecarecloud.ble.command.Command;

/** 获取设备版本信息  * */
public class GetVersionCommond extends Command{

	@Override
	public byte[] getData() {
		byte[]arrays =new byte[]{(byte)0x00,(byte)0x01};
		return arrays;
	}

}
