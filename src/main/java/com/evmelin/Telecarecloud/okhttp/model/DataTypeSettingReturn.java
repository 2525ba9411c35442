/*
 * Holds the settings returned for data types: a list of per-tab entries plus optional connection
 * details for a networked device. Each entry (DataListBean) carries plain text settings, its
 * situations and a list of input items. Each item (ItemListBean) carries its own nested
 * configuration for value, string, image, select and formula inputs, standard ranges and tags.
 * Data goes in through setters and comes out through getters, with no required call order. Many
 * accessors swap null for "" or an empty list, others return the field as stored, so a null check
 * is needed or not depending on which accessor is used.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.LastClubCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds two payload fields to what BaseReturn provides; neither accessor here substitutes a
 * default, so both can return null when the field was never set.
 */
public class DataTypeSettingReturn extends BaseReturn {

    /**
     * One entry per configured data type, in the order given; unlike the list getters inside
     * DataListBean, getDataList returns null when unset.
     */
    private List<DataListBean> dataList;
    /**
     * Nullable reference with no default; callers must check it before reading any address or
     * port.
     */
    private SmartNetInfo smartnetInfo;//智能聯網設備返回

    /**
     * Five text fields with plain accessors and no null handling, so any getter can return null.
     * Ports are kept as strings, so a caller needing an int must parse them, and Integer.parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    public static class SmartNetInfo implements Serializable {
        /**
         * instantecgip : 192.168.24.122
         * instantecgport : 9100
         * instantip : 192.168.24.122
         * instantport : 9100
         * instantprotocol : MESSTECH
         */

        private String instantecgip;
        /**
         * Stored exactly as given; nothing here checks that it is numeric or within the valid port
         * range.
         */
        private String instantecgport;
        private String instantip;
        private String instantport;
        /**
         * Free text; this class neither validates it nor limits it to a fixed set of values.
         */
        private String instantprotocol;

        /**
         * Returns the raw field; a SmartNetInfo built without this value yields null here, not "".
         */
        public String getInstantecgip() {
            return instantecgip;
        }

        public void setInstantecgip(String instantecgip) {
            this.instantecgip = instantecgip;
        }

        public String getInstantecgport() {
            return instantecgport;
        }

        public void setInstantecgport(String instantecgport) {
            this.instantecgport = instantecgport;
        }

        public String getInstantip() {
            return instantip;
        }

        public void setInstantip(String instantip) {
            this.instantip = instantip;
        }

        public String getInstantport() {
            return instantport;
        }

        public void setInstantport(String instantport) {
            this.instantport = instantport;
        }

        public String getInstantprotocol() {
            return instantprotocol;
        }

        public void setInstantprotocol(String instantprotocol) {
            this.instantprotocol = instantprotocol;
        }
    }


    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this response.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show through
     * getDataList.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public SmartNetInfo getSmartnetInfo() {
        return smartnetInfo;
    }

    /**
     * Stores the reference without copying; passing null clears the device info and
     * getSmartnetInfo then returns null.
     */
    public void setSmartnetInfo(SmartNetInfo smartnetInfo) {
        this.smartnetInfo = smartnetInfo;
    }

    /*     "tabtypeid":"rec_gluc",
      "tabname":"血糖", */
    public static class DataListBean implements Serializable {
        /**
         * Most String fields here are defaulted in both directions: the getter returns "" for null
         * and the setter stores "" in place of null, so after any such setter call the field
         * itself is never null.
         */
        private String tabtypeid;
        private String tabname;
        /**
         * Kept independently of tabtypeid; nothing in this bean derives one from the other or
         * keeps them equal.
         */
        private String typeId;// rec_gluc，
        private String name;
        private String dataImg;
        private String inputWay;// 一般 一般 一般
        private String dataName;// 血糖 呼吸 脈搏
        private String dataType;// 血糖值 呼吸率 脈率
        /**
         * deviceCode and deviceName are set separately, so one can be filled while the other reads
         * as "".
         */
        private String deviceCode;
        private String deviceName;
        private String situation;
        private String measurement;
        private String diffType;

        /**
         * Kept as text, not a boolean; callers compare the string, and an unset value reads as "".
         */
        private String canVis;

        /**
         * drug and drugName are independent strings; setting one does not fill the other.
         */
        private String drug;
        private String drugName;
        private String injection;
        private String injectionName;

        /**
         * Unit, accuracy, minimum and maximum are all text. A caller converting them to numbers
         * must handle the "" that an unset field returns, because Double.parseDouble("") throws
         * NumberFormatException.
         */
        private String injectionUnit;
        private String injectionAccuracy;
        private String injectionMin;
        private String injectionMax;
        private String source;
        /**
         * Stored as given; no date or time format is checked or converted here.
         */
        private String recodeTime;
        private String drugRemark;
        private String drug_time;

        /**
         * The inject fields use the same null-to-"" defaulting as the drug fields above.
         */
        private String injectNum;
        private String injectRemark;
        private String injectTime;
        /**
         * Flags held as strings rather than booleans; their meaning depends on how callers compare
         * the text.
         */
        private String havedrug;
        private String haveinjection;

        /**
         * diaryId, situationId and situationName are kept apart from situationList; nothing here
         * keeps situationId in step with which SituationListBean is marked selected.
         */
        private String diaryId;
        private String situationId;
        private String situationName;
        /**
         * setIfedit stores null as given, but getIfedit still returns "", so the field can be null
         * even though reads never show it.
         */
        private String ifedit;
        /**
         * Same pattern as ifedit: the raw setter keeps null, and only the getter substitutes "".
         */
        private String manualType;
        /**
         * Object references from other classes, with no null defaulting in their getters or
         * setters.
         */
        private UploadOnlineModel onlineModel;
        private LastClubCache currentClub;
        /**
         * tagshow reads as "" when unset, but tagshowids has no such default, so only tagshowids
         * needs a null check.
         */
        private String tagshow;
        private String tagshowids;
        /**
         * Both timezone fields are normalized on write and on read.
         */
        private String timezone;
        private String timezonesec;
        /**
         * Nullable backing field; getSituationList hides the null by returning a new empty list.
         */
        private List<SituationListBean> situationList; //field 情況条件列表
        /**
         * Holds the input items in the order set; getItemList returns an empty list rather than
         * null when unset.
         */
        private List<ItemListBean> itemList;
        /**
         * displayMode, arrangement and ifshowItemName have plain accessors, so each can read as
         * null.
         */
        private String displayMode;
        private String arrangement;
        private String ifshowItemName;

        /**
         * Public field with no accessors and no default; code reads and writes it directly and
         * must handle null.
         */
        public String ifDrawChart;

        /**
         * Reads the field declared just below; Java does not care whether a field is declared
         * before or after the methods that use it.
         */
        public String getInputTabName() {
            return inputTabName == null ? "" : inputTabName;
        }

        /**
         * Stores null as given; only the getter converts it to "".
         */
        public void setInputTabName(String inputTabName) {
            this.inputTabName = inputTabName;
        }

        private String inputTabName;

        /**
         * Unlike getTagshow, this returns null when unset.
         */
        public String getTagshowids() {
            return tagshowids;
        }

        public void setTagshowids(String tagshowids) {
            this.tagshowids = tagshowids;
        }

        /**
         * Returns "" when the field is null; setTagshow does not normalize, so the field itself
         * may still be null.
         */
        public String getTagshow() {
            return tagshow == null ? "" : tagshow;
        }

        public void setTagshow(String tagshow) {
            this.tagshow = tagshow;
        }

        /**
         * The "" fallback here covers both a never-set field and a null passed to setIfedit.
         */
        public String getIfedit() {
            return ifedit == null ? "" : ifedit;
        }

        public void setIfedit(String ifedit) {
            this.ifedit = ifedit;
        }

        public String getTimezone() {
            return timezone == null ? "" : timezone;
        }

        /**
         * Normalizing on write means the getter's null check only matters for a field never set.
         * Trace: a new bean's getTimezone() gives ""; setTimezone(null) stores "", and
         * getTimezone() again gives "".
         */
        public void setTimezone(String timezone) {
            this.timezone = null == timezone ? "" : timezone;
        }

        public String getTimezonesec() {
            return timezonesec == null ? "" : timezonesec;
        }

        /**
         * Same write-time defaulting as setTimezone.
         */
        public void setTimezonesec(String timezonesec) {
            this.timezonesec = null == timezonesec ? "" : timezonesec;
        }

        /**
         * Raw read; null when the field was never set.
         */
        public String getDisplayMode() {
            return displayMode;
        }

        public void setDisplayMode(String displayMode) {
            this.displayMode = displayMode;
        }

        public String getArrangement() {
            return arrangement;
        }

        /**
         * Stores the value as given, null included.
         */
        public void setArrangement(String arrangement) {
            this.arrangement = arrangement;
        }

        public String getIfshowItemName() {
            return ifshowItemName;
        }

        /**
         * No defaulting on either side; a null passed here reads back as null.
         */
        public void setIfshowItemName(String ifshowItemName) {
            this.ifshowItemName = ifshowItemName;
        }

        /**
         * Returns "" when unset, matching the write-time default in setCanVis.
         */
        public String getCanVis() {
            return canVis == null ? "" : canVis;
        }

        public void setCanVis(String canVis) {
            this.canVis = null == canVis ? "" : canVis;
        }

        /**
         * source is normalized both on read and on write.
         */
        public String getSource() {
            return source == null ? "" : source;
        }

        public void setSource(String source) {
            this.source = null == source ? "" : source;
        }

        /**
         * Text flag; an unset value reads as "", which callers must treat as distinct from any
         * real value.
         */
        public String getHavedrug() {
            return havedrug == null ? "" : havedrug;
        }

        public void setHavedrug(String havedrug) {
            this.havedrug = null == havedrug ? "" : havedrug;
        }

        public String getHaveinjection() {
            return haveinjection == null ? "" : haveinjection;
        }

        public void setHaveinjection(String haveinjection) {
            this.haveinjection = null == haveinjection ? "" : haveinjection;
        }

        /**
         * Returns "" for null, which covers the null that setManualType may store.
         */
        public String getManualType() {
            return manualType == null ? "" : manualType;
        }

        /**
         * Unlike most setters in this bean, this one keeps null rather than storing "".
         */
        public void setManualType(String manualType) {
            this.manualType = manualType;
        }

        /**
         * Returns the stored reference; null unless setOnlineModel was called with a value.
         */
        public UploadOnlineModel getOnlineModel() {
            return onlineModel;
        }

        public void setOnlineModel(UploadOnlineModel onlineModel) {
            this.onlineModel = onlineModel;
        }

        /**
         * Returns the LastClubCache reference as stored, with no fallback.
         */
        public LastClubCache getCurrentClub() {
            return currentClub;
        }

        public void setCurrentClub(LastClubCache currentClub) {
            this.currentClub = currentClub;
        }

        /**
         * Defaulted to "" on both read and write, so comparisons against it never meet null.
         */
        public String getSituationId() {
            return situationId == null ? "" : situationId;
        }

        public void setSituationId(String situationId) {
            this.situationId = null == situationId ? "" : situationId;
        }

        public String getDiaryId() {
            return diaryId == null ? "" : diaryId;
        }

        /**
         * Stores "" in place of null, so getDiaryId never yields null.
         */
        public void setDiaryId(String diaryId) {
            this.diaryId = null == diaryId ? "" : diaryId;
        }

        public String getSituationName() {
            return situationName == null ? "" : situationName;
        }

        public void setSituationName(String situationName) {
            this.situationName = null == situationName ? "" : situationName;
        }

        /**
         * Returns the time text unchanged; "" when unset.
         */
        public String getRecodeTime() {
            return recodeTime == null ? "" : recodeTime;
        }

        public void setRecodeTime(String recodeTime) {
            this.recodeTime = null == recodeTime ? "" : recodeTime;
        }

        public String getDrugRemark() {
            return drugRemark == null ? "" : drugRemark;
        }

        public void setDrugRemark(String drugRemark) {
            this.drugRemark = null == drugRemark ? "" : drugRemark;
        }

        /**
         * Accessors keep the underscore form of the field name, drug_time.
         */
        public String getDrug_time() {
            return drug_time == null ? "" : drug_time;
        }

        public void setDrug_time(String drug_time) {
            this.drug_time = null == drug_time ? "" : drug_time;
        }

        public String getInjectNum() {
            return injectNum == null ? "" : injectNum;
        }

        public void setInjectNum(String injectNum) {
            this.injectNum = null == injectNum ? "" : injectNum;
        }

        public String getInjectRemark() {
            return injectRemark == null ? "" : injectRemark;
        }

        public void setInjectRemark(String injectRemark) {
            this.injectRemark = null == injectRemark ? "" : injectRemark;
        }

        public String getInjectTime() {
            return injectTime == null ? "" : injectTime;
        }

        public void setInjectTime(String injectTime) {
            this.injectTime = null == injectTime ? "" : injectTime;
        }

        /**
         * Returns "" when unset; setTabtypeid also normalizes, matching the other tab fields.
         */
        public String getTabtypeid() {
            return tabtypeid == null ? "" : tabtypeid;
        }

        public void setTabtypeid(String tabtypeid) {
            this.tabtypeid = null == tabtypeid ? "" : tabtypeid;
        }

        public String getTabname() {
            return tabname == null ? "" : tabname;
        }

        public void setTabname(String tabname) {
            this.tabname = null == tabname ? "" : tabname;
        }

        /**
         * typeId follows the same null-to-"" rule on both sides.
         */
        public String getTypeId() {
            return typeId == null ? "" : typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = null == typeId ? "" : typeId;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = null == name ? "" : name;
        }

        /**
         * Text as given; nothing here checks its form.
         */
        public String getDataImg() {
            return dataImg == null ? "" : dataImg;
        }

        public void setDataImg(String dataImg) {
            this.dataImg = null == dataImg ? "" : dataImg;
        }

        public String getInputWay() {
            return inputWay == null ? "" : inputWay;
        }

        public void setInputWay(String inputWay) {
            this.inputWay = null == inputWay ? "" : inputWay;
        }

        public String getDataName() {
            return dataName == null ? "" : dataName;
        }

        public void setDataName(String dataName) {
            this.dataName = null == dataName ? "" : dataName;
        }

        /**
         * Defaulted like dataName; the two are separate and either may be set alone.
         */
        public String getDataType() {
            return dataType == null ? "" : dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = null == dataType ? "" : dataType;
        }

        /**
         * deviceCode is normalized on read and on write.
         */
        public String getDeviceCode() {
            return deviceCode == null ? "" : deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = null == deviceCode ? "" : deviceCode;
        }

        public String getDeviceName() {
            return deviceName == null ? "" : deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = null == deviceName ? "" : deviceName;
        }

        public String getSituation() {
            return situation == null ? "" : situation;
        }

        public void setSituation(String situation) {
            this.situation = null == situation ? "" : situation;
        }

        public String getMeasurement() {
            return measurement == null ? "" : measurement;
        }

        public void setMeasurement(String measurement) {
            this.measurement = null == measurement ? "" : measurement;
        }

        public String getDiffType() {
            return diffType == null ? "" : diffType;
        }

        public void setDiffType(String diffType) {
            this.diffType = null == diffType ? "" : diffType;
        }

        /**
         * Returns "" when unset; nothing here checks it against havedrug.
         */
        public String getDrug() {
            return drug == null ? "" : drug;
        }

        public void setDrug(String drug) {
            this.drug = null == drug ? "" : drug;
        }

        public String getDrugName() {
            return drugName == null ? "" : drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = null == drugName ? "" : drugName;
        }

        /**
         * Returns "" when unset; nothing here checks it against haveinjection.
         */
        public String getInjection() {
            return injection == null ? "" : injection;
        }

        public void setInjection(String injection) {
            this.injection = null == injection ? "" : injection;
        }

        public String getInjectionName() {
            return injectionName == null ? "" : injectionName;
        }

        public void setInjectionName(String injectionName) {
            this.injectionName = null == injectionName ? "" : injectionName;
        }

        public String getInjectionUnit() {
            return injectionUnit == null ? "" : injectionUnit;
        }

        public void setInjectionUnit(String injectionUnit) {
            this.injectionUnit = null == injectionUnit ? "" : injectionUnit;
        }

        public String getInjectionAccuracy() {
            return injectionAccuracy == null ? "" : injectionAccuracy;
        }

        public void setInjectionAccuracy(String injectionAccuracy) {
            this.injectionAccuracy = null == injectionAccuracy ? "" : injectionAccuracy;
        }

        /**
         * Returns text; "" for unset, which is not a number.
         */
        public String getInjectionMin() {
            return injectionMin == null ? "" : injectionMin;
        }

        public void setInjectionMin(String injectionMin) {
            this.injectionMin = null == injectionMin ? "" : injectionMin;
        }

        /**
         * Same text form as injectionMin; nothing here checks that min is below max.
         */
        public String getInjectionMax() {
            return injectionMax == null ? "" : injectionMax;
        }

        public void setInjectionMax(String injectionMax) {
            this.injectionMax = null == injectionMax ? "" : injectionMax;
        }

        /**
         * The fallback list is created on every call and never stored, so items added to it are
         * not kept. Trace on an unset bean: getSituationList().add(x), then
         * getSituationList().size() gives 0. Once a list is set, the stored list itself comes back
         * and edits stick.
         */
        public List<SituationListBean> getSituationList() {
            return situationList == null ? new ArrayList<>() : situationList;
        }

        /**
         * Keeps the caller's reference; passing null brings back the empty-list fallback in the
         * getter.
         */
        public void setSituationList(List<SituationListBean> situationList) {
            this.situationList = situationList;
        }

        /**
         * Same rule as getSituationList: a new empty list per call while unset, otherwise the
         * stored list itself.
         */
        public List<ItemListBean> getItemList() {
            return itemList == null ? new ArrayList<>() : itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        /**
         * Plain id and name with raw accessors, plus a selection flag held on the bean itself.
         */
        public static class SituationListBean implements Serializable {
            private String id;
            private String name;
            /**
             * Primitive boolean, so it is false until setSelected(true) is called and is never
             * null.
             */
            private boolean isSelected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The accessor pair is isSelected/setSelected, following the boolean getter style.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }

        /**
         * Each kind of input configuration sits in its own nullable field; nothing here ties
         * itemType to which of them is filled in.
         */
        public static class ItemListBean implements Serializable {
            /*      "itemId":"rec_gluc",
                        "itemName":"血糖值",
                        "itemCode":"hist_1",
                        "itemType":"ValueInput",
                        "itemMust":"Y",
                        "filed":"血糖値",
                        "field2":"尿酸値",
                        "Standard":"<=5.6",
                        "stdname":"正常",
                        "stdservice":"td_gluc_i",
                        "record":"05",
                        "inputms":"血糖機",
                        "hint"
            */
            private String diffType;// - - - N "Y":自动版，手动版都有 否则只有手动版
            /**
             * itemId and item_id are two separate fields with their own accessors; setting one
             * leaves the other unchanged.
             */
            private String itemId;
            private String itemName;
            private String itemCode;// - - - - item_type+(序號) 从零开始AA_00
            /**
             * Stored as text, not a boolean; the sample value above is "Y".
             */
            private String itemMust;
            private String itemType;
            /**
             * Field name starts with a capital letter; its accessors are getStandard and
             * setStandard.
             */
            private String Standard;

            private String item_id;
            /**
             * itemValue, itemUnit and unitText here are separate from the unitText inside
             * ValueInputBean; nothing copies values between them.
             */
            private String itemValue;
            private String itemUnit;
            private String unitText;
            /**
             * Independent of SelectItemBean's select_type; the two are never synchronized here.
             */
            private String selectType;

            private TagsDTO tags;// 新版 itemList 字段
            private String timeInputRange;// 新版 itemList 字段

            /**
             * Returns null when unset, unlike timeInputRange, so callers must check it before
             * calling getRang.
             */
            public TagsDTO getTags() {
                return tags;
            }

            public void setTags(TagsDTO tags) {
                this.tags = tags;
            }

            /**
             * Defaulted to "" on both sides; no range format is parsed here.
             */
            public String getTimeInputRange() {
                return timeInputRange == null ? "" : timeInputRange;
            }

            public void setTimeInputRange(String timeInputRange) {
                this.timeInputRange = null == timeInputRange ? "" : timeInputRange;
            }

            private String ifshow;// 0-不显示 1-显示
            /**
             * Raw read with no default, so an unset ifshow gives null, not "0".
             */
            public String getIfshow() {
                return ifshow;
            }

            public void setIfshow(String ifshow) {
                this.ifshow = ifshow;
            }

            /**
             * Returns "" for null; separate from getItemId.
             */
            public String getItem_id() {
                return item_id == null ? "" : item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = null == item_id ? "" : item_id;
            }

            public String getItemValue() {
                return itemValue == null ? "" : itemValue;
            }

            /**
             * The value is kept as text whatever the item type.
             */
            public void setItemValue(String itemValue) {
                this.itemValue = null == itemValue ? "" : itemValue;
            }

            public String getItemUnit() {
                return itemUnit == null ? "" : itemUnit;
            }

            public void setItemUnit(String itemUnit) {
                this.itemUnit = null == itemUnit ? "" : itemUnit;
            }

            public String getUnitText() {
                return unitText == null ? "" : unitText;
            }

            public void setUnitText(String unitText) {
                this.unitText = null == unitText ? "" : unitText;
            }


            public String getDiffType() {
                return diffType == null ? "" : diffType;
            }

            /**
             * Normalized like the other text fields; an unset value reads as "".
             */
            public void setDiffType(String diffType) {
                this.diffType = null == diffType ? "" : diffType;
            }

            public String getSelectType() {
                return selectType == null ? "" : selectType;
            }

            public void setSelectType(String selectType) {
                this.selectType = null == selectType ? "" : selectType;
            }


            /**
             * Config beans have raw accessors, so each getter below may return null.
             */
            private ValueInputBean valueInput;
            private StringInputBean stringInput;
            private ImgageInputBean imgageInput;
            private SelectItemBean select_inptut;
            private FormulaComputeBean formulaCompute;
            private StandardRangsBean standardRangs;

            public String getItemId() {
                return itemId == null ? "" : itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = null == itemId ? "" : itemId;
            }

            public String getItemName() {
                return itemName == null ? "" : itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = null == itemName ? "" : itemName;
            }

            public String getItemCode() {
                return itemCode == null ? "" : itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = null == itemCode ? "" : itemCode;
            }

            public String getItemMust() {
                return itemMust == null ? "" : itemMust;
            }

            public void setItemMust(String itemMust) {
                this.itemMust = null == itemMust ? "" : itemMust;
            }

            public String getItemType() {
                return itemType == null ? "" : itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = null == itemType ? "" : itemType;
            }

            public String getStandard() {
                return Standard == null ? "" : Standard;
            }

            /**
             * Assigns the capitalized field without this. because the parameter name, standard,
             * differs in case, and Java names are case-sensitive.
             */
            public void setStandard(String standard) {
                Standard = null == standard ? "" : standard;
            }

            /**
             * Returns null unless a ValueInputBean was set.
             */
            public ValueInputBean getValueInput() {
                return valueInput;
            }

            public void setValueInput(ValueInputBean valueInput) {
                this.valueInput = valueInput;
            }

            public StringInputBean getStringInput() {
                return stringInput;
            }

            public void setStringInput(StringInputBean stringInput) {
                this.stringInput = stringInput;
            }

            public ImgageInputBean getImgageInput() {
                return imgageInput;
            }

            public void setImgageInput(ImgageInputBean imgageInput) {
                this.imgageInput = imgageInput;
            }

            /**
             * Accessors follow the field name select_inptut exactly.
             */
            public SelectItemBean getSelect_inptut() {
                return select_inptut;
            }

            public void setSelect_inptut(SelectItemBean select_inptut) {
                this.select_inptut = select_inptut;
            }

            public FormulaComputeBean getFormulaCompute() {
                return formulaCompute;
            }

            public void setFormulaCompute(FormulaComputeBean formulaCompute) {
                this.formulaCompute = formulaCompute;
            }

            /**
             * May be null; check it before reading getRang.
             */
            public StandardRangsBean getStandardRangs() {
                return standardRangs;
            }

            public void setStandardRangs(StandardRangsBean standardRangs) {
                this.standardRangs = standardRangs;
            }

            /**
             * type names how the entries in rang are keyed, as in the sample. Neither accessor has
             * a default, so getRang can return null, unlike TagsDTO.getRang.
             */
            public static class StandardRangsBean implements Serializable {
                /**
                 * type : sex_age
                 * rang : [{"gender":"man","standardMin":"60","standardMax":"100"},{"gender":"woman","standardMin":"60","standardMax":"100"},{"situationId":"wakeup","standardMin":"60","standardMax":"100"}]
                 */

                private String type;
                /**
                 * Each RangBean holds one row; the list order is kept as set.
                 */
                private List<RangBean> rang;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public List<RangBean> getRang() {
                    return rang;
                }

                public void setRang(List<RangBean> rang) {
                    this.rang = rang;
                }

                /**
                 * Per the sample, a row is keyed by gender or by situationId, and both may be
                 * null. Limits are strings, so compare them as numbers: compared as text, "100"
                 * sorts before "60".
                 */
                public static class RangBean implements Serializable {
                    /**
                     * gender : man
                     * standardMin : 60
                     * standardMax : 100
                     */

                    private String gender;
                    private String standardMin;
                    private String standardMax;
                    /**
                     * Filled for rows keyed by situation; null in rows keyed by gender.
                     */
                    private String situationId;

                    public String getSituationId() {
                        return situationId;
                    }

                    public void setSituationId(String situationId) {
                        this.situationId = situationId;
                    }

                    public String getGender() {
                        return gender;
                    }

                    public void setGender(String gender) {
                        this.gender = gender;
                    }

                    public String getStandardMin() {
                        return standardMin;
                    }

                    public void setStandardMin(String standardMin) {
                        this.standardMin = standardMin;
                    }

                    public String getStandardMax() {
                        return standardMax;
                    }

                    public void setStandardMax(String standardMax) {
                        this.standardMax = standardMax;
                    }
                }
            }

            /**
             * Getters default to "" or an empty list, but setters store values as given, so the
             * fields themselves can stay null.
             */
            public static class TagsDTO implements Serializable {
                /**
                 * type : sex
                 * rang : [{"gender":"man","abnormalMin":"1.1","abnormalMax":"2"},{"gender":"woman","abnormalMin":"1.12","abnormalMax":"2"},{"situationIdXX":"fasting","abnormalMin":"5.8","abnormalMax":"6"},{"situationIdXX":"wakeupXXX","abnormalMin":"5","abnormalMax":"5.7"},{"situationIdXXXX":"beforemeal","abnormalMin":"6.1","abnormalMax":"11.1"},{"situationIdXXXXXX":"postprandialXX","abnormalMin":"6.3","abnormalMax":"7.5"},{"situationIdXXXX":"nightXXXX","abnormalMin":"5.7","abnormalMax":"7"}]
                 */

                private String type;
                private List<RangDTO> rang;

                /**
                 * Returns "" when unset; setType(null) still leaves the field null.
                 */
                public String getType() {
                    return type == null ? "" : type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * New empty list on each call while unset; elements added to it are not kept.
                 */
                public List<RangDTO> getRang() {
                    return rang == null ? new ArrayList<>() : rang;
                }

                public void setRang(List<RangDTO> rang) {
                    this.rang = rang;
                }

                /**
                 * One abnormal-range row, with its tag id, name and colour; every getter returns
                 * "" in place of null.
                 */
                public static class RangDTO implements Serializable {
                    /**
                     * gender : man
                     * abnormalMin : 1.1
                     * abnormalMax : 2
                     */

                    private String gender;
                    /**
                     * Text bounds; callers must parse them and handle "" from an unset field.
                     */
                    private String abnormalMin;
                    private String abnormalMax;
                    /**
                     * Kept separately from gender; a row may carry either one or both.
                     */
                    private String situationIdX;
                    private String tagId;
                    private String tagname;
                    /**
                     * Colour text as given; no format is checked here.
                     */
                    private String tagcolor;

                    public String getSituationIdX() {
                        return situationIdX == null ? "" : situationIdX;
                    }

                    public void setSituationIdX(String situationIdX) {
                        this.situationIdX = situationIdX;
                    }

                    public String getGender() {
                        return gender == null ? "" : gender;
                    }

                    public void setGender(String gender) {
                        this.gender = gender;
                    }

                    public String getAbnormalMin() {
                        return abnormalMin == null ? "" : abnormalMin;
                    }

                    public void setAbnormalMin(String abnormalMin) {
                        this.abnormalMin = abnormalMin;
                    }

                    public String getAbnormalMax() {
                        return abnormalMax == null ? "" : abnormalMax;
                    }

                    public void setAbnormalMax(String abnormalMax) {
                        this.abnormalMax = abnormalMax;
                    }

                    public String getTagId() {
                        return tagId == null ? "" : tagId;
                    }

                    public void setTagId(String tagId) {
                        this.tagId = tagId;
                    }

                    public String getTagname() {
                        return tagname == null ? "" : tagname;
                    }

                    public void setTagname(String tagname) {
                        this.tagname = tagname;
                    }

                    public String getTagcolor() {
                        return tagcolor == null ? "" : tagcolor;
                    }

                    public void setTagcolor(String tagcolor) {
                        this.tagcolor = tagcolor;
                    }
                }
            }

            /**
             * Numeric input settings kept as text, defaulted to "" on read and on write.
             */
            public static class ValueInputBean implements Serializable {
                /**
                 * unit : 單位Id
                 * unitText : 單位名稱
                 * accuracy : 小數點位數
                 * minVlaue : 最小值
                 * maxValue : 最大值
                 */
                private String unit;
                private String unitText;
                /**
                 * Number of decimal places as text, per the note above; it must be parsed before
                 * use.
                 */
                private String accuracy;
                /**
                 * Minimum and maximum values are text, so compare them numerically, not by string
                 * order.
                 */
                private String minVlaue;
                private String maxValue;

                public String getUnit() {
                    return unit == null ? "" : unit;
                }

                public void setUnit(String unit) {
                    this.unit = null == unit ? "" : unit;
                }

                public String getUnitText() {
                    return unitText == null ? "" : unitText;
                }

                public void setUnitText(String unitText) {
                    this.unitText = null == unitText ? "" : unitText;
                }

                public String getAccuracy() {
                    return accuracy == null ? "" : accuracy;
                }

                public void setAccuracy(String accuracy) {
                    this.accuracy = null == accuracy ? "" : accuracy;
                }

                public String getMinVlaue() {
                    return minVlaue == null ? "" : minVlaue;
                }

                public void setMinVlaue(String minVlaue) {
                    this.minVlaue = null == minVlaue ? "" : minVlaue;
                }

                public String getMaxValue() {
                    return maxValue == null ? "" : maxValue;
                }

                public void setMaxValue(String maxValue) {
                    this.maxValue = null == maxValue ? "" : maxValue;
                }
            }

            /**
             * Length limits kept as strings; converting them to ints is left to the caller.
             */
            public static class StringInputBean implements Serializable {
                /**
                 * stringMin : 最小長度
                 * stringMax : 最大長度
                 * hint : 輸入提示
                 */
                private String stringMin;
                private String stringMax;
                private String hint;

                /**
                 * Hint text defaults to "" both ways.
                 */
                public String getHint() {
                    return hint == null ? "" : hint;
                }

                public void setHint(String hint) {
                    this.hint = null == hint ? "" : hint;
                }

                public String getStringMin() {
                    return stringMin == null ? "" : stringMin;
                }

                public void setStringMin(String stringMin) {
                    this.stringMin = null == stringMin ? "" : stringMin;
                }

                public String getStringMax() {
                    return stringMax == null ? "" : stringMax;
                }

                public void setStringMax(String stringMax) {
                    this.stringMax = null == stringMax ? "" : stringMax;
                }
            }

            /**
             * Single setting kept as text, defaulted to "".
             */
            public static class ImgageInputBean implements Serializable {
                /**
                 * imgMax : 图片数量
                 */
                private String imgMax;

                public String getImgMax() {
                    return imgMax == null ? "" : imgMax;
                }

                public void setImgMax(String imgMax) {
                    this.imgMax = null == imgMax ? "" : imgMax;
                }
            }

            /**
             * select_type is text describing single or multiple choice, per the note; options
             * defaults to an empty list on read.
             */
            public static class SelectItemBean implements Serializable {
                /**
                 * select_type : 单选/多选
                 * options : []
                 */
                private String select_type;
                private List<OptionsBean> options;

                public String getSelect_type() {
                    return select_type == null ? "" : select_type;
                }

                public void setSelect_type(String select_type) {
                    this.select_type = null == select_type ? "" : select_type;

                }

                /**
                 * Returns a new empty list while unset, so additions to it are lost; once set, the
                 * stored list comes back.
                 */
                public List<OptionsBean> getOptions() {
                    return options == null ? new ArrayList<>() : options;
                }

                public void setOptions(List<OptionsBean> options) {
                    this.options = options;
                }

                /**
                 * One option: a stored value and a shown label, both defaulted to "".
                 */
                public static class OptionsBean implements Serializable {
                    /**
                     * value : 值
                     * label : 说明
                     */
                    private String value;
                    private String label;


                    public String getValue() {
                        return value == null ? "" : value;
                    }

                    public void setValue(String value) {
                        this.value = null == value ? "" : value;
                    }

                    public String getLabel() {
                        return label == null ? "" : label;
                    }

                    public void setLabel(String label) {
                        this.label = null == label ? "" : label;
                    }
                }
            }

            /**
             * The formula is stored as text and nothing here evaluates it; params lists its
             * inputs.
             */
            public static class FormulaComputeBean implements Serializable {
                /**
                 * formula : 公式
                 * params : []
                 */
                private String formula;
                private List<ParamsBean> params;

                public String getFormula() {
                    return formula == null ? "" : formula;
                }

                public void setFormula(String formula) {
                    this.formula = null == formula ? "" : formula;
                }

                /**
                 * New empty list on each call while unset; otherwise the stored list itself.
                 */
                public List<ParamsBean> getParams() {
                    return params == null ? new ArrayList<>() : params;
                }

                public void setParams(List<ParamsBean> params) {
                    this.params = params;
                }

                /**
                 * index is text, so sorting by it as strings puts "10" before "9"; parse it to get
                 * numeric order. Otherwise the list keeps the order it was set in.
                 */
                public static class ParamsBean implements Serializable {
                    /**
                     * index : 参数顺序
                     * paramId : 参数Id
                     * paramName : 参数名称
                     */
                    private String index;
                    private String paramId;
                    private String paramName;

                    public String getIndex() {
                        return index == null ? "" : index;
                    }

                    public void setIndex(String index) {
                        this.index = null == index ? "" : index;
                    }

                    public String getParamId() {
                        return paramId == null ? "" : paramId;
                    }

                    /**
                     * Both id and name are normalized to "" on write and on read.
                     */
                    public void setParamId(String paramId) {
                        this.paramId = null == paramId ? "" : paramId;
                    }

                    public String getParamName() {
                        return paramName == null ? "" : paramName;
                    }

                    public void setParamName(String paramName) {
                        this.paramName = null == paramName ? "" : paramName;
                    }
                }
            }
        }
    }
}
