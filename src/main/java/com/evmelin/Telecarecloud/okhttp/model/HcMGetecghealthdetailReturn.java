/*
 * Exposes one ECG entry as five String fields and a list of ECGBlockList, each behind a getter and
 * setter that store and return the value unchanged.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.ECGBlockList;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcMGetecghealthdetail: an ECG entry and its measured blocks.
 */
public class HcMGetecghealthdetailReturn extends BaseReturn {

    private String ecgstatus;
    private String measuretotaltime;
    private String ecgstartTime;
    private String timezone;
    private String timezonesec;
    /**
     * Starts as an empty list, so getBlockList yields null only after setBlockList is given null.
     * The setter keeps the caller's list itself and the getter returns that same list, so a change
     * made through either side shows in both.
     */
    private List<ECGBlockList> blockList = new ArrayList<>();

    public String getEcgstatus() {
        return ecgstatus;
    }

    public void setEcgstatus(String ecgstatus) {
        this.ecgstatus = ecgstatus;
    }

    public String getMeasuretotaltime() {
        return measuretotaltime;
    }

    public void setMeasuretotaltime(String measuretotaltime) {
        this.measuretotaltime = measuretotaltime;
    }

    public String getEcgstartTime() {
        return ecgstartTime;
    }

    public void setEcgstartTime(String ecgstartTime) {
        this.ecgstartTime = ecgstartTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTimezonesec() {
        return timezonesec;
    }

    public void setTimezonesec(String timezonesec) {
        this.timezonesec = timezonesec;
    }

    public List<ECGBlockList> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<ECGBlockList> blockList) {
        this.blockList = blockList;
    }
}
