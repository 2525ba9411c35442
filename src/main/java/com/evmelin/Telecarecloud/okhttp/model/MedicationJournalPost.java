/*
 * Assembles the parameters of a medication journal request on top of BasePost. Each field holds a
 * parameter key. Setters store a value under that key through putParam, and getters read it back
 * through getParam with the same key, so the field strings are the names the request carries.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class MedicationJournalPost extends BasePost {

    /**
     * Changing this literal changes the key that is both written and read. Setter and getter stay
     * consistent, but the parameter name in the request changes.
     */
    private String uid = "uid";
    public String getUid() {
        return getParam(this.uid);
    }
    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    private String diaryId = "diaryId";
    public String getDiaryId() {
        return getParam(this.diaryId);
    }
    public void setDiaryId(String diaryId) {
        putParam(this.diaryId, diaryId);
    }

    private String medicationtime = "medicationtime";
    public String getMedicationtime() {
        return getParam(this.medicationtime);
    }
    public void setMedicationtime(String medicationtime) {
        putParam(this.medicationtime, medicationtime);
    }

    private String sortType = "sortType";
    public String getSortType() {
        return getParam(this.sortType);
    }
    public void setSortType(String sortType) {
        putParam(this.sortType, sortType);
    }

    /**
     * Passed on as one string, so any list structure must be encoded by the caller before setDrugs
     * is called.
     */
    private String drugs = "drugs";
    public String getDrugs() {
        return getParam(this.drugs);
    }
    public void setDrugs (String drugs) {
        putParam(this.drugs, drugs);
    }

    private String imageArray = "imageArray";
    public String getImageArray() {
        return getParam(this.imageArray);
    }
    public void setImageArray (String imageArray) {
        putParam(this.imageArray, imageArray);
    }

    private String note = "note";
    public String getNote() {
        return getParam(this.note);
    }
    public void setNote (String note) {
        putParam(this.note, note);
    }

    private String drugsType = "drugsType";
    public String getDrugsType() {
        return getParam(this.drugsType);
    }
    public void setDrugsType (String drugsType) {
        putParam(this.drugsType, drugsType);
    }
}
