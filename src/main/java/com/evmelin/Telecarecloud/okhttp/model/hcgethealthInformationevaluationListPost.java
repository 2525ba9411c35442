/*
 * Builds a paged evaluation-list request. Five setters pass the uid, Informationld, page, count
 * and messageContent keys with their values to putParam, and unlike getHealthRecordDataPost, no
 * count default is put here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class hcgethealthInformationevaluationListPost extends BasePost {
public void setUid(String uid) {
    putParam(this.uid,uid);
}
    private String uid="uid";

    public void setInformationld(String Informationld) {
        putParam(this.Informationld,Informationld);
    }
    private String Informationld="Informationld";

    public void setPage(String page) {
        putParam(this.page,page);
    }
    private String page="page";

    public void setCount(String count) {
        putParam(this.count,count);
    }
    private String count="count";

    public void setMessageContent(String messageContent) {
        putParam(this.messageContent,messageContent);
    }
    private String messageContent="messageContent";

}
