/*
 * One process-wide store, made on first getInstance, for what a Q21 ECG meter reports and what the
 * app derives from it. Most members are plain fields with unchecked getters and setters, so every
 * writer and reader shares the same values until one is overwritten. The ECG sample lists are
 * final and are only filled or cleared in place, so a list fetched once stays the live list.
 * appendECGDatas, the drawn-sample counters and the parsed-record list lock on the instance; the
 * other fields and lists are read and written without that lock. The static result is kept as two
 * hex strings that are joined when read.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the Q21 ECG meter last reported: link, battery, electrodes, measurement state, ECG samples and results, Wi-Fi transfer.
 */
public class Q21DataModel {
    private static Q21DataModel instance;

    /**
     * Synchronized, so concurrent first calls share one instance. The field is private and is
     * never reassigned here, so values last across measurements until set again.
     */
    public static synchronized Q21DataModel getInstance() {
        if (instance == null) {
            instance = new Q21DataModel();
        }
        return instance;
    }

    /**
     * Until a setter runs, String fields are null and int and long fields are 0, so readers see
     * null, not "", before the meter has reported.
     */
    private String macAddress;
    private String batteryLevel;
    private int isCharging;
    private String errorCode;
    private String snInfo;
    private String HWVersion;
    private String deviceVersion;
    private int electrodeStatus;
    private int leadLineStatus;
    private int isStartMeasureFlag;
    private int isStartMeasure;
    private String isEndMeasure;
    private long startMeasureTime;
    private long endMeasureTime;
    private String rawDataStatus;
    private String setDateTimeSuccess;
    private String setWifi;
    private String stopWifiConnect;
    private String wifiSsid;
    private String wifiPwd;
    private int openAPresult;
    private int closeAPresult;
    private String staticMeasureFlagInfo;
    private String storageMessage;
    private String checkMeterStates;
    private byte[] rawData;
    /**
     * Boxed Float, so it reads as null, not 0, until set.
     */
    private Float curRawData;
    /**
     * Starts as an empty list. setCurRawDataAll replaces the list object itself, so a reference
     * fetched earlier keeps pointing at the old list.
     */
    private List<Float> curRawDataAll = new ArrayList<Float>();

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSnInfo() {
        return snInfo;
    }

    public void setSnInfo(String snInfo) {
        this.snInfo = snInfo;
    }

    public String getHWVersion() {
        return HWVersion;
    }

    public void setHWVersion(String HWVersion) {
        this.HWVersion = HWVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getElectrodeStatus() {
        return electrodeStatus;
    }

    public void setElectrodeStatus(int electrodeStatus) {
        this.electrodeStatus = electrodeStatus;
    }

    public int getLeadLineStatus() {
        return leadLineStatus;
    }

    public void setLeadLineStatus(int leadLineStatus) {
        this.leadLineStatus = leadLineStatus;
    }

    public int getIsStartMeasureFlag() {
        return isStartMeasureFlag;
    }

    public void setIsStartMeasureFlag(int isStartMeasureFlag) {
        this.isStartMeasureFlag = isStartMeasureFlag;
    }

    public int getIsStartMeasure() {
        return isStartMeasure;
    }

    public void setIsStartMeasure(int isStartMeasure) {
        this.isStartMeasure = isStartMeasure;
    }

    public String getIsEndMeasure() {
        return isEndMeasure;
    }

    public void setIsEndMeasure(String isEndMeasure) {
        this.isEndMeasure = isEndMeasure;
    }

    public long getStartMeasureTime() {
        return startMeasureTime;
    }

    public void setStartMeasureTime(long startMeasureTime) {
        this.startMeasureTime = startMeasureTime;
    }

    public long getEndMeasureTime() {
        return endMeasureTime;
    }

    public void setEndMeasureTime(long endMeasureTime) {
        this.endMeasureTime = endMeasureTime;
    }

    public String getRawDataStatus() {
        return rawDataStatus;
    }

    public void setRawDataStatus(String rawDataStatus) {
        this.rawDataStatus = rawDataStatus;
    }

    public String getSetDateTimeSuccess() {
        return setDateTimeSuccess;
    }

    public void setSetDateTimeSuccess(String setDateTimeSuccess) {
        this.setDateTimeSuccess = setDateTimeSuccess;
    }

    public String getSetWifi() {
        return setWifi;
    }

    public void setSetWifi(String setWifi) {
        this.setWifi = setWifi;
    }

    public String getStopWifiConnect() {
        return stopWifiConnect;
    }

    public void setStopWifiConnect(String stopWifiConnect) {
        this.stopWifiConnect = stopWifiConnect;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public int getOpenAPresult() {
        return openAPresult;
    }

    public void setOpenAPresult(int openAPresult) {
        this.openAPresult = openAPresult;
    }

    public int getCloseAPresult() {
        return closeAPresult;
    }

    public void setCloseAPresult(int closeAPresult) {
        this.closeAPresult = closeAPresult;
    }

    public String getStaticMeasureFlagInfo() {
        return staticMeasureFlagInfo;
    }

    public void setStaticMeasureFlagInfo(String staticMeasureFlagInfo) {
        this.staticMeasureFlagInfo = staticMeasureFlagInfo;
    }

    public String getStorageMessage() {
        return storageMessage;
    }

    public void setStorageMessage(String storageMessage) {
        this.storageMessage = storageMessage;
    }

    public String getCheckMeterStates() {
        return checkMeterStates;
    }

    public void setCheckMeterStates(String checkMeterStates) {
        this.checkMeterStates = checkMeterStates;
    }

    public byte[] getRawData() {
        return rawData;
    }

    /**
     * Stores the array reference as given, without copying, so later writes into that array show
     * up through getRawData.
     */
    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public Float getCurRawData() {
        return curRawData;
    }

    public void setCurRawData(Float curRawData) {
        this.curRawData = curRawData;
    }

    public List<Float> getCurRawDataAll() {
        return curRawDataAll;
    }

    public void setCurRawDataAll(List<Float> curRawDataAll) {
        this.curRawDataAll = curRawDataAll;
    }

    private String fTPIp;
    private byte[] mECGResult;
    /**
     * Both start as "", so getAllStaticResult gives "" before any frame arrives and only part 1's
     * hex after the first frame.
     */
    private String staticResultHex1 = "";
    private String staticResultHex2 = "";
    /**
     * Final, so the list objects are never swapped. They are only added to or cleared, so anyone
     * holding a list from a getter sees later changes.
     */
    private final List<Float> ECGDatas = new ArrayList<Float>();
    private final List<Float> ECGDatasRaw = new ArrayList<Float>();
    private final List<Float> ECGDatasShift = new ArrayList<Float>();
    private final List<Float> ECGDatasKaiser = new ArrayList<Float>();
    private final List<Float> ECGDatas7 = new ArrayList<Float>();
    private final List<Float> ECGDatas1000 = new ArrayList<Float>();
    /**
     * Drawn-sample counts keyed by wave type; a type that was never set reads as 0.
     */
    private final Map<Integer, Integer> curRawDataNum = new HashMap<Integer, Integer>();

    /** Measurements counted in the current transfer, and in all. */
    public int curMeas = 0;
    public int totalMeas = 0;
    /** The user slot of the meter the measurement belongs to, and that user's uid. */
    public int curUserId = 0;
    /**
     * These public fields are read and written directly, with no setter and no lock.
     */
    public String measureUid = "";
    public String errorCodeforW9 = "";
    public boolean isOutLineMode = false;
    public boolean isStartCountDown = false;
    /** 1 while a Wi-Fi transfer runs. */
    public int isStartWifiTransport = 0;
    /** 0 electrodes, 1 the lead wire. */
    public int measureTool = 0;
    /** The raw data files written for the journal entry being made. */
    public List<String> mFilenameAddDiary = new ArrayList<String>();
    /** The result frames of a moving (dynamic) measurement. */
    public List<byte[]> mMoveingResult = new ArrayList<byte[]>();

    public String getfTPIp() {
        return fTPIp;
    }

    public void setfTPIp(String fTPIp) {
        this.fTPIp = fTPIp;
    }

    public byte[] getmECGResult() {
        return mECGResult;
    }

    public void setmECGResult(byte[] mECGResult) {
        this.mECGResult = mECGResult;
    }

    /**
     * The static result comes in two frames (part 1 and 2); part 1 starts a new result.
     */
    public void setStaticResult(byte[] value, int part) {
        // Any part other than 1 (0, 2, 3, ...) is stored as the second frame. Example: part 1 with
        // A, then part 2 with B gives "A"+"B"; another part 2 with C then gives "A"+"C"; a part 2
        // arriving before any part 1 gives ""+"C".
        String hex = ConvertUtil.bytes2HexString(value);
        if (part == 1) {
            staticResultHex1 = hex;
            // Clearing part 2 here stops a new part 1 from being joined to the second frame of the
            // previous result.
            staticResultHex2 = "";
        } else {
            staticResultHex2 = hex;
        }
    }

    /**
     * Both frames of the static result as upper-case hex.
     */
    public String getAllStaticResult() {
        // Plain concatenation with no separator; if only part 1 has arrived, the result is part 1
        // alone.
        return staticResultHex1 + staticResultHex2;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller change the shared store.
     */
    public List<Float> getECGDatas() {
        return ECGDatas;
    }

    /**
     * Adds while holding the instance lock, but getECGDatas hands out the same list object without
     * taking that lock. A null argument makes addAll throw NullPointerException.
     */
    public synchronized void appendECGDatas(List<Float> datas) {
        ECGDatas.addAll(datas);
    }

    public List<Float> getECGDatasRaw() {
        return ECGDatasRaw;
    }

    public List<Float> getECGDatasShift() {
        return ECGDatasShift;
    }

    public List<Float> getECGDatasKaiser() {
        return ECGDatasKaiser;
    }

    public List<Float> getECGDatas7() {
        return ECGDatas7;
    }

    public List<Float> getECGDatas1000() {
        return ECGDatas1000;
    }

    /**
     * Each clear method empties its list in place; the object stays the same, so holders of an
     * earlier getter result see it empty.
     */
    public void clearECGDatasRaw() {
        ECGDatasRaw.clear();
    }

    public void clearECGDatasShift() {
        ECGDatasShift.clear();
    }

    public void clearECGDatasKaiser() {
        ECGDatasKaiser.clear();
    }

    public void clearECGDatas7() {
        ECGDatas7.clear();
    }

    public void clearECGDatas1000() {
        ECGDatas1000.clear();
    }

    /**
     * How many raw samples the screen has drawn for a kind of wave.
     */
    public synchronized void setCurRawDataNum(int num, int type) {
        // Note the argument order: the count comes first, the type second, and the type is the map
        // key. A later call for the same type overwrites the count. Example: setCurRawDataNum(250,
        // 1) makes getCurRawDataNum(1) return 250, while getCurRawDataNum(2) still returns 0.
        curRawDataNum.put(type, num);
    }

    public synchronized int getCurRawDataNum(int type) {
        Integer num = curRawDataNum.get(type);
        // A type with no entry reads as 0 instead of null, which avoids an unboxing
        // NullPointerException for callers.
        return num == null ? 0 : num;
    }

    public synchronized void clearCurRawDataNum() {
        // Resets every wave type to 0 at once.
        curRawDataNum.clear();
    }

    /**
     * Records parsed for viewing (RawdataDialogActivity), newest last.
     */
    private final List<Q21RawDataModel> parsedRaws = new ArrayList<Q21RawDataModel>();

    public synchronized void addParsedRaw(Q21RawDataModel model) {
        parsedRaws.add(model);
    }

    public synchronized List<Q21RawDataModel> getParsedRaws() {
        // Returns a copy taken under the lock, so callers can iterate it while records are being
        // added. The Q21RawDataModel objects inside are shared, not copied.
        return new ArrayList<Q21RawDataModel>(parsedRaws);
    }

}
