/*
 * Adds a list of message entries to BaseReturn, and none of its getters return null. The list
 * getter and every string getter substitute an empty value when the field is null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;
import java.util.List;

public class hcGetMemberPrivateMessageListReturn extends BaseReturn {

    /**
     * This field has no initializer, so it stays null until setDataList is called, and getDataList
     * covers that case.
     */
    private List<DataListDTO> dataList;

    public List<DataListDTO> getDataList() {
        // When dataList is null, each call returns a fresh ArrayList that is never stored. Items
        // added to it are lost, and the next call returns another empty list.
        List<DataListDTO> mList=dataList==null?new ArrayList<>():dataList;
        return mList;
    }

    public void setDataList(List<DataListDTO> dataList) {
        this.dataList = dataList;
    }

    /**
     * The class has nine string fields, and each getter maps a null field to "".
     */
    public static class DataListDTO {

        private String avatar;
        private String uid;
        private String realname;
        private String unitName;
        private String stationName;
        private String gender;
        private String age;
        private String time;
        private String newNumber;

        public String getAvatar() {
            // For example, after setAvatar(null) this returns "" rather than null, so callers
            // cannot tell a missing avatar from an empty one.
            String mAvatar=avatar==null?"":avatar;
            return mAvatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUid() {
            String mUid=uid==null?"":uid;
            return mUid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRealname() {
            String mRealname=realname==null?"":realname;
            return mRealname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUnitName() {
            String mUnitName=unitName==null?"":unitName;
            return mUnitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getStationName() {
            String mStationName=stationName==null?"":stationName;
            return mStationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getGender() {
            String mGender=gender==null?"":gender;
            return mGender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            String mAge=age==null?"":age;
            return mAge;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getTime() {
            String mTime=time==null?"":time;
            return mTime;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNewNumber() {
            // Because newNumber is a string, a null value reads as "", and callers must handle
            // that before parsing it as a number.
            String mNewNumber=newNumber==null?"":newNumber;
            return mNewNumber;
        }

        public void setNewNumber(String newNumber) {
            this.newNumber = newNumber;
        }
    }
}
