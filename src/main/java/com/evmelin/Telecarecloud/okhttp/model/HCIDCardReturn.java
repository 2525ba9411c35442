package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetbasicuserinformation(New): the account found for a scanned ID card.
 */
public class HCIDCardReturn extends BaseReturn {

    public String uid;
    public String identity;
    public String realname;
    public String gender;
    public String birthday;
    public String publicAccount;
    public String firstclub;
    public String worknumber;
    public String ifjoin;
}
