/*
 * Holds a list of data-type records, each describing one kind of journal entry with its item
 * definitions, marks and optional device readings. ModuleDataReturn wraps the list, DataTypesBean
 * is one record, and the nested beans hold per-item values, mark images, flow-meter, ECG and step
 * and heart-rate readings. Every value is kept as a String, so callers parse numbers and codes
 * themselves. Many getters turn null into an empty string, but not all, and public fields skip
 * that step, so whether null reaches a caller depends on which accessor it uses.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds the data-type list to whatever BaseReturn carries; that list is the only state declared
 * here.
 */
public class ModuleDataReturn extends BaseReturn{

    /**
     * Stays null until set; read it through getData_types so callers get an empty list instead of
     * null.
     */
    private List<DataTypesBean> data_types;

    /**
     * While the field is null this builds a new empty ArrayList on every call and never stores it,
     * so additions are lost: with data_types null, getData_types().add(x) followed by
     * getData_types().size() still gives 0. Call setData_types first when the list must be built
     * up.
     */
    public List<DataTypesBean> getData_types() {
        return data_types == null ? new ArrayList<DataTypesBean>() : data_types;
    }

    /**
     * Stores the given reference as is, null included, so later changes to the passed list show
     * through getData_types.
     */
    public void setData_types(List<DataTypesBean> data_types) {
        this.data_types = data_types;
    }

    /**
     * One data-type record: identity and naming fields, input and display settings, and optional
     * payloads for medication, injection, device and measurement data. It implements Serializable,
     * so under Java serialization every non-null field object it holds, including BOJournalData
     * and the DataTypeSettingReturn beans, must be serializable too, and renaming or retyping a
     * field changes the serialized form.
     */
    public static class DataTypesBean implements Serializable{
        private String diaryId;
        private String typeId;
        private String name;
        /**
         * Returned unchanged by getItemList, so unlike getData_types this list can come back null.
         */
        private List<ItemListBean> itemList;

        /**
         * Turns null into "" before storing; getIfedit does the same on read, which covers direct
         * writes to the public field.
         */
        public void setIfedit(String ifedit) {
            this.ifedit = ifedit == null ? "" : ifedit;
        }

        public String ifedit; //0 無 1 有

        public String getIfedit() {
            return ifedit == null ? "" : ifedit;
        }

        /**
         * Returns the raw field, so null when unset; unlike most text getters here it does no
         * empty-string substitution.
         */
        public String getInputWay() {
            return inputWay;
        }

        public void setInputWay(String inputWay) {
            this.inputWay = inputWay;
        }

        private String inputWay;	//输入方情報

        /**
         * The typeId, name and diaryId getters return the stored value unchanged, so a missing
         * value comes back as null, not "".
         */
        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiaryId() {
            return diaryId;
        }

        public void setDiaryId(String diaryId) {
            this.diaryId = diaryId;
        }

        /**
         * ifshowItemName, arrangement and displayMode are public and have no accessors, so they
         * are read and written directly with no null handling.
         */
        public String ifshowItemName; //是否顯示item名稱

        public String arrangement;
        public String displayMode;

        private String situationName; //情境

        /**
         * Null becomes "" only on read; setSituationName stores null as given.
         */
        public String getSituationName() {
            return situationName == null ? "" : situationName;
        }

        public void setSituationName(String situationName) {
            this.situationName = situationName;
        }

        public String getSituationId() {
            return situationId == null ? "" : situationId;
        }

        public void setSituationId(String situationId) {
            this.situationId = situationId;
        }

        /**
         * Public, so a direct read can still see null; use getSituationId where an empty string is
         * expected.
         */
        public String situationId; //情境ID

        /**
         * Reuses the situation bean type from DataTypeSettingReturn, so changing that type changes
         * this record too; it has no accessor and may be null.
         */
        public List<DataTypeSettingReturn.DataListBean.SituationListBean> situationList;

        public String tagshow;

        public String getTagshow() {
            return tagshow == null ? "" : tagshow;
        }

        /**
         * Both setter and getter map null to "", but the field is public, so a direct assignment
         * can still leave it null; the getter covers that case.
         */
        public void setTagshow(String tagshow) {
            this.tagshow = tagshow == null ? "" : tagshow;
        }

        private String source;

        /**
         * Returns the field unchanged; null when never set.
         */
        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        private String macAddress;//mac地址

        /**
         * getRecordTime maps null to "", but setRecordTime stores null as given.
         */
        private String recordTime;

        private String tabtypeid;//0 血壓 1 血糖  2 体重  4 血氧  5 尿酸 6 体温
        private String timezone;//input_way=9时返回 血压计时区
        private String timezonesec;//input_way=9时返回 血压计时区

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setTimezonesec(String timezonesec) {
            this.timezonesec = timezonesec;
        }

        /**
         * Returns "" when unset, while EcgDataBean.getTimezone returns its own field unchanged;
         * the two timezone pairs are separate fields that are not kept in step.
         */
        public String getTimezone() {
            return timezone==null?"":timezone;
        }

        public String getTimezonesec() {
            return timezonesec==null?"":timezonesec;
        }

        /**
         * Returns the raw field, so callers that send it back must handle null.
         */
        public String getOfflineId() {
            return offlineId;
        }

        private String offlineId;//phone_way=2时需要客户端回传U88服务端生成的

        public void setOfflineId(String offlineId) {
            this.offlineId = offlineId;
        }

        private String tabname;

        /**
         * Maps null to "" on read only; setTabname stores null as given.
         */
        public String getTabname() {
            return tabname==null?"":tabname;
        }

        public void setTabname(String tabname) {
            this.tabname = tabname;
        }

        public void setTabtypeid(String tabtypeid) {
            this.tabtypeid = tabtypeid;
        }


        /**
         * Returned unchanged, so a missing code is null; "0".equals(getTabtypeid()) stays
         * null-safe where getTabtypeid().equals("0") would throw NullPointerException.
         */
        public String getTabtypeid() {
            return tabtypeid;
        }

        /**
         * Kept as text and returned unchanged, so a caller parsing a count must handle null and
         * non-numeric text.
         */
        private String day_count; //该数据已经完成的天数
        public void setDay_count(String day_count) {
            this.day_count = day_count;
        }

        private String deviceCode;   //device_code
        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        /**
         * Returns the field unchanged; null when never set.
         */
        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDay_count() {
            return day_count;
        }

        /**
         * Stays null unless set; check it before reading steps or HRavg.
         */
        private FitbitItemBean fitbitItem;  //飞比返回特定参数

        public FitbitItemBean getFitbitItem() {
            return fitbitItem;
        }

        public void setFitbitItem(FitbitItemBean fitbitItem) {
            this.fitbitItem = fitbitItem;
        }

        /**
         * Two text readings with plain accessors and no null substitution; Serializable like the
         * enclosing record.
         */
        public static class FitbitItemBean implements Serializable{
            private String steps; //步数
            private String HRavg; //心跳

            public String getSteps() {
                return steps;
            }

            public void setSteps(String steps) {
                this.steps = steps;
            }

            public String getHRavg() {
                return HRavg;
            }

            public void setHRavg(String HRavg) {
                this.HRavg = HRavg;
            }
        }

        /**
         * The four injection getters read back "" when unset; their setters store null as given,
         * so the substitution happens only on read.
         */
        private String injection; //注射名称
        private String injectNum;
        private String injectRemark; //注射备注
        private String injectTime;

        public String getInjection() {
            return injection == null ? "" : injection;
        }

        public void setInjection(String injection) {
            this.injection = injection;
        }

        public String getInjectNum() {
            return injectNum == null ? "" : injectNum;
        }

        public void setInjectNum(String injectNum) {
            this.injectNum = injectNum;
        }

        public String getInjectRemark() {
            return injectRemark == null ? "" : injectRemark;
        }

        public void setInjectRemark(String injectRemark) {
            this.injectRemark = injectRemark;
        }

        public String getInjectTime() {
            return injectTime == null ? "" : injectTime;
        }

        public void setInjectTime(String injectTime) {
            this.injectTime = injectTime;
        }

        /**
         * Same pattern as the injection fields: getters give "" for null, setters store values
         * unchanged.
         */
        private String drug; //服药
        private String drugRemark; //服药备注
        private String drug_time;

        public String getDrug() {
            return drug == null ? "" : drug;
        }

        public void setDrug(String drug) {
            this.drug = drug;
        }

        public String getDrugRemark() {
            return drugRemark == null ? "" : drugRemark;
        }

        public void setDrugRemark(String drugRemark) {
            this.drugRemark = drugRemark;
        }

        public String getDrug_time() {
            return drug_time == null ? "" : drug_time;
        }

        public void setDrug_time(String drug_time) {
            this.drug_time = drug_time;
        }

        /**
         * getDataType returns "" when unset, which matches none of the listed codes, so a switch
         * over it falls to its default branch.
         */
        private String dataType;//0：记录本 1：数值类 2：单位时间 3：服药类 4：注射
        private String defaultpaper;//1：默认快捷量测
        private String discount; //0為已折扣
        private String opendate; //SN碼日期

        private String serialNumber; //SN碼

        /**
         * serialNumber, opendate, discount and defaultpaper getters map null to ""; their setters
         * store null unchanged.
         */
        public String getSerialNumber() {
            return serialNumber == null ? "": serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getOpendate() {
            return opendate == null ? "": opendate;
        }

        public void setOpendate(String opendate) {
            this.opendate = opendate;
        }

        public String getDiscount() {
            return discount == null ? "": discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDefaultpaper() {
            return defaultpaper == null ? "": defaultpaper;
        }

        public void setDefaultpaper(String defaultpaper) {
            this.defaultpaper = defaultpaper;
        }

        public String getDataType() {
            return dataType == null ? "": dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        /**
         * Setter and getter both map null to "", so an unset flag reads as "" rather than "0";
         * testing "1".equals(getIfdayTotal()) treats "" and "0" alike, while testing for "0"
         * misses the unset case.
         */
        private String ifdayTotal; //日統計 1 有 0 无


        public String getIfdayTotal() {
            return ifdayTotal == null ? "": ifdayTotal;
        }

        public void setIfdayTotal(String ifdayTotal) {
            this.ifdayTotal = ifdayTotal == null ? "" : ifdayTotal;
        }

        /**
         * Both accessors map null to "", so getDataImg returns "" when no image was given.
         */
        private String  dataImg; //图片


        public String getDataImg() {
            return dataImg == null ? "": dataImg;
        }

        public void setDataImg(String dataImg) {
            this.dataImg = dataImg == null ? "" : dataImg;
        }

        /**
         * Separate from injection; unlike that field, its setter also stores "" for null.
         */
        private String injectionName;

        public String getInjectionName() {
            return injectionName == null ? "": injectionName;
        }

        public void setInjectionName(String injectionName) {
            this.injectionName = injectionName == null ? "" : injectionName;
        }

        /**
         * Separate from drug; its setter also stores "" for null.
         */
        private String drugName;

        public String getDrugName() {
            return drugName == null ? "": drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName == null ? "" : drugName;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        // 体温、血压、 血糖
        private List<MarksBean> marks;

        /**
         * Device payloads: each stays null unless set, and each getter returns it unchanged, so
         * callers check for null before use.
         */
        private EcgDataBean ecgData; //单心拜讯测量returnBean
        private BOJournalData s68Data; //按摩returnBean
        private U88DataBean U88Data;  //U88 尿流计

        public BOJournalData getS68Data() {
            return s68Data;
        }

        public void setS68Data(BOJournalData s68Data) {
            this.s68Data = s68Data;
        }

        public U88DataBean getU88Data() {
            return U88Data;
        }

        /**
         * The field name starts with a capital letter and the parameter does not, so the
         * assignment needs no this prefix; renaming the parameter to U88Data would turn the line
         * into a self-assignment that leaves the field unchanged.
         */
        public void setU88Data(U88DataBean u88Data) {
            U88Data = u88Data;
        }

        public String getRecordTime() {
            return recordTime == null ? "" : recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        /**
         * Returns the field unchanged; null when never set.
         */
        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public EcgDataBean getEcgData() {
            return ecgData;
        }

        public void setEcgData(EcgDataBean ecgData) {
            this.ecgData = ecgData;
        }

        /**
         * Returned unchanged; null unless setMarks was called.
         */
        public List<MarksBean> getMarks() {
            return marks;
        }

        public void setMarks(List<MarksBean> marks) {
            this.marks = marks;
        }

        /**
         * One input item of a record: identity, unit, limits, required flag, and the entered or
         * returned value with its abnormal flag. Every value is text, and each getter here except
         * getTags returns "" rather than null; the public fields formulaCompute, tags, endTime and
         * recordTime can also be read or set directly.
         */
        public static class ItemListBean implements Serializable{

            private String itemCode;
            private String markImg;
            private String itemId;
            private String itemName;
            private String itemType;
            private String itemUnit;


            public String getItemUnit() {
                return itemUnit == null ?"":itemUnit;
            }

            public void setItemUnit(String itemUnit) {
                this.itemUnit = itemUnit;
            }

            /**
             * min and max come back as text, "" when unset; Double.parseDouble("") throws
             * NumberFormatException, so callers comparing a value with the limits must test for ""
             * first.
             */
            public String getMin() {
                return min == null ? "":min;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public String getMax() {
                return max == null ? "":max;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public String getComparePulseGoal() {
                return comparePulseGoal == null?"":comparePulseGoal;
            }

            public void setComparePulseGoal(String comparePulseGoal) {
                this.comparePulseGoal = comparePulseGoal;
            }

            public String getItemMust() {
                return itemMust == null ? "" : itemMust;
            }

            /**
             * Stores "" for null, so an unset flag reads as "" rather than "0";
             * "1".equals(getItemMust()) is the test that treats both as not required.
             */
            public void setItemMust(String itemMust) {
                this.itemMust = itemMust == null ? "":itemMust;
            }

            private String itemMust; //item是否必填 1 是 0 否
            /**
             * Public with no accessor, so it may be null when read.
             */
            public String ifshow; //何时隐藏錯誤訊息
            private String dayCount; //（dataScore生命值统计接口获取选择多少天）
            private String comparePulseGoal; //达标值
            private String min;
            private String max;


            public String getItemCode() {
                return itemCode == null ? "" : itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getMarkImg() {
                return markImg == null ? "" : markImg;
            }

            public void setMarkImg(String markImg) {
                this.markImg = markImg == null ? "" : markImg;
            }

            public String getItemId() {
                return itemId == null ? "" : itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId == null ? "" : itemId;
            }

            public String getItemName() {
                return itemName == null ? "" : itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName == null ? "" : itemName;
            }

            public String getItemType() {
                return itemType == null ? "" : itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType == null ? "" : itemType;
            }

            private String value;

            /**
             * Setter and getter both turn null into "", so an item with no value reads as "", not
             * null.
             */
            public String getValue() {
                return value == null ? "" : value;
            }

            public void setValue(String value) {
                this.value = value == null ? "" : value;
            }

            public String getUnitText() {
                return unitText == null ? "" : unitText;
            }

            public void setUnitText(String unitText) {
                this.unitText = unitText == null ? "" : unitText;
            }

            private String unitText;

            /**
             * Mapping null to "" makes an item with no flag read the same as a normal one, so
             * isEmpty() on the result means not abnormal.
             */
            public String getAbnormal() {
                return abnormal == null ? "" : abnormal;
            }

            public void setAbnormal(String abnormal) {
                this.abnormal = abnormal == null ? "" : abnormal;
            }

            private String abnormal;// 是否异常，非异常为空 异常为 hi 或者 lo


            public String getDayCount() {
                return dayCount == null ? "" : dayCount;
            }

            public void setDayCount(String dayCount) {
                this.dayCount = dayCount == null ? "" : dayCount;
            }

            /**
             * Bean type borrowed from the item definition in DataTypeSettingReturn; public, no
             * accessor, may be null.
             */
            public DataTypeSettingReturn.DataListBean.ItemListBean.FormulaComputeBean formulaCompute;

            public DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags; //严重程度tag标签
            public String endTime; //record_order有传值回传

            /**
             * Separate from the enclosing record's recordTime; public with no accessor or null
             * handling.
             */
            public String recordTime;

            /**
             * Unlike the other getters of this class, returns the field unchanged, so a missing
             * tag object is null.
             */
            public DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO getTags() {
                return tags;
            }

            public void setTags(DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tags) {
                this.tags = tags;
            }
        }


        /**
         * One mark entry. getItemCode maps null to "", while the other getters return their fields
         * unchanged; field names mix camelCase and snake_case, and each accessor follows its
         * field's own spelling.
         */
        public static class MarksBean implements Serializable{
            private String itemCode;
            private String item_id;
            private String item_name;
            private String markImg;
            private String markTime;

            public String getItemCode() {
                return itemCode == null ? "" : itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getMarkImg() {
                return markImg;
            }

            public void setMarkImg(String markImg) {
                this.markImg = markImg;
            }

            public String getMarkTime() {
                return markTime;
            }

            public void setMarkTime(String markTime) {
                this.markTime = markTime;
            }
        }


        /**
         * Flow-meter reading whose fields are public and also have getters; the getters map null
         * to "", reading the fields directly does not, and the setters store null as given.
         */
        public static class U88DataBean implements Serializable {
            public String urineVolume;//flow_amount  尿量
            public String urinaryTime; //total_micturition_time 排尿時間
            public String voidingTime; //voiding_time 排尿延遲時間
            public String averageUrineflowrate; //medium_moment
            public String maxUrineflowrate; //max_moment
            public String arriveTime;

            public String getMaxUrineflowrate() {
                return maxUrineflowrate == null ? "" : maxUrineflowrate;
            }

            public void setMaxUrineflowrate(String maxUrineflowrate) {
                this.maxUrineflowrate = maxUrineflowrate;
            }

            public String getAverageUrineflowrate() {
                return averageUrineflowrate == null ? "" : averageUrineflowrate;
            }

            public void setAverageUrineflowrate(String averageUrineflowrate) {
                this.averageUrineflowrate = averageUrineflowrate;
            }

            public String getArriveTime() {
                return arriveTime == null ? "" : arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getUrineVolume() {
                return urineVolume == null ? "" : urineVolume;
            }

            public void setUrineVolume(String urineVolume) {
                this.urineVolume = urineVolume;
            }

            public String getUrinaryTime() {
                return urinaryTime == null ? "" : urinaryTime;
            }

            public void setUrinaryTime(String urinaryTime) {
                this.urinaryTime = urinaryTime;
            }

            public String getVoidingTime() {
                return voidingTime == null ? "" : voidingTime;
            }

            public void setVoidingTime(String voidingTime) {
                this.voidingTime = voidingTime;
            }

        }
        /**
         * ECG result holding raw packet strings, result text and code, status fields, timing and a
         * list of block entries. Every accessor here returns its field unchanged, so any value can
         * be null; recordTime, macAddress, diaryId and the two numerical values have no accessors
         * and are used through the public fields.
         */
        public static class EcgDataBean implements Serializable {

            public String Ecgrawstring; //第一包原始24个字符串 数据加密了，前后加“a”和“b”
            public String EcgrawstringTwo; //第二包原始数据只有liii24个字符串 数据加密了，前后加“a”和“b”
            public String measurementresults; //根据诊断code返回的文字
            public String measurementresultscode; //诊断code
            public String ifabnormal; //disease不等于0时为1，否则为0
            public String ecgstatus; //ecg_state 数组的值按顺序取，如果为零侧不显示
            public String discomfort; //heart_state 数组的值按顺序取，如果为零侧不显示
            public String measuretotaltime; //total_length
            public String blockstarttime; //total_start_time
            public String blockendtime; //total_end_time
            public String recordTime; //end_time =开始时间 这个字段用来排序的时间先取开始时间
            public String suspectabnormal;
            public String noabnormal;
            public String noanalyzed;
            public String macAddress;
            public String ecgstartTime;
            public String diaryId;
            public String numericaltwoValue;
            public String numericaloneValue;

            /**
             * Returned unchanged by getBlockList, so it may be null as well as empty.
             */
            public List<BlockListBean> blockList;

            /**
             * Package-private, so outside com.evmelin.Telecarecloud.okhttp.model these are reached
             * only through the accessors, which return null when unset.
             */
            String timezone;
            String timezonesec;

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

            public String getEcgstartTime() {
                return ecgstartTime;
            }

            public void setEcgstartTime(String ecgstartTime) {
                this.ecgstartTime = ecgstartTime;
            }

            public String getEcgrawstring() {
                return Ecgrawstring;
            }

            /**
             * Field and parameter differ only in the first letter's case, which lets the plain
             * assignment reach the field; the two names must stay different.
             */
            public void setEcgrawstring(String ecgrawstring) {
                Ecgrawstring = ecgrawstring;
            }

            public String getEcgrawstringTwo() {
                return EcgrawstringTwo;
            }

            public void setEcgrawstringTwo(String ecgrawstringTwo) {
                EcgrawstringTwo = ecgrawstringTwo;
            }

            public String getMeasurementresults() {
                return measurementresults;
            }

            public void setMeasurementresults(String measurementresults) {
                this.measurementresults = measurementresults;
            }

            public String getMeasurementresultscode() {
                return measurementresultscode;
            }

            public void setMeasurementresultscode(String measurementresultscode) {
                this.measurementresultscode = measurementresultscode;
            }

            public String getIfabnormal() {
                return ifabnormal;
            }

            public void setIfabnormal(String ifabnormal) {
                this.ifabnormal = ifabnormal;
            }

            public String getEcgstatus() {
                return ecgstatus;
            }

            public void setEcgstatus(String ecgstatus) {
                this.ecgstatus = ecgstatus;
            }

            public String getDiscomfort() {
                return discomfort;
            }

            public void setDiscomfort(String discomfort) {
                this.discomfort = discomfort;
            }

            public String getMeasuretotaltime() {
                return measuretotaltime;
            }

            public void setMeasuretotaltime(String measuretotaltime) {
                this.measuretotaltime = measuretotaltime;
            }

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

            public String getNoabnormal() {
                return noabnormal;
            }

            public void setNoabnormal(String noabnormal) {
                this.noabnormal = noabnormal;
            }

            public String getSuspectabnormal() {
                return suspectabnormal;
            }

            public void setSuspectabnormal(String suspectabnormal) {
                this.suspectabnormal = suspectabnormal;
            }

            public String getNoanalyzed() {
                return noanalyzed;
            }

            public void setNoanalyzed(String noanalyzed) {
                this.noanalyzed = noanalyzed;
            }

            public List<BlockListBean> getBlockList() {
                return blockList;
            }

            public void setBlockList(List<BlockListBean> blockList) {
                this.blockList = blockList;
            }

            /**
             * One ECG block with its own raw strings, result text, status, time range and
             * heart-rate values; all fields are private and reached only through accessors that
             * return them unchanged.
             */
            public static class BlockListBean implements Serializable {
                private String scenario;
                private String Ecgrawstring;
                private String EcgrawstringTwo;
                private String priorEcgrawString;//第一包原始数据  完整的
                private String measurementresults;
                private String ifabnormal;
                private String ecgstatus;
                private String discomfort;
                private String blockstarttime;
                private String blockendtime;
                private String averageheartrate;
                private String maximumheartrate;

                public String getScenario() {
                    return scenario;
                }

                public void setScenario(String scenario) {
                    this.scenario = scenario;
                }

                public String getEcgrawstring() {
                    return Ecgrawstring;
                }

                /**
                 * Same capital-letter field as the outer setter; keep the parameter name different
                 * from the field.
                 */
                public void setEcgrawstring(String ecgrawstring) {
                    Ecgrawstring = ecgrawstring;
                }

                public String getEcgrawstringTwo() {
                    return EcgrawstringTwo;
                }

                public void setEcgrawstringTwo(String ecgrawstringTwo) {
                    EcgrawstringTwo = ecgrawstringTwo;
                }

                public String getPriorEcgrawString() {
                    return priorEcgrawString;
                }

                public void setPriorEcgrawString(String priorEcgrawString) {
                    this.priorEcgrawString = priorEcgrawString;
                }

                public String getMeasurementresults() {
                    return measurementresults;
                }

                public void setMeasurementresults(String measurementresults) {
                    this.measurementresults = measurementresults;
                }

                public String getIfabnormal() {
                    return ifabnormal;
                }

                public void setIfabnormal(String ifabnormal) {
                    this.ifabnormal = ifabnormal;
                }

                public String getEcgstatus() {
                    return ecgstatus;
                }

                public void setEcgstatus(String ecgstatus) {
                    this.ecgstatus = ecgstatus;
                }

                public String getDiscomfort() {
                    return discomfort;
                }

                public void setDiscomfort(String discomfort) {
                    this.discomfort = discomfort;
                }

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

                /**
                 * Heart rates are text and may be null, so callers parse and null-check them.
                 */
                public String getAverageheartrate() {
                    return averageheartrate;
                }

                public void setAverageheartrate(String averageheartrate) {
                    this.averageheartrate = averageheartrate;
                }

                public String getMaximumheartrate() {
                    return maximumheartrate;
                }

                public void setMaximumheartrate(String maximumheartrate) {
                    this.maximumheartrate = maximumheartrate;
                }
            }
        }

    }
}
