package com.evmelin.Telecarecloud.ble.command.Mio;

import com.evmelin.Telecarecloud.ble.BleAction;
import com.evmelin.Telecarecloud.ble.command.Command;

/**
 * A command of the Mio meters (J21, C21, Q21). Frame: 0x4D, 0xA0, the command code, the length
 * of the payload, the payload, then a checksum (the low byte of the sum of all bytes before it).
 * The meter answers on its notify characteristic with 0x4D, the source byte, 0xA6 for an
 * acknowledge, the result bytes and a checksum.
 */
public class MioCommand extends Command {
    public static final byte HEADER = 0x4D;
    public static final byte SOURCE_APP = (byte) 0xA0;

    protected byte code;
    protected byte[] payload;

    public MioCommand(BleAction bleAction, String type, int code, byte... payload) {
        this.action = bleAction;
        this.commandType = type;
        this.code = (byte) code;
        this.payload = payload == null ? new byte[0] : payload;
    }

    public byte getCode() {
        return code;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[5 + payload.length];
        data[0] = HEADER;
        data[1] = SOURCE_APP;
        data[2] = code;
        data[3] = (byte) payload.length;
        System.arraycopy(payload, 0, data, 4, payload.length);
        data[data.length - 1] = checksum(data, data.length - 1);
        logCommand(commandType, data);
        return data;
    }

    public static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) (sum & 0xFF);
    }
}
