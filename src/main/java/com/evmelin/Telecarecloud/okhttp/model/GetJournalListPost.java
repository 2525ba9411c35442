/*
 * Each setter hands a fixed key name and the caller's string to BasePost; numbers such as page and
 * count travel as text, for example setPage("2").
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of the journal list calls (api/hcMGetbloodpressurehealthlog, api/hcModuleHealthLog and
 * the other *healthlog lists). Callers add further keys such as sortType or typeId with putParam.
 */
public class GetJournalListPost extends BasePost {
    /**
     * Every field holds the key name it stands for; the setters' parameters shadow these fields,
     * so this.uid is the key and uid the value.
     */
    private String uid = "uid";
    private String type = "type";
    private String startdate = "startdate";
    private String enddate = "enddate";
    private String societyId = "societyId";
    private String ifisolation = "ifisolation";
    private String page = "page";
    private String count = "count";
    private String appFrom = "appFrom";

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }

    public void setType(String type) {
        putParam(this.type, type);
    }

    public void setStartdate(String startdate) {
        putParam(this.startdate, startdate);
    }

    public void setEnddate(String enddate) {
        putParam(this.enddate, enddate);
    }

    public void setSocietyId(String societyId) {
        putParam(this.societyId, societyId);
    }

    public void setIfisolation(String ifisolation) {
        putParam(this.ifisolation, ifisolation);
    }

    public void setPage(String page) {
        putParam(this.page, page);
    }

    public void setCount(String count) {
        putParam(this.count, count);
    }

    /**
     * Unlike the other setters, appFrom goes through replaceParam instead of putParam.
     */
    public void setAppFrom(String appFrom) {
        replaceParam(this.appFrom, appFrom);
    }
}
