/*
 * Command that sends a gender code as one byte, logging the number and the hex bytes before
 * returning.
 */
package com.evmelin.Telecarecloud.ble.command.BodyFat;

import com.evmelin.Telecarecloud.ble.command.Command;
import com.evmelin.Telecarecloud.utils.LogUtils;

/**
 * 写入性別
 */
public class WriteGenderCommand extends Command {

	private int mGender;
	
	public WriteGenderCommand(int gender){
		this.mGender = gender;
	}

    @Override
    public byte[] getData() {
        // Masking keeps the low 8 bits, so a code of 256 would go out as 0x00.
        byte[] buffer = {(byte) (mGender & 0xFF)};
		LogUtils.logWarn("Morgan mGender ", mGender + "");
        logCommand("WriteGenderCommand", buffer);
        return buffer;
    }
}
