/*
 * Command whose getData returns a new fixed array, 0x00 0x03 0x01; its commandType stays the
 * inherited empty string.
 */
package com.evmelin.Telecarecloud.ble.command.BS02;

import com.evmelin.Telecarecloud.ble.command.Command;

/** 获取最后测量数据的 指令  * */
public class GetBS02Commond extends Command{

	@Override
	public byte[] getData() {  
		byte[]arrays =new byte[]{(byte)0x00,(byte)0x03,(byte)0x01};
		return arrays;
	}

}
