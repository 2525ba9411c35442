/*
 * Builds the request for ranking data. Seven private fields hold parameter keys, and each setter
 * passes its key with the caller's value to the inherited putParam. No defaults are put here, so
 * nothing is put for a key whose setter is never called.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class hcGetInterestingRankingdataPost extends BasePost {
    private String uid="uid";
    private String sex="sex";
    private String age="age";
    private String societyld="societyld";
    private String agerang="agerang";
    private String comparisonsex="comparisonsex";
    private String outoftime="outoftime";


    public void setUid(String uid) {
        putParam(this.uid,uid);
    }

    public void setSex(String sex) {
        putParam(this.sex,sex);
    }

    public void setAge(String age) {
        putParam(this.age,age);
    }

    public void setSocietyld(String societyld) {
        putParam(this.societyld,societyld);
    }

    public void setAgerang(String agerang) {
        putParam(this.agerang,agerang);
    }

    public void setComparisonsex(String comparisonsex) {
        putParam(this.comparisonsex, comparisonsex);
    }


    public void setOutoftime(String outoftime) {
        putParam(this.outoftime,outoftime);
    }
}
