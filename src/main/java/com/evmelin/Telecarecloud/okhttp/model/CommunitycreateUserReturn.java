/*
 * Holds a user record plus a set of range and goal values, all as strings and read through getters
 * only. No method in the class assigns any field, so each getter returns null unless the value was
 * put in from outside these methods, and nothing is parsed or checked on the way out.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CommunitycreateUserReturn extends BaseReturn{

    private String ifassociated;
    private String uid;
    private String realname;
    private String nickname;
    private String isrealphone;
    /**
     * Many range fields come in pairs with a prefixed twin, such as systolicRange and
     * kPasystolicRange or glucoseRange and mmolglucoseRange; each member is its own string and
     * neither is derived from the other here.
     */
    private String systolicRange;
    private String kPasystolicRange;
    private String diastolicRange;
    private String kPadiastolicRange;
    private String diffPresureRange;
    private String kPadiffPresureRange;
    private String pulseRange;
    private String glucoseRange;
    private String mmolglucoseRange;
    private String cholesterolRange;
    private String mmolcholesterolRange;
    private String triglycerideRange;
    private String lowLipoproteinRange;
    private String highLipoproteinRange;
    /**
     * Goal fields also have look-alike twins further down, weightGoal with weightrangGoal and
     * stepGoal with steprangGoal, each kept as a separate value.
     */
    private String weightGoal;
    private String bodyfatRange;
    private String waistlineRange;
    private String stepGoal;
    private String hemoglobinRange;
    private String waterquantityRange;
    private String uricacidRange;
    private String moluricacidRange;
    private String weightrangGoal;
    private String steprangGoal;

    /**
     * Each getter hands back the raw field, so an absent value surfaces as null and any numeric
     * range must be parsed by the caller.
     */
    public String getIfassociated() {
        return ifassociated;
    }

    public String getUid() {
        return uid;
    }

    public String getRealname() {
        return realname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIsrealphone() {
        return isrealphone;
    }

    public String getSystolicRange() {
        return systolicRange;
    }

    /**
     * Getters for the kPa fields keep the field's lowercase first letter, giving names like
     * getkPasystolicRange that callers must spell exactly.
     */
    public String getkPasystolicRange() {
        return kPasystolicRange;
    }

    public String getDiastolicRange() {
        return diastolicRange;
    }

    public String getkPadiastolicRange() {
        return kPadiastolicRange;
    }

    public String getDiffPresureRange() {
        return diffPresureRange;
    }

    public String getkPadiffPresureRange() {
        return kPadiffPresureRange;
    }

    public String getPulseRange() {
        return pulseRange;
    }

    public String getGlucoseRange() {
        return glucoseRange;
    }

    public String getMmolglucoseRange() {
        return mmolglucoseRange;
    }

    public String getCholesterolRange() {
        return cholesterolRange;
    }

    public String getMmolcholesterolRange() {
        return mmolcholesterolRange;
    }

    public String getTriglycerideRange() {
        return triglycerideRange;
    }

    public String getLowLipoproteinRange() {
        return lowLipoproteinRange;
    }

    public String getHighLipoproteinRange() {
        return highLipoproteinRange;
    }

    public String getWeightGoal() {
        return weightGoal;
    }

    public String getBodyfatRange() {
        return bodyfatRange;
    }

    public String getWaistlineRange() {
        return waistlineRange;
    }

    public String getStepGoal() {
        return stepGoal;
    }

    public String getHemoglobinRange() {
        return hemoglobinRange;
    }

    public String getWaterquantityRange() {
        return waterquantityRange;
    }

    public String getUricacidRange() {
        return uricacidRange;
    }

    public String getMoluricacidRange() {
        return moluricacidRange;
    }

    public String getWeightrangGoal() {
        return weightrangGoal;
    }

    public String getSteprangGoal() {
        return steprangGoal;
    }
}
