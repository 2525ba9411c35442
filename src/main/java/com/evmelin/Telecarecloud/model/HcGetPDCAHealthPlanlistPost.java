/*
 * Builds request parameters for a plan list call; each setter hands a fixed key and the caller's
 * value to the inherited putParam.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.BasePost;

public class HcGetPDCAHealthPlanlistPost extends BasePost{
	/**
	 * These fields hold the key names, not the values.
	 */
	private String uid="uid";
	private String from="from";
	/**
	 * 参数定义
	 */
	public void setFrom(String from) {
		putParam(this.from,from);
	}
	public void setUid(String uid) {
		putParam(this.uid,uid);
	}
}
