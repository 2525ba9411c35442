package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * One row of the other readings sent with a continuous measurement (SendSmartNetData.otherDatas):
 * what was measured and its value with unit, as shown by ImmediateInfoAdapter.
 */
public class EcgImmediateData implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
