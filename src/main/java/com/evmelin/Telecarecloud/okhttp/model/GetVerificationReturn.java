package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetverificationcode and api/hcGetemailcode: the code that was sent, which the
 * screen compares with what the user types.
 */
public class GetVerificationReturn extends BaseReturn {
    private String verificationcode;

    public String getVerificationcode() {
        return verificationcode;
    }

    public void setVerificationcode(String verificationcode) {
        this.verificationcode = verificationcode;
    }
}
