/*
 * Wraps one LoginUser in the reply; user stays null until setUser runs, so readers must check it
 * before use. LoginUser is a flat bean: registrationTime is a public field with no accessors, and
 * every other field is private, with a getter that returns it and a setter that replaces it,
 * without checks or conversion. Most values are Strings, so the caller must use equals or parsing
 * for flags and numbers, and the int fields read 0 when never set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * Reply of api/hcLogin and api/hcThirdlogin: the status fields of BaseReturn and the profile of
 * the user who logged in.
 */
public class LoginReturn extends BaseReturn {

    /**
     * Null when never set, for example when the reply carries no user; getUser then returns null,
     * and any call on that result throws NullPointerException.
     */
    private LoginUser user;

    public LoginUser getUser() {
        return user;
    }

    public void setUser(LoginUser user) {
        this.user = user;
    }

    /**
     * The profile as the server keeps it. Numbers and flags come as text except the three unit
     * settings; LoginUtils.setUserData copies it into the local account.User.
     */
    public static class LoginUser implements Serializable {
        // read directly by RegisterFragment
        public String registrationTime;
        /**
         * Each field is null for a String or 0 for an int until its setter runs; the class
         * declares no constructor that fills them.
         */
        private String uid;
        private String nickname;
        private String realname;
        private String identity;
        /**
         * gendernew and gender are two independent fields, and setting one never changes the
         * other.
         */
        private String gendernew;
        private String birthday;
        /**
         * height and weight are text, so turning them into numbers needs parsing:
         * Float.parseFloat("170.5") gives 170.5, while an empty string throws
         * NumberFormatException and null throws NullPointerException.
         */
        private String height;
        private String weight;
        private String bloodType;
        private String bloodTypeOther;
        private String avatar;
        private String emergencyNumber;
        /**
         * pressureUnit, glucoseUnit and uricacidUnit are int, so a missing value reads as 0, which
         * cannot be told apart from a real 0.
         */
        private int pressureUnit;
        private int glucoseUnit;
        /**
         * Flags such as ifHealthPlan are Strings, so compare them with constant.equals(field).
         * Using == tests identity instead, and field.equals(constant) throws NullPointerException
         * when the field is null.
         */
        private String ifHealthPlan;
        private String ifperformHealthPlanTime;
        private String moduleOrderclass;
        /**
         * latestAgreement and agreedAgreement are stored separately and never compared here; any
         * check between them is left to the caller.
         */
        private String latestAgreement;
        private String agreedAgreement;
        private String gender;
        private String email;
        private String phone;
        /**
         * countryCode and phone are kept apart, and nothing in this class joins them.
         */
        private String countryCode;
        private int uricacidUnit;
        /**
         * moduleOrder and moduleOrderclass are separate Strings kept as received, and any
         * structure inside them is left to the caller to parse.
         */
        private String moduleOrder;
        private String ifStep;
        private String isFirstLogin;
        private String location;
        /**
         * serviceids is one String, so separating individual ids is up to the caller.
         */
        private String serviceids;
        private String source;
        private String ifOpenrisk;
        private String sfrom;
        private String isrealphone;
        private String isfamilyRegister;
        private String displayPlan;
        private String ifsysdefault;
        private String ifprivate;
        /**
         * functionMenuList is one String, not a List, so callers must parse it themselves.
         */
        private String functionMenuList;
        private String communitypackage;
        private String glucosetype;
        private String hemoglobintype;
        /**
         * LoginUser declares no serialVersionUID, so Java derives one from the class shape.
         * Adding, removing or retyping a field therefore changes it, and copies serialized before
         * the change stop deserializing.
         */
        private String activation;

        /**
         * Returns the stored reference itself; Strings are immutable, so callers cannot change the
         * profile through it.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * getRealname and getNickname return separate fields, and neither falls back to the other
         * when null.
         */
        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getGendernew() {
            return gendernew;
        }

        public void setGendernew(String gendernew) {
            this.gendernew = gendernew;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBloodType() {
            return bloodType;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public String getBloodTypeOther() {
            return bloodTypeOther;
        }

        public void setBloodTypeOther(String bloodTypeOther) {
            this.bloodTypeOther = bloodTypeOther;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getEmergencyNumber() {
            return emergencyNumber;
        }

        public void setEmergencyNumber(String emergencyNumber) {
            this.emergencyNumber = emergencyNumber;
        }

        /**
         * Returns the raw int with no range check, where 0 also means unset.
         */
        public int getPressureUnit() {
            return pressureUnit;
        }

        public void setPressureUnit(int pressureUnit) {
            this.pressureUnit = pressureUnit;
        }

        public int getGlucoseUnit() {
            return glucoseUnit;
        }

        public void setGlucoseUnit(int glucoseUnit) {
            this.glucoseUnit = glucoseUnit;
        }

        /**
         * Returns the flag text or null, so it needs the same equals rule as the field.
         */
        public String getIfHealthPlan() {
            return ifHealthPlan;
        }

        public void setIfHealthPlan(String ifHealthPlan) {
            this.ifHealthPlan = ifHealthPlan;
        }

        public String getIfperformHealthPlanTime() {
            return ifperformHealthPlanTime;
        }

        public void setIfperformHealthPlanTime(String ifperformHealthPlanTime) {
            this.ifperformHealthPlanTime = ifperformHealthPlanTime;
        }

        public String getModuleOrderclass() {
            return moduleOrderclass;
        }

        public void setModuleOrderclass(String moduleOrderclass) {
            this.moduleOrderclass = moduleOrderclass;
        }

        public String getLatestAgreement() {
            return latestAgreement;
        }

        public void setLatestAgreement(String latestAgreement) {
            this.latestAgreement = latestAgreement;
        }

        public String getAgreedAgreement() {
            return agreedAgreement;
        }

        /**
         * Changes only this object; nothing here sends the value anywhere.
         */
        public void setAgreedAgreement(String agreedAgreement) {
            this.agreedAgreement = agreedAgreement;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        /**
         * Follows the same int default as pressureUnit and returns 0 when never set.
         */
        public int getUricacidUnit() {
            return uricacidUnit;
        }

        public void setUricacidUnit(int uricacidUnit) {
            this.uricacidUnit = uricacidUnit;
        }

        public String getModuleOrder() {
            return moduleOrder;
        }

        public void setModuleOrder(String moduleOrder) {
            this.moduleOrder = moduleOrder;
        }

        public String getIfStep() {
            return ifStep;
        }

        public void setIfStep(String ifStep) {
            this.ifStep = ifStep;
        }

        /**
         * Despite the name, the value is a String, so testing it needs equals rather than a
         * boolean check.
         */
        public String getIsFirstLogin() {
            return isFirstLogin;
        }

        public void setIsFirstLogin(String isFirstLogin) {
            this.isFirstLogin = isFirstLogin;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getServiceids() {
            return serviceids;
        }

        public void setServiceids(String serviceids) {
            this.serviceids = serviceids;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getIfOpenrisk() {
            return ifOpenrisk;
        }

        public void setIfOpenrisk(String ifOpenrisk) {
            this.ifOpenrisk = ifOpenrisk;
        }

        public String getSfrom() {
            return sfrom;
        }

        public void setSfrom(String sfrom) {
            this.sfrom = sfrom;
        }

        /**
         * isrealphone and isfamilyRegister are Strings like isFirstLogin and follow the same
         * equals rule.
         */
        public String getIsrealphone() {
            return isrealphone;
        }

        public void setIsrealphone(String isrealphone) {
            this.isrealphone = isrealphone;
        }

        public String getIsfamilyRegister() {
            return isfamilyRegister;
        }

        public void setIsfamilyRegister(String isfamilyRegister) {
            this.isfamilyRegister = isfamilyRegister;
        }

        public String getDisplayPlan() {
            return displayPlan;
        }

        public void setDisplayPlan(String displayPlan) {
            this.displayPlan = displayPlan;
        }

        public String getIfsysdefault() {
            return ifsysdefault;
        }

        public void setIfsysdefault(String ifsysdefault) {
            this.ifsysdefault = ifsysdefault;
        }

        public String getIfprivate() {
            return ifprivate;
        }

        public void setIfprivate(String ifprivate) {
            this.ifprivate = ifprivate;
        }

        public String getFunctionMenuList() {
            return functionMenuList;
        }

        /**
         * Stores the whole text without splitting or checking it.
         */
        public void setFunctionMenuList(String functionMenuList) {
            this.functionMenuList = functionMenuList;
        }

        public String getCommunitypackage() {
            return communitypackage;
        }

        public void setCommunitypackage(String communitypackage) {
            this.communitypackage = communitypackage;
        }

        public String getGlucosetype() {
            return glucosetype;
        }

        public void setGlucosetype(String glucosetype) {
            this.glucosetype = glucosetype;
        }

        public String getHemoglobintype() {
            return hemoglobintype;
        }

        public void setHemoglobintype(String hemoglobintype) {
            this.hemoglobintype = hemoglobintype;
        }

        public String getActivation() {
            return activation;
        }

        /**
         * Accepts null, which returns the field to its unset state.
         */
        public void setActivation(String activation) {
            this.activation = activation;
        }
    }
}
