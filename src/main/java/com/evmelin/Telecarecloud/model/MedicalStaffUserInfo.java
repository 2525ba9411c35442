package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

/**
 * The member shown in the medical staff area (MedicalStaffAreaAdapter) with the continuous measuring
 * set up for them: tag picks the device section (1 J21, 2 Q21, 3 S68); measureModule 0, 1 or 2;
 * times and durations in seconds (0 or less shows none); the device codes offered for measuring
 * at home and which device settings are switched on.
 */
public class MedicalStaffUserInfo implements Serializable {
    public String currentUid;
    public boolean continueMeasureShow;
    public String bedNum;
    public String measureDevice;
    public int measureModule;
    public int measureTime;
    public int j21measureDuration;
    public int q21measureDuration;
    public String s68measureModule;
    public String s68measureOpenBreath;
    public int s68measureIntervalTime;
    public int s68measureDuration;
    public int tag;
    public String ecgBarCodeName;
    public String ecgBarCodeValue;
    public List<String> homeMeasureDeviceCodeList;
    public boolean bpSettingIsOpen;
    public boolean ecgSettingIsOpen;
    public boolean s68SettingIsOpen;
}
