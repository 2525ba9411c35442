/*
 * Describes one entry in a journal record's item list: identifying fields such as itemId, itemCode
 * and itemName, the recorded values, and the normal-range fields min, max and comparePulseGoal. As
 * in ModuleJournalData, each String accessor turns null into an empty string both when reading and
 * when writing, while the public fields can still hold null. The class has no SQLite annotations
 * and is only a serializable value object. Because it is Serializable, the formulaCompute bean
 * type must itself be serializable for Java serialization of an item with a non-null
 * formulaCompute to succeed.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;

import java.io.Serializable;

/**
 * dataList列表里的itemcode数据
 */
public class ModuleJournalDataItem implements Serializable {
    /**
     * dataList": [
     * {
     * "recordTime": "1493169639000",
     * "injectWay": "2",
     * "ifdayTotal": "1",
     * "itemId": "19964",
     * "itemCode": "1297471",
     * "itemName": "瑞戈非尼",
     * "itemType": "0"
     * }
     * ],
     */
    public String selectType;// 给测量数据时使用；1，选中，0，未选
    public String recordTime;
    public String ifdayTotal;
    public String itemId;
    public String itemCode;
    public String itemName;
    public String itemType; // 0数值型，1单选型，2多选或单项选择型
    public String itemUnit;
    public String drug;
    public String injection;
    public String abnormal;// 0 正常，1异常
    /**
     * timezonesec is the one private field, so it is reached only through getTimezonesec and
     * setTimezonesec, which apply the null-to-empty rule.
     */
    private String timezonesec;// 0，没有录入，录入时的时区

    /**
     * An item never given a selection reads as "", which is neither of the two documented codes,
     * so callers comparing against "1" or "0" must also handle the empty string.
     */
    public String getSelectType() {
        return selectType == null ? "" : selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType == null ? "" : selectType;
    }

    public String getTimezonesec() {
        return timezonesec == null ? "" : timezonesec;
    }

    public void setTimezonesec(String timezonesec) {
        this.timezonesec = timezonesec == null ? "" : timezonesec;
    }

    public String getDrug() {
        return drug == null ? "" : drug;
    }

    public void setDrug(String drug) {
        this.drug = drug == null ? "" : drug;
    }

    public String getInjection() {
        return injection == null ? "" : injection;
    }

    public void setInjection(String injection) {
        this.injection = injection == null ? "" : injection;
    }

    public String getRecordTime() {
        return recordTime == null ? "" : recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime == null ? "" : recordTime;
    }

    public String getIfdayTotal() {
        return ifdayTotal == null ? "" : ifdayTotal;
    }

    public void setIfdayTotal(String ifdayTotal) {
        this.ifdayTotal = ifdayTotal == null ? "" : ifdayTotal;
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

    public String getItemCode() {
        return itemCode == null ? "" : itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode == null ? "" : itemCode;
    }

    /**
     * An unset type reads as "", which matches none of the documented type codes.
     */
    public String getItemType() {
        return itemType == null ? "" : itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType == null ? "" : itemType;
    }




    /**
     * The unit fields behind these accessors are declared further down; Java allows fields to
     * follow their accessors.
     */
    public String getItemUnit() {
        return itemUnit == null ? "" : itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit == null ? "" : itemUnit;
    }

    public String getUnitText() {
        return unitText == null ? "" : unitText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText == null ? "" : unitText;
    }

    public String getMarkImg() {
        return markImg == null ? "" : markImg;
    }

    public void setMarkImg(String markImg) {
        this.markImg = markImg == null ? "" : markImg;
    }

    public String getMin() {
        return min == null ? "" : min;
    }

    public void setMin(String min) {
        this.min = min == null ? "" : min;
    }

    public String getMax() {
        return max == null ? "" : max;
    }

    public void setMax(String max) {
        this.max = max == null ? "" : max;
    }

    public String getComparePulseGoal() {
        return comparePulseGoal == null ? "" : comparePulseGoal;
    }

    public void setComparePulseGoal(String comparePulseGoal) {
        this.comparePulseGoal = comparePulseGoal == null ? "" : comparePulseGoal;
    }

    /**
     * An unset value reads as "", which is distinct from the documented code "0".
     */
    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String getAbnormal() {
        return abnormal == null ? "" : abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal == null ? "" : abnormal;
    }

    public String unitText;// 单位
    public String markImg;// 图片提示信息
    public String min;// 正常值：最小值
    public String max;// 正常值：最大值
    public String comparePulseGoal;// 正常值：对比值
    public String value;// 正常值：是否正常值：0、未知 1、正常 2、偏高 3、偏低
    /**
     * accuracy has no accessor, so reading it can yield null.
     */
    public String accuracy;
    /**
     * formulaCompute":
     * {"FormulaComputeId":"10115",
     * "ItemIds":"20249,20250,20251",
     * "Formula":"&$#20249##20250#&#20251#",
     * "FormulaCompute":null,
     * "CreateDate":"2017-07-15 15:09:18.0",
     * "CreatedBy":"10000",
     * "UpdateDate":"2017-07-15 15:10:24.0",
     * "UpdateBy":"10000",
     * "ItemName":"体重指数"}
     *
     */
    public DataTypeSettingReturn.DataListBean.ItemListBean.FormulaComputeBean formulaCompute;


    /**
     * Plain field with no accessor; it is false on each new instance by Java's default for
     * boolean.
     */
    public boolean isExpand;// 是否是展开三级标题
}
