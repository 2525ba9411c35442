/*
 * Command that sends the public text constant "BT:9" as bytes, logging them in hex first. Its
 * commandType stays the inherited empty string.
 */
package com.evmelin.Telecarecloud.ble.command.BloodGlucose;

import com.evmelin.Telecarecloud.ble.command.Command;

public class GetBloodGlucoseInfoCommand extends Command {

    public static final String BLOOD_GLUCOSE_INFO_COMMAND = "BT:9";

    @Override
    public byte[] getData() {
        byte[] buffer = BLOOD_GLUCOSE_INFO_COMMAND.getBytes();
        logCommand("GetBloodGlucoseInfoCommand", buffer);
        return buffer;
    }
}
