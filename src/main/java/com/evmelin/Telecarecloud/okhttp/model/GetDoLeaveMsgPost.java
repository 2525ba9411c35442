/*
 * Each setter passes putParam the key name held in the matching field plus the value; the
 * parameter shadows the field, so this. selects the key.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcMessageSociety: a message left for a care group.
 */
public class GetDoLeaveMsgPost extends BasePost {
    private String societyId = "societyId";
    private String uid = "uid";
    private String messageContent = "messageContent";

    public void setSocietyId(String societyId) {
        putParam(this.societyId, societyId);
    }

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setMessageContent(String messageContent) {
        putParam(this.messageContent, messageContent);
    }
}
