/*
 * Builds account-binding parameters: each setter passes its value, together with a fixed key, to
 * the inherited putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class AccountBindPost extends BasePost {
    /**
     * These fields hold parameter keys, not values; the values go only through putParam.
     */
    private String uid = "uid";
    private String registeremail = "registeremail";
    private String phone = "phone";
    private String countrycode = "countrycode";
    private String appFrom = "appFrom";

    public AccountBindPost(){
        // Every instance starts with appFrom set to 3 before any setter runs.
        putParam(appFrom, "3");
    }

    public void setUid(String value) {
        putParam(uid, value);
    }

    public void setRegisteremail(String value) {
        putParam(registeremail, value);
    }

    public void setPhone(String value) {
        putParam(phone, value);
    }

    public void setCountrycode(String value) {
        putParam(countrycode, value);
    }


}
