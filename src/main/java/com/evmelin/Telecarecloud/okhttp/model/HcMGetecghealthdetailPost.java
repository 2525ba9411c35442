package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcMGetpressurelogdetail and api/hcMGetsugarlogdetail and
 * api/hcMGetecholesterollogdetail and api/hcMGeturicacidlogdetail and api/hcMGetecghealthdetail.
 */
public class HcMGetecghealthdetailPost extends BasePost {
    private String uid = "uid";
    private String diaryId = "diaryId";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setDiaryId(String diaryId) {
        putParam(this.diaryId, diaryId);
    }
}
