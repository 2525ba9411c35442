/*
 * Response carrying only a cloud uid, with a getter and no setter.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class PublicaccountgenerationReturn extends BaseReturn{
	/**
	 * uid 云端uid
	 */
	private String uid;

	public String getUid() {
		return uid;
	}

	
}
