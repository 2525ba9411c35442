/*
 * Command that sends a height as two bytes, low byte first, and logs both the number and the
 * bytes.
 */
package com.evmelin.Telecarecloud.ble.command.BodyFat;

import com.evmelin.Telecarecloud.ble.command.Command;
import com.evmelin.Telecarecloud.utils.LogUtils;

/**
 * 写入身高
 */
public class WriteHeightCommand extends Command {

    private int mHeight;
    public WriteHeightCommand(int height) {
        this.mHeight = height;
    }

    @Override
    public byte[] getData() {
        byte[] result = new byte[2];
        // Example: 300 is 0x012C, so it is sent as 0x2C 0x01. Values above 65535 lose their upper
        // bits.
        result[0] = (byte) (mHeight & 0xFF);
        result[1] = (byte) ((mHeight >> 8) & 0xFF);
		LogUtils.logWarn("Morgan mHeight ", mHeight + "");
        logCommand("WriteHeightCommand", result);
        return result;
    }
}
