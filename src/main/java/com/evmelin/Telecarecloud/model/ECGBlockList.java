/*
 * Carries one ECG block as public strings with no methods: status, start and end times, heart
 * rates, raw ECG strings, results with their code, an abnormal flag, discomfort and scenario.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

public class ECGBlockList implements Serializable {
    public String ecgstatus;
    public String blockstarttime;
    public String blockendtime;
    public String averageheartrate;
    public String Ecgrawstring;
    public String EcgrawstringTwo;
    public String priorEcgrawString;
    public String measurementresults;
    public String ifabnormal;
    public String discomfort;
    public String maximumheartrate;
    public String scenario;
    public String measurementresultscode;
}
