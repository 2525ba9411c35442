/*
 * Plain holder of identity and account details as public String fields, with no methods and no
 * checks.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ScanInfoModel {

	public String publicAccount;
	public String uid;
	public String clubid;
	public String gender;
	public String realname;
	public String idcard;
	public String birthday;
	public String worknumber;
	public String nickname;
	public String printtime;
}
