/*
 * Plain text holder for one cholesterol result (raw and mmol value, time, device MAC), with no
 * logic or table mapping.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

public class C21CholesterolData {
    public String cholesterol;
    public String mmolCholesterol;
    public String mesureLipidTime;
    public String cholesterolMacAddress;
    public String serialNumber;
    public String opendate;
    public String discount;
    public String defaultpaper;
    public String uid;

}
