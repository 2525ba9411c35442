/*
 * Reply response that exposes the new comment id through a getter only.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ReplyLeaveMsgReturn extends BaseReturn{
	/**
	 * commendId 评论ID
	 */
	private String commendId;

	public String getCommendId() {
		return commendId;
	}

}
