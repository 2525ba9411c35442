/*
 * Response bean holding the nickname check result together with user details and a set of range
 * and goal values, all as Strings. Every field starts null, and each getter returns exactly what
 * its setter last stored. There is no parsing, unit conversion or validation, so the text of each
 * range reaches callers unchanged.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CheckNicknameReturn extends BaseReturn {

    /**
     * Kept as the raw String from the response; no boolean is derived here, so callers must
     * compare its text themselves.
     */
    private String ifRepeat;
    /**
     * Stored independently of cholesterolRange; setting one never changes the other.
     */
    private String mmolcholesterolRange;
    /**
     * uid, realname, nickname and isrealphone are set independently of the check result, so any of
     * them can still be null while ifRepeat is set.
     */
    private String uid;
    private String realname;
    private String nickname;
    private String isrealphone;
    /**
     * Each plain-named value and its kPa-prefixed counterpart are separate fields:
     * setSystolicRange("x") leaves getkPasystolicRange() returning null.
     */
    private String systolicRange;
    private String kPasystolicRange;
    private String diastolicRange;
    private String kPadiastolicRange;
    private String diffPresureRange;
    private String kPadiffPresureRange;
    private String pulseRange;
    private String glucoseRange;
    /**
     * Likewise independent of glucoseRange; nothing here converts between the two.
     */
    private String mmolglucoseRange;
    private String cholesterolRange;
    private String triglycerideRange;
    private String lowLipoproteinRange;
    private String highLipoproteinRange;
    private String weightGoal;
    private String bodyfatRange;
    private String waistlineRange;
    private String stepGoal;
    private String hemoglobinRange;
    private String waterquantityRange;
    private String uricacidRange;
    /**
     * Independent of uricacidRange; each must be set on its own.
     */
    private String moluricacidRange;
    /**
     * Separate from weightGoal, as steprangGoal is from stepGoal; the two fields in each pair
     * never update each other.
     */
    private String weightrangGoal;
    private String steprangGoal;


    public String getIfRepeat() {
        return ifRepeat;
    }

    /**
     * Overwrites any earlier value. Unlike the Post classes, these setters keep one value per
     * field rather than appending.
     */
    public void setIfRepeat(String ifRepeat) {
        this.ifRepeat = ifRepeat;
    }

    public String getMmolcholesterolRange() {
        return mmolcholesterolRange;
    }

    public void setMmolcholesterolRange(String mmolcholesterolRange) {
        this.mmolcholesterolRange = mmolcholesterolRange;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIsrealphone() {
        return isrealphone;
    }

    public void setIsrealphone(String isrealphone) {
        this.isrealphone = isrealphone;
    }

    public String getSystolicRange() {
        return systolicRange;
    }

    public void setSystolicRange(String systolicRange) {
        this.systolicRange = systolicRange;
    }

    /**
     * The accessor names keep a lower-case k after get and set, matching the field names exactly.
     */
    public String getkPasystolicRange() {
        return kPasystolicRange;
    }

    public void setkPasystolicRange(String kPasystolicRange) {
        this.kPasystolicRange = kPasystolicRange;
    }

    public String getDiastolicRange() {
        return diastolicRange;
    }

    public void setDiastolicRange(String diastolicRange) {
        this.diastolicRange = diastolicRange;
    }

    public String getkPadiastolicRange() {
        return kPadiastolicRange;
    }

    public void setkPadiastolicRange(String kPadiastolicRange) {
        this.kPadiastolicRange = kPadiastolicRange;
    }

    public String getDiffPresureRange() {
        return diffPresureRange;
    }

    public void setDiffPresureRange(String diffPresureRange) {
        this.diffPresureRange = diffPresureRange;
    }

    public String getkPadiffPresureRange() {
        return kPadiffPresureRange;
    }

    public void setkPadiffPresureRange(String kPadiffPresureRange) {
        this.kPadiffPresureRange = kPadiffPresureRange;
    }

    public String getPulseRange() {
        return pulseRange;
    }

    public void setPulseRange(String pulseRange) {
        this.pulseRange = pulseRange;
    }

    public String getGlucoseRange() {
        return glucoseRange;
    }

    public void setGlucoseRange(String glucoseRange) {
        this.glucoseRange = glucoseRange;
    }

    public String getMmolglucoseRange() {
        return mmolglucoseRange;
    }

    public void setMmolglucoseRange(String mmolglucoseRange) {
        this.mmolglucoseRange = mmolglucoseRange;
    }

    public String getCholesterolRange() {
        return cholesterolRange;
    }

    public void setCholesterolRange(String cholesterolRange) {
        this.cholesterolRange = cholesterolRange;
    }

    public String getTriglycerideRange() {
        return triglycerideRange;
    }

    public void setTriglycerideRange(String triglycerideRange) {
        this.triglycerideRange = triglycerideRange;
    }

    public String getLowLipoproteinRange() {
        return lowLipoproteinRange;
    }

    public void setLowLipoproteinRange(String lowLipoproteinRange) {
        this.lowLipoproteinRange = lowLipoproteinRange;
    }

    public String getHighLipoproteinRange() {
        return highLipoproteinRange;
    }

    public void setHighLipoproteinRange(String highLipoproteinRange) {
        this.highLipoproteinRange = highLipoproteinRange;
    }

    public String getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(String weightGoal) {
        this.weightGoal = weightGoal;
    }

    public String getBodyfatRange() {
        return bodyfatRange;
    }

    public void setBodyfatRange(String bodyfatRange) {
        this.bodyfatRange = bodyfatRange;
    }

    public String getWaistlineRange() {
        return waistlineRange;
    }

    public void setWaistlineRange(String waistlineRange) {
        this.waistlineRange = waistlineRange;
    }

    public String getStepGoal() {
        return stepGoal;
    }

    public void setStepGoal(String stepGoal) {
        this.stepGoal = stepGoal;
    }

    public String getHemoglobinRange() {
        return hemoglobinRange;
    }

    public void setHemoglobinRange(String hemoglobinRange) {
        this.hemoglobinRange = hemoglobinRange;
    }

    public String getWaterquantityRange() {
        return waterquantityRange;
    }

    public void setWaterquantityRange(String waterquantityRange) {
        this.waterquantityRange = waterquantityRange;
    }

    public String getUricacidRange() {
        return uricacidRange;
    }

    public void setUricacidRange(String uricacidRange) {
        this.uricacidRange = uricacidRange;
    }

    public String getMoluricacidRange() {
        return moluricacidRange;
    }

    public void setMoluricacidRange(String moluricacidRange) {
        this.moluricacidRange = moluricacidRange;
    }

    public String getWeightrangGoal() {
        return weightrangGoal;
    }

    public void setWeightrangGoal(String weightrangGoal) {
        this.weightrangGoal = weightrangGoal;
    }

    public String getSteprangGoal() {
        return steprangGoal;
    }

    public void setSteprangGoal(String steprangGoal) {
        this.steprangGoal = steprangGoal;
    }
}
