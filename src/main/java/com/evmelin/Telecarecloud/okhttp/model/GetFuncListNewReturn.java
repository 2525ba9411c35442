/*
 * Holds the account, unit and home-screen settings of one reply as plain string fields, each
 * behind a getter and setter, on top of whatever BaseReturn carries. Flags are kept as text, so a
 * caller tests them by comparing strings such as "1" rather than booleans. Seven getters turn a
 * null field into an empty string: those of the home-screen option, notice, isolation, team
 * interaction and logo fields. Every other getter hands back the stored value as is, which may be
 * null. Nothing here checks or converts values, and no method depends on another having been
 * called first.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Several field names, such as unitid, prefix, rules and societycode, also appear in
 * GetFuncListReturn, but the two are separate subclasses of BaseReturn, so a value set on one
 * never appears on the other.
 */
public class GetFuncListNewReturn extends BaseReturn {
    private String unitid;//单位id
    private String unitName;//单位名称
    private String stationid;//岗位id
    private String stationName;//岗位名称
    private String publicaccounts;////是否影藏公众号
    private String prefix;//科室短号
    private String ifAdmini;//隔离群发
    private String ifbindFitbit;//1：需要绑定Fitbit  0：不需要绑定
    private String ifOnlineInteraction;//1：居民与医生支持的在线互动，0:不支持 1：支持
    private String serviceOverdue;//1：服务到期 0：服务未到期
    private String dueDate;//到期时间(没到期也返回)
    private String mainserviceOverdue;//1：首页服务到期 0：首页服务未到期
    private String maindueDate;//首页到期时间(没到期也返回)
    private String mianicon;//首页轮播图右下角logo
    private String mianiconlink;//首页轮播图右下角跳转的页面标题
    private String mainsocietyId;//首页微信社区的id
    private String miansocietyName;//首页社区名称
    private String miansocietyAvatar;//首页微信社区图标
    private String lineLogo;//一线员工的logo
    private String clubifOnlineInteraction;//1代表团队有在线互动功能。0表示没有
    private String mainmeasureName;//首页新选项显示的名称
    private String mainmeasureicon;//首页新选项显示的图标
    private String mainmeasureTitle;//首页点击新选项之后的标题
    private String maincaseRemind;//1：有消息通知 0：没有消息通知
    private String mianifisolation;//1：可身份隔离 0：不可身份隔离
    /**
     * Unlike the home-screen fields above it whose getters have a fallback, this one reads back as
     * null when unset.
     */
    private String mainisAdmin;
    /**
     * These three start as empty strings, so their getters return "" when nothing was set; a
     * setter given null still wins, because the getters add no fallback.
     */
    private String instantecgfunction="";//1：开启，能录ECG，0：关闭，不能录ECG
    private String instantecgip="";//指掌易设备ip
    private String instantecgport="";//指掌易设备port
    private String ifshowdairy;// 0不显示日记 1：显示日记
    /**
     * No values are listed for this flag here; it reads back as null until set.
     */
    private String ifupload;
    private String rules;//规章制度
    private String societycode;//代码
    private String ifmxbpermissions;//是否有Mxb权限 0 没有权限 1 有权限
    /**
     * Returns "" instead of null so the result can be dereferenced directly, for example
     * getMianifisolation().equals("1"); an unset field reads as "" and so matches neither "1" nor
     * "0".
     */
    public String getMianifisolation() {
        return mianifisolation == null ? "" : mianifisolation;
    }

    /**
     * Stores the value unchanged, null included; the empty-string fallback is applied only on
     * read.
     */
    public void setMianifisolation(String mianifisolation) {
        this.mianifisolation = mianifisolation;
    }

    public String getMaincaseRemind() {
        return maincaseRemind == null ? "" : maincaseRemind;
    }

    public void setMaincaseRemind(String maincaseRemind) {
        this.maincaseRemind = maincaseRemind;
    }

    /**
     * This getter and the two after it share that fallback, so an unset icon, name or title shows
     * as "" rather than null.
     */
    public String getMainmeasureicon() {
        return mainmeasureicon == null ? "" : mainmeasureicon;
    }

    public void setMainmeasureicon(String mainmeasureicon) {
        this.mainmeasureicon = mainmeasureicon;
    }

    public String getMainmeasureName() {
        return mainmeasureName == null ? "" : mainmeasureName;
    }

    public void setMainmeasureName(String mainmeasureName) {
        this.mainmeasureName = mainmeasureName;
    }

    public String getMainmeasureTitle() {
        return mainmeasureTitle == null ? "" : mainmeasureTitle;
    }

    public void setMainmeasureTitle(String mainmeasureTitle) {
        this.mainmeasureTitle = mainmeasureTitle;
    }

    /**
     * Falls back to "" too, unlike getIfOnlineInteraction below, which can return null for the
     * same kind of flag.
     */
    public String getClubifOnlineInteraction() {
        return clubifOnlineInteraction == null ? "" : clubifOnlineInteraction;
    }

    public void setClubifOnlineInteraction(String clubifOnlineInteraction) {
        this.clubifOnlineInteraction = clubifOnlineInteraction;
    }

    public String getLineLogo() {
        return lineLogo == null ? "" : lineLogo;
    }

    public void setLineLogo(String lineLogo) {
        this.lineLogo = lineLogo;
    }

    /**
     * From here on every getter returns its raw field, so any field never set comes back as null
     * and must be checked before use.
     */
    public String getServiceOverdue() {
        return serviceOverdue;
    }

    public void setServiceOverdue(String serviceOverdue) {
        this.serviceOverdue = serviceOverdue;
    }

    /**
     * The date text is returned exactly as stored; nothing here parses it or compares it with the
     * current time.
     */
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getMainserviceOverdue() {
        return mainserviceOverdue;
    }

    public void setMainserviceOverdue(String mainserviceOverdue) {
        this.mainserviceOverdue = mainserviceOverdue;
    }

    public String getMaindueDate() {
        return maindueDate;
    }

    public void setMaindueDate(String maindueDate) {
        this.maindueDate = maindueDate;
    }

    public String getIfOnlineInteraction() {
        return ifOnlineInteraction;
    }

    public void setIfOnlineInteraction(String ifOnlineInteraction) {
        this.ifOnlineInteraction = ifOnlineInteraction;
    }

    public String getIfbindFitbit() {
        return ifbindFitbit;
    }

    public void setIfbindFitbit(String ifbindFitbit) {
        this.ifbindFitbit = ifbindFitbit;
    }

    public String getMianicon() {
        return mianicon;
    }

    public void setMianicon(String mianicon) {
        this.mianicon = mianicon;
    }

    public String getMianiconlink() {
        return mianiconlink;
    }

    public void setMianiconlink(String mianiconlink) {
        this.mianiconlink = mianiconlink;
    }

    public String getMainsocietyId() {
        return mainsocietyId;
    }

    public void setMainsocietyId(String mainsocietyId) {
        this.mainsocietyId = mainsocietyId;
    }

    public String getMiansocietyName() {
        return miansocietyName;
    }

    public void setMiansocietyName(String miansocietyName) {
        this.miansocietyName = miansocietyName;
    }

    public String getMiansocietyAvatar() {
        return miansocietyAvatar;
    }

    public void setMiansocietyAvatar(String miansocietyAvatar) {
        this.miansocietyAvatar = miansocietyAvatar;
    }


    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getPublicaccounts() {
        return publicaccounts;
    }

    public void setPublicaccounts(String publicaccounts) {
        this.publicaccounts = publicaccounts;
    }

    /**
     * Declared among the methods, which in Java behaves the same as declaring them at the top with
     * the other fields.
     */
    private String societyId;////（医院）科室
    private String societyName;////（医院）科室名称
    public String getSocietyId() {
        return societyId;
    }
    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public String getSocietyName() {
        return societyName;
    }

    public void setSocietyName(String societyName) {
        this.societyName = societyName;
    }

    public String getSocietycode() {
        return societycode;
    }

    public void setSocietycode(String societycode) {
        this.societycode = societycode;
    }

    public String getIfmxbpermissions() {
        return ifmxbpermissions;
    }

    public void setIfmxbpermissions(String ifmxbpermissions) {
        this.ifmxbpermissions = ifmxbpermissions;
    }

    public String getPrefix() {
        return prefix;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getIfAdmini() {
        return ifAdmini;
    }

    public void setIfAdmini(String ifAdmini) {
        this.ifAdmini = ifAdmini;
    }

    public String getMainisAdmin() {
        return mainisAdmin;
    }

    public void setMainisAdmin(String mainisAdmin) {
        this.mainisAdmin = mainisAdmin;
    }

    /**
     * Returns "" when never set, because of the field initializer, but returns null after
     * setInstantecgfunction(null).
     */
    public String getInstantecgfunction() {
        return instantecgfunction;
    }

    public void setInstantecgfunction(String instantecgfunction) {
        this.instantecgfunction = instantecgfunction;
    }

    public String getInstantecgip() {
        return instantecgip;
    }

    public void setInstantecgip(String instantecgip) {
        this.instantecgip = instantecgip;
    }

    /**
     * The port is held as text; a caller needing a number must parse it, and Integer.parseInt
     * throws on "", which is the initial value.
     */
    public String getInstantecgport() {
        return instantecgport;
    }

    public void setInstantecgport(String instantecgport) {
        this.instantecgport = instantecgport;
    }

    public String getIfshowdairy() {
        return ifshowdairy;
    }

    public void setIfshowdairy(String ifshowdairy) {
        this.ifshowdairy = ifshowdairy;
    }

    public String getIfupload() {
        return ifupload;
    }

    public void setIfupload(String ifupload) {
        this.ifupload = ifupload;
    }
}
