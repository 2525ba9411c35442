package com.evmelin.Telecarecloud.mio3.Q21;

import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.ECGDynamicMeasureInfoDao;

import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

import java.util.List;

/**
 * The dynamic (holter) measurements of the Q21 meter kept in the local database: one row per
 * measurement with its start and planned end time, the meter and the user, and whether its data
 * has been uploaded (uploadStatus 1). While a measurement runs its end time lies ahead.
 */
public class DynamicRecordsInfoUtils {

    public static final int NOT_UPLOADED = 0;
    public static final int UPLOADED = 1;

    public static void saveOneInfoToDB(String uid, long startTime, String macAddress, long endTime, int uploadStatus) {
        ECGDynamicMeasureInfoDao info = new ECGDynamicMeasureInfoDao();
        info.uid = uid;
        info.mesureMentStartTime = startTime;
        info.mesureMentEndTime = endTime;
        info.macAddress = macAddress;
        info.uploadStatus = uploadStatus;
        DaoHelper.getInstance().save(info);
    }

    public static void deleteOneInfo(long startTime, String uid) {
        Where where = new Where();
        where.put(ECGDynamicMeasureInfoDao.MEASURESTARTTIME, startTime);
        where.put(ECGDynamicMeasureInfoDao.UID, uid);
        DaoHelper.getInstance().deleteByWhere(ECGDynamicMeasureInfoDao.class, where);
    }

    public static void deleteOneInfo(long startTime, String macAddress, String uid) {
        Where where = new Where();
        where.put(ECGDynamicMeasureInfoDao.MEASURESTARTTIME, startTime);
        where.put(ECGDynamicMeasureInfoDao.MACADDRESS, macAddress);
        where.put(ECGDynamicMeasureInfoDao.UID, uid);
        DaoHelper.getInstance().deleteByWhere(ECGDynamicMeasureInfoDao.class, where);
    }

    /**
     * The measurements still running on this meter end now.
     */
    public static void setOneDeviceEndTimeCurTime(String macAddress) {
        long now = System.currentTimeMillis();
        Where where = new Where();
        where.put(ECGDynamicMeasureInfoDao.MACADDRESS, macAddress);
        where.put(ECGDynamicMeasureInfoDao.MEASUREENDTIME, Where.Match.GT, now);
        UpdateSet set = new UpdateSet();
        set.put(ECGDynamicMeasureInfoDao.MEASUREENDTIME, now);
        DaoHelper.getInstance().updateBatch(ECGDynamicMeasureInfoDao.class, set, where);
    }

    /**
     * The measurements still running on this meter for other users than uid end now (the meter
     * now measures uid).
     */
    public static void setOtherDeviceEndTimeCurTime(String macAddress, String uid) {
        long now = System.currentTimeMillis();
        Where where = new Where();
        where.put(ECGDynamicMeasureInfoDao.MACADDRESS, macAddress);
        where.put(ECGDynamicMeasureInfoDao.MEASUREENDTIME, Where.Match.GT, now);
        List<ECGDynamicMeasureInfoDao> running = DaoHelper.getInstance().queryByWhere(ECGDynamicMeasureInfoDao.class, where);
        for (ECGDynamicMeasureInfoDao info : running) {
            if (uid != null && uid.equals(info.uid)) {
                continue;
            }
            Where one = new Where();
            one.put(ECGDynamicMeasureInfoDao.MEASURESTARTTIME, info.mesureMentStartTime);
            one.put(ECGDynamicMeasureInfoDao.MACADDRESS, macAddress);
            one.put(ECGDynamicMeasureInfoDao.UID, info.uid);
            UpdateSet set = new UpdateSet();
            set.put(ECGDynamicMeasureInfoDao.MEASUREENDTIME, now);
            DaoHelper.getInstance().updateBatch(ECGDynamicMeasureInfoDao.class, set, one);
        }
    }

    /**
     * The measurements of this meter and user have been uploaded.
     */
    public static void setDeviceOutlineInfoUploaded(String macAddress, String uid) {
        Where where = new Where();
        where.put(ECGDynamicMeasureInfoDao.MACADDRESS, macAddress);
        where.put(ECGDynamicMeasureInfoDao.UID, uid);
        UpdateSet set = new UpdateSet();
        set.put(ECGDynamicMeasureInfoDao.UPLOADSTATUS, UPLOADED);
        DaoHelper.getInstance().updateBatch(ECGDynamicMeasureInfoDao.class, set, where);
    }
}
