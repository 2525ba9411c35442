/*
 * Builds the verification code request. Each field holds a parameter name, and each setter passes
 * that name with the given value to putParam, so a parameter is added only when its setter is
 * called. The phone request and the email request share this class, so a caller sets only the
 * fields of its own case.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetverificationcode (phone: countrycode, phoneNumber and its md5 check; form
 * "1" binds, "2" unbinds) and api/hcGetemailcode (email).
 */
public class GetVerificationPost extends BasePost {
    private String uid = "uid";
    private String countrycode = "countrycode";
    private String phoneNumber = "phoneNumber";
    private String md5 = "md5";
    private String form = "form";
    private String email = "email";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setCountrycode(String countrycode) {
        putParam(this.countrycode, countrycode);
    }

    public void setPhoneNumber(String phoneNumber) {
        putParam(this.phoneNumber, phoneNumber);
    }

    public void setMd5(String md5) {
        putParam(this.md5, md5);
    }

    public void setForm(String form) {
        putParam(this.form, form);
    }

    public void setEmail(String email) {
        putParam(this.email, email);
    }
}
