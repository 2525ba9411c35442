/*
 * Holds one measurement record for the home page. It keeps identifying data (serial number, record
 * id, MAC address, source, offline id), up to three readings each paired with a target flag, time
 * zone data, and ECG, blood-oxygen and blood-pressure details. Every reading, flag and timestamp
 * is a String, so codes such as "1" or "0" are compared as text and nothing here parses or checks
 * them. Accessors store and return values as given, with no null handling, so fields without an
 * initializer read back as null. Most fields are package-private, so classes in the same package
 * can also read or write them without the accessors.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.ECGBlockList;

import java.util.ArrayList;
import java.util.List;

public class HomePageData {

    String serialNumber;//測量設備序列號
    String diaryId ;//記錄ID
    String opendate ;//開關0或1
    /**
     * Companion to numericaloneValue. The two are set separately, and the class never keeps them
     * in step.
     */
    String numericalonedouberValue;
    /**
     * Companion to numericaltwoValue, set independently of it like the pair above.
     */
    String numericaltwodouberValue;
    String sortType ;
    String type;
    /**
     * First of three reading slots. Each numericalXValue has a matching compareXGoal flag, and
     * setting a reading does not set its flag.
     */
    String numericaloneValue;
    String compareoneGoal;//收縮壓是否達標1是達標，0是未達標
    //血糖兩個或三個數值的標識('1','2','3')
    String numericaltwoValue;
    String comparetwoGoal;//舒張壓是否達標1是達標，0是未達標
    /**
     * Third reading slot, used with comparethreeGoal. Unlike slots one and two, it has no douber
     * companion.
     */
    String numericalthreeValue;
    String comparethreeGoal;//血壓，是否達標
    /**
     * Both this field and timezonesec are kept as text, and the class never combines them with
     * recordTime or any other timestamp.
     */
    String timezone;//当前时区
    String timezonesec;//当前时间偏移
    String recordTime;//血氧記錄的時間戳
    String jabnormal;//1異常 0正常單位：次/分
    String ecgstartTime;//心电开始时间
    String ecgstatus;//连接状态0代表断开，1表示连接
    String discomfort;//是否有不适，1没有，2有
    String measuretotaltime;//检测总时间
    String blockstarttime;//分块开始时间
    String blockendtime;//分块结束时间
    /**
     * The JSON string is never parsed here, so callers decode it themselves. The field name starts
     * with a capital letter, which is why setEcgrawstring assigns it without this.
     */
    String Ecgrawstring;// ECG数组，json字符串
    String presureMedicineTime;//血壓時間切換
    String presurespecialcase; //血壓快測 0 為非快測 1 為快測

    String ifPresureMedicine;//血壓是否服藥
    String measurementresults;//血氧測量數值結果
    String measurementresultscode;//血氧測量結果 1正常 2异常
    String markjumppresure;//血壓快測是否脈搏跳動 0 為是 1 為否
    String ifmeasurementmode;//测量模式 事件内心率模式 1001 健康心率模式 1002
    /**
     * Separate from ifmeasurementmode even though both hold a mode code. Setting one leaves the
     * other unchanged.
     */
    String ifmeasurementmodenew;//测量模式 事件内心率模式 1001 健康心率模式 1002

    String ifabnormal;//房颤提示语 1表示心律不齐及疑似房颤  2表示正常

    /**
     * Second raw ECG string, stored and returned as given, like Ecgrawstring.
     */
    String EcgrawstringTwo;

    /**
     * The only String field with a non-null default, so getIfAfib returns an empty string until a
     * setter runs. setIfAfib(null) still stores null.
     */
    String ifAfib = "";//一般都是空字符串

    /**
     * Public and started as an empty list, with no accessor, so callers read and change the list
     * directly. It is non-null unless reassigned.
     */
    public List<ECGBlockList> blockList = new ArrayList<>();

    String macAddress;
    /**
     * Unlike the other fields it is private, so code in this package must go through getSource and
     * setSource.
     */
    private String source;//数据来源

    //血糖類型
    String suspectabnormal;
    /**
     * Paired with suspectabnormal above. The two are set independently, and the class does not
     * relate them.
     */
    String noabnormal;


    /**
     * Set only by callers through setNoanalyzed; no method in this class changes it.
     */
    String noanalyzed;//保存到服务器是成功还是失败

    /**
     * Stored alongside diaryId, with no link between the two in this class.
     */
    String offlineid;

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


    public String getJabnormal() {
        return jabnormal;
    }

    public void setJabnormal(String jabnormal) {
        this.jabnormal = jabnormal;
    }

    public String getMeasurementresultscode() {
        return measurementresultscode;
    }

    public void setMeasurementresultscode(String measurementresultscode) {
        this.measurementresultscode = measurementresultscode;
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

    public String getOfflineid() {
        return offlineid;
    }

    public void setOfflineid(String offlineid) {
        this.offlineid = offlineid;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }


    public String getIfabnormal() {
        return ifabnormal;
    }

    public void setIfabnormal(String ifabnormal) {
        this.ifabnormal = ifabnormal;
    }

    public String getEcgrawstringTwo() {
        return EcgrawstringTwo;
    }

    /**
     * The parameter differs from the field only in case, so the bare name EcgrawstringTwo here is
     * the field.
     */
    public void setEcgrawstringTwo(String ecgrawstringTwo) {
        EcgrawstringTwo = ecgrawstringTwo;
    }

    public String getIfAfib() {
        return ifAfib;
    }

    /**
     * Passing null replaces the empty-string default with null.
     */
    public void setIfAfib(String ifAfib) {
        this.ifAfib = ifAfib;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumericaloneValue() {
        return numericaloneValue;
    }

    public void setNumericaloneValue(String numericaloneValue) {
        this.numericaloneValue = numericaloneValue;
    }

    public String getNumericalonedouberValue() {
        return numericalonedouberValue;
    }

    public void setNumericalonedouberValue(String numericalonedouberValue) {
        this.numericalonedouberValue = numericalonedouberValue;
    }

    public String getCompareoneGoal() {
        return compareoneGoal;
    }

    public void setCompareoneGoal(String compareoneGoal) {
        this.compareoneGoal = compareoneGoal;
    }

    public String getNumericaltwoValue() {
        return numericaltwoValue;
    }

    public void setNumericaltwoValue(String numericaltwoValue) {
        this.numericaltwoValue = numericaltwoValue;
    }

    public String getNumericaltwodouberValue() {
        return numericaltwodouberValue;
    }

    public void setNumericaltwodouberValue(String numericaltwodouberValue) {
        this.numericaltwodouberValue = numericaltwodouberValue;
    }

    public String getComparetwoGoal() {
        return comparetwoGoal;
    }

    public void setComparetwoGoal(String comparetwoGoal) {
        this.comparetwoGoal = comparetwoGoal;
    }

    public String getNumericalthreeValue() {
        return numericalthreeValue;
    }

    public void setNumericalthreeValue(String numericalthreeValue) {
        this.numericalthreeValue = numericalthreeValue;
    }

    public String getComparethreeGoal() {
        return comparethreeGoal;
    }

    public void setComparethreeGoal(String comparethreeGoal) {
        this.comparethreeGoal = comparethreeGoal;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getEcgstartTime() {
        return ecgstartTime;
    }

    public void setEcgstartTime(String ecgstartTime) {
        this.ecgstartTime = ecgstartTime;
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

    public String getEcgrawstring() {
        return Ecgrawstring;
    }

    public void setEcgrawstring(String ecgrawstring) {
        Ecgrawstring = ecgrawstring;
    }

    public String getMeasurementresults() {
        return measurementresults;
    }

    public void setMeasurementresults(String measurementresults) {
        this.measurementresults = measurementresults;
    }

    public String getIfPresureMedicine() {
        return ifPresureMedicine;
    }

    public void setIfPresureMedicine(String ifPresureMedicine) {
        this.ifPresureMedicine = ifPresureMedicine;
    }

    public String getPresureMedicineTime() {
        return presureMedicineTime;
    }

    public void setPresureMedicineTime(String presureMedicineTime) {
        this.presureMedicineTime = presureMedicineTime;
    }

    public String getPresurespecialcase() {
        return presurespecialcase;
    }

    public void setPresurespecialcase(String presurespecialcase) {
        this.presurespecialcase = presurespecialcase;
    }

    public String getMarkjumppresure() {
        return markjumppresure;
    }

    public void setMarkjumppresure(String markjumppresure) {
        this.markjumppresure = markjumppresure;
    }

    public String getIfmeasurementmode() {
        return ifmeasurementmode;
    }

    public void setIfmeasurementmode(String ifmeasurementmode) {
        this.ifmeasurementmode = ifmeasurementmode;
    }

    public String getIfmeasurementmodenew() {
        return ifmeasurementmodenew;
    }

    public void setIfmeasurementmodenew(String ifmeasurementmodenew) {
        this.ifmeasurementmodenew = ifmeasurementmodenew;
    }
}
