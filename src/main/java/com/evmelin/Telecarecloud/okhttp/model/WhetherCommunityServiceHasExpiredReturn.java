/*
 * Adds service-overdue and due-date strings to BaseReturn. Both stay null until set, and the date
 * text is never parsed or checked here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class WhetherCommunityServiceHasExpiredReturn extends BaseReturn {
    private String serviceOverdue;
    private String dueDate;

    public String getServiceOverdue() {
        return serviceOverdue;
    }

    public void setServiceOverdue(String serviceOverdue) {
        this.serviceOverdue = serviceOverdue;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
}
