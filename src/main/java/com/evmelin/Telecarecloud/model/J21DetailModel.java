/*
 * Keeps one process-wide record of a J21 device's name, electricity, MAC address and last sync
 * time. getInstance creates the record on its first call and returns the same object after that,
 * so every caller reads and writes the same fields, and a value stays until a setter replaces it.
 */
package com.evmelin.Telecarecloud.model;

public class J21DetailModel {

    private String J21Name ;  //J21设备的名称
    private String J21Electricity;   //J21设备的电量
    private String J21MacAddress; //J21设备的设备地址
    private String LastSynchronousTime; //上次同步时间
    private static J21DetailModel self;
    /**
     * The constructor is private, so getInstance is the only way to get an instance; every field
     * starts as an empty string, so the getters return non-null values until a setter passes null.
     */
    private J21DetailModel(){
        J21Name="";
        J21Electricity="";
        J21MacAddress="";
        LastSynchronousTime="";
    }
    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public static synchronized J21DetailModel getInstance(){
        if(self == null)
            self = new J21DetailModel();
        return self;
    }

    public String getJ21Name() {
        return J21Name;
    }

    public void setJ21Name(String j21Name) {
        J21Name = j21Name;
    }

    public String getJ21Electricity() {
        return J21Electricity;
    }

    public void setJ21Electricity(String j21Electricity) {
        J21Electricity = j21Electricity;
    }

    public String getJ21MacAddress() {
        return J21MacAddress;
    }

    public void setJ21MacAddress(String j21MacAddress) {
        J21MacAddress = j21MacAddress;
    }

    public String getLastSynchronousTime() {
        return LastSynchronousTime;
    }

    public void setLastSynchronousTime(String lastSynchronousTime) {
        LastSynchronousTime = lastSynchronousTime;
    }
}
