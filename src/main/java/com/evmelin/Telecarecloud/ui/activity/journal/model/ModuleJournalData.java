/*
 * Holds one medication journal record as a flat object that extends BaseReturn and is
 * Serializable, with every field except itemList mapped through the afinal SQLite annotations to a
 * column of the ModuleJournalData table keyed by offlineId. Every String getter returns an empty
 * string in place of null, and every String setter stores an empty string when handed null. Code
 * that goes through the accessors therefore never sees null, while code reading the public fields
 * directly still can. Item entries are held twice in shape: as the parsed itemList and as the
 * dataList String column.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 用药日志 数据实体
 */
@Table(name = "ModuleJournalData")
public class ModuleJournalData extends BaseReturn implements Serializable {
    /**
     * Primary key column, initialised to 0 so a freshly built record has a defined key before it
     * is stored or loaded.
     */
    @Id(column = "offlineId")
    public int offlineId = 0;
    @Property(column = "uid")
    public String uid; // 用户ID
    @Property(column = "diaryId")
    public String diaryId;
    @Property(column = "typeId")
    public String typeId;
    @Property(column = "recordTime")
    public String recordTime;
    @Property(column = "timezone")
    public String timezone;
    @Property(column = "timezonesec")
    public String timezonesec;
    @Property(column = "dataType")
    public String dataType;
    @Property(column = "datafrom")
    public String datafrom;
    @Property(column = "source")
    public String source;
    @Property(column = "serialNumber")
    public String serialNumber;
    @Property(column = "opendate")
    public String opendate;
    @Property(column = "discount")
    public String discount;// 自定义日志份数
    @Property(column = "defaultpaper")
    public String defaultpaper;// 标准日志份数
    /**
     * recordTimeString has no accessor, so unlike recordTime it can still read as null.
     */
    @Property(column = "recordTimeString")
    public String recordTimeString;

    /**
     * Null is reported as "", so callers can concatenate the value or call equals on it without a
     * null check; the same null-to-empty rule is used by every String accessor in this class.
     */
    public String getTimezone() {
        return timezone == null ? "" : timezone;
    }

    /**
     * Stores "" for null, so after setTimezone(null) the public field reads "" rather than null.
     * Code that tests the field itself for null can tell a never-set value from one set to null
     * through this setter.
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone == null ? "" : timezone;
    }

    public String getTimezonesec() {
        return timezonesec == null ? "" : timezonesec;
    }

    public void setTimezonesec(String timezonesec) {
        this.timezonesec = timezonesec == null ? "" : timezonesec;
    }

    public String getDiaryId() {
        return diaryId == null ? "" : diaryId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId == null ? "" : diaryId;
    }

    /**
     * recordTime and recordTimeString are separate columns with no link kept between them; the
     * sample upload structure below sends recordTime as "0" next to a formatted recordTimeString,
     * so the two need not agree.
     */
    public String getRecordTime() {
        return recordTime == null ? "" : recordTime;
    }

    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId == null ? "" : typeId;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime == null ? "" : recordTime;
    }

    public String getDataType() {
        return dataType == null ? "" : dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType == null ? "" : dataType;
    }

    public String getDatafrom() {
        return datafrom == null ? "" : datafrom;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom == null ? "" : datafrom;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source == null ? "" : source;
    }

    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber == null ? "" : serialNumber;
    }

    public String getOpendate() {
        return opendate == null ? "" : opendate;
    }

    public void setOpendate(String opendate) {
        this.opendate = opendate == null ? "" : opendate;
    }

    public String getDiscount() {
        return discount == null ? "" : discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount == null ? "" : discount;
    }

    public String getDefaultpaper() {
        return defaultpaper == null ? "" : defaultpaper;
    }

    public void setDefaultpaper(String defaultpaper) {
        this.defaultpaper = defaultpaper == null ? "" : defaultpaper;
    }

    /**
     * The fields behind these accessors are declared further down. Java lets fields follow the
     * methods that use them, and each column comes from its field's annotation, not from where the
     * field sits in the class.
     */
    public String getSituationName() {
        return situationName == null ? "" : situationName;
    }

    public void setSituationName(String situationName) {
        this.situationName = situationName == null ? "" : situationName;
    }

    public String getSituationId() {
        return situationId == null ? "" : situationId;
    }

    public void setSituationId(String situationId) {
        this.situationId = situationId == null ? "" : situationId;
    }

    public String getDrug() {
        return drug == null ? "" : drug;
    }

    public void setDrug(String drug) {
        this.drug = drug == null ? "" : drug;
    }

    public String getDrugRemark() {
        return drugRemark == null ? "" : drugRemark;
    }

    public void setDrugRemark(String drugRemark) {
        this.drugRemark = drugRemark == null ? "" : drugRemark;
    }

    public String getDrug_time() {
        return drug_time == null ? "" : drug_time;
    }

    public void setDrug_time(String drug_time) {
        this.drug_time = drug_time == null ? "" : drug_time;
    }

    public String getInjection() {
        return injection == null ? "" : injection;
    }

    public void setInjection(String injection) {
        this.injection = injection == null ? "" : injection;
    }

    public String getInjectNum() {
        return injectNum == null ? "" : injectNum;
    }

    public void setInjectNum(String injectNum) {
        this.injectNum = injectNum == null ? "" : injectNum;
    }

    public String getInjectRemark() {
        return injectRemark == null ? "" : injectRemark;
    }

    public void setInjectRemark(String injectRemark) {
        this.injectRemark = injectRemark == null ? "" : injectRemark;
    }

    public String getInjectTime() {
        return injectTime == null ? "" : injectTime;
    }

    public void setInjectTime(String injectTime) {
        this.injectTime = injectTime == null ? "" : injectTime;
    }

    /**
     * These columns have accessors above that follow the same null-to-empty rule.
     */
    @Property(column = "situationName")
    public String situationName;
    @Property(column = "situationId")
    public String situationId;
    @Property(column = "drug")
    public String drug;
    @Property(column = "drugRemark")
    public String drugRemark;
    @Property(column = "drug_time")
    public String drug_time;
    @Property(column = "injection")
    public String injection;
    @Property(column = "injectNum")
    public String injectNum;
    @Property(column = "injectRemark")
    public String injectRemark;
    @Property(column = "injectTime")
    public String injectTime;
    /**
     * 服务用药日志上传结构
     * {"recordTimeString":"2017-06-06 15:20:05",
     * "recordTime":"0",
     * "drugRemark":"0",
     * "injectTime":"0",
     * "drug":"0",
     * "dataList":[
     * {"recordTime":"1493169639000","injectWay":"2","ifdayTotal":"1","itemId":"19961",
     * "itemCode":"1663122","itemName":"索拉非尼受不了","itemType":"0"},
     * {"recordTime":"1481930187000","injectWay":"3","ifdayTotal":"1","itemId":"19964",
     * "itemCode":"1297471","itemName":"瑞戈非尼","itemType":"0"}
     * ],
     * "appFrom":"3",
     * "injectNum":"0",
     * "injectRemark":"0",
     * "injection":"0",
     * "uid":"10001",
     * "situationId":"1493169639000",
     * "ifoffline":"1"
     * }
     */

    @Property(column = "dataList")
    public String dataList;

    /**
     * When itemList is null, this returns a new empty list without storing it, so anything added
     * to that returned list is not kept; call setItemList with a real list before adding entries.
     */
    public List<ModuleJournalDataItem> getItemList() {
        return itemList == null ? new ArrayList<ModuleJournalDataItem>() : itemList;
    }

    /**
     * Unlike the String setters, null is stored as is; getItemList still hides it from callers by
     * returning an empty list.
     */
    public void setItemList(List<ModuleJournalDataItem> itemList) {
        this.itemList = itemList;
    }

    public List<ModuleJournalDataItem> itemList;

    @Property(column = "ifoffline")
    public String ifoffline;// 是否是离线数据 0 是 1否
    /**
     * 体征日志从M端来，不需要传入这个参数，否则传1
     */
    @Property(column = "appFrom")
    public String appFrom;// 数据来源 M 端不用传
    /**
     * ios 是4，android 是5，手环是2，血氧仪器是3，体温枪1，血糖0，血压是0
     */
    @Property(column = "way")
    public String way;// 数据来源 Ios为4，安卓为5，手环为2，血糖计为0，血氧仪器是3，体温枪1，血压是0

    /**
     * 13 卡立奇 14 浊度仪 15 尿机 16 便机
     */
    @Property(column = "deviceCode")
    public String deviceCode;

    @Property(column = "ifContainsDayTotal")
    public String ifContainsDayTotal;// 是否包含今日合计数据

    /**
     * The person, site and device fields from here to the end, like appFrom, way and deviceCode
     * above, have no accessors, so they keep whatever value, null included, is assigned directly.
     * Most of their column names also appear in ModuleOffLineData and UAJournalData.
     */
    @Property(column = "language")
    public String language;
    @Property(column = "identity")
    public String identity;
    @Property(column = "realname")
    public String realname;
    @Property(column = "birthday")
    public String birthday;
    @Property(column = "sn")
    public String sn;
    @Property(column = "nickname")
    public String nickname;
    @Property(column = "stationid")
    public String stationid;
    @Property(column = "worknumber")
    public String worknumber;
    @Property(column = "activeuid")
    public String activeuid;
    @Property(column = "unitid")
    public String unitid;
    @Property(column = "macAddress")
    public String macAddress;
    @Property(column = "doctoruid")
    public String doctoruid;
    @Property(column = "societyId")
    public String societyId;
    @Property(column = "distinguish")
    public String distinguish;
    @Property(column = "gender")
    public String gender;
    @Property(column = "devicefrom")
    public String devicefrom;

}
