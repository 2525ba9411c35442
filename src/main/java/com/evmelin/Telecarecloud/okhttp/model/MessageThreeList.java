package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * One notification of the message list (GetmessagenotificationListReturn), handed to
 * MessageContentThreeActivity under "message". type tells what it is about (a family or club
 * invitation with its handle state, an abnormal reading with its diary, a page of text); isRead
 * is "1" once read.
 */
public class MessageThreeList implements Serializable {
    private String messageId;
    private String type;
    private String title;
    private String content;
    private String createtime;
    private String isRead;
    private String telephone;
    private String familyId;
    private String familyTitle;
    private String uidFamily;
    private String familyHandle;
    private String clubHandle;
    private String abnormaluid;
    private String diaryId;

    public String getMessageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyTitle() {
        return familyTitle;
    }

    public String getUidFamily() {
        return uidFamily;
    }

    public String getFamilyHandle() {
        return familyHandle;
    }

    public void setFamilyHandle(String familyHandle) {
        this.familyHandle = familyHandle;
    }

    public String getClubHandle() {
        return clubHandle;
    }

    public String getAbnormaluid() {
        return abnormaluid;
    }

    public String getDiaryId() {
        return diaryId;
    }
}
