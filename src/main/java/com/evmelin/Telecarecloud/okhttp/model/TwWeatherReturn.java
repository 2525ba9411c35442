/*
 * Reply holding a list of weatherElement items.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;

/**
 * 天气接口返回
 * 
 * 
 */
public class TwWeatherReturn extends BaseReturn {
	/**
	 * It starts as an empty list, so getWeatherElement returns a list rather than null until the
	 * setter replaces it.
	 */
	private ArrayList<weatherElement> weatherElement = new ArrayList<weatherElement>();

	public ArrayList<weatherElement> getWeatherElement() {
		return weatherElement;
	}

	public void setWeatherElement(ArrayList<weatherElement> weatherElement) {
		this.weatherElement = weatherElement;
	}

}
