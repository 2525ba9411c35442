/*
 * Command that sends the text "BT:0" as bytes and logs them in hex under the label GetBPCommand.
 * Its commandType stays empty.
 */
package com.evmelin.Telecarecloud.ble.command.BloodGlucose;

import com.evmelin.Telecarecloud.ble.command.Command;

/** 获取最后一次测量数据指令
 * */
public class GetBloodGlucoseCommand extends Command {

    private static final String GET_BLOOD_GLUCOSE_COMMAND = "BT:0";

    @Override
    public byte[] getData() {
        byte[] buffer = getBPCommand();
        logCommand("GetBPCommand", buffer);
        return buffer;
    }

    private static byte[] getBPCommand() {
        return GET_BLOOD_GLUCOSE_COMMAND.getBytes();
    }
}
