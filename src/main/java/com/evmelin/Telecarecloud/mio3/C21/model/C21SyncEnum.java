/*
 * Lists the three measurement kinds a C21 sync can target, each with the integer code getValue
 * returns.
 */
package com.evmelin.Telecarecloud.mio3.C21.model;

public enum C21SyncEnum {

    /**
     * 血糖
     */
    BLOOD_SUGAR(1),
    /**
     * 尿酸
     */
    URiC_ACID(2),
    /**
     * 胆固醇
     */
    CHOLESTEROL(3);


    int value;

    C21SyncEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
