/*
 * Builds a reply to a message as BasePost parameters; each setter stores its value under the key
 * held by its field, and there are no getters.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ReplyLeaveMsgPost extends BasePost{
	//用户ID
	private String uid = "uid";
	//主表留言ID
	private String messageId = "messageId";
	//评论内容
	private String replayContent = "replayContent";

	//回复评论ID(子表留言ID)
	private String commentId = "commentId";
	
	//回复者id
	private String replyuid = "replyuid";
	
	/**
	 * As in every setter here, this.uid is the key and uid is the value.
	 */
	public void setUid(String uid) {
		putParam(this.uid,uid);
	}

	public void setMessageId(String messageId) {
		putParam(this.messageId,messageId);
	}

	public void setReplayContent(String replayContent) {
		putParam(this.replayContent,replayContent);
	}

	public void setCommentId(String commentId) {
		putParam(this.commentId,commentId);
	}

	public void setReplyuid(String replyuid) {
		putParam(this.replyuid,replyuid);
	}
}
