/*
 * Holds the signed-in user's profile as one process-wide instance, saved as a row of the "User"
 * table through the afinal annotations. Most string properties are kept in encoded form: their
 * setters run the argument through setEncrypt and their getters through getDecrypt, and both apply
 * AES with KEY only when encryptWay equals ENCRYPT_BY_AES and the value is non-empty. getInstance
 * creates the shared instance on first use, setSelf and onRestoreInstanceState replace it, and
 * reloadFromDB resets the current object before swapping in the row read through DaoHelper. The
 * unit ints, countryCode and the agreement strings bypass encoding.
 */
package com.evmelin.Telecarecloud.account;

import android.text.TextUtils;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "User")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    // AES key used for the stored fields, falls back to the built-in key
    public static String KEY = SharedPreferencesUtil.getString("RSA_Decryption_Key", HC1Application.telecarecloud_sk);
    // User type: PYH or Facebook
    public static final int PYH_USER_TYPE = 1;
    public static final int FACEBOOK_USER_TYPE = 2;

    public static final String REGISTER_TIME = "registrationTime";
    public static final String UID = "Uid";
    public static final String IFHEALTHPLAN = "ifHealthPlan";
    public static final String IFPERFORMHEALTHPLANTIME = "ifperformHealthPlanTime";
    public static final String GLUCOSETYPE = "glucosetype";
    public static final String HEMOGLOBINTYPE = "hemoglobintype";
    // 加密标识
    public static final String ENCRYPT_BY_AES = "encrypt_by_aes";

    /**
     * Decides whether getDecrypt and setEncrypt touch values at all. It starts empty, so a freshly
     * constructed User stores and returns values unchanged until clear() sets ENCRYPT_BY_AES; as a
     * column it also records, per saved row, whether that row's values are encoded.
     */
    @Property(column = "encryptWay")
    private String encryptWay = "";

    /**
     * Shared instance handed out by getInstance and getSelf; it can be swapped by setSelf,
     * onRestoreInstanceState and reloadFromDB, so callers holding an older reference keep the old
     * object.
     */
    private static User self;

    /**
     * Synchronized on the class so two threads calling at once cannot each create their own
     * instance; later calls return whatever self currently holds.
     */
    public synchronized static User getInstance() {
        if (self == null) {
            self = new User();
        }
        return self;
    }

    /**
     * A null argument is ignored, so the existing instance survives a restore that delivers
     * nothing.
     */
    public synchronized static void onRestoreInstanceState(User user) {
        if (user != null) {
            self = user;
        }
    }

    /**
     * Reports true exactly when Uid is null or empty. It checks the raw stored value, which is
     * enough because setEncrypt leaves empty values unencoded; for example Uid "" gives true and
     * any encoded string gives false.
     */
    public boolean isEmpty() {
        if (!TextUtils.isEmpty(Uid))
            return false;
        return TextUtils.isEmpty(Uid);
    }

    /**
     * Reloads only when both Uid and this object's Account are empty; if either is set, nothing is
     * read from the database.
     */
    public void loadFromDB() {
        if (TextUtils.isEmpty(Uid) && TextUtils.isEmpty(Account)) {
            reloadFromDB();
        }
    }

    /**
     * Resets this object to a logged-out state. Account, id, ifpreparationPlan, jPushRegId,
     * pushType and the four face* fields are not touched here, so they keep their values. Fields
     * reset through setters get encoded values, because encryptWay is set first.
     */
    public void clear() {
        Uid = null;
        thirdUid = null;
        Password = null;
        // AES mode is switched on before these setters run, so their defaults are stored encrypted.
        this.encryptWay = User.ENCRYPT_BY_AES;
        // Runs after encryptWay is set, so Type holds the encoded form of
        // HC1Application.NormalRegister.
        setType(HC1Application.NormalRegister);
        Nickname = null;
        Realname = null;
        Identity = null;
        Weight = null;
        Height = null;
        // Restores the same values as the field initializers ("0" and "2"), but in encoded form,
        // since encryptWay is already ENCRYPT_BY_AES.
        setGender("0");
        setGenderNew("2");
        Birthday = null;
        Phone = null;
        countryCode = null;
        Email = null;
        Emergency = null;
        Avatar = null;
        BloodType = null;
        bloodTypeOther = null;
        SubstituteId = null;
        pressureUnit = 0;
        glucoseUnit = 0;
        uricacidUnit = 0;
        registrationTime = null;
        // With moduleOrder null, getModuleOrder falls back to its built-in default order string.
        moduleOrder = null;

        this.qt2MacAddress = null;
        this.isFirstLogin = null;
        this.location = null;
        this.serviceids = null;
        this.moduleOrder = null;
        this.ifStep = null;
        this.ifHealthPlan = null;
        this.ifperformHealthPlanTime = null;
        this.qt2MacAddress = null;
        this.moduleOrderclass = null;

        this.source = null;
        this.ifOpenrisk = null;
        this.sfrom = null;
        this.isrealphone = null;
        this.isfamilyRegister = null;
        this.displayPlan = null;
        this.ifsysdefault = null;
        this.ifprivate = null;
        this.functionMenuList = null;
        this.communitypackage = null;
        this.glucosetype = null;
        this.hemoglobintype = null;
        // Same defaults as the field initializers ("0" and "1"), stored encoded.
        setQuicklockin("0");
        setIfspeech("1");
        this.activation = null;
        this.latestAgreement = null;
        this.agreedAgreement = null;
        // Already set before the setter calls above; kept here as well.
        this.encryptWay = User.ENCRYPT_BY_AES;

    }

    /**
     * clear() acts on this object, including the static Uid that every instance shares, and only
     * then is self replaced by the queried row. The object this is called on is not refreshed; it
     * stays in its cleared state.
     */
    public void reloadFromDB() {
        clear();
        self = (User) DaoHelper.getInstance().queryOne(User.class);
    }
    private String latestAgreement;

    public String getLatestAgreement() {
        return latestAgreement;
    }

    public void setLatestAgreement(String latestAgreement) {
        this.latestAgreement = latestAgreement;
    }

    private String agreedAgreement;

    public String getAgreedAgreement() {
        return agreedAgreement;
    }
    public void setAgreedAgreement(String agreedAgreement) {
        this.agreedAgreement = agreedAgreement;
    }

    /**
     * Primary key column for the afinal table mapping.
     */
    @Id(column = "_id")
    private int id;
    /**
     * Being static, this is one value shared by every User instance; setUid, clear and the
     * Uid-based checks all read or write that single value.
     */
    @Property(column = "Uid")
    public static String Uid;
    @Property(column = "thirdUid")
    private String thirdUid;
    @Property(column = "Password")
    private String Password;
    @Property(column = "Type")
    private String Type;
    @Property(column = "Nickname")
    private String Nickname;
    @Property(column = "Realname")
    private String Realname;
    @Property(column = "Identity")
    private String Identity;
    @Property(column = "Weight")
    private String Weight;
    @Property(column = "Height")
    private String Height;
    @Property(column = "Gender")
    private String Gender = "0";
    @Property(column = "genderNew")
    private String genderNew = "2";
    @Property(column = "Birthday")
    private String Birthday;
    @Property(column = "Email")
    private String Email;
    @Property(column = "Phone")
    private String Phone;
    @Property(column = "countryCode")
    private String countryCode;
    @Property(column = "Avatar")
    private String Avatar;
    @Property(column = "Emergency")
    private String Emergency;
    @Property(column = "Account")
    private String Account;

    @Property(column = "BloodType")
    private String BloodType;

    @Property(column = "moduleOrderclass")
    private String moduleOrderclass;

    @Property(column = "SubstituteId")
    private String SubstituteId;

    @Property(column = "pressureUnit")
    private int pressureUnit;

    @Property(column = "glucoseUnit")
    private int glucoseUnit;

    @Property(column = "uricacidUnit")
    private int uricacidUnit;


    @Property(column = "ifHealthPlan")
    private String ifHealthPlan;


    @Property(column = "ifStep")
    private String ifStep;

    @Property(column = "ifperformHealthPlanTime")
    private String ifperformHealthPlanTime;

    @Property(column = "registrationTime")
    private String registrationTime;

    /**
     * Initial value is plain text; getModuleOrder returns this same string whenever the stored
     * value is null or empty.
     */
    @Property(column = "moduleOrder")
    private String moduleOrder = "1,2,4,9,8,0,0,0,0,0,0,0";


    @Property(column = "isFirstLogin")
    private String isFirstLogin;

    @Property(column = "location")
    private String location;

    @Property(column = "serviceids")
    private String serviceids;

    @Property(column = "ifpreparationPlan")
    private String ifpreparationPlan;

    @Property(column = "source")
    private String source;

    @Property(column = "ifOpenrisk")
    private String ifOpenrisk;

    @Property(column = "sfrom")
    private String sfrom;

    @Property(column = "isrealphone")
    private String isrealphone;

    @Property(column = "isfamilyRegister")
    private String isfamilyRegister;

    @Property(column = "displayPlan")
    private String displayPlan;
    @Property(column = "ifsysdefault")
    private String ifsysdefault;
    @Property(column = "ifprivate")
    private String ifprivate;
    @Property(column = "functionMenuList")
    private String functionMenuList;
    @Property(column = "communitypackage")
    private String communitypackage;

    @Property(column = "glucosetype")
    private String glucosetype;
    @Property(column = "hemoglobintype")
    private String hemoglobintype;

    @Property(column = "quicklockin")
    private String quicklockin="0";

    @Property(column = "ifspeech")
    private String ifspeech="1";

    @Property(column = "activation")
    private String activation;


    // 刷脸登录时保存的用户信息
    @Property(column = "faceUid")
    private String faceUid;
    @Property(column = "faceAvatar")
    private String faceAvatar;
    @Property(column = "Facenickname")
    private String Facenickname;
    @Property(column = "facePassword")
    private String facePassword;

    /**
     * Returns the current shared instance without creating one, so it is null until getInstance,
     * setSelf, onRestoreInstanceState or reloadFromDB has assigned it.
     */
    public static User getSelf() {
        return self;
    }

    @Property(column = "bloodTypeOther")
    private String bloodTypeOther;

    /**
     * 获取用户血型
     */
    public String getBloodType() {
        return getDecrypt(BloodType);
    }

    /**
     * 设置用户血型
     */
    public void setBloodType(String bloodType) {
        this.BloodType = setEncrypt(bloodType);
    }

    public String getSubstituteId() {
        return getDecrypt(SubstituteId);
    }

    public void setSubstituteId(String substituteId) {
        this.SubstituteId = setEncrypt(substituteId);
    }

    public static void setSelf(User self) {
        User.self = self;
    }

    /**
     * 获取Uid
     */
    public String getUid() {
        return getDecrypt(Uid);
    }

    /**
     * 设置Uid
     */
    public void setUid(String Uid) {
        // Writes the static Uid through an instance reference, so the new value is seen by every
        // User object.
        this.Uid = setEncrypt(Uid);
    }

    /**
     * 返回登录时输入的账号,不是Uid
     */
    public String getAccount() {
        // Decodes Account; if that yields an empty string or null, it falls back to
        // LoginUtils.getAccount(). For example, after a fresh clear() with Account never set, the
        // value comes from LoginUtils.
        if (!StringUtil.isEmpty(getDecrypt(Account))) {
            return getDecrypt(Account);
        } else {
            return LoginUtils.getAccount();
        }
    }

    /**
     * 设置account
     */
    public void setAccount(String Account) {
        // The object keeps the encoded form, while LoginUtils receives the argument as passed,
        // unencoded.
        this.Account = setEncrypt(Account);
        LoginUtils.setAccount(Account);
    }

    /**
     * 返回第三方Uid
     */
    public String getThirdUid() {
        return getDecrypt(thirdUid);
    }

    /**
     * 设置第三方Uid
     */
    public void setThirdUid(String thirdUid) {
        this.thirdUid = setEncrypt(thirdUid);
    }

    /**
     * 返回用户的密码
     */
    public String getPassword() {
        return getDecrypt(Password);
    }
    /**
     * 设置用户的密码,同时保存为刷脸登录的密码
     */
    public void setPassword(String Password) {
        // Both fields get the same encoded value, so getFacePassword returns this password until
        // setFacePassword is called.
        this.Password = setEncrypt(Password);
        this.facePassword=setEncrypt(Password);
    }

    /**
     * 获取注册类型
     */
    public String getType() {
        return getDecrypt(Type);
    }

    /**
     * 设置注册类型
     */
    public void setType(String Type) {
        this.Type = setEncrypt(Type);
    }

    public String getNickname() {
        return getDecrypt(Nickname);
    }

    public void setNickname(String Nickname) {
        this.Nickname = setEncrypt(Nickname);
    }

    public String getRealname() {
        return getDecrypt(Realname);
    }

    public void setRealname(String Realname) {
        this.Realname = setEncrypt(Realname);
    }

    public String getIdentity() {
        return getDecrypt(Identity);
    }

    public void setIdentity(String Identity) {
        this.Identity = setEncrypt(Identity);
    }

    public String getWeight() {
        return getDecrypt(Weight);
    }

    public void setWeight(String Weight) {
        // The argument goes through LoginUtils.verifyOneFloat before encoding, so getWeight
        // returns that method's result rather than the raw input.
        this.Weight = setEncrypt(LoginUtils.verifyOneFloat(Weight));
    }

    public String getHeight() {
        return getDecrypt(Height);
    }

    public void setHeight(String Height) {
        // Same pattern with LoginUtils.verifyInteger: the stored height is that method's result.
        this.Height = setEncrypt(LoginUtils.verifyInteger(Height));
    }

    public String getGender() {
        return getDecrypt(Gender);
    }

    public void setGender(String Gender) {
        this.Gender = setEncrypt(Gender);
    }

    public String getGenderNew() {
        return getDecrypt(genderNew);
    }

    public void setGenderNew(String genderNew) {
        this.genderNew = setEncrypt(genderNew);
    }

    public String getBirthday() {
        return getDecrypt(Birthday);
    }

    public void setBirthday(String Birthday) {
        this.Birthday = setEncrypt(Birthday);
    }

    public String getEmail() {
        return getDecrypt(Email);
    }

    public void setEmail(String Email) {
        this.Email = setEncrypt(Email);
    }

    public String getCountryCode() {
        // Stored and returned as given; unlike the neighbouring fields, encryptWay has no effect
        // here.
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return getDecrypt(Phone);
    }

    public void setPhone(String Phone) {
        this.Phone = setEncrypt(Phone);
    }

    public String getAvatar() {
        return getDecrypt(Avatar);
    }

    public void setAvatar(String Avatar) {
        this.Avatar = setEncrypt(Avatar);
    }

    public String getEmergency() {
        return getDecrypt(Emergency);
    }

    public void setEmergency(String Emergency) {
        this.Emergency = setEncrypt(Emergency);
    }
    public String getIfHealthPlan() {
        // An empty or null stored value reads as "0"; anything else is decoded.
        if(StringUtil.isEmpty(ifHealthPlan)){
            return "0";
        }else{
            return getDecrypt(ifHealthPlan);
        }

    }

    public void setIfHealthPlan(String ifHealthPlan) {
        this.ifHealthPlan = setEncrypt(ifHealthPlan);
    }

    public String getIfStep() {
        return getDecrypt(ifStep);
    }

    public void setIfStep(String ifStep) {
        this.ifStep = setEncrypt(ifStep);
    }

    public String getRegistrationTime() {
        return getDecrypt(registrationTime);
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = setEncrypt(registrationTime);
    }

    public String getModuleOrder() {

        // Checks the raw field, so both a cleared (null) and an empty value give the default
        // order.
        if (moduleOrder == null || "".equals(moduleOrder)) {
            return "1,2,4,9,8,0,0,0,0,0,0,0";
        } else {
            return getDecrypt(moduleOrder);
        }

    }

    public void setModuleOrder(String moduleOrder) {

        this.moduleOrder = setEncrypt(moduleOrder);
    }

    /**
     * The three unit ints are plain values; clear() resets each to 0.
     */
    public int getUricacidUnit() {
        return uricacidUnit;
    }

    public void setUricacidUnit(int uricacidUnit) {


        this.uricacidUnit = uricacidUnit;
    }

    private String jPushRegId;
    /**
     * Starts as an empty string, which getDecrypt returns without decoding.
     */
    private String pushType = "";

    /**
     * return jpush type
     */
    public String getPushType() {
        return getDecrypt(pushType);
    }

    public void setPushType(String pushtype) {
        this.pushType = setEncrypt(pushtype);
    }

    /**
     * return jpush reg id
     */
    public String getjPushRegId() {
        return getDecrypt(jPushRegId);
    }

    public void setjPushRegId(String jPushRegId) {
        this.jPushRegId = setEncrypt(jPushRegId);
    }

    public int getPressureUnit() {
        return pressureUnit;
    }

    public void setPressureUnit(int presssureUnit) {
        this.pressureUnit = presssureUnit;
    }

    public int getGlucoseUnit() {
        return glucoseUnit;
    }

    public void setGlucoseUnit(int glucoseUnit) {
        this.glucoseUnit = glucoseUnit;
    }

    public String getIsFirstLogin() {
        return getDecrypt(isFirstLogin);
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = setEncrypt(isFirstLogin);
    }

    public String getModuleOrderclass() {
        return getDecrypt(moduleOrderclass);
    }

    public void setModuleOrderclass(String moduleOrderclass) {
        this.moduleOrderclass = setEncrypt(moduleOrderclass);
    }

    public String getLocation() {
        return getDecrypt(location);
    }

    public void setLocation(String location) {
        this.location = setEncrypt(location);
    }

    public String getServiceids() {
        return getDecrypt(serviceids);
    }

    public void setServiceids(String serviceids) {
        this.serviceids = setEncrypt(serviceids);
    }

    public String getIfpreparationPlan() {
        return getDecrypt(ifpreparationPlan);
    }

    public void setIfpreparationPlan(String ifpreparationPlan) {
        this.ifpreparationPlan = setEncrypt(ifpreparationPlan);
    }

    public String getSource() {
        return getDecrypt(source);
    }

    public void setSource(String source) {
        this.source = setEncrypt(source);
    }

    public String getIfOpenrisk() {
        return getDecrypt(ifOpenrisk);
    }

    public void setIfOpenrisk(String ifOpenrisk) {
        this.ifOpenrisk = setEncrypt(ifOpenrisk);
    }

    @Property(column = "qt2MacAddress")
    private String qt2MacAddress;

    public String getQt2MacAddress() {
        return getDecrypt(qt2MacAddress);
    }

    public void setQt2MacAddress(String qt2MacAddress) {
        this.qt2MacAddress = setEncrypt(qt2MacAddress);
    }

    public String getBloodTypeOther() {
        return getDecrypt(bloodTypeOther);
    }

    public void setBloodTypeOther(String bloodTypeOther) {
        this.bloodTypeOther = setEncrypt(bloodTypeOther);
    }

    public String getSfrom() {
        return getDecrypt(sfrom);
    }

    public void setSfrom(String sfrom) {
        this.sfrom = setEncrypt(sfrom);
    }

    public String getIsrealphone() {
        return getDecrypt(isrealphone);
    }

    public void setIsrealphone(String isrealphone) {
        this.isrealphone = setEncrypt(isrealphone);
    }

    public String getIsfamilyRegister() {
        return getDecrypt(isfamilyRegister);
    }

    public void setIsfamilyRegister(String isfamilyRegister) {
        this.isfamilyRegister = setEncrypt(isfamilyRegister);
    }

    public String getDisplayPlan() {
        return getDecrypt(displayPlan);
    }

    public void setDisplayPlan(String displayPlan) {
        this.displayPlan = setEncrypt(displayPlan);
    }



    public String getIfsysdefault() {
        return getDecrypt(ifsysdefault);
    }

    public void setIfsysdefault(String ifsysdefault) {
        this.ifsysdefault = setEncrypt(ifsysdefault);
    }

    public String getIfprivate() {
        return getDecrypt(ifprivate);
    }

    public void setIfprivate(String ifprivate) {
        this.ifprivate = setEncrypt(ifprivate);
    }

    public String getFunctionMenuList() {
        return getDecrypt(functionMenuList);
    }

    public void setFunctionMenuList(String functionMenuList) {
        this.functionMenuList = setEncrypt(functionMenuList);
    }

    public String getCommunitypackage() {
        return getDecrypt(communitypackage);
    }

    public void setCommunitypackage(String communitypackage) {
        this.communitypackage = setEncrypt(communitypackage);
    }

    public String getGlucosetype() {
        return getDecrypt(glucosetype);
    }

    public void setGlucosetype(String glucosetype) {
        this.glucosetype = setEncrypt(glucosetype);
    }

    public String getHemoglobintype() {
        return getDecrypt(hemoglobintype);
    }

    public void setHemoglobintype(String hemoglobintype) {
        this.hemoglobintype = setEncrypt(hemoglobintype);
    }

    public String getQuicklockin() {
        return getDecrypt(quicklockin);
    }

    public void setQuicklockin(String quicklockin) {
        this.quicklockin = setEncrypt(quicklockin);
    }

    public String getIfspeech() {
        return getDecrypt(ifspeech);
    }

    public void setIfspeech(String ifspeech) {
        this.ifspeech = setEncrypt(ifspeech);
    }

    public String getActivation() {
        return getDecrypt(activation);
    }

    public void setActivation(String activation) {
        this.activation = setEncrypt(activation);
    }

    public String getFaceUid() {
        return getDecrypt(faceUid);
    }

    public void setFaceUid(String faceUid) {
        this.faceUid = setEncrypt(faceUid);
    }



    public String getFaceAvatar() {
        return getDecrypt(faceAvatar);
    }

    public void setFaceAvatar(String faceAvatar) {
        this.faceAvatar = setEncrypt(faceAvatar);
    }

    public String getFacenickname() {
        return getDecrypt(Facenickname);
    }

    public void setFacenickname(String facenickname) {
        this.Facenickname = setEncrypt(facenickname);
    }

    public String getFacePassword() {
        return getDecrypt(facePassword);
    }

    public void setFacePassword(String facePassword) {
        this.facePassword = setEncrypt(facePassword);
    }
    /**
     * 解密数据，仅在使用AES加密标识且值非空时解密
     */
    private String getDecrypt(String value){
        // Reads the preference on every call. If it comes back empty (the default argument is the
        // built-in key), KEY is reset to that built-in key.
        if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", HC1Application.telecarecloud_sk))) {
            KEY = HC1Application.telecarecloud_sk;
        }
        // Decodes only in AES mode and only for non-empty values. Null and "" come back unchanged,
        // and with encryptWay "" every value is returned as stored.
        return (ENCRYPT_BY_AES.equals(this.encryptWay) && !StringUtil.isEmpty(value)) ? AES.decrypt(value, KEY) : value;
    }

    /**
     * 加密数据，仅在使用AES加密标识且值非空时加密
     */
    private String setEncrypt(String value){
        // Same key check as getDecrypt, so both directions use the same KEY within one call.
        if (StringUtil.isEmpty(SharedPreferencesUtil.getString("RSA_Decryption_Key", HC1Application.telecarecloud_sk))) {
            KEY = HC1Application.telecarecloud_sk;
        }
        // Encodes only in AES mode and only for non-empty input. Null and "" are stored as given,
        // which is why isEmpty and the empty-value fallbacks can test raw fields.
        return (ENCRYPT_BY_AES.equals(this.encryptWay) && !StringUtil.isEmpty(value)) ? AES.encrypt(value, KEY) : value;
    }

}
