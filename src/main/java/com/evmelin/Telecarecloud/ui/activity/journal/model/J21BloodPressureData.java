package com.evmelin.Telecarecloud.ui.activity.journal.model;

/**
 * Plain holder whose fields all start null. Nothing here makes presureMedicineTime empty when
 * ifPresureMedicine is -1.
 */
public class J21BloodPressureData {
    /** 血压仪心率*/
    public String heartRate;

    /** 血压仪Mac地址*/
    public String bloodPressureMacAddress;

    /** 高压*/
    public String highPresure;

    /** 低压*/
    public String lowPresure;

    /** 是否服药 -1无  1是  0否*/
    public String ifPresureMedicine;

    /** 服药时间：例如服用过药，则传具体时间，例如 2017-01-01 11:00:00。如果ifPresureMedicine==-1则这个字段传空*/
    public String presureMedicineTime;

    /** 测量时间 例如 2017-01-01 11:00:00*/
    public String mesurePresureTime;

    /** 是否心电异常 0，正常  1，不正常*/
    public String jabnormal;

    /** 特殊人群标记位*/
    public String presurespecialcase;

    public String pressurestate;

    /** 用户Uid血压*/
    public String uid;

    /** 记录ID*/
    public String diaryId;
}
