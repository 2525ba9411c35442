/*
 * Abstract base shared by the C21 reading kinds, such as C21Uric with its integer value; it stores
 * the unit and the time a reading was taken both as six calendar fields and as a long timestamp.
 */
package com.evmelin.Telecarecloud.model;

/**
 * One reading of the C21 meter: its unit and when it was taken; the kinds add their value.
 */
public abstract class C21Reading {
    private String unit;
    /**
     * The calendar ints and timeStamp are stored independently and default to 0; no setter derives
     * one from the other, so a caller must set both to keep them consistent.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private int second;
    private long timeStamp;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
