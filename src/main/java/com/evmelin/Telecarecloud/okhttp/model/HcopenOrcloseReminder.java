/*
 * Request body that turns a reminder on or off. It sends uid, alarmId and ifTurn through putParam,
 * under the key names held in its fields.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class HcopenOrcloseReminder extends BasePost {
    private String uid="uid";
    private String alarmId="alarmId";// 提醒id
    private String ifTurn="ifTurn";// 打开或关闭:1、开启 0、关闭

    public void setUid(String uid) {
        putParam(this.uid, uid);
    }
    public void setAlarmId(String alarmId) {
        putParam(this.alarmId, alarmId);
    }

    public void setIfTurn(String ifTurn){
        putParam(this.ifTurn,ifTurn);
    }
}
