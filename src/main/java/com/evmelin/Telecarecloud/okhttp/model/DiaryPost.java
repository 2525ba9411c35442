/*
 * The two fields hold the parameter names, not values; setDiaryId and setUid put values under
 * those names through the inherited putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DiaryPost extends BasePost {
    private String diaryId = "diaryId";
    private String uid = "uid";

    public void setDiaryId(String value) {
        putParam(diaryId, value);
    }

    public void setUid(String value) {
        putParam(uid, value);
    }
}
