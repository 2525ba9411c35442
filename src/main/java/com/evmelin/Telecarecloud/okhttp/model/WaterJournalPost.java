/*
 * Builds request parameters: each setter puts its value into BasePost's parameter map under a
 * fixed key.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcCreatenewwaterhealthlog.
 */
public class WaterJournalPost extends BasePost {
    /**
     * These fields hold key names, not values. The value only goes to putParam.
     */
    private String uid = "uid";
    private String diaryId = "diaryId";
    private String recordtime = "recordtime";
    private String water = "water";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setDiaryId(String diaryId) {
        putParam(this.diaryId, diaryId);
    }

    public void setRecordtime(String recordtime) {
        putParam(this.recordtime, recordtime);
    }

    public void setWater(String water) {
        putParam(this.water, water);
    }
}
