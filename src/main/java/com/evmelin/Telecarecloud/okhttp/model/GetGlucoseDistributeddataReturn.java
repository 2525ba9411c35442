/*
 * Holds glucose distribution strings as public fields in groups of lower, match and higher, most
 * with a range string and a second mmol-named range. Seven slots, from getting up to other, each
 * have five fields. The hemoglobin group has four fields and no mmol range, and the limosis group
 * has only its three lower, match and higher fields. The overall goal trio is private and reached
 * through getters and setters, while every other field is read and written directly.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Extends the BaseReturn in the http.model package, not the same-named class that the other models
 * in this package resolve to without an import, so it inherits whatever that class declares
 * instead.
 */
public class GetGlucoseDistributeddataReturn extends com.evmelin.Telecarecloud.http.model.BaseReturn {
    public String lowerGoalhemoglobin;
    public String matchGoalhemoglobin;
    public String higherGoalhemoglobin;
    public String hemoglobinrange;

    public String lowergetupglucose;
    public String matchgetupglucose;
    public String highergetupglucose;
    public String getupglucoserange;
    public String getupmmolglucoserange;

    public String loweraftermealglucose;
    public String matchaftermealglucose;
    public String higheraftermealglucose;
    public String aftermealglucoserange;
    public String aftermealmmolglucoserange;

    public String lowerbeforebedglucose;
    public String matchbeforebedglucose;
    public String higherbeforebedglucose;
    public String beforebedglucoserange;
    public String beforebedmmolglucoserange;

    public String lowerbeforedinnerglucose;
    public String matchbeforedinnerglucose;
    public String higherbeforedinnerglucose;
    public String beforedinnerglucoserange;
    public String beforedinnermmolglucoserange;

    public String lowerbeforelunchglucose;
    public String matchbeforelunchglucose;
    public String higherbeforelunchglucose;
    public String beforelunchglucoserange;
    public String beforelunchmmolglucoserange;

    public String lowerbeforebreakfastglucose;
    public String matchbeforebreakfastglucose;
    public String higherbeforebreakfastglucose;
    public String beforebreakfastglucoserange;
    public String beforebreakfastmmolglucoserange;

    public String lowerotherglucose;
    public String matchotherglucose;
    public String higherotherglucose;
    public String otherglucoserange;
    public String othermmolglucoserange;

    /**
     * No range fields follow this group, so code walking the slot groups must not expect them
     * here.
     */
    public String lowerlimosisglucose;
    public String matchlimosisglucose;
    public String higherlimosisglucose;

    private String higherGoalGlucose;
    private String matchGoalGlucose;
    private String lowerGoalGlucose;



    public String getHigherGoalGlucose() {
        return higherGoalGlucose;
    }

    public void setHigherGoalGlucose(String higherGoalGlucose) {
        this.higherGoalGlucose = higherGoalGlucose;
    }

    public String getMatchGoalGlucose() {
        return matchGoalGlucose;
    }

    public void setMatchGoalGlucose(String matchGoalGlucose) {
        this.matchGoalGlucose = matchGoalGlucose;
    }

    public String getLowerGoalGlucose() {
        return lowerGoalGlucose;
    }

    public void setLowerGoalGlucose(String lowerGoalGlucose) {
        this.lowerGoalGlucose = lowerGoalGlucose;
    }
}
