/*
 * Stores one paired device per row in the MioDeviceInfoDao table, mapped by afinal annotations.
 * Each row holds the owning user, serial number, MAC, name, firmware, BLE version, last sync time
 * and type, all as strings.
 */
package com.evmelin.Telecarecloud.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "MioDeviceInfoDao")
public class MioDeviceInfoDao {
    /**
     * Constant names do not always match their values: MACADDRESS is "deviceMac", BLEVERSION is
     * "deviceBleVersion" and SYNCTIME is "lastSyncTime". Each value is the column to use in a
     * selection.
     */
    public static final String UID = "uid";
    public static final String DEVICEFW = "deviceFw";
    public static final String MACADDRESS = "deviceMac";
    public static final String DEVICENAME = "deviceName";
    public static final String BLEVERSION = "deviceBleVersion";
    public static final String SYNCTIME = "lastSyncTime";
    public static final String DEVICESN = "deviceSn";
    /**
     * primary key
     */
    @Id
    private int id;
    /**
     * user id "uid = ?"
     */
    @Property(column = "uid")
    public String uid;
    /**
     * device sn "deviceSn = ?"
     */
    @Property(column = "deviceSn")
    public String deviceSn;
    /**
     * device mac "deviceMac = ?"
     */
    @Property(column = "deviceMac")
    public String deviceMac;
    /**
     * device name
     */
    @Property(column = "deviceName")
    public String deviceName;
    /**
     * device fw
     */
    @Property(column = "deviceFw")
    public String deviceFw;
    /**
     * device ble version
     */
    @Property(column = "deviceBleVersion")
    public String deviceBleVersion;
    /**
     * last sync time
     */
    @Property(column = "lastSyncTime")
    public String lastSyncTime;

    /**
     * deviceType has no matching constant.
     */
    @Property(column = "deviceType")
    public String deviceType;
}
