/*
 * Holds three notification switches as raw strings, exactly as received; nothing maps them to
 * booleans, so a caller must compare each one with "1" itself and decide how to treat null or
 * other text.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcgetNotificationSettings: each setting is "1" (on) or "0" (off).
 */
public class NotificationSettingsReturn extends BaseReturn {

    private String messageList;
    private String messageNotification;
    private String casesPrivateNotification;

    public String getMessageList() {
        return messageList;
    }

    public void setMessageList(String messageList) {
        this.messageList = messageList;
    }

    public String getMessageNotification() {
        return messageNotification;
    }

    public void setMessageNotification(String messageNotification) {
        this.messageNotification = messageNotification;
    }

    public String getCasesPrivateNotification() {
        return casesPrivateNotification;
    }

    public void setCasesPrivateNotification(String casesPrivateNotification) {
        this.casesPrivateNotification = casesPrivateNotification;
    }
}
