/*
 * Carries one monitoring-indicator answer with both getters and setters, so lists of it are set on
 * ChronicCaseInformation and read back from ChronicServicetypes.getMonitoringindicators.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One monitoring indicator of the case information: type "1" glucose (FBG, HbAlc), "2" renal
 * function (creatinine, eGFR), "3" high risk of kidney disease (letters A to H).
 */
public class ChronicMonitoringIndicators implements Serializable {
    private String type;
    private String choose;
    /**
     * Lab values are plain Strings, unparsed and unchecked; fields that do not belong to the
     * item's type are left as set, null by default.
     */
    private String FBG;
    private String HbAlc;
    private String creatinine;
    private String eGFR;
    private String kidneydisease;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChoose() {
        return choose;
    }

    public void setChoose(String choose) {
        this.choose = choose;
    }

    public String getFBG() {
        return FBG;
    }

    public void setFBG(String FBG) {
        this.FBG = FBG;
    }

    public String getHbAlc() {
        return HbAlc;
    }

    public void setHbAlc(String HbAlc) {
        this.HbAlc = HbAlc;
    }

    public String getCreatinine() {
        return creatinine;
    }

    public void setCreatinine(String creatinine) {
        this.creatinine = creatinine;
    }

    /**
     * The accessors keep the field's own case, so the pair is geteGFR and seteGFR rather than a
     * capitalized form.
     */
    public String geteGFR() {
        return eGFR;
    }

    public void seteGFR(String eGFR) {
        this.eGFR = eGFR;
    }

    public String getKidneydisease() {
        return kidneydisease;
    }

    public void setKidneydisease(String kidneydisease) {
        this.kidneydisease = kidneydisease;
    }
}
