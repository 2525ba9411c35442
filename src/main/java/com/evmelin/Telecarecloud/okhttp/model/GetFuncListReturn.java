/*
 * Holds the permission, unit and package settings of one reply as string fields with getters and
 * setters, extending BaseReturn. Every getter returns its field as stored, so any field never set
 * reads back as null; there is no empty-string fallback as in GetFuncListNewReturn. Flags and
 * package levels stay text, so callers compare strings such as "0" and "1". Several fields are
 * declared further down beside their accessors, which in Java changes nothing about how they
 * behave.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class GetFuncListReturn extends BaseReturn {
    /**
     * A comparison "1".equals(getHavepermissions()) is false both for "0" and for an unset null
     * value.
     */
    private String havepermissions;//1 证明有权限可以显示 0没有
    private String unitid;//单位id
    private String unitName;//单位名称
    private String stationid;//岗位id
    private String stationName;//岗位名称
    private String publicaccounts;////是否影藏公众号
    private String panelmanagement;////是否影藏参数管理 0影藏

    /**
     * A code outside the listed values is stored and returned unchanged, since nothing here
     * validates it.
     */
    private String packageEquipment;//社区套餐下 0 无问卷设备 1 无设备 2血糖血压血氧体脂 去掉问卷 3 血糖血压体脂 去掉问卷和血氧的用户默认使用设备  4血压血氧体脂 去掉问卷和血糖  5 控糖控压体材 6 血糖问卷 7血压问卷
    /**
     * Both expiry times are plain strings with no parsing or format check.
     */
    private String packageEquipmentTime;//设备套餐到期时间
    private String uploadModularityTime;// 问卷套餐到期时间
    private String ifAdmini;//隔离群发
    /**
     * A level such as "2" comes back as the text "2"; a numeric comparison needs a parse by the
     * caller, which throws on null or non-numeric text.
     */
    private String moduleOrderclass;//模块套餐等级 0：模块套餐已过期 1：基础模块--看病问卷 2：标准模块--体征+视屏+三高八大 3：增强模块 4：私享模块
    /**
     * Held as one string; nothing here splits it per menu entry.
     */
    private String functionMenuList;//0：不显示，1：显示 首页功能中重难点提醒/慢病管理/用药提醒/健康计划/新选项 是否显示
    private String communitypackage;//1 有 0没有 --社区套餐

    /**
     * Stored as text with no date handling.
     */
    private String nextcycle;//下一个周期时间
    public String getHavepermissions() {
        return havepermissions;
    }

    public void setHavepermissions(String havepermissions) {
        this.havepermissions = havepermissions;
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

    public String getPanelmanagement() {
        return panelmanagement;
    }

    public void setPanelmanagement(String panelmanagement) {
        this.panelmanagement = panelmanagement;
    }

    public String getPackageEquipment() {
        return packageEquipment;
    }

    public void setPackageEquipment(String packageEquipment) {
        this.packageEquipment = packageEquipment;
    }

    public String getPackageEquipmentTime() {
        return packageEquipmentTime;
    }

    public void setPackageEquipmentTime(String packageEquipmentTime) {
        this.packageEquipmentTime = packageEquipmentTime;
    }

    public String getUploadModularityTime() {
        return uploadModularityTime;
    }

    public void setUploadModularityTime(String uploadModularityTime) {
        this.uploadModularityTime = uploadModularityTime;
    }

    public String getModuleOrderclass() {
        return moduleOrderclass;
    }

    public void setModuleOrderclass(String moduleOrderclass) {
        this.moduleOrderclass = moduleOrderclass;
    }

    public String getFunctionMenuList() {
        return functionMenuList;
    }

    public void setFunctionMenuList(String functionMenuList) {
        this.functionMenuList = functionMenuList;
    }

    public String getCommunitypackage() {
        return communitypackage;
    }

    public void setCommunitypackage(String communitypackage) {
        this.communitypackage = communitypackage;
    }

    public String getNextcycle() {
        return nextcycle;
    }

    public void setNextcycle(String nextcycle) {
        this.nextcycle = nextcycle;
    }

    /**
     * Declared next to its accessors rather than at the top; otherwise an ordinary nullable string
     * field.
     */
    private String ifbtAdmini;//是否是单个项目的管理员

    public String getIfbtAdmini() {
        return ifbtAdmini;
    }

    public void setIfbtAdmini(String ifbtAdmini) {
        this.ifbtAdmini = ifbtAdmini;
    }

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

    /**
     * Reads the field declared just below; Java lets a method use a field declared later in the
     * class.
     */
    public String getSocietycode() {
        return societycode;
    }

    public void setSocietycode(String societycode) {
        this.societycode = societycode;
    }

    /**
     * No value range is given for this code; it is null until set.
     */
    private String societycode;

    private String ifmxbpermissions;//是否有Mxb权限 0 没有权限 1 有权限
    public String getIfmxbpermissions() {
        return ifmxbpermissions;
    }

    public void setIfmxbpermissions(String ifmxbpermissions) {
        this.ifmxbpermissions = ifmxbpermissions;
    }

    private String prefix;//科室短号
    public String getPrefix() {
        return prefix;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    private String rules;//规章制度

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
}
