/*
 * Builds the request for an apply call. Each private field holds a parameter key, and each setter
 * hands that key and the caller's value to the inherited putParam. Field initializers run during
 * construction, so each key is already set before any setter runs, even though the field is
 * declared below its setter.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class XinChuangApplyPost extends BasePost {
    public void setUid(String uid) {
        putParam(this.uid,uid);
    }
    private String uid="uid";

    public void setNewlyCreatedld(String newlyCreatedld) {
        putParam(this.newlyCreatedld,newlyCreatedld);
    }
    private String newlyCreatedld="newlyCreatedld";

    public void setRealname(String realname) {
        putParam(this.realname,realname);
    }
    private String realname="realname";

    public void setApplyReson(String applyReson) {
        putParam(this.applyReson,applyReson);
    }
    private String applyReson="applyReson";

    public void setNeedjoinclub(String needjoinclub) {
        putParam(this.needjoinclub,needjoinclub);
    }
    private String needjoinclub="needjoinclub";


    public void setNeedcheck(String needcheck) {
        putParam(this.needcheck,needcheck);
    }
    private String needcheck="needcheck";

}
