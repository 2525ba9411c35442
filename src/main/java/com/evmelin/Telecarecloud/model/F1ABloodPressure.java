/*
 * Holds one blood pressure record as plain fields with getters and setters, plus two methods that
 * pick single bits out of measureStatus. The time is kept twice: split into a year int with
 * month-to-second bytes, and as one timeStamp long.
 */
package com.evmelin.Telecarecloud.model;

/**
 * One blood pressure record read from the J21 meter.
 */
public class F1ABloodPressure {
    private int systolicPressure;
    private int diastolicPressure;
    /**
     * Stored and returned as given; nothing here derives it from the systolic and diastolic
     * values.
     */
    private int avgtolicPressure;
    private int year;
    /**
     * A byte holds -128 to 127, which covers any month, day, hour, minute or second.
     */
    private byte month;
    private byte day;
    private byte hour;
    private byte min;
    private byte second;
    private int pause;
    private long timeStamp;
    private byte measureStatus;
    private byte AFib;

    public int getSystolicPressure() {
        return systolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public int getDiastolicPressure() {
        return diastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public int getAvgtolicPressure() {
        return avgtolicPressure;
    }

    public void setAvgtolicPressure(int avgtolicPressure) {
        this.avgtolicPressure = avgtolicPressure;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public byte getMonth() {
        return month;
    }

    public void setMonth(byte month) {
        this.month = month;
    }

    public byte getDay() {
        return day;
    }

    public void setDay(byte day) {
        this.day = day;
    }

    public byte getHour() {
        return hour;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public byte getMin() {
        return min;
    }

    public void setMin(byte min) {
        this.min = min;
    }

    public byte getSecond() {
        return second;
    }

    public void setSecond(byte second) {
        this.second = second;
    }

    public int getPause() {
        return pause;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public byte getMeasureStatus() {
        return measureStatus;
    }

    public void setMeasureStatus(byte measureStatus) {
        this.measureStatus = measureStatus;
    }

    public byte getAFib() {
        return AFib;
    }

    public void setAFib(byte AFib) {
        this.AFib = AFib;
    }

    /**
     * Bit 0 of the measurement status: body movement was detected during the measurement.
     */
    public int getMovementDetection() {
        // Returns only 0 or 1: a status of 0x03 gives 1 and a status of 0x02 gives 0.
        return measureStatus & 0x01;
    }

    /**
     * Bit 1 of the measurement status: the cuff was fitted loosely.
     */
    public int getCuffDetection() {
        // Shifting a negative byte sign-extends it, but the mask keeps just one bit, so a status
        // of 0x82 still yields 1 and 0x01 yields 0.
        return (measureStatus >> 1) & 0x01;
    }

}
