/*
 * Gives the Bluetooth device sync code a set of static helpers. They cancel the presenter's
 * actions, build the JSON list of scanned devices with each device's last sync time, turn device
 * names and type codes into display text, check and store device names the user enters, count
 * repeated errors in shared preferences, keep a per-user device info table, and send measurement
 * results out as broadcasts. Sync state sits in static fields, so startSync has to run before a
 * new sync to clear the flag that cancel sets. Every outgoing measurement uses the broadcast
 * action "MjHcMessage", and the extras differ by device and overload.
 */
package com.evmelin.Telecarecloud.ble.MioUtils;

import android.content.Context;
import android.content.Intent;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.BleBusiness;
import com.evmelin.Telecarecloud.ble.Presenter;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceSyncStatusInterface;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.dbService.FamilyDataService;
import com.evmelin.Telecarecloud.db.model.BloodGlucoseData;
import com.evmelin.Telecarecloud.db.model.ETBDBData;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.db.model.MioDeviceInfoDao;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.model.BluetoothDeviceInfo;
import com.evmelin.Telecarecloud.model.BpData;
import com.evmelin.Telecarecloud.model.DeviceModel;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.C21CholesterolData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.C21GlucoseData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.C21UricacidData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.DeviceJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.J21BloodPressureData;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.OrderBy;
import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

/**
 * Every member is static, so the flags, the found device and the callbacks are shared by every
 * caller in the process.
 */
public class MioBaseUtil {
    public static final String THREAD_GROUP = "mio";

    /**
     * Callback that receives a string. RegisterJ21Speck stores it both here and in
     * BloodPressureMioUtil.
     */
    public interface J21Speck {
        public void speck(String data);
    }

    /**
     * Callback run after the broadcast in each String-argument send method, only when one is
     * registered.
     */
    public interface ReturnToMJ {
        public void gotoMJ();
    }

    public static final String J21 = "J21";
    public static final String C21 = "C21";
    public static final String Q21 = "Q21";
    protected static final int SCAN_DEVICE_OVER = 1001;
    protected static final int DISMISS_DIALOG = 1002;
    protected static final int SCAN_OUT_OF_TIME = 1004;
    /**
     * cancel sets this to true and startSync sets it back to false; because it is public and
     * static, any caller reads the latest value.
     */
    public static boolean isCancelSync = false;
    public static FoundDevice device;
    public static J21Speck j21Speck;
    public static ReturnToMJ returnToMJ;
    public static int MIO_DEVICE_SCAN_TIME = 3000;
    /**
     * startSync sets this back to null, so no status object from an earlier run stays attached to
     * a new one.
     */
    protected static DeviceSyncStatusInterface syncStatus;

    /**
     * The flag is set before any cancel attempt. Each attempt sits in its own try block, so an
     * exception from one action is logged and the later attempts still run.
     */
    public static void cancel(boolean isCancelScan) {
        isCancelSync = true;
        // The last action is cancelled here only when no BLE scan is in progress, and the current
        // action below only while the presenter reports syncing.
        if (!BleBusiness.isScaning()) {
            try {
                if (Presenter.getInstance().getLastAction() != null) {
                    Presenter.getInstance().getLastAction().cancelAction();
                }
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        if (Presenter.getInstance().isSyncing()) {
            try {
                if (Presenter.getInstance().getCurAction() != null) {
                    Presenter.getInstance().getCurAction().cancelAction();
                }
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        // These two blocks run whatever the scan or sync state is, so both actions are asked to
        // cancel even when the checks above were false.
        try {
            if (Presenter.getInstance().getLastAction() != null) {
                Presenter.getInstance().getLastAction().cancelAction();
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        try {
            if (Presenter.getInstance().getCurAction() != null) {
                Presenter.getInstance().getCurAction().cancelAction();
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    public static void startSync() {
        syncStatus = null;
        isCancelSync = false;
    }

    /**
     * Returns true only when mac equals an entry exactly under case-sensitive String.equals. For
     * example, "AA:BB" does not match "aa:bb", and a null or empty filter list always gives false.
     */
    protected static boolean isScanDevice(String mac, List<String> filterList) {
        if (filterList == null || filterList.size() == 0) {
            return false;
        }
        for (String str : filterList) {
            if (str.equals(mac)) {
                return true;
            }
        }
        return false;
    }

    // 获取列表页数据
    public static String getDeviceListJson(List<BluetoothDeviceInfo> deviceList, int type) {
        // Devices that already have a sync time end up first and the rest follow in the order they
        // came in. Each time is looked up for the current User uid, using the device's own name
        // and address.
        List<FoundDevice> showList = new ArrayList<FoundDevice>();
        List<FoundDevice> showListDone = new ArrayList<FoundDevice>();
        List<FoundDevice> showListNotDone = new ArrayList<FoundDevice>();
        for (BluetoothDeviceInfo item : deviceList) {
            FoundDevice foundDevice = new FoundDevice();
            foundDevice.mac = item.getDevice().getAddress();
            foundDevice.deviceName = item.getDevice().getName();
            foundDevice.synTime = getLastSyncTime(type, item.getDevice().getName(),
                    item.getDevice().getAddress(), User.getInstance().getUid());
            foundDevice.syncType = type;
            foundDevice.title = getDeviceTitle(item.getDevice().getName());
            // An empty formatted time means getLastSyncTime found no time or found zero, so the
            // device counts as never synced.
            if (StringUtil.isEmpty(foundDevice.synTime)) {
                showListNotDone.add(foundDevice);
            } else {
                showListDone.add(foundDevice);
            }
        }
        // The synced devices are sorted by FoundDevice's natural order. If a comparison fails, the
        // exception is logged and the devices are still returned.
        try {
            if (!CheckUtil.isEmpty(showListDone)) {
                Collections.sort(showListDone);
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        // Synced entries are added before unsynced ones. For example, an input of A (never synced)
        // then B (synced) yields [B, A].
        showList.addAll(showListDone);
        showList.addAll(showListNotDone);
        return JsonUtil.list2Json(showList);
    }

    /**
     * Builds a single FoundDevice with the same fields and the same lookup as the loop in
     * getDeviceListJson.
     */
    protected static FoundDevice getFoundDevice(BluetoothDeviceInfo info, int type) {
        FoundDevice foundDevice = new FoundDevice();
        foundDevice.mac = info.getDevice().getAddress();
        foundDevice.deviceName = info.getDevice().getName();
        foundDevice.synTime = getLastSyncTime(type, info.getDevice().getName(),
                info.getDevice().getAddress(), User.getInstance().getUid());
        foundDevice.syncType = type;
        foundDevice.title = getDeviceTitle(info.getDevice().getName());
        return foundDevice;
    }

    // 获取设备显示title
    public static String getDeviceTitle(String deviceName) {
        // Chooses a display title by exact match on the advertised Bluetooth name. A null or
        // unknown name gives "", and ETB04 is shown unchanged.
        if (deviceName == null) {
            return "";
        }
        if (deviceName.equals("HL858DC BLE") || deviceName.equals("ED_BP01")) {
            return "健健寶一代";
        }
        if (deviceName.equals("Jian Jian Bao J21")) {
            return "健健寶二代";
        }
        if (deviceName.equals("BT-BGM V125")) {
            return "清清寶一代";
        }
        if (deviceName.equals("ETB04")) {
            return deviceName;
        }
        if (deviceName.equals("Cing Cing Bao C21")) {
            return "清清寶二代";
        }
        if (deviceName.equals("Qiang Qiang Bao Q21")) {
            return "強強寶二代";
        }
        return "";
    }

    // 获取设备类型
    static public String getDeviceType(String type) {
        // The type is a string code. "0" and "4" share one label, "3" and "5" share another, and
        // any other code, such as "7", gives "".
        if (StringUtil.isEmpty(type)) {
            return "";
        }
        String typeName = "";
        if (type.equals("0") || type.equals("4")) {
            typeName = "電子血壓計";
        } else if (type.equals("1")) {
            typeName = "血糖儀";
        } else if (type.equals("3") || type.equals("5")) {
            typeName = "血糖,總膽固醇,尿酸監測系統";
        } else if (type.equals("6")) {
            typeName = "心電圖機";
        } else if (type.equals("2")) {
            typeName = "體脂";
        }
        return typeName;
    }

    // 获取设备名称
    static public String getDeviceName(String type) {
        // The grouping differs from getDeviceType. Code "3" shares a label with "5" there but
        // shares a name with "1" here.
        if (StringUtil.isEmpty(type)) {
            return "";
        }
        String typeName = "";
        if (type.equals("0")) {
            typeName = "健健寶一代";
        } else if (type.equals("1") || type.equals("3")) {
            typeName = "清清寶一代";
        } else if (type.equals("4")) {
            typeName = "健健寶二代";
        } else if (type.equals("5")) {
            typeName = "清清寶二代";
        } else if (type.equals("6")) {
            typeName = "強強寶二代";
        } else if (type.equals("2")) {
            typeName = "體脂秤";
        }
        return typeName;
    }

    /**
     * 获取最后一次同步的时间
     *
     * @param type       类型
     * @param deviceName 设备名称
     * @return
     */
    protected static String getLastSyncTime(int type, String deviceName, String macaddress, String uid) {
        // synTime stays 0 for any type or device name that no branch matches, and zero is returned
        // as "". The source of the time depends on the pair: shared preferences for J21, C21 and
        // type 8, and the last database row for the other devices.
        long synTime = 0L;
        // 0 血壓
        if (type == 0) {
            // The J21 key is the address with its colons, then uid, then "lastsynctime". The C21
            // keys below put uid first and strip the colons, so whatever writes these values has
            // to use the same form.
            if ("Jian Jian Bao J21".equals(deviceName)) {
                synTime = SharedPreferencesUtil.getLong(macaddress + uid + "lastsynctime", 0);
                Log.d("macAddress+uid+\"lastsynctime\" ：" + macaddress + uid + "lastsynctime");
            } else {
                // This filters on the current User uid rather than the uid argument, and on the
                // address with colons removed. For example, "AA:BB:CC" is matched as "AABBCC".
                Where w = new Where();
                w.put("uid", User.getInstance().getUid());
                w.put("macAddress", macaddress.replace(":", ""));
                List<BpData> bpDatas = DaoHelper.getInstance().queryByWhere(
                        BpData.class, w);
                // Takes the last row in the order the query returns and parses its syncTime as a
                // long. A non-numeric value throws NumberFormatException out of this method.
                if (bpDatas.size() > 0) {
                    synTime = Long.parseLong(bpDatas.get(bpDatas.size() - 1).getSyncTime());
                } else {
                    synTime = 0L;
                }
            }
        }
        // 1 血糖
        else if (type == 1) {
            if ("BT-BGM V125".equals(deviceName)) {
                Where w = new Where();
                w.put("uid", User.getInstance().getUid());
                w.put("macAddress", macaddress.replace(":", ""));
                List<BloodGlucoseData> bloodDatas = DaoHelper.getInstance().queryByWhere(BloodGlucoseData.class, w);
                if (bloodDatas.size() > 0) {
                    synTime = Long.parseLong(bloodDatas.get(bloodDatas.size() - 1).getSyncTime());
                } else {
                    synTime = 0L;
                }
            } else if ("ETB04".equals(deviceName)) {
                // ETB04 rows live in ETBDBData and are filtered on "userId" rather than "uid". The
                // same lookup is repeated for types 2 and 6, so one ETB04 device shows the same
                // time for all three types.
                Where w = new Where();
                w.put("userId", User.getInstance().getUid());
                w.put("macAddress", macaddress.replace(":", ""));
                List<ETBDBData> bloodDatas = DaoHelper.getInstance().queryByWhere(ETBDBData.class, w);
                if (bloodDatas.size() > 0) {
                    synTime = Long.parseLong(bloodDatas.get(bloodDatas.size() - 1).getSyncTime());
                } else {
                    synTime = 0L;
                }
            }
            else if ("Cing Cing Bao C21".equals(deviceName)) {
                String lastSyncTime = "";
                // Each C21 key is uid, then the address without colons, then a suffix for one
                // measurement, so glucose, cholesterol and uric acid each keep their own time.
                lastSyncTime = SharedPreferencesUtil.getString(uid + macaddress.replace(":", "") + "C21BloodSugarLastSyncTime", "");
                if (!StringUtil.isEmpty(lastSyncTime)) {
                    synTime = Long.parseLong(lastSyncTime);
                } else {
                    synTime = 0L;
                }
            } else {
                synTime = 0L;
            }
        }
        // 2 胆固醇
        else if (type == 2) {
            if ("ETB04".equals(deviceName)) {
                Where w = new Where();
                w.put("userId", User.getInstance().getUid());
                w.put("macAddress", macaddress.replace(":", ""));
                List<ETBDBData> bloodDatas = DaoHelper.getInstance().queryByWhere(ETBDBData.class, w);
                if (bloodDatas.size() > 0) {
                    synTime = Long.parseLong(bloodDatas.get(bloodDatas.size() - 1).getSyncTime());
                } else {
                    synTime = 0L;
                }
            }
            else if ("Cing Cing Bao C21".equals(deviceName)) {
                String lastSyncTime = "";
                lastSyncTime = SharedPreferencesUtil.getString(uid + macaddress.replace(":", "") + "C21CholesterolLastSyncTime", "");
                if (!StringUtil.isEmpty(lastSyncTime)) {
                    synTime = Long.parseLong(lastSyncTime);
                } else {
                    synTime = 0L;
                }
            } else {
                synTime = 0L;
            }
        }
        // 6 尿酸
        else if (type == 6) {
            if ("ETB04".equals(deviceName)) {
                Where w = new Where();
                w.put("userId", User.getInstance().getUid());
                w.put("macAddress", macaddress.replace(":", ""));
                List<ETBDBData> bloodDatas = DaoHelper.getInstance().queryByWhere(ETBDBData.class, w);
                if (bloodDatas.size() > 0) {
                    synTime = Long.parseLong(bloodDatas.get(bloodDatas.size() - 1).getSyncTime());
                } else {
                    synTime = 0L;
                }
            }
            else if ("Cing Cing Bao C21".equals(deviceName)) {
                String lastSyncTime = "";
                lastSyncTime = SharedPreferencesUtil.getString(uid + macaddress.replace(":", "") + "C21UricAcidLastSyncTime", "");
                if (!StringUtil.isEmpty(lastSyncTime)) {
                    synTime = Long.parseLong(lastSyncTime);
                } else {
                    synTime = 0L;
                }
            } else {
                synTime = 0L;
            }
        }
        else if (type == 8) {
            String mLastRecordData = "";
            // The type 8 key is only the current uid followed by the address without colons, with
            // no suffix.
            mLastRecordData = SharedPreferencesUtil.getString(User.getInstance().getUid() + macaddress.replace(":", ""), "");
            if (!StringUtil.isEmpty(mLastRecordData)) {
                synTime = Long.parseLong(mLastRecordData);
            } else {
                synTime = 0L;
            }
        }
        // A zero time becomes an empty string so callers can test for it. Any other value is
        // formatted by Utils.getDateFormat17.
        if (synTime == 0L) {
            return "";
        }
        return Utils.getDateFormat17(synTime);
    }

    public static void RegisterJ21Speck(J21Speck speck) {
        // The same callback is stored in both BloodPressureMioUtil.j21Speck and this class's
        // field, so code reading either reference gets the same listener.
        BloodPressureMioUtil.j21Speck = speck;
        j21Speck = speck;
    }

    /**
     * 修改设备名后保存设备名
     */
    public static String changeDeviceName(String flag, String name) {
        // Returns "" on success and a message for the user on failure; the name is saved only on
        // success.
        if (StringUtil.isEmpty(name)) {
            return "設備名稱不能為空。";
        }
        // A name made only of whitespace is rejected here. deviceNameRight checks the trimmed
        // name, and an empty trimmed string would pass its loop.
        if (StringUtil.isEmpty(name.trim())) {
            return "設備名稱不能為空。";
        }
        if (deviceNameRight(name)) {
            // The name is checked after trimming but saved as given under current uid plus flag.
            // For example, "  Home_1" passes the check as "Home_1" and is stored with its leading
            // spaces.
            SharedPreferencesUtil.saveString(User.getInstance().getUid() + flag, name);
        } else {
            return "設備名稱支援中文、英文、數字、空格及下劃線。";
        }
        return "";
    }

    /**
     * 輸入字符串是否只包含中文英文數字空格下劃線
     */
    private static boolean deviceNameRight(String name) {
        // Checks the trimmed name one character at a time and stops at the first character that is
        // not allowed. For example, "Home_1 A" passes and "Home-1" fails at '-'. Character.isDigit
        // accepts digits from any Unicode script, not only 0 to 9.
        if (StringUtil.isEmpty(name)) {
            return false;
        }
        boolean b = true;
        name = name.trim();
        for (int i = 0; i < name.length(); i++) {
            if (isNumeric(name.charAt(i)) || isEn(name.charAt(i)) || isCh(name.charAt(i))) {
                b = true;
            } else if ("_".equals(name.substring(i, i + 1)) || " ".equals(name.substring(i, i + 1))) {
                b = true;
            } else {
                b = false;
                break;
            }
        }
        return b;
    }

    private static boolean isNumeric(char ch) {
        return Character.isDigit(ch);
    }

    //字母
    private static boolean isEn(char ch) {
        // Accepts only ASCII A to Z and a to z, so accented Latin letters fail.
        return ch >= 0x0041 && ch <= 0x005A || ch >= 0x0061 && ch <= 0x007A;
    }

    //汉字
    public static boolean isCh(char ch) {
        // Accepts only the CJK Unified Ideographs range U+4E00 through U+9FA5, so full-width
        // punctuation and characters outside that range fail.
        return ch >= 0x4E00 && ch <= 0x9FA5;
    }

    /**
     * 保存遇见错误的次数及其内容 + 设备id + useId
     */
    public static void saveMoreTimeErrorInfo(String flag, String a, String midId) {
        // Stores "code,count" under flag + "ErrorInfo" + midId. A code equal to the stored one
        // increments the count, and a different code starts over at 1. An empty code changes
        // nothing.
        if (StringUtil.isEmpty(a)) {
            return;
        }
        String info = SharedPreferencesUtil.getString(flag + "ErrorInfo" + midId, "W6,0");
        String preErrorInfo = info.split(",")[0];
        if (a.equals(preErrorInfo)) {
            int num = Integer.parseInt(info.split(",")[1]);
            // Caps the count: a stored 4 is reset to 3 before adding one, so it stays at 4. Saving
            // "E1" five times stores 1, 2, 3, 4, then 4 again.
            if (num >= 4) {
                num = 3;
            }
            SharedPreferencesUtil.saveString(flag + "ErrorInfo" + midId, a + "," + (num + 1));
        } else {
            SharedPreferencesUtil.saveString(flag + "ErrorInfo" + midId, a + "," +
                    1);
        }
    }

    public static void cleanMoreTimeErrorInfo(String flag, String midId) {
        // Writes an empty string under the same key rather than removing the key.
        SharedPreferencesUtil.saveString(flag + "ErrorInfo" + midId, "");
    }

    /**
     * Returns the stored count only when a equals the stored code, and 0 otherwise. A stored 4 is
     * reported as 3, so counts written by saveMoreTimeErrorInfo come back between 0 and 3. For
     * example, after five saves of "E1" this returns 3 for "E1" and 0 for "E2".
     */
    public static int getMoreTimeErrorNum(String flag, String a, String midId) {
        if (StringUtil.isEmpty(a)) {
            return 0;
        }
        String info = SharedPreferencesUtil.getString(flag + "ErrorInfo" + midId, "W6,0");
        String preErrorInfo = info.split(",")[0];
        if (a.equals(preErrorInfo)) {
            if (Integer.parseInt(info.split(",")[1]) == 4) {
                return 3;
            } else {
                return Integer.parseInt(info.split(",")[1]);
            }
        } else {
            return 0;
        }
    }

    // 判断是否是亲友用户
    public static boolean isFamilyUser(String memberUid) {
        // The signed-in user's own uid counts as a match. Otherwise the result is true only on an
        // exact uid match in FamilyDataService.queryFamilyDataWithMe.
        if (StringUtil.isEmpty(memberUid)) {
            return false;
        }
        if (User.getInstance().getUid().equals(memberUid)) {
            return true;
        }
        for (FamilyMemberData member : FamilyDataService.queryFamilyDataWithMe()) {
            if (member.uid.equals(memberUid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param uid            用户id
     * @param deviceMac      设备mac地址
     * @param deviceSn       设备sn号
     * @param deviceBleVersion 蓝牙版本
     * @param deviceFw       设备版本号
     * @param deviceType     设备类型
     */
    public static void saveDeviceInfoToDb(String uid, String deviceMac, String deviceSn, String deviceBleVersion, String deviceFw, String deviceType) {
        // Inserts or updates the row keyed by the uid and deviceMac pair. The lookup, the update
        // and the delete all use the address exactly as passed, with no colon stripping.
        Where where = new Where();
        where.put("uid", uid);
        where.put("deviceMac", deviceMac);
        List<MioDeviceInfoDao> devices = DaoHelper.getInstance().queryByWhere(MioDeviceInfoDao.class, where);
        // The update rewrites only BLE version, firmware, serial number and lastSyncTime, so an
        // existing deviceName and deviceType are kept.
        if (devices.size() > 0) {
            Where updateWhere = new Where();
            updateWhere.put("uid", uid);
            updateWhere.put("deviceMac", deviceMac);
            UpdateSet setData = new UpdateSet();
            setData.put("deviceBleVersion", deviceBleVersion);
            setData.put("deviceFw", deviceFw);
            setData.put("deviceSn", deviceSn);
            setData.put("lastSyncTime", System.currentTimeMillis() + "");
            DaoHelper.getInstance().updateBatch(MioDeviceInfoDao.class, setData, updateWhere);
        } else {
            // A new row starts with an empty deviceName until updateDeviceName sets it.
            // lastSyncTime is stored as epoch milliseconds in text form.
            MioDeviceInfoDao data = new MioDeviceInfoDao();
            data.uid = uid;
            data.deviceName = "";
            data.deviceSn = deviceSn;
            data.deviceMac = deviceMac;
            data.deviceFw = deviceFw;
            data.deviceBleVersion = deviceBleVersion;
            data.lastSyncTime = System.currentTimeMillis() + "";
            data.deviceType = deviceType;
            DaoHelper.getInstance().save(data);
        }
    }

    public static void updateDeviceName(String uid, String deviceMac, String deviceName) {
        // Updates every row matching uid and deviceMac. If there is no such row, nothing is
        // written, so the name is not kept anywhere.
        Where updateWhere = new Where();
        updateWhere.put("uid", uid);
        updateWhere.put("deviceMac", deviceMac);
        UpdateSet setData = new UpdateSet();
        setData.put("deviceName", deviceName);
        DaoHelper.getInstance().updateBatch(MioDeviceInfoDao.class, setData, updateWhere);
    }

    public static List<DeviceModel> getMioDeviceInfo(String uid) {
        Where where = new Where();
        where.put("uid", uid);
        // Devices come back ordered by lastSyncTime descending. The serial number becomes the
        // model's id and the other fields map one to one.
        OrderBy orderBy = new OrderBy();
        orderBy.put("lastSyncTime", OrderBy.Order.DESC);
        List<MioDeviceInfoDao> list = DaoHelper.getInstance().queryByWhere(MioDeviceInfoDao.class, where, orderBy);
        List<DeviceModel> showDevices = new ArrayList<DeviceModel>();
        for (MioDeviceInfoDao data : list) {
            DeviceModel temp = new DeviceModel();
            temp.setBle(data.deviceBleVersion);
            temp.setFw(data.deviceFw);
            temp.setId(data.deviceSn);
            temp.setMac(data.deviceMac);
            temp.setName(data.deviceName);
            temp.setTime(data.lastSyncTime);
            temp.setType(data.deviceType);
            showDevices.add(temp);
        }
        return showDevices;
    }

    /**
     * 删除数据
     *
     * @param uid       用户id
     * @param deviceMac mac
     */
    public static void deleteDeviceInfo(String uid, String deviceMac) {
        // Removes every row for that uid and deviceMac pair.
        Where where = new Where();
        where.put("uid", uid);
        where.put("deviceMac", deviceMac);
        DaoHelper.getInstance().deleteByWhere(MioDeviceInfoDao.class, where);
    }

    // 获取设备名称
    public static String getMioDeviceName(String uid, String deviceMac) {
        // 查询数据库
        String deviceName = "";
        // Uses the first matching row's name. The result is "" when there is no row, and it can
        // also be "" when the row was inserted and never renamed.
        Where updateWhere = new Where();
        updateWhere.put("uid", uid);
        updateWhere.put("deviceMac", deviceMac);
        List<MioDeviceInfoDao> data = DaoHelper.getInstance().queryByWhere(MioDeviceInfoDao.class, updateWhere);
        if (data.size() > 0) {
            deviceName = data.get(0).deviceName;
        }
        return deviceName;
    }

    public static void sendC21MeasureToMJ(Context context, String data) {
        // Stops any C21 sync before broadcasting the raw data as "c21Data", then runs returnToMJ
        // if one is registered.
        C21MioUtil.cancel(true);
        final Intent intent = new Intent();
        intent.setAction("MjHcMessage");
        intent.putExtra("c21Data", data);
        context.sendBroadcast(intent);
        if (returnToMJ != null) {
            returnToMJ.gotoMJ();
        }
    }

    public static void sendJ21MeasureToMJ(Context context, String data) {
        // The J21 counterpart: cancels through BloodPressureMioUtil, sends "j21Data", then runs
        // returnToMJ if one is registered.
        BloodPressureMioUtil.cancel(true);
        final Intent intent = new Intent();
        intent.setAction("MjHcMessage");
        intent.putExtra("j21Data", data);
        context.sendBroadcast(intent);
        if (returnToMJ != null) {
            returnToMJ.gotoMJ();
        }
    }


    /**
     * 发送c21的三个数据给MJ
     *
     * @param context
     * @param jumpData
     */
    public static void sendC21MeasureToMJ(Context context, JumpData jumpData) {
        // When all three measurement strings are empty, the method returns without any broadcast.
        if (StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.bgDataString) && StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.bfDataString) && StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.uaDataString)) {
            com.evmelin.Telecarecloud.log.Log.d("sendC21MeasureToMJ", "C21 数据为空");
            return;
        }
        String data = "";
        // "c21Data" carries only the first non-empty string, checked in the order glucose,
        // cholesterol, uric acid, after passing it through JsonUtil.object2Json. For example, with
        // only cholesterol and uric acid present it carries the cholesterol string.
        if (!StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.bgDataString)) data = JsonUtil.object2Json(jumpData.c21NotDisLineDataReturn.bgDataString).toString();
        else if (!StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.bfDataString)) data = JsonUtil.object2Json(jumpData.c21NotDisLineDataReturn.bfDataString).toString();
        else if (!StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.uaDataString)) data = JsonUtil.object2Json(jumpData.c21NotDisLineDataReturn.uaDataString).toString();

        final Intent intent = new Intent();
        intent.setAction("MjHcMessage");
        intent.putExtra("c21Data", data);
        // mJumpType and appType come from static JumpData fields, not from the jumpData argument.
        intent.putExtra("mJumpType", JumpData.mJumpType);
        intent.putExtra("appType", JumpData.appType);
        intent.putExtra("equipment", jumpData.jsonMioDeviceEquipmentReturn);
        // 重新封装数据
        if (!StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.bgDataString)) {
            DeviceJournalData data1= JsonUtil.parseJson(jumpData.c21NotDisLineDataReturn.bgDataString, DeviceJournalData.class);
            intent.putExtra("c21Glucose", getC21GlucoseData(data1));
            com.evmelin.Telecarecloud.log.Log.d("sendC21MeasureToMJ", "血糖：" + jumpData.c21NotDisLineDataReturn.bgDataString);
        }
        if (!StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.bfDataString)) {
            DeviceJournalData data2 = JsonUtil.parseJson(jumpData.c21NotDisLineDataReturn.bfDataString, DeviceJournalData.class);
            intent.putExtra("c21Cholesterol", getC21CholesterolData(data2));
            com.evmelin.Telecarecloud.log.Log.d("sendC21MeasureToMJ", "胆固醇：" + jumpData.c21NotDisLineDataReturn.bfDataString);
        }
        if (!StringUtil.isEmpty(jumpData.c21NotDisLineDataReturn.uaDataString)) {
            DeviceJournalData data3 = JsonUtil.parseJson(jumpData.c21NotDisLineDataReturn.uaDataString, DeviceJournalData.class);
            intent.putExtra("c21Uricacid", getC21UricacidData(data3));
            com.evmelin.Telecarecloud.log.Log.d("sendC21MeasureToMJ", "尿酸：" + jumpData.c21NotDisLineDataReturn.uaDataString);
        }

        // Unlike the String overload, this one neither cancels a sync nor calls returnToMJ.
        context.sendBroadcast(intent);
    }


    /**
     * 发送j21血压测量数据给MJ
     *
     * @param context
     * @param data
     * @param jumpData
     */
    public static void sendJ21MeasureToMJ(Context context, DeviceJournalData data, JumpData jumpData) {
        // Sends the whole record as "j21Data" together with a reduced copy, with mJumpType fixed
        // at "0". It cancels the J21 sync first but does not call returnToMJ.
        String jsonItem = JsonUtil.object2Json(data).toString();

        BloodPressureMioUtil.cancel(true);
        final Intent intent = new Intent();
        intent.setAction("MjHcMessage");
        intent.putExtra("j21Data", jsonItem);
        intent.putExtra("j21BloodPressure", getJ21BloodPressureData(data));
        intent.putExtra("appType", JumpData.appType);
        intent.putExtra("mJumpType", "0");
        intent.putExtra("equipment", jumpData.jsonMioDeviceEquipmentReturn);
        context.sendBroadcast(intent);
    }

    /**
     * 封装j21血压测量数据给MJ
     *
     * @param data
     */
    private static String getJ21BloodPressureData(DeviceJournalData data) {
        // Copies only the blood pressure, heart rate, time, address and medication fields out of
        // the full journal record before serializing.
        J21BloodPressureData report = new J21BloodPressureData();
        report.uid = data.uid;
        report.highPresure = data.highPresure;
        report.lowPresure = data.lowPresure;
        report.heartRate = data.heartRate;
        report.mesurePresureTime = data.mesurePresureTime;
        report.bloodPressureMacAddress = data.bloodPressureMacAddress;
        report.pressurestate = data.pressurestate;
        report.jabnormal = data.jabnormal;
        report.ifPresureMedicine = data.ifPresureMedicine;
        report.presureMedicineTime = data.presureMedicineTime;
        report.presurespecialcase = data.presurespecialcase;
        String json = JsonUtil.object2Json(report).toString();
        return json;
    }

    /**
     * 封装c21血糖数据给MJ
     *
     * @param data
     */
    private static String getC21GlucoseData(DeviceJournalData data) {
        // Keeps only the glucose values in both units, measure time, address and time slot.
        C21GlucoseData report = new C21GlucoseData();
        report.uid = data.uid;
        report.bloodGlucose = data.bloodGlucose;
        report.mmolBloodGlucose = data.mmolBloodGlucose;
        report.mesureGlucoseTime = data.mesureGlucoseTime;
        report.sugarMacAddress = data.sugarMacAddress;
        report.timeslot = data.timeslot;
        String json = JsonUtil.object2Json(report).toString();
        return json;
    }

    /**
     * 封装c21胆固醇数据给MJ
     *
     * @param data
     */
    private static String getC21CholesterolData(DeviceJournalData data) {
        // Keeps only the cholesterol values in both units, measure time and address.
        C21CholesterolData report = new C21CholesterolData();
        report.uid = data.uid;
        report.cholesterol = data.cholesterol;
        report.mmolCholesterol = data.mmolCholesterol;
        report.mesureLipidTime = data.mesureLipidTime;
        report.cholesterolMacAddress = data.cholesterolMacAddress;
        String json = JsonUtil.object2Json(report).toString();
        return json;
    }

    /**
     * 封装c21尿酸数据给MJ
     *
     * @param data
     */
    private static String getC21UricacidData(DeviceJournalData data) {
        // Keeps only the uric acid values in both units, measure time and address.
        C21UricacidData report = new C21UricacidData();
        report.uid = data.uid;
        report.uricacid = data.uricacid;
        report.umolUricacid = data.umolUricacid;
        report.mesureuricacidTime = data.mesureuricacidTime;
        report.uricacidMacAddress = data.uricacidMacAddress;
        String json = JsonUtil.object2Json(report).toString();
        return json;
    }

    public static void gotoMutilDeviceActivity(Context applicationContext,
                                               List<BluetoothDeviceInfo> deviceList, int type) {

    }

}
