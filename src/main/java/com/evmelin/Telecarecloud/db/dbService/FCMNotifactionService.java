/*
 * Keeps a database record for each push notification so that it can be removed later.
 * saveNotification stores the message id, the system notification id and the society fields. The
 * delete methods look rows up by messageId or societyId, cancel the matching system notification
 * by its stored notificationId, and then delete the row. All methods are static and go through the
 * DaoHelper singleton, and the search helpers return null rather than an empty list when nothing
 * matches.
 */
package com.evmelin.Telecarecloud.db.dbService;

import android.app.NotificationManager;
import android.content.Context;

import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FCMNotifaction;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

import net.tsz.afinal.Where;

public class FCMNotifactionService {
    private static final String TAG = FCMNotifactionService.class.getSimpleName();

    /**
     * 保存通知
     *
     * @param messageId
     * @param notificationId
     * @param societyId
     * @param societyName
     */
    public static void saveNotification(String messageId, int notificationId, String notification1, String notification2, String societyId, String societyName) {
        try {
            // Without a messageId nothing is stored. Any exception during saving is logged rather
            // than thrown, so callers cannot tell whether the row was written.
            if (StringUtil.isEmpty(messageId)) {
                return;
            }
            FCMNotifaction notifaction = new FCMNotifaction();
            notifaction.messageId = messageId;
            notifaction.notificationId = notificationId;
            notifaction.notification1 = notification1;
            notifaction.notification2 = notification2;
            notifaction.societyId = societyId;
            notifaction.societyName = societyName;
            DaoHelper.getInstance().save(notifaction);
        } catch (Exception e) {
            Log.e(TAG, Log.getThrowableDetail(e));
        }
    }

    /**
     * 根据messageId删除消息
     *
     * @param context
     * @param messageId
     */
    public static void deleteByMessageId(Context context, String messageId) {
        try {
            List<FCMNotifaction> notifactions = searchByMessageId(messageId);
            if (!CheckUtil.isEmpty(notifactions)) {
                for (FCMNotifaction item : notifactions) {
                    //操作通知栏
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                    // Each matching row cancels its own notification id, so several rows sharing
                    // one messageId clear several notifications. A failure is logged and stops the
                    // remaining rows.
                    notificationManager.cancel(item.notificationId);
                    DaoHelper.getInstance().delete(item);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getThrowableDetail(e));
        }
    }

    /**
     * 根据messageId查询消息
     *
     * @param messageId
     * @return
     */
    public static List<FCMNotifaction> searchByMessageId(String messageId) {
        Where where = new Where();
        where.put("messageId", messageId);
        List<FCMNotifaction> list = DaoHelper.getInstance().queryByWhere(FCMNotifaction.class, where);
        // Empty results become null, so callers must null-check; deleteByMessageId does this
        // through CheckUtil.isEmpty.
        if (CheckUtil.isEmpty(list)) {
            return null;
        }
        return list;
    }

    /**
     * 删除所有消息
     */
    public static void deleteAllNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            // cancelAll clears every notification this app has posted, not only those recorded in
            // the table.
            notificationManager.cancelAll();//取消所有通知
            DaoHelper.getInstance().deleteAll(FCMNotifaction.class);//清空所有
        } catch (Exception e) {
            Log.e(TAG, Log.getThrowableDetail(e));
        }
    }

    /**
     * 根据SocietyId删除消息
     *
     * @param context
     * @param societyId
     */
    public static void deleteBySocietyId(Context context, String societyId) {
        // Unlike deleteByMessageId, this method has no try/catch, so a query or delete failure
        // propagates to the caller.
        List<FCMNotifaction> notifactions = searchBySocietyId(societyId);
        if (!CheckUtil.isEmpty(notifactions)) {
            for (FCMNotifaction item : notifactions) {
                //操作通知栏
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                notificationManager.cancel(item.notificationId);
                DaoHelper.getInstance().delete(item);
            }
        }
    }

    /**
     * 根据SocietyId查询消息
     *
     * @param societyId
     * @return
     */
    public static List<FCMNotifaction> searchBySocietyId(String societyId) {
        Where where = new Where();
        where.put("societyId", societyId);
        List<FCMNotifaction> list = DaoHelper.getInstance().queryByWhere(FCMNotifaction.class, where);
        if (CheckUtil.isEmpty(list)) {
            return null;
        }
        return list;
    }
}
