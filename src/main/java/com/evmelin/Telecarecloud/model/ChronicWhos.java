/*
 * Models one lettered group of the WHO form with full getters and setters: a list of
 * ChronicProblems answers plus optional text values. Each group is one entry of ChronicWHO's whos
 * list, and every question within it is one ChronicProblems in problems, so an answer is reached
 * as whos, then a group, then problems, then choose.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group (type "A" to "I") of the WHO form: its questions and the values some groups carry
 * (memory names, eyesight, grip strength, get-up time, reason).
 */
public class ChronicWhos implements Serializable {
    private String type;
    /**
     * The getter returns this same list, not a copy, so edits through it change this group; the
     * list is null until set.
     */
    private List<ChronicProblems> problems;
    /**
     * The value fields are all Strings and all optional: a group fills only those that apply and
     * the rest stay null.
     */
    private String nameA;
    private String nameB;
    private String nameC;
    private String nakedrighteye;
    private String nakedlefteye;
    private String glassesrighteye;
    private String glasseslefteye;
    private String gripstrengthvalue;
    private String getuptime;
    private String reason;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ChronicProblems> getProblems() {
        return problems;
    }

    public void setProblems(List<ChronicProblems> problems) {
        this.problems = problems;
    }

    public String getNameA() {
        return nameA;
    }

    public void setNameA(String nameA) {
        this.nameA = nameA;
    }

    public String getNameB() {
        return nameB;
    }

    public void setNameB(String nameB) {
        this.nameB = nameB;
    }

    public String getNameC() {
        return nameC;
    }

    public void setNameC(String nameC) {
        this.nameC = nameC;
    }

    public String getNakedrighteye() {
        return nakedrighteye;
    }

    public void setNakedrighteye(String nakedrighteye) {
        this.nakedrighteye = nakedrighteye;
    }

    public String getNakedlefteye() {
        return nakedlefteye;
    }

    public void setNakedlefteye(String nakedlefteye) {
        this.nakedlefteye = nakedlefteye;
    }

    public String getGlassesrighteye() {
        return glassesrighteye;
    }

    public void setGlassesrighteye(String glassesrighteye) {
        this.glassesrighteye = glassesrighteye;
    }

    public String getGlasseslefteye() {
        return glasseslefteye;
    }

    public void setGlasseslefteye(String glasseslefteye) {
        this.glasseslefteye = glasseslefteye;
    }

    public String getGripstrengthvalue() {
        return gripstrengthvalue;
    }

    public void setGripstrengthvalue(String gripstrengthvalue) {
        this.gripstrengthvalue = gripstrengthvalue;
    }

    public String getGetuptime() {
        return getuptime;
    }

    public void setGetuptime(String getuptime) {
        this.getuptime = getuptime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * One question of a WHO group: choose "0" normal, "1" abnormal, "" unanswered.
     */
    public static class ChronicProblems implements Serializable {
        /**
         * ChronicProblems is static, so it can be created and serialized without a ChronicWhos
         * instance; the answer is a String, so "" and null are distinct states.
         */
        private String choose;

        public String getChoose() {
            return choose;
        }

        public void setChoose(String choose) {
            this.choose = choose;
        }
    }
}
