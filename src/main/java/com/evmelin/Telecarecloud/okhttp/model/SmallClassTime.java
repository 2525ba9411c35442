/*
 * Holds a single date string, reachable as a public field or through its getter and setter.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class SmallClassTime {

	public String smallClassdate;

	public String getSmallClassdate() {
		return smallClassdate;
	}

	public void setSmallClassdate(String smallClassdate) {
		this.smallClassdate = smallClassdate;
	}
}
