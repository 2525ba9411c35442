/*
 * Plain text holder for one uric acid result (raw and umol value, time, device MAC), with no logic
 * or table mapping.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

public class C21UricacidData {
    public String uricacid;
    public String umolUricacid;
    public String mesureuricacidTime;
    public String uricacidMacAddress;
    public String serialNumber;
    public String opendate;
    public String discount;
    public String defaultpaper;
    public String uid;
}
