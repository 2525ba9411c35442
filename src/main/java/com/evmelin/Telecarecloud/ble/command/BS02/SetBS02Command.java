/*
 * Command that turns a millisecond timestamp into an eight-byte payload: the two header bytes 0x01
 * 0x07, then six two-digit text fields, each sent as one binary byte.
 */
package com.evmelin.Telecarecloud.ble.command.BS02;

import com.evmelin.Telecarecloud.ble.command.Command;
import com.evmelin.Telecarecloud.utils.TimeUtil;

import java.sql.Date;

/** 设置时间指令  * */
public class SetBS02Command extends Command {
	
	String time;

	/**
	 * @param time
	 *            time in milliseconds, formatted as yyMMddHHmmss
	 */
	public SetBS02Command(Long time) {
		// A null argument throws NullPointerException here when the Long is unboxed for the Date
		// constructor.
		this.time=TimeUtil.date2String("yyMMddHHmmss", new Date(time));
	}

	@Override
	public byte[] getData() {

		if (time == null)
			return new byte[] { 0x00 };
		byte[] array = new byte[8];
		array[0] = 0x01;
		array[1] = 0x07;
		// Each field is parsed from a fixed slice of the yyMMddHHmmss text, so "09" becomes byte
		// 9. Text shorter than 12 characters, or containing non-digits, throws.
		array[2] = (byte)(Integer.parseInt(time.substring(0,2)) & 0xFF);
		array[3] = (byte)(Integer.parseInt(time.substring(2,4)) & 0xFF);
		array[4] = (byte)(Integer.parseInt(time.substring(4,6)) & 0xFF);
		array[5] = (byte)(Integer.parseInt(time.substring(6,8)) & 0xFF);
		array[6] = (byte)(Integer.parseInt(time.substring(8,10)) & 0xFF);
		array[7] = (byte)(Integer.parseInt(time.substring(10,12)) & 0xFF);
		return array;
	}

}
