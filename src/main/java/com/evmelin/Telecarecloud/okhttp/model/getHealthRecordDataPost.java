/*
 * Builds a paged health-record request, and its setters add uid, type and page through putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class getHealthRecordDataPost extends BasePost {
    private String Uid="uid";
    private String Type="type";
    private String Page="page";
    private String Count="count";

    public getHealthRecordDataPost() {
        // The constructor puts count as "10" for every instance, and this class declares no setter
        // to change it.
        putParam(Count,"10");
    }

    public void setUid(String mUid) {
        putParam(Uid,mUid);
    }

    public void setType(String mType) {
        putParam(Type,mType);
    }

    public void setPage(String mPage) {
        putParam(Page,mPage);
    }

}
