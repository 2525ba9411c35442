/*
 * Reply holding daily records, each with rate, time and amount as Strings.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * 7天喝水记录
 */
public class SevenDayWaterReturn extends BaseReturn {
	/**
	 * This field has no initial value, so it is null until something assigns it.
	 */
	public List<Data> waterdatas;

	public static class Data {
		public String achievedRate;
		public String recordTime;
		public String water;

	}

}
