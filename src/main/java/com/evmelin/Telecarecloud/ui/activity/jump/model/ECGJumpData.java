package com.evmelin.Telecarecloud.ui.activity.jump.model;

import java.io.Serializable;

/**
 * The last ECG record shown in the medical staff area (MedicalStaffAreaAdapter). ecgstatus "1" is a
 * single measurement (its block times, result type index into R.array.ecg_measure_result, abnormal
 * flag and average heart rate); "0" a multi-event record (discomfort count and the counts and
 * percentages of normal, suspect and unanalysed events). Numbers are kept as text, as sent.
 */
public class ECGJumpData implements Serializable {
    public String ecgstartTime;
    public String ecgstatus;
    public String measuretotaltime;
    public String blockStartTime;
    public String blockEndTime;
    public String measurementresultsType;
    public String abnormalRes;
    public String averageheartrate;
    public String discomfort;
    public String noabnormal;
    public String noabnormalPercent;
    public String suspectabnormal;
    public String suspectabnormalPercent;
    public String noanalyzed;
    public String noanalyzedPercent;
}
