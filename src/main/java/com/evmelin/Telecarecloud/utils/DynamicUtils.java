package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.DynamicData;

import net.tsz.afinal.Where;

import java.util.List;

/**
 * Cache of the data dynamics answers: one row per user, data type, time type and sort type,
 * replaced on every successful request.
 */
public class DynamicUtils {

    private static Where getWhere(String uid, String dataType, String timeType, String sortType) {
        Where where = new Where();
        where.put(DynamicData.UID, uid);
        where.put(DynamicData.DATATYPE, dataType);
        where.put(DynamicData.TIMETYPE, timeType);
        where.put(DynamicData.SORTTYPE, sortType);
        return where;
    }

    public static synchronized void saveDynamicDataToDB(String jsonString, String dataType, String timeType, String sortType, String startDate, String endDate) {
        String uid = User.getInstance().getUid();
        DaoHelper.getInstance().deleteByWhere(DynamicData.class, getWhere(uid, dataType, timeType, sortType));
        DynamicData data = new DynamicData();
        data.setUid(uid);
        data.setDataType(dataType);
        data.setTimeType(timeType);
        data.setSortType(sortType);
        data.setStartDate(startDate);
        data.setEndDate(endDate);
        data.setJsonString(jsonString);
        DaoHelper.getInstance().save(data);
    }

    public static synchronized DynamicData getDynamicDataFromDB(String dataType, String timeType, String sortType) {
        List<DynamicData> list = DaoHelper.getInstance().queryByWhere(DynamicData.class,
                getWhere(User.getInstance().getUid(), dataType, timeType, sortType));
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1);
        }
        return null;
    }
}
