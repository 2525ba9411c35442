package com.evmelin.Telecarecloud.ui.activity.journal.model;

/**
 * 血氧日志：dataList子集
 **/
public class BOJournalDataItem {

    /**血氧*/
    public String sao2value;

    /**心率*/
    public String heartratevalue;

    /**呼吸率*/
    public String respirationratevalue;

    /**错误码*/
    public String errorcode;

    /**测量时间,可以为非时间戳类型*/
    public String measuretime;

}
