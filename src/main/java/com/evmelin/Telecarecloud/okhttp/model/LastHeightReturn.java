/*
 * Reply carrying the latest height and its measuring time, both kept as strings.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class LastHeightReturn extends BaseReturn {
    
    private String mesuretime;

    public String getMesuretime() {
        return mesuretime;
    }

    public void setMesuretime(String mesuretime) {
        this.mesuretime = mesuretime;
    }

    /**
     * Declared below the mesuretime accessors; field order does not change how the class works.
     */
    private String height;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
