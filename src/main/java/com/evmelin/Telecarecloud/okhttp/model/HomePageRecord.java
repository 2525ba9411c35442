/*
 * Holds one diary entry for the home page: its type code, record time and id, sleep times,
 * exercise figures, water, medicine, and a condition with a number. All fields are private Strings
 * with pass-through accessors that do no parsing or null handling, so an unset field reads back as
 * null. The class does not check which fields belong to which type code.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class HomePageRecord {
    //1饮食、2服药、3体征、4运动、5睡眠
    private String type ;//日志类型
    private String recordtime;//记录时间
    private String diaryId ;//记录ID
    private String bedtime;//就寝时间
    private String getuptime;//起床时间
    /**
     * Stored as given and not worked out from bedtime and getuptime, so the three can disagree if
     * callers set them inconsistently.
     */
    private String sleepduration;//睡眠时长
    /**
     * Independent of movementtime; setting one does not change the other.
     */
    private String sport;//运动消耗的千卡
    private String movementtime;//运动
    private String situation;//日志详细
    private String water;
    private String drugs;
    private String conditiontype;//日志的状态
    /**
     * Kept as text like every other field here, so callers convert it before doing arithmetic.
     */
    private String numerical;//日志的数字
    /**
     * No default and no link to drugs, so callers set both themselves.
     */
    private String drugsType;
    private String sportType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(String recordtime) {
        this.recordtime = recordtime;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    public String getBedtime() {
        return bedtime;
    }

    public void setBedtime(String bedtime) {
        this.bedtime = bedtime;
    }

    public String getGetuptime() {
        return getuptime;
    }

    public void setGetuptime(String getuptime) {
        this.getuptime = getuptime;
    }

    public String getSleepduration() {
        return sleepduration;
    }

    public void setSleepduration(String sleepduration) {
        this.sleepduration = sleepduration;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getMovementtime() {
        return movementtime;
    }

    public void setMovementtime(String movementtime) {
        this.movementtime = movementtime;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getDrugs() {
        return drugs;
    }

    public void setDrugs(String drugs) {
        this.drugs = drugs;
    }

    public String getConditiontype() {
        return conditiontype;
    }

    public void setConditiontype(String conditiontype) {
        this.conditiontype = conditiontype;
    }

    public String getNumerical() {
        return numerical;
    }

    public void setNumerical(String numerical) {
        this.numerical = numerical;
    }

    public String getDrugsType() {
        return drugsType;
    }

    public void setDrugsType(String drugsType) {
        this.drugsType = drugsType;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }


}
