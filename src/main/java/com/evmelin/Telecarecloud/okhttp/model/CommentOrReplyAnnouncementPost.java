/*
 * Collects the parameters for a comment or reply on an announcement as name/value pairs in the
 * inherited list. Each field holds a key, such as "replayContent", and each setter appends one
 * pair. Keys whose setters are never called are simply absent from getParams.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CommentOrReplyAnnouncementPost extends BasePost {
    private String uid = "uid";
    private String announceId = "announceId";
    private String replayContent = "replayContent";
    private String commentId = "commentId";
    private String replyuid = "replyuid";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setAnnounceId(String announceId) {
        putParam(this.announceId, announceId);
    }

    public void setReplayContent(String replayContent) {
        putParam(this.replayContent, replayContent);
    }

    public void setCommentId(String commentId) {
        putParam(this.commentId, commentId);
    }

    public void setReplyuid(String replyuid) {
        putParam(this.replyuid, replyuid);
    }


}
