/*
 * Groups locally stored offline ECG rows into one diary per measurement, drops diaries that look
 * incomplete, counts results, and uploads the diaries one at a time. getAllOutLineDiary queries
 * ECGOutLineDao rows by uid and optional filters, sorted by start time. getDiaryList groups rows
 * that share mesureMentStartTime and prunes them by block-count checks, then removeNotFullDiary
 * checks the blockIndex order and removeNotFileDiary checks that each block's file exists. The
 * upload chain takes the first diary off a shared list, uploads its files, posts the health log on
 * a worker thread, then on the handler marks the rows uploaded and repeats with the rest of that
 * same list. Small helpers summarize one diary or cache a per-user list string in shared
 * preferences.
 */
package com.evmelin.Telecarecloud.mio3.Q21;

import android.content.Context;
import android.os.Handler;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.ECGOutLineDao;
import com.evmelin.Telecarecloud.model.OutLineEcgDiary;
import com.evmelin.Telecarecloud.model.OutLineEcgDiaryList;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.okhttp.model.HcMUploadecghealthlogPost;
import com.evmelin.Telecarecloud.utils.FileUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.Q21StaticFileUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.OrderBy;
import net.tsz.afinal.UpdateSet;
import net.tsz.afinal.Where;

public class Q21OutLineUtils {


    /**
     * The key is the uid followed by a fixed suffix, so each user has a separate entry.
     * getEcgDiaryListCaceh reads the same key and returns "" when nothing has been saved.
     */
    public static void saveECGDiaryListCache(String uid, String value) {
        SharedPreferencesUtil.saveString(uid + "ecgdiarylistcache", value);
    }

    public static String getEcgDiaryListCaceh(String uid) {
        return SharedPreferencesUtil.getString(uid + "ecgdiarylistcache", "");
    }

    /**
     * Despite its name, deviceid is matched against mesureMentStartTime, so every block of that
     * one measurement for the uid gets uploadStatus "1". The upload chain calls this only after
     * the server post has returned.
     */
    public static void ReflashDataBaseToUploaded(long deviceid, String uid) {
        LogUtils.logDebug("q21debug", "Q21OutLineUtils ReflashDataBaseToUploaded:" + deviceid);
        Where where = new Where();
        where.put("uid", uid);
        where.put("mesureMentStartTime", deviceid);
        UpdateSet upset = new UpdateSet();
        upset.put("uploadStatus", "1");
        DaoHelper.getInstance().updateBatch(ECGOutLineDao.class, upset, where);
    }

    /**
     * With no network it returns silently. Otherwise it loads only rows with uploadStatus 0, with
     * no type, tool or abnormal filter, and starts the sequential upload.
     */
    public static void uploadOutLineECGData(final Context context, final String uid) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtils.logDebug("q21debug", "Q21OutLineUtils uploadOutLineECGData not newwordk");
            return;
        }
        OutLineEcgDiaryList outLineEcgDiaryList = getAllOutLineDiary(uid, 0);
        uploadOutLineEcgToServer(context, outLineEcgDiaryList, uid);
    }

    //	日记信息
    public static OutLineEcgDiaryList getAllOutLineDiary(String uid, int uploadStatus) {
        // "0" matches none of the type or tool branches below, so neither column is filtered.
        return getAllOutLineDiary(uid, uploadStatus, "0", "0");
    }

    //	日记信息
    public static OutLineEcgDiaryList getAllOutLineDiary(String uid, int uploadStatus, String measureType, String measuretool) {
        // abnormal "0" leaves resultIsAbnormal unfiltered.
        return getAllOutLineDiary(uid, uploadStatus, measureType, measuretool, "0");
    }

    //	日记信息
    public static OutLineEcgDiaryList getAllOutLineDiary(String uid, int uploadStatus, String measureType, String measuretool, String abnormal) {
        OutLineEcgDiaryList ecgModel = new OutLineEcgDiaryList();
        Where where = new Where();
        where.put("uid", uid);
        // Any other value, for example -1, returns rows in both upload states.
        if (uploadStatus == 0 || uploadStatus == 1) {
            where.put("uploadStatus", uploadStatus);
        }
        if (!StringUtil.isEmpty(abnormal) && "1".equals(abnormal)) {
            where.put("resultIsAbnormal", abnormal);
        }
        // The string filters map onto stored codes: measureType "1" selects mesureMentType 0 and
        // "2" selects 1, while measuretool "1" selects mesureTool 1 and "2" selects 0. Any other
        // value leaves that column unfiltered.
        if ("1".equals(measureType)) {
            where.put("mesureMentType", 0);
        } else if ("2".equals(measureType)) {
            where.put("mesureMentType", 1);
        }

        if ("1".equals(measuretool)) {
            where.put("mesureTool", 1);
        } else if ("2".equals(measuretool)) {
            where.put("mesureTool", 0);
        }
        // Ascending order by start time is required, because getDiaryList only groups adjacent
        // rows that have equal start times.
        OrderBy desc = new OrderBy();
        desc.put("mesureMentStartTime", OrderBy.Order.ASC);
        List<ECGOutLineDao> list = DaoHelper.getInstance().queryByWhere(ECGOutLineDao.class, where, desc);
        for (int i = 0; i < list.size(); i++) {

        }
        ecgModel.diaryList.addAll(getDiaryList(list));

        for (int i = 0; i < ecgModel.diaryList.size(); i++) {
            for (int j = 0; j < ecgModel.diaryList.get(i).diary.size(); j++) {
            }
        }

        // Drops diaries whose blocks are not numbered in sequence before any counts are taken.
        removeNotFullDiary(ecgModel);
        for (int i = 0; i < ecgModel.diaryList.size(); i++) {
            int noabnormal = 0;
            int suspectabnormal = 0;
            int noanalyzed = 0;
            for (int j = 0; j < ecgModel.diaryList.get(i).diary.size(); j++) {
                // A block with averageHeart <= 0 counts as not analyzed, whatever its abnormal
                // flag. A result of 1 (as Q21Device stores it) counts as suspect, and everything
                // else as normal.
                if (ecgModel.diaryList.get(i).diary.get(j).averageHeart <= 0) {
                    noanalyzed += 1;
                } else {
                    if (ecgModel.diaryList.get(i).diary.get(j).resultIsAbnormal == 1) {
                        suspectabnormal += 1;
                    } else {
                        noabnormal += 1;
                    }
                }
            }
            // The measurement type is read from the first block. For type 0 the counts are per
            // block. Other types have their counts halved by integer division, for example 6
            // suspect blocks give 3 and 5 give 2. getDiaryList keeps type-1 diaries only when they
            // have an even number of blocks.
            if (ecgModel.diaryList.get(i).diary.get(0).mesureMentType == 0) {
                ecgModel.diaryList.get(i).noabnormal = noabnormal;
                ecgModel.diaryList.get(i).suspectabnormal = suspectabnormal;
                ecgModel.diaryList.get(i).noanalyzed = noanalyzed;
            } else {
                ecgModel.diaryList.get(i).noabnormal = noabnormal / 2;
                ecgModel.diaryList.get(i).suspectabnormal = suspectabnormal / 2;
                ecgModel.diaryList.get(i).noanalyzed = noanalyzed / 2;
            }
        }

        // The counts have already been stored, so this step only removes whole diaries and does
        // not recount.
        removeNotFileDiary(ecgModel);
        return ecgModel;
    }

    /**
     * Collects the start time of every block whose file is missing, then removes the diary with
     * that start time. When several blocks of one diary are missing, the repeated start time finds
     * no diary after the first removal, index stays -1, and nothing more is removed.
     */
    private static void removeNotFileDiary(OutLineEcgDiaryList ecgModel) {
        List<Long> notexistList = new ArrayList<>();
        for (int i = 0; i < ecgModel.diaryList.size(); i++) {
            for (int j = 0; j < ecgModel.diaryList.get(i).diary.size(); j++) {
                ECGOutLineDao dao = ecgModel.diaryList.get(i).diary.get(j);
                boolean isxit = FileUtil.exist(dao.mesureMentFileName);
                if (!isxit) {
                    notexistList.add(dao.mesureMentStartTime);
                }
            }
        }
        for (int i = 0; i < notexistList.size(); i++) {
            int index = -1;
            for (int k = 0; k < ecgModel.diaryList.size(); k++) {
                if (notexistList.get(i) == ecgModel.diaryList.get(k).measureStartTime) {
                    index = k;
                }
            }
            if (index >= 0) {
                ecgModel.diaryList.remove(index);
            }
        }
    }

    /**
     * Blocks must carry a 1-based, consecutive blockIndex in query order, so the block at position
     * j needs blockIndex j+1. For example, indexes 1, 2, 4 flag the third block, and the whole
     * diary is removed.
     */
    private static void removeNotFullDiary(OutLineEcgDiaryList ecgModel) {
        List<Long> notFullList = new ArrayList<>();
        for (int i = 0; i < ecgModel.diaryList.size(); i++) {
            for (int j = 0; j < ecgModel.diaryList.get(i).diary.size(); j++) {
                ECGOutLineDao dao = ecgModel.diaryList.get(i).diary.get(j);
                if (j + 1 != dao.blockIndex) {
                    notFullList.add(dao.mesureMentStartTime);
                }
            }
        }
        for (int i = 0; i < notFullList.size(); i++) {
            int index = -1;
            for (int k = 0; k < ecgModel.diaryList.size(); k++) {
                if (notFullList.get(i) == ecgModel.diaryList.get(k).measureStartTime) {
                    index = k;
                }
            }
            if (index >= 0) {
                ecgModel.diaryList.remove(index);
            }
        }
    }

    /**
     * Walks the sorted rows once and collects a run of rows with the same start time in cacheList.
     * When the start time changes, that run becomes a diary, and the last row always closes the
     * final run. For example, start times A, A, B give the diaries [A, A] and [B].
     */
    private static List<OutLineEcgDiary> getDiaryList(List<ECGOutLineDao> daoList) {
        OutLineEcgDiaryList diaryList = new OutLineEcgDiaryList();
        List<ECGOutLineDao> cacheList = new ArrayList<>();
        for (int i = 0; i < daoList.size(); i++) {
            ECGOutLineDao dao = daoList.get(i);
            if (cacheList.size() == 0) {
                cacheList.add(dao);
                if (i == daoList.size() - 1) {
                    OutLineEcgDiary diary = new OutLineEcgDiary();
                    diary.diary.addAll(cacheList);
                    diary.measureStartTime = dao.mesureMentStartTime;
                    diaryList.diaryList.add(diary);
                }
            } else {
                if (cacheList.get(0).mesureMentStartTime == dao.mesureMentStartTime) { //是同一个文件。
                    cacheList.add(dao);
                    if (i == daoList.size() - 1) {
                        OutLineEcgDiary diary = new OutLineEcgDiary();
                        diary.diary.addAll(cacheList);
                        diary.measureStartTime = dao.mesureMentStartTime;
                        diaryList.diaryList.add(diary);
                    }
                } else {
                    OutLineEcgDiary diary = new OutLineEcgDiary();
                    diary.diary.addAll(cacheList);
                    // Row i-1 is the last row of the run just closed, so its start time equals
                    // that of cacheList.get(0).
                    diary.measureStartTime = daoList.get(i - 1).mesureMentStartTime;
                    diaryList.diaryList.add(diary);
                    cacheList.clear();
                    cacheList = new ArrayList<>();
                    cacheList.add(dao);
                    if (i == daoList.size() - 1) {
                        OutLineEcgDiary diary2 = new OutLineEcgDiary();
                        diary2.diary.addAll(cacheList);
                        diary2.measureStartTime = daoList.get(i).mesureMentStartTime;
                        diaryList.diaryList.add(diary2);
                    }
                }
            }
        }


        // Going backwards, a type-0 diary is removed unless its block count equals its first
        // block's thisMeasureTime, so a thisMeasureTime of 4 needs exactly 4 rows. The loop stops
        // at the first empty diary.
        for (int i = diaryList.diaryList.size() - 1; i >= 0; i--) {
            if (diaryList.diaryList.get(i).diary.size() > 0) {
                if (diaryList.diaryList.get(i).diary.get(0).mesureMentType == 0) {
                    if (diaryList.diaryList.get(i).diary.size() != diaryList.diaryList.get(i).diary.get(0).thisMeasureTime) {
                        diaryList.diaryList.remove(i);
                    }
                }
            } else {
                break;
            }
        }
        // A type-1 diary is marked for removal when it has an odd block count, when its blocks
        // disagree on thisMeasureTime, or when the first thisMeasureTime differs from the block
        // count. The contains checks list each start time only once.
        List<Long> needMergeDelList = new ArrayList<>();
        for (int i = 0; i < diaryList.diaryList.size(); i++) {
            if (diaryList.diaryList.get(i).diary.get(0).mesureMentType == 1) {

                if (diaryList.diaryList.get(i).diary.size() % 2 != 0) {
                    needMergeDelList.add(diaryList.diaryList.get(i).measureStartTime);
                }
                if (!dbBlocksIsSame(diaryList.diaryList.get(i)) && !needMergeDelList.contains(diaryList.diaryList.get(i).measureStartTime)) {
                    needMergeDelList.add(diaryList.diaryList.get(i).measureStartTime);
                }
                if (dbAndBlockNumNotSame(diaryList.diaryList.get(i)) && !needMergeDelList.contains(diaryList.diaryList.get(i).measureStartTime)) {
                    needMergeDelList.add(diaryList.diaryList.get(i).measureStartTime);
                }
            }

        }

        for (int i = 0; i < needMergeDelList.size(); i++) {
            for (int j = 0; j < diaryList.diaryList.size(); j++) {
                if (needMergeDelList.get(i) == diaryList.diaryList.get(j).measureStartTime) {
                    diaryList.diaryList.remove(j);
                }
            }
        }

        return diaryList.diaryList;
    }

    /**
     * Returns true when every block has the same thisMeasureTime as the first, so the diary must
     * hold at least one block.
     */
    private static boolean dbBlocksIsSame(OutLineEcgDiary outLineEcgDiary) {
        boolean isall = true;
        int thistime = 0;
        thistime = outLineEcgDiary.diary.get(0).thisMeasureTime;
        for (ECGOutLineDao dao : outLineEcgDiary.diary) {
            if (thistime != dao.thisMeasureTime) {
                isall = false;
            }
        }
        return isall;
    }

    private static boolean dbAndBlockNumNotSame(OutLineEcgDiary outLineEcgDiary) {
        return (outLineEcgDiary.diary.get(0).thisMeasureTime != outLineEcgDiary.diary.size());
    }


    /**
     * Each step of the upload chain starts here, and an empty list ends the chain. Removing the
     * first diary from the shared list lets the next step, run after a successful post, continue
     * with the remainder. File names are deduplicated because several blocks can name the same
     * file.
     */
    private static void uploadOutLineEcgToServer(final Context context, final OutLineEcgDiaryList outLineEcgDiaryList, final String uid) {
        if (outLineEcgDiaryList.diaryList.size() <= 0) {
            return;
        }

        OutLineEcgDiary diaryItem = outLineEcgDiaryList.diaryList.remove(0);
        List<String> fileNameList = new ArrayList<>();
        final List<ECGOutLineDao> itemData = diaryItem.diary;
        for (ECGOutLineDao dao : itemData) {
            if (!fileNameList.contains(dao.mesureMentFileName)) {
                fileNameList.add(dao.mesureMentFileName);
            }
        }
        int noabnormal = diaryItem.noabnormal;
        int suspectabnormal = diaryItem.suspectabnormal;
        int noanalyzed = diaryItem.noanalyzed;
        uploadEDGData(context, outLineEcgDiaryList, uid, fileNameList, itemData, noabnormal, suspectabnormal, noanalyzed);
    }

    /**
     * The files go up first, and the string returned becomes the health log's ecgrawdata. An empty
     * string ends the chain without marking anything uploaded.
     */
    private static void uploadEDGData(final Context context, final OutLineEcgDiaryList outLineEcgDiaryList, final String uid, List<String> edgfiles, final List<ECGOutLineDao> diary, final int noabnormal, final int suspectabnormal, final int noanalyzed) {
        Q21StaticFileUtil.uploadQ21FileToServer3(edgfiles, uid, new Q21StaticFileUtil.UploadQ21FileReturn() {
            @Override
            public void fileString(String s) {
                Log.d("uploadEDGData");
                if (StringUtil.isEmpty(s)) {
                    Log.d("uploadEDGData Empty");

                    return;
                }
                uploadEDGDataToServer(context, outLineEcgDiaryList, s, uid, diary, noabnormal, suspectabnormal, noanalyzed);
            }
        }, "0");
    }

    /**
     * Handler() binds to the Looper of the thread that initializes this class. The callbacks
     * posted to it run there rather than on the upload thread.
     */
    private static Handler myHandler = new Handler() {
    };

    private static void uploadEDGDataToServer(final Context context, final OutLineEcgDiaryList outLineEcgDiaryList, final String data, final String userId, final List<ECGOutLineDao> daos, final int noabnormal, final int suspectabnormal, final int noanalyzed) {
        // The record time, mac and tool all come from the first block, so the post describes the
        // whole diary through that block.
        final ECGOutLineDao item = daos.get(0);
        // The post runs on its own thread. Only when the call returns without an exception does
        // the chain continue through the handler.
        new Thread() {
            @Override
            public void run() {
                HcMUploadecghealthlogPost post = new HcMUploadecghealthlogPost();
                post.setUid(userId);
                post.setActiveuid(User.getInstance().getUid());
                // The mac is sent only when the device model holds one, but the value sent is this
                // block's own macAddress with its colons removed, for example "AA:BB" becomes
                // "AABB".
                if (!StringUtil.isEmpty(Q21DataModel.getInstance().getMacAddress())) {
                    post.setMacAddress(item.macAddress.replace(":", ""));
                }
                post.setEcgrawdata(data);
                post.setRecordTime(item.mesureMentStartTime + "");
                post.setDevicefrom("1");
                // The tool codes are inverted for the server: a stored 0 is sent as "1", and any
                // other value is sent as "0".
                if (item.mesureTool == 0) {
                    post.setMeasurtool("1");
                } else {
                    post.setMeasurtool("0");
                }
                post.setNoabnormal(noabnormal + "");
                post.setSuspectabnormal(suspectabnormal + "");
                post.setNoanalyzed(noanalyzed + "");
                // An exception is logged and ends the chain, so this diary and later ones keep
                // uploadStatus 0 until the next call.
                try {
                    HttpUtils.hcMUploadecghealthlog(post);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    return;
                }

                // The rows are marked as uploaded before the next diary starts, so a later failure
                // does not resend this diary.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // mark the diary just sent as uploaded, then send the next one
                        ReflashDataBaseToUploaded(item.mesureMentStartTime, userId);
                        uploadOutLineEcgToServer(context, outLineEcgDiaryList, userId);
                    }
                });
            }
        }.start();
    }

    /**
     * Sums unComfortableCount over all blocks and returns 0 for an empty diary.
     */
    public static int getOutLineDiaryUnComfortNum(OutLineEcgDiary diary) {
        int num = 0;
        for (int i = 0; i < diary.diary.size(); i++) {
            num += diary.diary.get(i).unComfortableCount;
        }
        return num;
    }

    /**
     * Only a result of exactly 1 makes this return "1".
     */
    public static String getOutLineDiaryAbnormal(OutLineEcgDiary diary) {
        // An empty diary yields "0".
        String abnorlmal = "0";
        for (int i = 0; i < diary.diary.size(); i++) {
            if (diary.diary.get(i).resultIsAbnormal == 1) {
                abnorlmal = "1";
            }
        }
        return abnorlmal;
    }

    /**
     * Takes mesureMentRes from the last block flagged 1. If there is none, or that result is
     * empty, it falls back to the first block's result, so the diary needs at least one block.
     */
    public static String getMeasurementresults(OutLineEcgDiary diary) {
        String result = "";
        for (int i = 0; i < diary.diary.size(); i++) {
            if (diary.diary.get(i).resultIsAbnormal == 1) {
                result = diary.diary.get(i).mesureMentRes;
            }
        }
        if (StringUtil.isEmpty(result)) {
            result = diary.diary.get(0).mesureMentRes;
        }
        return result;
    }

    /**
     * The first block's thisMeasureTime multiplied by 30, for example 4 gives 120.
     */
    public static int getMeasuretotaltime(OutLineEcgDiary diary) {
        return diary.diary.get(0).thisMeasureTime * 30;
    }
}
