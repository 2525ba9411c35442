/*
 * Gathers the parameters of a comment or reply request: each setter passes its value to the
 * inherited putParam along with the key string kept in the matching field.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CommentOrReplyInfoAppraisePost extends BasePost {

    /**
     * These fields hold parameter names, not values; the quoted text is the exact key passed,
     * spelling included, and no setter ever writes to the field itself.
     */
    private String uid = "uid";//用户的唯一标识
    private String appraiseId = "appraiseId";//评论唯一标识
    private String replayContent = "replayContent";//评论内容
    private String commentId = "commentId";//被评论者
    private String Informationld = "Informationld";//消息唯一标识
    private String replyuid = "replyuid";//被评论者ID

    public void setUid(String value) {
        putParam(uid, value);
    }
    public void setAppraiseId(String value) {
        putParam(appraiseId, value);
    }
    public void setReplayContent(String value) {
        putParam(replayContent, value);
    }
    public void setCommentId(String value) {
        putParam(commentId, value);
    }
    public void setReplyuid(String value) {
        putParam(replyuid, value);
    }
    public void setInformationld(String value) {
        putParam(Informationld, value);
    }

}
