/*
 * Request body for the newly created list. Each setter passes a fixed key name and the given value
 * to putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class HcgetnewlyCreatedlistPost extends BasePost {
    private String uid="uid";
    private String page="page";
    private String count="count";
    public void setUid(String uid) {
        putParam(this.uid, uid);
    }
    /**
     * The parameter is named pageNum, so the bare name page here is the key field, not the
     * argument.
     */
    public void setPage(String pageNum){
        putParam(page,pageNum);
    }
    public void setCount(String size){
        putParam(count,size);
    }
}
