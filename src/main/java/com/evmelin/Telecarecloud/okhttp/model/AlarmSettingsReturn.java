/*
 * Response holding two alarm switches, sound and lamp, as strings; nothing here turns them into
 * booleans, so the meaning of each value is left to callers.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class AlarmSettingsReturn extends BaseReturn {
    private String alarmSoundEnable;
    private String alarmLampEnable;

    public String getAlarmSoundEnable() {
        return alarmSoundEnable;
    }

    public void setAlarmSoundEnable(String alarmSoundEnable) {
        this.alarmSoundEnable = alarmSoundEnable;
    }

    public String getAlarmLampEnable() {
        return alarmLampEnable;
    }

    public void setAlarmLampEnable(String alarmLampEnable) {
        this.alarmLampEnable = alarmLampEnable;
    }
}
