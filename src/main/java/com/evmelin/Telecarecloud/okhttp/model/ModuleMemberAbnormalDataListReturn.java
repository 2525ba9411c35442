/*
 * Carries one page of abnormal readings as a list of DataListDTO rows. Each row holds a member's
 * identity and station fields plus a list of bpAbnormalBean entries naming the abnormal items. All
 * the types are plain mutable beans with no logic: data goes in through the setters and comes out
 * through the getters unchanged. Each nested type is static and Serializable, so a single row can
 * be passed on or stored on its own without the outer reply.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcGetModuleMemberAbnormalDataList: one page of abnormal readings of the members a
 * care worker looks after.
 */
public class ModuleMemberAbnormalDataListReturn extends BaseReturn {

    /**
     * Starts as an empty ArrayList, so a reply that never sets dataList reads as an empty page
     * rather than null. setDataList replaces it with whatever list it is given, null included, and
     * the getter hands out that same list object, so changing the list changes this reply.
     */
    private List<DataListDTO> dataList = new ArrayList<>();

    public List<DataListDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListDTO> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static so a row can exist and be serialized without an outer reply; a non-static inner class
     * would hold a hidden reference to the outer object and pull it into serialization.
     */
    public static class DataListDTO implements Serializable {
        private String diaryId;
        private String uid;
        private String deviceCode;
        private String typeId;
        /**
         * Times, timezone values and age all stay raw strings as received; nothing here parses or
         * validates them, so callers must convert them and allow for null.
         */
        private String recordTime;
        private String timezone;
        private String timezonesec;
        private String ifReadDetails;
        private String avatar;
        private String realname;
        private String gender;
        private String age;
        private String unitName;
        private String stationName;
        private String abnormalName;
        /**
         * Every element must be Serializable: serializing this row writes each list element, and
         * an element that is not Serializable makes it throw NotSerializableException. Starts
         * empty for the same reason as dataList.
         */
        private List<bpAbnormalBean> bpAbnormalList = new ArrayList<>();

        public String getDiaryId() {
            return diaryId;
        }

        public void setDiaryId(String diaryId) {
            this.diaryId = diaryId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getTimezonesec() {
            return timezonesec;
        }

        public void setTimezonesec(String timezonesec) {
            this.timezonesec = timezonesec;
        }

        public String getIfReadDetails() {
            return ifReadDetails;
        }

        public void setIfReadDetails(String ifReadDetails) {
            this.ifReadDetails = ifReadDetails;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getAbnormalName() {
            return abnormalName;
        }

        public void setAbnormalName(String abnormalName) {
            this.abnormalName = abnormalName;
        }

        public List<bpAbnormalBean> getBpAbnormalList() {
            return bpAbnormalList;
        }

        public void setBpAbnormalList(List<bpAbnormalBean> bpAbnormalList) {
            this.bpAbnormalList = bpAbnormalList;
        }

        public static class bpAbnormalBean implements Serializable {
            private String type;
            private String name;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
