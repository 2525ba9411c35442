package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of the journal uploads: the id of the new entry, and stillmember "0" when the measured
 * person no longer belongs to the account.
 */
public class UploadJournalReturn extends BaseReturn {

    private String diaryId;
    private String stillmember;

    public String getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    public String getStillmember() {
        return stillmember;
    }

    public void setStillmember(String stillmember) {
        this.stillmember = stillmember;
    }
}
