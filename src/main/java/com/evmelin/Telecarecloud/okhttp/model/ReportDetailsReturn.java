/*
 * Holds one checkup report's id, source, name, test time, note and attached files, as fields added
 * to BaseReturn. It implements Serializable, so it can be passed where a Serializable is expected.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.List;

public class ReportDetailsReturn extends BaseReturn implements Serializable{
    private String checksReportId;//体检id

    private String checksReportFrom;//报告来源;

    private String checksReportName;//报告名称;

    /**
     * The test time is kept as the String received; no date parsing happens here.
     */
    private String checksReportTime;//检测时间;

    private String note;//备注;

    /**
     * Not initialized, so getUpdatefileList returns null until the list is set, and code that
     * loops over it needs a null check.
     */
    private List<UpdateFileBean> updatefileList;

    public String getChecksReportId() {
        return checksReportId;
    }

    public void setChecksReportId(String checksReportId) {
        this.checksReportId = checksReportId;
    }

    public String getChecksReportFrom() {
        return checksReportFrom;
    }

    public void setChecksReportFrom(String checksReportFrom) {
        this.checksReportFrom = checksReportFrom;
    }

    public String getChecksReportName() {
        return checksReportName;
    }

    public void setChecksReportName(String checksReportName) {
        this.checksReportName = checksReportName;
    }

    public String getChecksReportTime() {
        return checksReportTime;
    }

    public void setChecksReportTime(String checksReportTime) {
        this.checksReportTime = checksReportTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<UpdateFileBean> getUpdatefileList() {
        return updatefileList;
    }

    public void setUpdatefileList(List<UpdateFileBean> updatefileList) {
        this.updatefileList = updatefileList;
    }
}
