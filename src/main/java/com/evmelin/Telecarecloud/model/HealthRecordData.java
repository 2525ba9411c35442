/*
 * Holds one health record's data, time and id as strings, readable through getters; there are no
 * setters.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

public class HealthRecordData implements Serializable {
    private String data;
    private String recordTime;
    private String recordId;

    public String getData() {
        return data;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getRecordId() {
        return recordId;
    }
}
