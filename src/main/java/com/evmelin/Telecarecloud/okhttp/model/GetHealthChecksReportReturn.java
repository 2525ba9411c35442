/*
 * Carries a list of HealthChecksReportData and one contrast string on top of BaseReturn.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.HealthChecksReportData;

import java.util.ArrayList;

public class GetHealthChecksReportReturn extends BaseReturn {

    /**
     * Starts as an empty list, so the getter returns non-null until setChecksReportList(null) is
     * called; the setter replaces the list rather than copying into it.
     */
    private ArrayList<HealthChecksReportData> checksReportList = new ArrayList<>();
    private String checksReportContrast;

    public ArrayList<HealthChecksReportData> getChecksReportList() {
        return checksReportList;
    }

    public void setChecksReportList(ArrayList<HealthChecksReportData> checksReportList) {
        this.checksReportList = checksReportList;
    }
    public String getChecksReportContrast() {
        return checksReportContrast;
    }

    public void setChecksReportContrast(String checksReportContrast) {
        this.checksReportContrast = checksReportContrast;
    }
}
