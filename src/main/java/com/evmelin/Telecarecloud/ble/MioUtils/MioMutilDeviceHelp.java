package com.evmelin.Telecarecloud.ble.MioUtils;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.bleInterface.DeviceSyncStatusInterface;
import com.evmelin.Telecarecloud.mio.j21.data.FoundDevice;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * Helpers shared by the Mio meters: syncing with the meter the user picked from the found ones,
 * the normal ranges of the C21 readings, and which C21 readings were handled already.
 */
public class MioMutilDeviceHelp {

    /**
     * Syncs with the meter picked (or the only one found); the status ("1" synced, "0" failed)
     * comes to syncStatus. The kind of sync follows the meter: 0 blood pressure (J21), 1, 2 and
     * 6 the C21 readings.
     */
    public static void MutilDeviceListClick(FoundDevice device, DeviceSyncStatusInterface syncStatus) {
        if (device == null) {
            if (syncStatus != null) {
                syncStatus.syncStatus("0");
            }
            return;
        }
        if (device.syncType == 0) {
            BloodPressureMioUtil.syncJ21(device, syncStatus);
        } else {
            GlucoseMioUtil.dealMutilDeviceListClick(device, syncStatus);
        }
    }

    private static double parse(String value) {
        if (StringUtil.isEmpty(value)) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Blood glucose (mg/dL) outside the normal range of the situation: before a meal (1, 3, 5)
     * 70 to 99, otherwise 70 to 139. A missing value is no exception.
     */
    public static boolean isBloodSugarException(DeviceDiaryData data, String situation) {
        double value = parse(data == null ? null : data.getBloodGlucose());
        if (Double.isNaN(value)) {
            return false;
        }
        boolean beforeMeal = "1".equals(situation) || "3".equals(situation) || "5".equals(situation);
        double high = beforeMeal ? 99 : 139;
        return value < 70 || value > high;
    }

    /**
     * Total cholesterol (mg/dL) of 200 or more.
     */
    public static boolean isCholesterolException(DeviceDiaryData data) {
        double value = parse(data == null ? null : data.getCholesterol());
        return !Double.isNaN(value) && value >= 200;
    }

    /**
     * Uric acid (mg/dL) outside 2.5 to 7.0.
     */
    public static boolean isUricAcidException(DeviceDiaryData data) {
        double value = parse(data == null ? null : data.getUricacid());
        return !Double.isNaN(value) && (value < 2.5 || value > 7.0);
    }

    private static String key(String kind) {
        return User.getInstance().getUid() + "C21Saved" + kind;
    }

    private static String mark(DeviceDiaryData data, String value, String time) {
        return (data == null ? "" : data.getMacAddress()) + "," + time + "," + value;
    }

    private static boolean isSaved(String kind, String mark) {
        return mark.equals(SharedPreferencesUtil.getString(key(kind), ""));
    }

    /**
     * True when this glucose reading (meter, time, value) has been handled already.
     */
    public static boolean getIsSaveC21SugarData(DeviceDiaryData data) {
        return data != null && isSaved("Sugar", mark(data, data.getBloodGlucose(), data.getMesureGlucoseTime()));
    }

    public static void saveIsSaveC21SugarData(DeviceDiaryData data) {
        if (data != null) {
            SharedPreferencesUtil.saveString(key("Sugar"), mark(data, data.getBloodGlucose(), data.getMesureGlucoseTime()));
        }
    }

    public static boolean getIsSaveC21CholesterolData(DeviceDiaryData data) {
        return data != null && isSaved("Chol", mark(data, data.getCholesterol(), data.getMesureLipidTime()));
    }

    public static void saveIsSaveC21CholesterolData(DeviceDiaryData data) {
        if (data != null) {
            SharedPreferencesUtil.saveString(key("Chol"), mark(data, data.getCholesterol(), data.getMesureLipidTime()));
        }
    }

    public static boolean getIsSaveC21UricData(DeviceDiaryData data) {
        return data != null && isSaved("Uric", mark(data, data.getUricacid(), data.getMesureuricacidTime()));
    }

    public static void saveIsSaveC21UricData(DeviceDiaryData data) {
        if (data != null) {
            SharedPreferencesUtil.saveString(key("Uric"), mark(data, data.getUricacid(), data.getMesureuricacidTime()));
        }
    }
}
