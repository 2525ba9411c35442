/*
 * Keeps Q21UploadEntity rows in the local database through DaoHelper, keyed by user and mac.
 * Saving updates the row that matches uid, mac and fileUrl, or adds a new one; deletion clears
 * every row of a uid and mac; the query returns rows for a uid, mac and filePath whose
 * uploadStatue is 3.
 */
package com.evmelin.Telecarecloud.mio3.Q21;

import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.Q21UploadEntity;
import com.evmelin.Telecarecloud.utils.CheckUtil;

import java.util.List;

import net.tsz.afinal.Where;

public class Q21UploadService {

    /**
     * 按 uid、mac、fileUrl 查找已有记录，存在则更新，否则新增
     *
     * @param entity
     */
    public static void insertOrUpdate(Q21UploadEntity entity) {
        List<Q21UploadEntity> list = null;
        Where where = new Where();
        where.put("uid", entity.uid);
        where.put("mac", entity.mac);
        where.put("fileUrl", entity.fileUrl);
        list = DaoHelper.getInstance().queryByWhere(Q21UploadEntity.class, where);
        if (!CheckUtil.isEmpty(list)) {
            // If several rows share the key, only the first match's id is reused, and saveOrUpdate
            // writes to that row.
            entity.id = list.get(0).id;
        } else {
            // With no match the id is set to 0, so any id the caller had set is not carried into
            // the save.
            entity.id = 0;
        }
        DaoHelper.getInstance().saveOrUpdate(entity);
    }


    /**
     * 根据用户id 和 mac 删除Q21UploadEntity
     */
    public static void delete(String uid, String mac) {
        Where where = new Where();
        where.put("uid", uid);
        where.put("mac", mac);
        // Removes all rows for that uid and mac, whatever their fileUrl or status.
        DaoHelper.getInstance().deleteByWhere(Q21UploadEntity.class, where);
    }


    public static List<Q21UploadEntity> queryAll(String uid, String mac, String filepath) {
        Where where = new Where();
        where.put("uid", uid);
        where.put("mac", mac);
        where.put("filePath", filepath);
        where.put("uploadStatue", 3);
        return DaoHelper.getInstance().queryByWhere(Q21UploadEntity.class, where);
    }
}
