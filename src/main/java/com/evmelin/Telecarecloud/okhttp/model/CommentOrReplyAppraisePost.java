/*
 * Collects the parameters for a comment or reply on an appraisal as name/value pairs in the
 * inherited list. Each field holds a key, such as "appraiseId", and each setter appends one pair.
 * Keys whose setters are never called are simply absent from getParams.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CommentOrReplyAppraisePost extends BasePost {
    private String uid = "uid";
    private String appraiseId = "appraiseId";
    private String replayContent = "replayContent";
    private String commentId = "commentId";
    private String replyuid = "replyuid";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setAppraiseId(String appraiseId) {
        putParam(this.appraiseId, appraiseId);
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
