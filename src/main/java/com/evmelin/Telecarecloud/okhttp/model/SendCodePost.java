/*
 * Request carrying one value, stored through putParam under the key "mobile".
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 发送验证码请求实体
 * 
 */
public class SendCodePost extends BasePost {
	private String mobile = "mobile";

	public void setMobile(String mobile) {
		putParam(this.mobile, mobile);
	}
}
