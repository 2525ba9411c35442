/*
 * Gathers the WHO screening answers through setters only: five text fields plus the list of
 * ChronicWhos groups and the list of ChronicSubsequents follow-up items. The same seven fields are
 * readable through ChronicServicetypes.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

/**
 * The WHO screening section of the chronic disease form, sent as JSON ("questionnaires") by
 * HCUploadWHOscale.
 */
public class ChronicWHO implements Serializable {
    private String execution;
    private String screeningdate;
    /**
     * Both lists are kept by reference and start null; each ChronicWhos entry holds its own nested
     * question list.
     */
    private List<ChronicWhos> whos;
    private String cognizance;
    private String cognizanceno;
    private String other;
    private List<ChronicSubsequents> subsequents;

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public void setScreeningdate(String screeningdate) {
        this.screeningdate = screeningdate;
    }

    public void setWhos(List<ChronicWhos> whos) {
        this.whos = whos;
    }

    public void setCognizance(String cognizance) {
        this.cognizance = cognizance;
    }

    public void setCognizanceno(String cognizanceno) {
        this.cognizanceno = cognizanceno;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setSubsequents(List<ChronicSubsequents> subsequents) {
        this.subsequents = subsequents;
    }
}
