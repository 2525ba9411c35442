package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * A device kind in the display setting: its code (J21, C21, Q21, S68) and whether it is shown.
 */
public class DeviceItem implements Serializable {

    private String deviceCode;
    private boolean select;

    public DeviceItem() {
    }

    public DeviceItem(String deviceCode, boolean select) {
        this.deviceCode = deviceCode;
        this.select = select;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
