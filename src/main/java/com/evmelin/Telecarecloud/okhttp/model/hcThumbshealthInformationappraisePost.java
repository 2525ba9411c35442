/*
 * Builds a thumbs request on an appraisal. Each of the four setters passes its key (uid,
 * Informationld, appraiseId or thumbsType) and its value to putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class hcThumbshealthInformationappraisePost extends BasePost {
    public void setUid(String uid) {
        putParam(this.uid,uid);
    }
    private String uid="uid";

    public void setInformationld(String Informationld) {
        putParam(this.Informationld,Informationld);
    }
    private String Informationld="Informationld";

    public void setAppraiseId(String appraiseId) {
        putParam(this.appraiseId,appraiseId);
    }
    /**
     * No appraiseId value is put until setAppraiseId is called.
     */
    private String appraiseId="appraiseId";

    public void setThumbsType(String thumbsType) {
        putParam(this.thumbsType,thumbsType);
    }
    private String thumbsType="thumbsType";
}
