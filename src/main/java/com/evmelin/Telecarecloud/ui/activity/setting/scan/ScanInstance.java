/*
 * Holds one process-wide object for user identity, society and club details, and health target
 * ranges. Each range is a "low,high" string, and several come in pairs that give the same bounds
 * in a second unit. Callers read and write the fields through plain getters and setters with no
 * checks. Only instance creation is synchronized, so the fields are shared mutable state for every
 * caller.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.scan;

public class ScanInstance {

    /**
     * Created lazily on the first getInstance call and never replaced.
     */
    private static ScanInstance self;


    /**
     * Synchronized so that two threads making the first call at once still get a single instance;
     * the accessors below are not synchronized.
     */
    public static synchronized ScanInstance getInstance() {

        if (self == null)
            self = new ScanInstance();

        return self;
    }

    /**
     * Identity fields have no defaults and stay null until a setter is called.
     */
    private String uid;
    private String realname;
    private String nickname;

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

    private String isrealphone;

    /**
     * Ranges are stored as a comma-separated "min,max" string, not as numbers, so any reader must
     * split and parse them; a setter accepts any string.
     */
    private String systolicRange = "90,140";//單位：mmHg

    /**
     * The same bounds as systolicRange in kPa: 90 / 7.5 = 12.0 and 140 / 7.5 ≈ 18.7.
     */
    private String kPasystolicRange = "12.0,18.7";

    private String diastolicRange = "60,90";//單位：mmHg

    /**
     * In kPa, 60 / 7.5 = 8.0 and 90 / 7.5 = 12.0, matching diastolicRange.
     */
    private String kPadiastolicRange = "8.0,12.0";

    private String diffPresureRange = "20,60";

    /**
     * In kPa, 20 / 7.5 ≈ 2.7 and 60 / 7.5 = 8.0, matching diffPresureRange.
     */
    private String kPadiffPresureRange = "2.7,8.0";

    private String pulseRange = "50,100";// 單位：次/分钟


    private String glucoseRange = "70.0,99.0";//血糖.


    /**
     * The glucoseRange bounds divided by about 18: 70 / 18 ≈ 3.88 and 99 / 18 = 5.5.
     */
    private String mmolglucoseRange = "3.88,5.5";

    private String cholesterolRange = "90.0,200.0";//膽固醇
    /**
     * The cholesterolRange bounds divided by about 38.7: 90 / 38.7 ≈ 2.33 and 200 / 38.7 ≈ 5.17.
     */
    private String mmolcholesterolRange = "2.33,5.17";

    private String triglycerideRange = "35,150";//三酸甘油酯

    private String lowLipoproteinRange = "80,120";//低密度脂蛋白

    private String highLipoproteinRange = "50,70";//高密度脂蛋白

    private String weightrangGoal = "55,70";//体重

    private String bodyfatRange = "10.0,20.0";//体脂

    private String waistlineRange = "70.0,85.0";//腰圍

    /**
     * A range with a default, unlike stepGoal below, which stays null until set.
     */
    private String steprangGoal = "10000,20000";//每天的跑步目标

    private String stepGoal;

    private String hemoglobinRange = "2,20";

    private String waterquantityRange = "1000,9999";

    private String uricacidRange = "3.88,5.5";//尿酸

    private String moluricacidRange = "3.88,5.5";

    /**
     * Like stepGoal, a single goal with no default, kept apart from the default weightrangGoal
     * range.
     */
    private String weightGoal;

    public String getSocietycode() {
        return societycode;
    }

    public void setSocietycode(String societycode) {
        this.societycode = societycode;
    }

    public String getSocietypassword() {
        return societypassword;
    }

    public void setSocietypassword(String societypassword) {
        this.societypassword = societypassword;
    }

    /**
     * Society credentials are kept in memory for the life of the process, for any caller of the
     * singleton to read.
     */
    private String societycode;

    private String societypassword;

    private String clubId;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getScanNikeName() {
        return scanNikeName;
    }

    public void setScanNikeName(String scanNikeName) {
        this.scanNikeName = scanNikeName;
    }

    /**
     * A separate name field from nickname, set and read only through its own accessors.
     */
    private String scanNikeName;

    public String getSocietyName() {
        return societyName;
    }

    public void setSocietyName(String societyName) {
        this.societyName = societyName;
    }

    private String societyName;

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

    public String getMmolcholesterolRange() {
        return mmolcholesterolRange;
    }

    public void setMmolcholesterolRange(String mmolcholesterolRange) {
        this.mmolcholesterolRange = mmolcholesterolRange;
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

    public String getSystolicRange() {
        return systolicRange;
    }

    public void setSystolicRange(String systolicRange) {
        this.systolicRange = systolicRange;
    }

    public String getkPasystolicRange() {
        return kPasystolicRange;
    }

    public void setkPasystolicRange(String kPasystolicRange) {
        this.kPasystolicRange = kPasystolicRange;
    }

}
