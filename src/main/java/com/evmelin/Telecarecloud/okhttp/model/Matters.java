package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * 测量事项 的全文信息
 */

public class Matters {
    public String endTime; //结束时间
    public String startTime;  //开始时间
    /**
     * Null until assigned, because no empty list is created by default.
     */
    public List<TestItems> testitems; //测量项 详细信息

}
