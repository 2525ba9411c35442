/*
 * Converts daily-summary records into the data models used by the journal edit screens, and fills
 * manual-input module entries from a record. transmitData builds an instance of the requested
 * class by reflection, then picks a mapping by deviceCode. The four measurement codes fill a
 * ModuleJournalData, converting its item list through ItemListBeanTransformItemList, and Q21 fills
 * an ECGJournalData. transmitManualInputData instead writes into an existing DataListBean in
 * place, copying record fields and matching item values by itemId. Both are stateless static
 * helpers.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn.DailySummaryBean.TypeItemBean.RecordItemBean.ItemListBean;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn.DataListBean;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于封装日记模块传递过来的数据
 */
public class DailyDigestDataUtils {

    /**
     * clazz needs an accessible no-argument constructor; if instantiation fails, the error is
     * logged and null is returned. clazz must be ModuleJournalData for the four measurement codes
     * and ECGJournalData for Q21, or the cast below throws ClassCastException. Any other
     * deviceCode returns the new instance with no fields set.
     */
    public static <T> T transmitData(RecordItemBean itemBean, String deviceCode, Class<T> clazz) {
        Object t = null;
        try {
            t = clazz.newInstance();
        } catch (InstantiationException e) {
            Log.e("exception", Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        if (t == null) {
            return null;
        }

        // Maps the code string to a small number for the fill switch below; -1, for an unknown
        // code, falls through to default.
        int deviceCodeType = -1;
        switch (deviceCode){
            case "Blood Pressure":
                deviceCodeType = 0;
                break;
            case "Total Cholesterol":
                deviceCodeType = 1;
                break;
            case "Blood Glucose":
                deviceCodeType = 2;
                break;
            case "Uric Acid":
                deviceCodeType = 3;
                break;
            case "Q21":
                deviceCodeType = 4;
                break;
        }
        switch (deviceCodeType) {
            case 0:
                ModuleJournalData bpData = (ModuleJournalData) t;
                bpData.recordTime = itemBean.getRecordTime();
                bpData.itemList = ItemListBeanTransformItemList(itemBean.getItemList());
                // datafrom is "1" when StringUtil.isEmpty reports the MAC address empty, and "0"
                // otherwise; for example, a record with a MAC address gives "0".
                bpData.datafrom = StringUtil.isEmpty(itemBean.getMacAddress()) ? "1" : "0";
                bpData.macAddress = itemBean.getMacAddress();
                // Only blood pressure copies the drug fields; the other module types leave them
                // unset.
                bpData.drug = itemBean.getDrug();
                bpData.drug_time = itemBean.getDrug_time();
                bpData.drugRemark = itemBean.getDrugRemark();
                bpData.source = itemBean.getSource();
                return (T) bpData;
            case 1:
                ModuleJournalData bfData = (ModuleJournalData) t;
                bfData.recordTime = itemBean.getRecordTime();
                bfData.itemList = ItemListBeanTransformItemList(itemBean.getItemList());
                bfData.datafrom = StringUtil.isEmpty(itemBean.getMacAddress()) ? "1" : "0";
                bfData.macAddress = itemBean.getMacAddress();
                bfData.source = itemBean.getSource();
                return (T) bfData;
            case 2:
                ModuleJournalData bgData = (ModuleJournalData) t;
                bgData.recordTime = itemBean.getRecordTime();
                // Only blood glucose carries the situation id and name.
                bgData.situationId = itemBean.getSituationId();
                bgData.situationName = itemBean.getSituationName();

                bgData.itemList = ItemListBeanTransformItemList(itemBean.getItemList());
                bgData.datafrom = StringUtil.isEmpty(itemBean.getMacAddress()) ? "1" : "0";
                bgData.macAddress = itemBean.getMacAddress();
                bgData.source = itemBean.getSource();
                return (T) bgData;
            case 3:
                ModuleJournalData uaData = (ModuleJournalData) t;
                uaData.recordTime = itemBean.getRecordTime();
                uaData.itemList = ItemListBeanTransformItemList(itemBean.getItemList());
                uaData.datafrom = StringUtil.isEmpty(itemBean.getMacAddress()) ? "1" : "0";
                uaData.macAddress = itemBean.getMacAddress();
                uaData.source = itemBean.getSource();
                return (T) uaData;
            case 4:
                ECGJournalData q21Data = (ECGJournalData) t;
                // For Q21 the record time becomes the ECG start time. No item list is converted,
                // and blockList is assigned as the same list reference.
                q21Data.ecgstartTime = itemBean.getRecordTime();
                q21Data.measuretotaltime = itemBean.getMeasuretotaltime();
                q21Data.measurementresults = itemBean.getMeasurementresults();
                q21Data.discomfort = itemBean.getDiscomfort();
                q21Data.ifabnormal = itemBean.getIfabnormal();
                q21Data.ecgstatus = itemBean.getEcgstatus();
                q21Data.blockList = itemBean.getBlockList();
                q21Data.noabnormal = itemBean.getNoabnormal();
                q21Data.suspectabnormal = itemBean.getSuspectabnormal();
                q21Data.noanalyzed = itemBean.getNoanalyzed();
                return (T) q21Data;
            default:
                return (T) t;
        }
    }

    /**
     * Builds one ModuleJournalDataItem per ItemListBean, in the same order, copying each listed
     * field. An empty list gives an empty result. A null list throws NullPointerException at
     * size(), which transmitData does not catch.
     */
    private static List<ModuleJournalDataItem> ItemListBeanTransformItemList(List<ItemListBean> itemListBeanList){
        List<ModuleJournalDataItem> itemList = new ArrayList<>(itemListBeanList.size());
        for (ItemListBean itemListBean:itemListBeanList){
            ModuleJournalDataItem item = new ModuleJournalDataItem();
            item.itemId =itemListBean.getItemId();
            item.itemName =itemListBean.getItemName();
            item.itemCode =itemListBean.getItemCode();
            item.itemType =itemListBean.getItemType();
            item.itemUnit =itemListBean.getItemUnit();
            item.unitText =itemListBean.getUnitText();
            item.markImg =itemListBean.getMarkImg();
            item.min =itemListBean.getMin();
            item.max =itemListBean.getMax();
            item.comparePulseGoal =itemListBean.getComparePulseGoal();
            item.value =itemListBean.getValue();
            item.abnormal =itemListBean.getAbnormal();
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Fills dataListBean in place from the record. Any exception is logged and swallowed, so
     * fields set before the failing step stay updated and the caller gets no signal.
     */
    public static void transmitManualInputData(DataListBean dataListBean, RecordItemBean recordItemBean){
        try {
            dataListBean.setDiaryId(recordItemBean.getDiaryId());
            dataListBean.setRecodeTime(recordItemBean.getRecordTime());
            dataListBean.setSource(recordItemBean.getSource());
            dataListBean.setSituationId(recordItemBean.getSituationId());
            dataListBean.setSituationName(recordItemBean.getSituationName());
            // Havedrug and Haveinjection are "1" when the text is non-empty, else "0". The drug
            // and injection texts are set only in the "1" case, so an empty one keeps the bean's
            // earlier value.
            if (!StringUtil.isEmpty(recordItemBean.getDrug())){
                dataListBean.setHavedrug("1");
                dataListBean.setDrug(recordItemBean.getDrug());
            }else {
                dataListBean.setHavedrug("0");
            }
            // Drug time, drug remark and the timezone fields are copied even when the drug text is
            // empty.
            dataListBean.setDrug_time(recordItemBean.getDrug_time());
            dataListBean.setDrugRemark(recordItemBean.getDrugRemark());
            dataListBean.setTimezone(recordItemBean.getTimezone());
            dataListBean.setTimezonesec(recordItemBean.getTimezonesec());
            if (!StringUtil.isEmpty(recordItemBean.getInjection())){
                dataListBean.setHaveinjection("1");
                dataListBean.setInjection(recordItemBean.getInjection());
            }else {
                dataListBean.setHaveinjection("0");
            }

            dataListBean.setInjectTime(recordItemBean.getInjectTime());
            dataListBean.setInjectRemark(recordItemBean.getInjectRemark());
            dataListBean.setInjectNum(recordItemBean.getInjectNum());
            // Item values are copied only when both item lists are non-empty. For each module
            // item, every record item with the same itemId sets its value, so with duplicate ids
            // the last one wins. A module item with no match keeps its earlier value.
            if (!CheckUtil.isEmpty(dataListBean.getItemList()) && !CheckUtil.isEmpty(recordItemBean.getItemList())){
                List<ItemListBean> itemListBeanList = recordItemBean.getItemList();
                for (DataListBean.ItemListBean listBean:dataListBean.getItemList()){
                    for (ItemListBean itemListBean:itemListBeanList){
                        if(listBean.getItemId().equals(itemListBean.getItemId())){
                            listBean.setItemValue(itemListBean.getValue());
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("exception",Log.getStackTraceString(e));
        }

    }
}
