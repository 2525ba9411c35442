/*
 * Adds one string, commendId, to the BaseReturn fields for a comment or reply result; it stays
 * null until the setter runs.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CommentOrReplyReturn extends BaseReturn {

    private String commendId;//评论返回的id
    public String getCommendId() {
        return commendId;
    }

    public void setCommendId(String commendId) {
        this.commendId = commendId;
    }
}
