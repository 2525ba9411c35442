/*
 * Flat holder that puts one glucose, uric acid, cholesterol and blood-pressure result in a single
 * object. Each group has its own time and device MAC field, everything is text, and there is no
 * table mapping.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

public class DeviceJournalData {

    public String situation;
    public String mesureGlucoseTime;
    public String bloodGlucose;
    public String mmolBloodGlucose;
    public String sugarMacAddress;
    public String mesureuricacidTime;
    public String uricacid;
    public String umolUricacid;
    public String uricacidMacAddress;
    public String mesureLipidTime;
    public String cholesterol;
    public String mmolCholesterol;
    public String cholesterolMacAddress;
    public String mesurePresureTime;
    public String jabnormal;
    public String ifPresureMedicine;
    public String presureMedicineTime;
    public String highPresure;
    public String lowPresure;
    public String heartRate;
    public String pressurestate;
    public String presurespecialcase;
    public String uid;
    /**
     * The only field that is not text; it starts false, and nothing in this class sets it.
     */
    public boolean haveUploadData = false;
    public String bloodPressureMacAddress;
    public String timeslot;

}
