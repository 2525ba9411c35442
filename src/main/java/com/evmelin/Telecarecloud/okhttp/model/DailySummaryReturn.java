/*
 * Models a daily summary as nested beans: a list of DailySummaryBean, one per recordDate, each
 * with TypeItemBean groups, each group with RecordItemBean records, and each record with
 * ItemListBean values, ECGBlockList blocks and a BOJournalData. Accessors return the stored
 * references, so lists read through a getter are the model's own lists. Nearly every value is a
 * String, every list and object field is null until set, and all four nested levels implement
 * Serializable, so a bean from any level can be serialized when what it references is serializable
 * too.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;

import java.io.Serializable;
import java.util.List;

/**
 * The top level adds only diaryList to BaseReturn and does not itself declare Serializable, unlike
 * the beans nested inside it.
 */
public class DailySummaryReturn extends BaseReturn {

    /**
     * diaryList starts null rather than empty, unlike lists initialised inline such as the one in
     * CommunityInformationReturn, so callers check it before looping.
     */
    private List<DailySummaryBean> diaryList;

    public List<DailySummaryBean> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<DailySummaryBean> diaryList) {
        this.diaryList = diaryList;
    }

    /**
     * One entry per recordDate as text; nothing here sorts entries or checks that dates are
     * unique, so the list keeps whatever order and duplicates it was given.
     */
    public static class DailySummaryBean implements Serializable{

        private String recordDate;
        private List<TypeItemBean> typeItem;

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public List<TypeItemBean> getTypeItem() {
            return typeItem;
        }

        public void setTypeItem(List<TypeItemBean> typeItem) {
            this.typeItem = typeItem;
        }

        /**
         * One group of records under dataName and typeId; dayTotal is stored as given and is not
         * computed from recordItems, so the two can disagree if only one is changed.
         */
        public static class TypeItemBean implements Serializable{

            private String dataName;
            private String typeId;
            private String dayTotal;
            private String deviceCode;
            /**
             * Each record in recordItems carries its own macAddress and source, separate from the
             * group's deviceCode.
             */
            private List<RecordItemBean> recordItems;

            public String getDataName() {
                return dataName;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getDayTotal() {
                return dayTotal;
            }

            public void setDayTotal(String dayTotal) {
                this.dayTotal = dayTotal;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public List<RecordItemBean> getRecordItems() {
                return recordItems;
            }

            public void setRecordItems(List<RecordItemBean> recordItems) {
                this.recordItems = recordItems;
            }

            /**
             * A record carries fields for several kinds of entry side by side (the ecg fields, the
             * drug fields, the inject fields, itemList and blockList), and any of them may be null
             * for a given record.
             */
            public static class RecordItemBean implements Serializable{

                private String macAddress;
                private String situationId;
                private String situationName;
                /**
                 * diaryId is the field named as a record identifier, but two records are not
                 * compared by it, since the class overrides neither equals nor hashCode.
                 */
                private String diaryId;
                private String recordTime;
                private String dataType;
                private String source;
                /**
                 * serialNumber, opendate, discount and defaultpaper are held as text only, with no
                 * format checks.
                 */
                private String serialNumber;
                private String opendate;
                private String discount;
                private String defaultpaper;
                /**
                 * The ecg and measurement fields, such as ecgstatus, measuretotaltime and
                 * ifabnormal, are all strings; durations must be parsed before arithmetic and a
                 * flag like ifabnormal is tested by string comparison.
                 */
                private String ecgstartTime;
                private String measurementresults;
                /**
                 * measurementresults and measurementresultscode sit side by side as two strings;
                 * the class keeps no rule tying the code to the text.
                 */
                private String measurementresultscode;
                private String ifabnormal;
                private String ecgstatus;
                private String discomfort;
                private String measuretotaltime;
                /**
                 * noabnormal, suspectabnormal and noanalyzed are separate strings; nothing here
                 * checks that they add up to any total.
                 */
                private String noabnormal;
                private String suspectabnormal;
                private String noanalyzed;
                private String ifmeasurementmode;
                private String societyId;//社团ID
                /**
                 * timezone and timezonesec are two separate strings; neither is derived from the
                 * other or from recordTime here, so code converting recordTime must pick which one
                 * to parse.
                 */
                private String timezone;
                private String timezonesec;

                /**
                 * drug_time keeps an underscore while the injection group uses injectTime, so the
                 * accessor names differ in style, getDrug_time versus getInjectTime.
                 */
                private String drug;
                private String drugRemark;
                private String drug_time;

                /**
                 * The four injection fields, including the count injectNum, are text; injectNum
                 * must be parsed before it is used as a number.
                 */
                private String injection;
                private String injectNum;
                private String injectRemark;
                private String injectTime;

                private List<ItemListBean> itemList;
                /**
                 * Writing a record with Java serialization also writes each ECGBlockList element
                 * and s68Data, so those types must be serializable whenever they are present, or
                 * writing fails with NotSerializableException.
                 */
                private List<ECGBlockList> blockList;

                /**
                 * Public with no accessor and no assignment in this class, so it stays null until
                 * outside code sets it directly, and it can be replaced without going through a
                 * setter.
                 */
                public BOJournalData s68Data;


                /**
                 * Each getter returns its field as is and each setter overwrites it with no check,
                 * so passing null clears a value.
                 */
                public String getDiaryId() {
                    return diaryId;
                }

                public void setDiaryId(String diaryId) {
                    this.diaryId = diaryId;
                }

                public String getSituationName()
                {
                    return situationName;
                }

                public void setSituationName(String situationName)
                {
                    this.situationName = situationName;
                }

                public String getSituationId()
                {
                    return situationId;
                }

                public void setSituationId(String situationId)
                {
                    this.situationId = situationId;
                }

                public String getMacAddress()
                {
                    return macAddress;
                }

                public void setMacAddress(String macAddress)
                {
                    this.macAddress = macAddress;
                }

                public String getDrug() {
                    return drug;
                }

                public void setDrug(String drug) {
                    this.drug = drug;
                }

                public String getDrugRemark() {
                    return drugRemark;
                }

                public void setDrugRemark(String drugRemark) {
                    this.drugRemark = drugRemark;
                }

                public String getDrug_time() {
                    return drug_time;
                }

                public void setDrug_time(String drug_time) {
                    this.drug_time = drug_time;
                }

                public String getInjection() {
                    return injection;
                }

                public void setInjection(String injection) {
                    this.injection = injection;
                }

                public String getInjectNum() {
                    return injectNum;
                }

                public void setInjectNum(String injectNum) {
                    this.injectNum = injectNum;
                }

                public String getInjectRemark() {
                    return injectRemark;
                }

                public void setInjectRemark(String injectRemark) {
                    this.injectRemark = injectRemark;
                }

                public String getInjectTime() {
                    return injectTime;
                }

                public void setInjectTime(String injectTime) {
                    this.injectTime = injectTime;
                }

                /**
                 * recordTime is stored as text; ordering records by it only gives time order when
                 * all values share one fixed-width layout, since as text "10:00" sorts before
                 * "9:00".
                 */
                public String getRecordTime() {
                    return recordTime;
                }

                public void setRecordTime(String recordTime) {
                    this.recordTime = recordTime;
                }


                public String getDataType() {
                    return dataType;
                }

                public void setDataType(String dataType) {
                    this.dataType = dataType;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public String getSerialNumber() {
                    return serialNumber;
                }

                public void setSerialNumber(String serialNumber) {
                    this.serialNumber = serialNumber;
                }

                public String getOpendate() {
                    return opendate;
                }

                public void setOpendate(String opendate) {
                    this.opendate = opendate;
                }

                public String getDiscount() {
                    return discount;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public String getDefaultpaper() {
                    return defaultpaper;
                }

                public void setDefaultpaper(String defaultpaper) {
                    this.defaultpaper = defaultpaper;
                }

                public String getEcgstartTime() {
                    return ecgstartTime;
                }

                public void setEcgstartTime(String ecgstartTime) {
                    this.ecgstartTime = ecgstartTime;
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

                public String getIfmeasurementmode() {
                    return ifmeasurementmode;
                }

                public void setIfmeasurementmode(String ifmeasurementmode) {
                    this.ifmeasurementmode = ifmeasurementmode;
                }

                public String getSocietyId() {
                    return societyId;
                }

                public void setSocietyId(String societyId) {
                    this.societyId = societyId;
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

                /**
                 * itemList holds measured values and blockList the ECG blocks; the lists are
                 * independent and either may be null, not just empty, when its setter was never
                 * called.
                 */
                public List<ItemListBean> getItemList() {
                    return itemList;
                }

                public void setItemList(List<ItemListBean> itemList) {
                    this.itemList = itemList;
                }

                public List<ECGBlockList> getBlockList() {
                    return blockList;
                }

                public void setBlockList(List<ECGBlockList> blockList) {
                    this.blockList = blockList;
                }

                /**
                 * One measured item: identity in itemId, itemCode and itemName, unit text, an
                 * image reference in markImg and bounds in min and max, all strings stored
                 * alongside the actual value.
                 */
                public static class ItemListBean implements Serializable {

                    private String itemId;
                    private String itemName;
                    private String itemCode;
                    private String itemType;
                    private String itemUnit;
                    private String unitText;
                    private String markImg;
                    /**
                     * min and max are strings, so comparing them with value means parsing all
                     * three first; compared as text, "10" sorts before "9", which would flip the
                     * result for two-digit values.
                     */
                    private String min;
                    private String max;
                    /**
                     * Public unlike the rest and with no accessor; it defaults to false and is not
                     * transient, so its state is written with the item when serialized.
                     */
                    public boolean isExpand;

                    /**
                     * comparePulseGoal sits apart from min and max and is stored as given; nothing
                     * here compares it with value.
                     */
                    private String comparePulseGoal;

                    private String value;
                    /**
                     * abnormal and selectType are plain text; this class does not derive abnormal
                     * from value, min or max, so the stored flag can disagree with the numbers if
                     * only one side is changed.
                     */
                    private String abnormal;
                    private String selectType;

                    public String getItemId() {
                        return itemId;
                    }

                    public void setItemId(String itemId) {
                        this.itemId = itemId;
                    }

                    public String getItemName() {
                        return itemName;
                    }

                    public void setItemName(String itemName) {
                        this.itemName = itemName;
                    }

                    public String getItemCode() {
                        return itemCode;
                    }

                    public void setItemCode(String itemCode) {
                        this.itemCode = itemCode;
                    }

                    public String getItemType() {
                        return itemType;
                    }

                    public void setItemType(String itemType) {
                        this.itemType = itemType;
                    }

                    public String getItemUnit() {
                        return itemUnit;
                    }

                    public void setItemUnit(String itemUnit) {
                        this.itemUnit = itemUnit;
                    }

                    public String getUnitText() {
                        return unitText;
                    }

                    public void setUnitText(String unitText) {
                        this.unitText = unitText;
                    }

                    public String getMarkImg() {
                        return markImg;
                    }

                    public void setMarkImg(String markImg) {
                        this.markImg = markImg;
                    }

                    public String getMin() {
                        return min;
                    }

                    public void setMin(String min) {
                        this.min = min;
                    }

                    public String getMax() {
                        return max;
                    }

                    public void setMax(String max) {
                        this.max = max;
                    }

                    public String getComparePulseGoal() {
                        return comparePulseGoal;
                    }

                    public void setComparePulseGoal(String comparePulseGoal) {
                        this.comparePulseGoal = comparePulseGoal;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getAbnormal() {
                        return abnormal;
                    }

                    public void setAbnormal(String abnormal) {
                        this.abnormal = abnormal;
                    }

                    public String getSelectType() {
                        return selectType;
                    }

                    public void setSelectType(String selectType) {
                        this.selectType = selectType;
                    }
                }


            }
        }
    }
}
