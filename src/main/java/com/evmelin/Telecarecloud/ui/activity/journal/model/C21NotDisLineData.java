/*
 * Serializable holder of three text fields, one each for uric acid, glucose and lipid data, with
 * no logic.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import java.io.Serializable;

public class C21NotDisLineData  implements Serializable {
    /**
     * 尿酸数据
     */
    public String uaDataString;
    /**
     * 血糖数据
     */
    public String bgDataString;
    /**
     * 血脂数据
     */
    public String bfDataString;
}
