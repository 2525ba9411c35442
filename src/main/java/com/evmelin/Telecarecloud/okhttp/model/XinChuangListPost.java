/*
 * Builds a paged list request. The setters pass the uid, societyId, page and count keys with their
 * values to putParam, and no default page or count is set here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class XinChuangListPost extends BasePost {
    public void setUid(String uid) {
        putParam(this.uid,uid);
    }
    private String uid="uid";

    public void setSocietyId(String societyId) {
        putParam(this.societyId,societyId);
    }
    private String societyId="societyId";

    public void setPage(String page) {
        putParam(this.page,page);
    }
    private String page="page";

    public void setCount(String count) {
        putParam(this.count,count);
    }
    private String count="count";


}
