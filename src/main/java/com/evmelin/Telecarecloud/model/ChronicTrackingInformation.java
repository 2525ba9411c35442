/*
 * Gathers one set of tracking measurements as seventeen String fields filled through setters only;
 * nothing in this type reads them back. The same names appear with getters in ChronicServicetypes,
 * which is where these values can be read.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * The tracking information section of the chronic disease form, sent as JSON ("questionnaires")
 * by HCUploadtrackinginformation.
 */
public class ChronicTrackingInformation implements Serializable {
    /**
     * Every measurement, including height, weight, bp, bphome, dbp and dbphome, is a String with
     * no parsing or range check, so the caller decides the format and units.
     */
    private String inspectiondate;
    private String bmi;
    private String height;
    private String weight;
    private String bp;
    private String bphome;
    private String dbp;
    private String dbphome;
    private String fbg;
    private String hbalc;
    private String tc;
    /**
     * egfr belongs here and not to ChronicCaseInformation, although ChronicServicetypes lists it
     * beside the case-information fields.
     */
    private String egfr;
    private String creatinine;
    private String pro;
    private String upcr;
    private String uacr;
    private String homestead;

    public void setInspectiondate(String inspectiondate) {
        this.inspectiondate = inspectiondate;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public void setBphome(String bphome) {
        this.bphome = bphome;
    }

    public void setDbp(String dbp) {
        this.dbp = dbp;
    }

    public void setDbphome(String dbphome) {
        this.dbphome = dbphome;
    }

    public void setFbg(String fbg) {
        this.fbg = fbg;
    }

    public void setHbalc(String hbalc) {
        this.hbalc = hbalc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public void setEgfr(String egfr) {
        this.egfr = egfr;
    }

    public void setCreatinine(String creatinine) {
        this.creatinine = creatinine;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setUpcr(String upcr) {
        this.upcr = upcr;
    }

    public void setUacr(String uacr) {
        this.uacr = uacr;
    }

    public void setHomestead(String homestead) {
        this.homestead = homestead;
    }
}
