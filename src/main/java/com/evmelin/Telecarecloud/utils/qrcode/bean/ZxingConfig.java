package com.evmelin.Telecarecloud.utils.qrcode.bean;

import java.io.Serializable;

/**
 * Settings of a scan screen, passed in the "zxingConfig" extra. The colours are colour resource
 * ids.
 */
public class ZxingConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Colour of the frame corners. */
    private int reactColor = android.R.color.holo_green_light;
    /** Colour of the moving scan line. */
    private int scanLineColor = android.R.color.holo_green_light;

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
