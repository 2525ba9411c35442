/*
 * Holds one follow-up item with getters and setters; lists of it are set on ChronicWHO and read
 * from ChronicServicetypes.getSubsequents.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One follow-up service item of the WHO form (type "0" to "15"): its choice, sub-choices A and B
 * and note.
 */
public class ChronicSubsequents implements Serializable {
    private String type;
    private String choose;
    /**
     * chooseA and chooseB are stored apart from choose, and nothing here requires them to agree
     * with it; all five values stay null until set.
     */
    private String chooseA;
    private String chooseB;
    private String note;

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

    public String getChooseA() {
        return chooseA;
    }

    public void setChooseA(String chooseA) {
        this.chooseA = chooseA;
    }

    public String getChooseB() {
        return chooseB;
    }

    public void setChooseB(String chooseB) {
        this.chooseB = chooseB;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
