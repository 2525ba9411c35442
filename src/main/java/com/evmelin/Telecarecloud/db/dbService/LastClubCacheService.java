/*
 * Reads and writes per-user LastClubCache rows through DaoHelper, looking a row up by its uid
 * column.
 */
package com.evmelin.Telecarecloud.db.dbService;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.utils.CheckUtil;

import java.util.List;

import net.tsz.afinal.Where;

public class LastClubCacheService {
    public static LastClubCache queryWithUid(String uid) {
        List<LastClubCache> realData;
        Where where = new Where();
        where.put("uid", uid);
        realData = DaoHelper.getInstance().queryByWhere(LastClubCache.class, where);
        DaoHelper.getInstance().queryAll(LastClubCache.class);
        if (CheckUtil.isEmpty(realData)) {
            return null;
        } else {
            return realData.get(0);
        }
    }

    public static void insertData(String uid, LastClubCache cache) {
        // The uid argument is not used; saveOrUpdate on the cache alone decides between insert and
        // update.
        DaoHelper.getInstance().saveOrUpdate(cache);
    }

    public static void saveOrUpdate(LastClubCache cache) {

        // The existence check uses the signed-in user's uid, not any uid inside cache. It then
        // chooses save when no row exists and update when one does.
        if (queryWithUid(User.getInstance().getUid()) == null) {
            DaoHelper.getInstance().save(cache);
        } else {
            DaoHelper.getInstance().update(cache);
        }
    }

    public static void ModifyData(String uid, LastClubCache cache) {

    }
}
