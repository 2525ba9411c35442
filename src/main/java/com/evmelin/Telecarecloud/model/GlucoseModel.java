/*
 * Only glucose is private behind a getter; mmolglucose and hemoglobin are public fields.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

public class GlucoseModel implements Serializable {
    public String mmolglucose;
    private String glucose;
    public String hemoglobin;

    public String getGlucose() {
        return glucose;
    }
}
