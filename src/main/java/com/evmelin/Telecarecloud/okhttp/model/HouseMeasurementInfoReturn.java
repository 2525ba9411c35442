/*
 * Reply carrying one deviceCodes string, stored and returned as given without parsing.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class HouseMeasurementInfoReturn extends BaseReturn {

    private String deviceCodes;

    public String getDeviceCodes() {
        return deviceCodes;
    }

    public void setDeviceCodes(String deviceCodes) {
        this.deviceCodes = deviceCodes;
    }
}
