package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One weighing of the BS02 scale: weight in kg, time stamp and the scale's address.
 */
public class MyBS02Data implements Serializable {
    private static final long serialVersionUID = 1L;

    private String weight;
    private String time;
    private String mac;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
