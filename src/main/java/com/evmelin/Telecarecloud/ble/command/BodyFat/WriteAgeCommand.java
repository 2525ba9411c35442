/*
 * Command that sends an age as a single byte, logging the number and then the hex bytes.
 */
package com.evmelin.Telecarecloud.ble.command.BodyFat;

import com.evmelin.Telecarecloud.ble.command.Command;
import com.evmelin.Telecarecloud.utils.LogUtils;

/**
 * 写入年龄
 */
public class WriteAgeCommand extends Command {

	private int mAge;
	public WriteAgeCommand(int age){
		this.mAge = age;
	}
	
	@Override
	public byte[] getData() {
		LogUtils.logWarn("Morgan age ", mAge + "");
		// Only the low 8 bits survive: 300 is sent as 0x2C and -1 as 0xFF.
		byte[] buffer = {(byte) (mAge & 0xFF)};
	    logCommand("WriteAgeCommand", buffer);
		return buffer;
	}

}
