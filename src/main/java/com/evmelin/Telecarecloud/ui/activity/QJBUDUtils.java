/*
 * Queues health-log upload requests in a local table when they cannot be sent, then replays them
 * later one record at a time. saveModuleUploadHealthLogPost copies a request into a
 * ModuleOffLineData row, and uploadModuleOfflineData rebuilds a request from the first stored row
 * on a SingleTask and posts it. On success the row is deleted and the method calls itself, so the
 * queue drains one task at a time until it is empty or an upload fails. Every pass ends with the
 * "OfflineUI_beitou" broadcast. The query helpers read the same table through DaoHelper.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.content.Intent;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleOffLineData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.QJBUDOfflineData;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.hcModuleUploadhealthlogPost;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.List;

import net.tsz.afinal.Where;

public class QJBUDUtils {

    /**
     * Keys handed to Where, naming the ModuleOffLineData columns that the delete and query helpers
     * filter on.
     */
    public static final String UID = "uid";
    public static final String SOCIETYID = "societyId";
    public static final String OFFLINE_ID = "offlineId";


    /**
     * Stores every field of the request, including activeuid, but on replay activeuid is replaced
     * by the current user's uid.
     */
    public static void saveModuleUploadHealthLogPost(hcModuleUploadhealthlogPost data) {
        ModuleOffLineData moduleOffLineData = new ModuleOffLineData();
        moduleOffLineData.uid = data.getUid();
        moduleOffLineData.activeuid = data.getActiveuid();
        moduleOffLineData.diaryId = data.getDiaryId();
        moduleOffLineData.recordTime = data.getRecordTime();
        moduleOffLineData.macAddress = data.getMacAddress();
        moduleOffLineData.sn = data.getSn();
        moduleOffLineData.devicefrom = data.getDevicefrom();
        moduleOffLineData.distinguish = data.getDistinguish();
        moduleOffLineData.appFrom = data.getAppFrom();
        moduleOffLineData.unitid = data.getUnitid();
        moduleOffLineData.stationid = data.getStationid();
        moduleOffLineData.societyId = data.getSocietyId();
        moduleOffLineData.nickname = data.getNickname();
        moduleOffLineData.identity = data.getIdentity();
        moduleOffLineData.realname = data.getRealname();
        moduleOffLineData.worknumber = data.getWorknumber();
        moduleOffLineData.gender = data.getGender();
        moduleOffLineData.birthday = data.getBirthday();
        moduleOffLineData.way = data.getWay();
        moduleOffLineData.language = data.getLanguage();
        moduleOffLineData.serialNumber = data.getSerialNumber();
        moduleOffLineData.opendate = data.getOpendate();
        moduleOffLineData.discount = data.getDiscount();
        moduleOffLineData.defaultpaper = data.getDefaultpaper();
        moduleOffLineData.dataList = data.getDataList();
        DaoHelper.getInstance().save(moduleOffLineData);
    }

    /**
     * offlineId must be decimal integer text, because Integer.valueOf throws NumberFormatException
     * otherwise; every row with that id is removed.
     */
    public static void deleteJournalFromOfflineId(String offlineId) {
        Where where = new Where();
        where.put(OFFLINE_ID, Integer.valueOf(offlineId));
        DaoHelper.getInstance().deleteByWhere(ModuleOffLineData.class, where);
    }


    /**
     * Each successful upload starts a fresh task through the recursive call. For example, with
     * three stored rows that all succeed there are three uploads, then a fourth pass that finds
     * the table empty, and four broadcasts in all.
     */
    public static void uploadModuleOfflineData() {
        new SingleTask() {
            @Override
            public void onRun() {
                List<ModuleOffLineData> moduleOFFLINE_IDatas = DaoHelper.getInstance().queryAll(ModuleOffLineData.class);
                // With an empty table, nothing is uploaded and the pass goes straight to the
                // broadcast.
                if (moduleOFFLINE_IDatas.size() > 0) {
                    // Only the first row returned is handled in each pass; the rest wait for the
                    // recursive call.
                    ModuleOffLineData offlineData = moduleOFFLINE_IDatas.get(0);
                    hcModuleUploadhealthlogPost data = new hcModuleUploadhealthlogPost();
                    data.setUid(offlineData.uid);
                    data.setMacAddress(offlineData.macAddress);
                    data.setSn(offlineData.sn);
                    data.setRecordTime(offlineData.recordTime);
                    // devicefrom is left unset on the request when the stored value is empty.
                    if (!StringUtil.isEmpty(offlineData.devicefrom)) {
                        data.setDevicefrom(offlineData.devicefrom);
                    }
                    // Taken from the logged-in user at upload time, not from the stored row.
                    data.setActiveuid(User.getInstance().getUid());
                    // These four fields are sent together or not at all: if any one is empty, none
                    // of them is set.
                    if (!StringUtil.isEmpty(offlineData.serialNumber)
                            && !StringUtil.isEmpty(offlineData.opendate)
                            && !StringUtil.isEmpty(offlineData.discount)
                            && !StringUtil.isEmpty(offlineData.defaultpaper)) {
                        data.setSerialNumber(offlineData.serialNumber);
                        data.setOpendate(offlineData.opendate);
                        data.setDiscount(offlineData.discount);
                        data.setDefaultpaper(offlineData.defaultpaper);
                    }
                    data.setDataList(offlineData.dataList);
                    data.setSocietyId(offlineData.societyId);
                    data.setUnitid(offlineData.unitid);
                    data.setStationid(offlineData.stationid);
                    data.setDistinguish(offlineData.distinguish);
                    data.setDiaryId(offlineData.diaryId);
                    data.setNickname(offlineData.nickname);
                    data.setIdentity(offlineData.identity);
                    data.setRealname(offlineData.realname);
                    data.setWorknumber(offlineData.worknumber);
                    data.setGender(offlineData.gender);
                    data.setBirthday(offlineData.birthday);
                    data.setWay(offlineData.way);

                    data.setLanguage(offlineData.language);
                    data.setAppFrom(offlineData.appFrom);
                    // A blocking network call on the task's thread; a null result counts as a
                    // failure and keeps the row.
                    BaseReturn result = HttpUtils.hcModuleUploadhealthlog(data);

                    // The status is compared as the exact string "true".
                    if (result != null && "true".equals(result.getStatus())) {
                        deleteJournalFromOfflineId(String.valueOf(offlineData.offlineId));
                        uploadModuleOfflineData();
                    } else {
                        if (result != null) {
                            // Only codes "0100" and "0207" drop the row without a success. There
                            // is no recursive call here, so the remaining rows wait for the next
                            // call to uploadModuleOfflineData. Any other code leaves the row in
                            // place to be retried.
                            if (result.getCode().equals("0100")) {
                                deleteJournalFromOfflineId(String.valueOf(offlineData.offlineId));
                            } else if (result.getCode().equals("0207")) {
                                deleteJournalFromOfflineId(String.valueOf(offlineData.offlineId));
                            }
                        }
                    }

                }

                // Sent after every pass, whether the upload succeeded, failed or the table was
                // empty.
                HC1Application
                        .getInstance()
                        .getApplicationContext()
                        .sendBroadcast(
                                new Intent("OfflineUI_beitou"));
            }
        }.execute("uploadofflinedata");
    }

    /**
     * Returns true when at least one stored row has this societyId.
     */
    public static boolean ifHaveOfflineData(String socoetyId) {
        Where where = new Where();
        where.put(SOCIETYID, socoetyId);
        List<ModuleOffLineData> list = DaoHelper.getInstance().queryByWhere(ModuleOffLineData.class, where);
        return list.size() > 0 ? true : false;
    }

    /**
     * Returns the stored rows whose uid column equals the literal "99999999".
     */
    public static List<ModuleOffLineData> getUnregisterOfflineData() {
        Where where = new Where();
        where.put(UID, "99999999");
        return DaoHelper.getInstance().queryByWhere(ModuleOffLineData.class, where);
    }


}
