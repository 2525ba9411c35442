/*
 * Builds the password reset request: each setter forwards a fixed key name and the given value to
 * putParam, so a setter never called makes no putParam call for its key.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ForgetPasswordPost extends BasePost {
    /**
     * Key names only; the values arrive through the setters.
     */
    private String countrycode = "countrycode";
    private String phone = "phone";
    private String password = "password";
    private String verificationcode = "verificationcode";

    public void setCountrycode(String value) {
        putParam(countrycode, value);
    }

    public void setPhone(String value) {
        putParam(phone, value);
    }

    public void setPassword(String value) {
        putParam(password, value);
    }

    public void setVerificationcode(String value) {
        putParam(verificationcode, value);
    }
}
