/*
 * Carries the full detail of one abnormal reading: the member's identity and station fields, the
 * abnormal names with their types, and the measured items grouped by time slot. Data passes in
 * through the setters and out through the getters with no logic or validation. The nested types
 * are static and Serializable, and each list starts as an empty ArrayList, so a reply that never
 * fills a list reads as empty rather than null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcModuleMemberNonEcgAbnormalDataDetail: the member and the items of one abnormal
 * reading.
 */
public class ModuleMemberNonEcgAbnormalDataDetailReturn extends BaseReturn {

    /**
     * The record time and timezone value stay raw strings, as in the list reply; nothing here
     * converts them, so callers parse them and must handle null.
     */
    private String recordTime;
    private String timezonesec;
    private String avatar;
    private String realname;
    private String gender;
    private String age;
    private String unitName;
    private String stationName;
    /**
     * Starts empty, so a reading with no abnormal names gives an empty list; the setter can still
     * replace it with null, and the getter returns this same list object.
     */
    private List<BpAbnormalListDTO> bpAbnormalList = new ArrayList<>();
    /**
     * Starts empty for the same reason; it holds the time slots, and each slot holds its own
     * items.
     */
    private List<ItemListDTO> itemList = new ArrayList<>();

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getTimezonesec() {
        return timezonesec;
    }

    public void setTimezonesec(String timezonesec) {
        this.timezonesec = timezonesec;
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

    public List<BpAbnormalListDTO> getBpAbnormalList() {
        return bpAbnormalList;
    }

    public void setBpAbnormalList(List<BpAbnormalListDTO> bpAbnormalList) {
        this.bpAbnormalList = bpAbnormalList;
    }

    public List<ItemListDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListDTO> itemList) {
        this.itemList = itemList;
    }

    public static class BpAbnormalListDTO implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Written through setType and read back through getTyep, the only getter for this field.
         */
        private String type;

        // the detail screen reads the type under this name
        public String getTyep() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Groups the items of one reading by timeSlot, so the detail is two levels deep: slots first,
     * then the items within each slot.
     */
    public static class ItemListDTO implements Serializable {
        private String timeSlot;
        /**
         * Starts empty, so a slot without items reads as an empty list rather than null.
         */
        private List<ItemlistDTO> itemlist = new ArrayList<>();

        public String getTimeSlot() {
            return timeSlot;
        }

        public void setTimeSlot(String timeSlot) {
            this.timeSlot = timeSlot;
        }

        public List<ItemlistDTO> getItemlist() {
            return itemlist;
        }

        public void setItemlist(List<ItemlistDTO> itemlist) {
            this.itemlist = itemlist;
        }

        /**
         * One measured item. Its value, unit and lower and upper standard limits all stay strings,
         * so comparing the value with the limits needs parsing by the caller, which must handle
         * null or non-numeric text.
         */
        public static class ItemlistDTO implements Serializable {
            private String itemName;
            private String situation;
            private String unitText;
            private String itemValue;
            private String standardValueLowerLimit;
            private String standardValueUpperLimit;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getSituation() {
                return situation;
            }

            public void setSituation(String situation) {
                this.situation = situation;
            }

            public String getUnitText() {
                return unitText;
            }

            public void setUnitText(String unitText) {
                this.unitText = unitText;
            }

            public String getItemValue() {
                return itemValue;
            }

            public void setItemValue(String itemValue) {
                this.itemValue = itemValue;
            }

            public String getStandardValueLowerLimit() {
                return standardValueLowerLimit;
            }

            public void setStandardValueLowerLimit(String standardValueLowerLimit) {
                this.standardValueLowerLimit = standardValueLowerLimit;
            }

            public String getStandardValueUpperLimit() {
                return standardValueUpperLimit;
            }

            public void setStandardValueUpperLimit(String standardValueUpperLimit) {
                this.standardValueUpperLimit = standardValueUpperLimit;
            }
        }
    }
}
