/*
 * Login request body. The constructor puts fixed values first, then callers add the id, password
 * or third-party uid and device details through setters. Each setter passes a key name and a value
 * to putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.AppencryptUtils;

public class LoginPost extends BasePost {
    private String KEY_ID = "id";
    private String KEY_PASSWORD = "password";
    private String KEY_THIRDUID = "thirdUid";
    private String phonemodel="phonemodel";
    private String phoneSystemVersion="phoneSystemVersion";
    private String from="from";
    private String version="version";
    private String appFrom="appFrom";
    private String appencrypt="appencrypt";

    public LoginPost(){
        // Runs the BasePost constructor first, so whatever it sets up exists before the fixed
        // values are put.
        super();
        putParam(from,"0");
        putParam(appFrom, "3");
        // Its key is a string literal rather than a field, and its value is read from
        // AppFromUtils.hcLogin1 when the object is built.
        putParam("appFrom1",AppFromUtils.hcLogin1);
        // getAppencrypt is called once per LoginPost, at construction, so a request reused later
        // still carries that earlier value.
        putParam(appencrypt,AppencryptUtils.getAppencrypt());
    }

    public void setVersion(String version){
        putParam(this.version,version);
    }

    public void setPhonemodel(String phonemodel) {
        putParam(this.phonemodel,phonemodel);
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        putParam(this.phoneSystemVersion,phoneSystemVersion);
    }

    public void setId(String id) {
        putParam(KEY_ID, id);
    }

    public void setPassword(String password) {
        putParam(KEY_PASSWORD, password);
    }

    public void setThirdUid(String thirdUid) {
        putParam(KEY_THIRDUID,thirdUid);
    }

}
