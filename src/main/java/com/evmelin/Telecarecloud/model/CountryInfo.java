package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * A country of the country list: its name in traditional Chinese, simplified Chinese and English,
 * and its dialling code without the plus sign. Passed between screens as a Serializable extra.
 */
public class CountryInfo implements Serializable {
    public String name_tw;
    public String name_cn;
    public String name_en;
    public String code;
}
