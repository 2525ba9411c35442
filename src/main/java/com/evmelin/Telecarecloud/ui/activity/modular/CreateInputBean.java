/*
 * Holds one manually entered record for upload: its type, situation, medication and injection
 * details, and a list of measured items. Each item carries an id, value, unit, code and unit text.
 * Both classes are Serializable, so a record can travel in an Intent extra.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手动录入上传的数据: sent as JSON in the upload's dataList (the same shape as AddModularData).
 */
public class CreateInputBean implements Serializable {

    private String typeId;
    private String situation;
    private String drug;
    private String drugRemark;
    private String drug_time;
    private String injection;
    private String injectNum;
    private String injectRemark;
    private String injectTime;
    /**
     * This starts as an empty list, so getItemList returns a list unless setItemList was given
     * null.
     */
    private List<CreateItemListBean> itemList = new ArrayList<>();

    public String getTypeId() {
        return typeId;
    }

    /**
     * typeId names the record type the entry belongs to.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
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

    /**
     * The underscore spelling of drug_time differs from injectTime and is kept as it stands.
     */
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

    public List<CreateItemListBean> getItemList() {
        return itemList;
    }

    /**
     * The given list is stored as is, not copied.
     */
    public void setItemList(List<CreateItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * One measured item of the record. itemValue and itemUnit hold the entered value and its unit,
     * and unitText holds the unit as shown.
     */
    public static class CreateItemListBean implements Serializable {

        private String item_id;
        private String itemValue;
        private String itemUnit;
        private String itemCode;
        private String unitText;

        public String getItem_id() {
            return item_id;
        }

        /**
         * item_id links the value to the item it was entered for.
         */
        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getUnitText() {
            return unitText;
        }

        public void setUnitText(String unitText) {
            this.unitText = unitText;
        }
    }
}
