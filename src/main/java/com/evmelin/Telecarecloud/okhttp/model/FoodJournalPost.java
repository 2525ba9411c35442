/*
 * Builds the food journal request: each setter passes its key name, held in a same-named field,
 * together with the value to BasePost's putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class FoodJournalPost extends BasePost {
    /**
     * These fields hold wire key names, not values; changing a string changes the parameter name
     * the server receives.
     */
    private String uid = "uid";
    private String diaryId = "diaryId";
    private String recordtime = "recordtime";
    private String imageArray = "imageArray";
    private String note = "note";
    private String situation = "situation";

    public void setUid(String value) {
        putParam(uid, value);
    }

    public void setDiaryId(String value) {
        putParam(diaryId, value);
    }

    public void setRecordtime(String value) {
        putParam(recordtime, value);
    }

    public void setImageArray(String value) {
        putParam(imageArray, value);
    }

    public void setNote(String value) {
        putParam(note, value);
    }

    public void setSituation(String value) {
        putParam(situation, value);
    }
}
