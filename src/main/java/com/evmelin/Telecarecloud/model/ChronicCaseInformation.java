/*
 * Collects the case-information answers of one form: eleven text fields for the person and the
 * signing, plus lists of ChronicAlternative, ChronicMonitoringIndicators, ChronicDiseases and
 * ChronicServiceplan items. It is write-only: callers fill it through setters and nothing here
 * reads the values back. The same fields, under the same names, are readable through the getters
 * of ChronicServicetypes.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

/**
 * The case information section of the chronic disease form, sent as JSON ("questionnaires") by
 * HCUploadcaseinformation.
 */
public class ChronicCaseInformation implements Serializable {
    /**
     * All values, dates and age included, are Strings taken as given; no setter validates format
     * or range.
     */
    private String signingDate;
    private String societycode;
    private String caseno;
    private String name;
    private String gender;
    private String identity;
    private String line;
    private String hometelephone;
    private String telephone;
    private String birthday;
    private String age;
    /**
     * The lists are stored by reference and default to null, so changing a list after setting it
     * changes what this object holds.
     */
    private List<ChronicAlternative> alternative;
    private List<ChronicMonitoringIndicators> monitoringindicators;
    private List<ChronicDiseases> chronicdiseases;
    private List<ChronicServiceplan> serviceplan;

    public void setSigningDate(String signingDate) {
        this.signingDate = signingDate;
    }

    public void setSocietycode(String societycode) {
        this.societycode = societycode;
    }

    public void setCaseno(String caseno) {
        this.caseno = caseno;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setHometelephone(String hometelephone) {
        this.hometelephone = hometelephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAlternative(List<ChronicAlternative> alternative) {
        this.alternative = alternative;
    }

    public void setMonitoringindicators(List<ChronicMonitoringIndicators> monitoringindicators) {
        this.monitoringindicators = monitoringindicators;
    }

    public void setChronicdiseases(List<ChronicDiseases> chronicdiseases) {
        this.chronicdiseases = chronicdiseases;
    }

    public void setServiceplan(List<ChronicServiceplan> serviceplan) {
        this.serviceplan = serviceplan;
    }
}
