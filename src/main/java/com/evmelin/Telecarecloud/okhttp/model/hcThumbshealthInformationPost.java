/*
 * Builds a thumbs request, and its setters pass the uid, Informationld and thumbsType keys with
 * their values to putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class hcThumbshealthInformationPost extends BasePost {
    public void setUid(String uid) {
        putParam(this.uid,uid);
    }
    private String uid="uid";

    public void setInformationld(String Informationld) {
        putParam(this.Informationld,Informationld);
    }
    /**
     * This key string starts with a capital I, unlike the other keys here.
     */
    private String Informationld="Informationld";

    public void setThumbsType(String thumbsType) {
        putParam(this.thumbsType,thumbsType);
    }
    private String thumbsType="thumbsType";
}
