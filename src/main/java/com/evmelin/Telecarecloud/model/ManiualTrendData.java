package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One point of a manual input trend: the value (value when the series is whole numbers, fValue
 * otherwise), its time and whether drug or injection was taken.
 */
public class ManiualTrendData implements Serializable {
    public int value;
    public double fValue;
    public long timeStamp;
    public String unit = "";
    public boolean isDrug;
    public boolean isInjection;
}
