/*
 * Registration response holding a cloud uid, an ifJoin flag and qjb_tk. uid and qjb_tk can be set,
 * while ifJoin can only be read.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class RegisterReturn extends BaseReturn{
	private String ifJoin;

	/**
	 * uid 云端uid
	 */
	private String uid;
	private String qjb_tk;

	public String getQjb_tk() {
		return qjb_tk;
	}

	public void setQjb_tk(String qjb_tk) {
		this.qjb_tk = qjb_tk;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIfJoin() {
		return ifJoin;
	}
}
