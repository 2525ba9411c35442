package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Tells the server which version of the user agreement the user has agreed to
 * (api/hcUploaduseragreementversion).
 */
public class UploadUserAgreementVersionPost extends BasePost {
    private String uid = "uid";
    private String agreedAgreement = "agreedAgreement";

    public UploadUserAgreementVersionPost(String uid, String agreedAgreement) {
        putParam(this.uid, uid);
        putParam(this.agreedAgreement, agreedAgreement);
    }
}
