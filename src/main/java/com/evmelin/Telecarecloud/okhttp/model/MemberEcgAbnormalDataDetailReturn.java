/*
 * Holds the detail of one ECG abnormality record for a member: the member's identity fields, the
 * measurement's times and status, three summary fields, and a list of BlockListBean entries for
 * the blocks of the recording. Only getTimezone() and getTimezonesec() turn null into "". All
 * other getters, including the one for the block list, return null when the value was never set.
 * Every value is a string, so durations, heart rates and times must be parsed by the caller.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class MemberEcgAbnormalDataDetailReturn extends BaseReturn {
    private String timezone; //时区
    public String getTimezone() {
        // Returns "" rather than null, so the result can be used directly, but an absent value and
        // an empty one look the same.
        return timezone == null ? "" : timezone;
    }
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    private String timezonesec; //时区秒数
    public String getTimezonesec() {
        // Same null-to-"" fallback as getTimezone. A caller computing an offset must still handle
        // "" before parsing the value as a number.
        return timezonesec == null ? "" : timezonesec;
    }
    public void setTimezonesec(String timezonesec) {
        this.timezonesec = timezonesec;
    }

    private String recordTime;
    public String getRecordTime() {
        return recordTime;
    }
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    private String avatar;
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String uid;
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }

    private String realname;
    public String getRealname() {
        return realname;
    }
    public void setRealname(String realname) {
        this.realname = realname;
    }

    private String unitName;
    public String getUnitName() {
        return unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    private String stationName;
    public String getStationName() {
        return stationName;
    }
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    private String gender;
    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }

    private String age;
    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Kept as text alongside recordTime; this class does not relate the two or apply timezone to
     * either.
     */
    private String ecgstartTime;
    public String getEcgstartTime() {
        return ecgstartTime;
    }
    public void setEcgstartTime(String ecgstartTime) {
        this.ecgstartTime = ecgstartTime;
    }

    private String ecgstatus;
    public String getEcgstatus() {
        return ecgstatus;
    }
    public void setEcgstatus(String ecgstatus) {
        this.ecgstatus = ecgstatus;
    }

    private String discomfort;
    public String getDiscomfort() {
        return discomfort;
    }
    public void setDiscomfort(String discomfort) {
        this.discomfort = discomfort;
    }

    private String measuretotaltime;
    public String getMeasuretotaltime() {
        return measuretotaltime;
    }
    public void setMeasuretotaltime(String measuretotaltime) {
        this.measuretotaltime = measuretotaltime;
    }

    /**
     * The three summary fields are independent strings; this class neither totals them nor checks
     * them against blockList.
     */
    private String noabnormal; //正常
    public String getNoabnormal() {
        return noabnormal;
    }
    public void setNoabnormal(String noabnormal) {
        this.noabnormal = noabnormal;
    }

    private String suspectabnormal; //疑似异常
    public String getSuspectabnormal() {
        return suspectabnormal;
    }
    public void setSuspectabnormal(String suspectabnormal) {
        this.suspectabnormal = suspectabnormal;
    }

    private String noanalyzed; //未分析
    public String getNoanalyzed() {
        return noanalyzed;
    }
    public void setNoanalyzed(String noanalyzed) {
        this.noanalyzed = noanalyzed;
    }

    /**
     * Has no initial value, so getBlockList() returns null rather than an empty list until
     * setBlockList is called.
     */
    private List<BlockListBean> blockList;

    public List<BlockListBean> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<BlockListBean> blockList) {
        this.blockList = blockList;
    }

    /**
     * Declared static so instances can be created without an enclosing response object. Each
     * instance describes one block by its start and end time, average heart rate,
     * measurementresults text and ifabnormal value.
     */
    public static class BlockListBean {


        private String measurementresults;
        public String getMeasurementresults(){
            return measurementresults;
        }
        public void setMeasurementresults(String measurementresults) {
            this.measurementresults = measurementresults;
        }

        private String ifabnormal;
        public String getIfabnormal () {
            return ifabnormal;
        }
        public void setIfabnormal(String ifabnormal) {
            this.ifabnormal = ifabnormal;
        }


        /**
         * Both times are plain strings, and no ordering between start and end is enforced here.
         */
        private String blockstarttime;
        private String blockendtime;
        private String averageheartrate;



        public String getBlockstarttime() {
            return blockstarttime;
        }

        public void setBlockstarttime(String blockstarttime) {
            this.blockstarttime = blockstarttime;
        }

        public String getBlockendtime() {
            return blockendtime;
        }

        public void setBlockendtime(String blockendtime) {
            this.blockendtime = blockendtime;
        }

        public String getAverageheartrate() {
            return averageheartrate;
        }

        public void setAverageheartrate(String averageheartrate) {
            this.averageheartrate = averageheartrate;
        }

    }
}
