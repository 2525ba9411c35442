/*
 * Builds the parameter list for a chat message, appending uid, uid2, societyId, content and
 * sendpicture values under the keys held in its fields. Its getters return those key strings
 * themselves: getUid() gives "uid", not the value passed to setUid. Stored values are read with
 * the inherited getParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ChatSendMessage extends BasePost {
    private String uid = "uid";
    private String uid2 = "uid2";
    private String societyId = "societyId";
    private String content = "content";
    private String sendpicture = "sendpicture";

    public void setSendpicture(String sendpicture) {
        putParam(this.sendpicture, sendpicture);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public String getSocietyId() {
        return societyId;
    }

    public void setSocietyId(String societyId) {
        putParam(this.societyId, societyId);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        putParam(this.content, content);
    }

    public String getUid2() {
        return uid2;
    }

    public void setUid2(String uid2) {
        putParam(this.uid2, uid2);
    }
}
