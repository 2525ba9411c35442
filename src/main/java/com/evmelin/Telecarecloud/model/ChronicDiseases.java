package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One chronic disease item of the case information: type "0" no drugs, type "1" drugs with the
 * cognizance choice.
 */
public class ChronicDiseases implements Serializable {
    private String type;
    private String choose;
    private String cognizance;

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

    public String getCognizance() {
        return cognizance;
    }

    public void setCognizance(String cognizance) {
        this.cognizance = cognizance;
    }
}
