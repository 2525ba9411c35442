/*
 * Holds the abnormal-data notification flag from a server reply. Both the setter and the getter
 * turn null into an empty string, so callers never get null back.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class HcgetClubNotificationSettingsReturn extends BaseReturn {
    private String abnormalMsgNotification;//异常数据提醒通知(1:是  其他:否)

    public String getAbnormalMsgNotification() {
        return abnormalMsgNotification ==null ? "" : abnormalMsgNotification;
    }

    public void setAbnormalMsgNotification(String abnormalMsgNotification) {
        this.abnormalMsgNotification = abnormalMsgNotification == null ? "" : abnormalMsgNotification;
    }
}
