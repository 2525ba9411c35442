/*
 * Receives one section of the chronic disease questionnaire as a read-only record: it declares the
 * union of the case-information, WHO and tracking fields plus bigtype, and offers getters only. No
 * constructor or setter assigns a field, so every value must be placed by whatever builds the
 * object, and each getter returns null for a field that was not filled. A caller first reads
 * getBigtype to know which group of getters is meaningful, then reads that group. The names match
 * those of ChronicCaseInformation, ChronicWHO and ChronicTrackingInformation, which hold the same
 * sections for writing.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

/**
 * One service type of the chronic disease questionnaire (GetChronicDiseaseQuestionnaireReturn);
 * bigtype "0" is the case information, "1" the WHO form, "2" the tracking information. It carries
 * the fields of the section it stands for.
 */
public class ChronicServicetypes implements Serializable {
    /**
     * Selects the section; it is a String and is not parsed to a number here, so compare it as
     * text.
     */
    private String bigtype;
    /**
     * The eleven fields from here through age match ChronicCaseInformation one for one.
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
     * egfr sits among the case-information fields here, but among the written forms it belongs to
     * ChronicTrackingInformation; ChronicCaseInformation has no such field.
     */
    private String egfr;
    /**
     * The getters return these lists as the same objects, so changes made through them alter this
     * record; a section that was not filled gives null, not an empty list.
     */
    private List<ChronicAlternative> alternative;
    private List<ChronicMonitoringIndicators> monitoringindicators;
    private List<ChronicDiseases> chronicdiseases;
    private List<ChronicServiceplan> serviceplan;
    /**
     * These seven fields match ChronicWHO.
     */
    private String execution;
    private String screeningdate;
    private List<ChronicWhos> whos;
    private String cognizance;
    private String cognizanceno;
    private String other;
    private List<ChronicSubsequents> subsequents;
    /**
     * From here to the end the sixteen fields match ChronicTrackingInformation, which together
     * with egfr makes its seventeen.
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
    private String creatinine;
    private String pro;
    private String upcr;
    private String uacr;
    private String homestead;

    public String getBigtype() {
        return bigtype;
    }

    public String getSigningDate() {
        return signingDate;
    }

    public String getSocietycode() {
        return societycode;
    }

    public String getCaseno() {
        return caseno;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getIdentity() {
        return identity;
    }

    public String getLine() {
        return line;
    }

    public String getHometelephone() {
        return hometelephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAge() {
        return age;
    }

    public String getEgfr() {
        return egfr;
    }

    public List<ChronicAlternative> getAlternative() {
        return alternative;
    }

    public List<ChronicMonitoringIndicators> getMonitoringindicators() {
        return monitoringindicators;
    }

    public List<ChronicDiseases> getChronicdiseases() {
        return chronicdiseases;
    }

    public List<ChronicServiceplan> getServiceplan() {
        return serviceplan;
    }

    public String getExecution() {
        return execution;
    }

    public String getScreeningdate() {
        return screeningdate;
    }

    public List<ChronicWhos> getWhos() {
        return whos;
    }

    public String getCognizance() {
        return cognizance;
    }

    public String getCognizanceno() {
        return cognizanceno;
    }

    public String getOther() {
        return other;
    }

    public List<ChronicSubsequents> getSubsequents() {
        return subsequents;
    }

    public String getInspectiondate() {
        return inspectiondate;
    }

    public String getBmi() {
        return bmi;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBp() {
        return bp;
    }

    public String getBphome() {
        return bphome;
    }

    public String getDbp() {
        return dbp;
    }

    public String getDbphome() {
        return dbphome;
    }

    public String getFbg() {
        return fbg;
    }

    public String getHbalc() {
        return hbalc;
    }

    public String getTc() {
        return tc;
    }

    public String getCreatinine() {
        return creatinine;
    }

    public String getPro() {
        return pro;
    }

    public String getUpcr() {
        return upcr;
    }

    public String getUacr() {
        return uacr;
    }

    public String getHomestead() {
        return homestead;
    }
}
