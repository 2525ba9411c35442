/*
 * Stores blood pressure, glucose, cholesterol, uric acid, body condition, BO and generic module
 * journal records in the local database, and moves them between server replies, upload posts and
 * home-screen summaries. A post saved locally is turned into a data row flagged ifoffline "1".
 * Background SingleTask jobs later read those rows back, rebuild the post, send it through
 * HttpUtils and delete the row once the reply allows it. Server list replies are flattened into
 * rows and upserted by diaryId plus uid, and range queries read them back newest first. The
 * remaining helpers join comma lists, format durations, look up sport and drug names by index, and
 * color a value by configured ranges.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationUtils;
import com.evmelin.Telecarecloud.okhttp.model.BCJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.BCJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BFJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.BFJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BGJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.BGJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BPJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.BPJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.FoodJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.GetBCJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBFJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBGJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBPJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetFoodJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMedicationJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetModuleJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSleepJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetUAJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWaterJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HomePageData;
import com.evmelin.Telecarecloud.okhttp.model.MedicationJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.SleepJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.SportJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.UAJournalDateList;
import com.evmelin.Telecarecloud.okhttp.model.UAJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.WaterJournalDateList;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BCJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BFJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BPJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.FoodJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.MedicationJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SleepJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.SportJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.UAJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.WaterJournalData;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.hcModuleUploadhealthlogPost;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.model.AddModularData;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.model.AddModularDataItem;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.Limit;
import net.tsz.afinal.OrderBy;
import net.tsz.afinal.Where;

/**
 * Has no instance state: the only state it shares is the database rows it reads and writes. Every
 * synchronized static method here locks on JournalUtils.class, so saves, edits and upserts never
 * interleave with each other; reads and deletes take no lock.
 */
public class JournalUtils
{
    /**
     * Fixed to the value JumpData.appType holds when this class initializes.
     */
    public static final String appFrom = JumpData.appType;

    /**
     * These strings are column names used as keys in Where and OrderBy, and two of them also serve
     * as Intent extra names; renaming a field in a journal data class means changing the matching
     * string here.
     */
    public static final String UID = "uid";
    /**
     * Server-side record id, used as the upsert key together with uid.
     */
    public static final String DIARY_ID = "diaryId";
    /**
     * Filtering and sorting column for the measurement tables; the module home summary also sorts
     * on it.
     */
    public static final String RECORD_TIME = "recordTime";
    /**
     * Rows with this column equal to "1" are picked up by the upload sweeps and shown by the home
     * summaries; the edit methods write "0" instead.
     */
    public static final String IFOFFLINE = "ifoffline";
    /**
     * Separates module rows by the device code the caller supplied when saving.
     */
    public static final String DEVICECODE = "deviceCode";
    /**
     * Holds recordTime rendered as a yyyyMMddHHmmss string; the module range query filters and
     * sorts on it instead of on recordTime.
     */
    public static final String RECORD_TIME_STRING="recordTimeString";

    public static final String SOCIETYID = "societyId";
    public static final String ADMINUID = "adminUid";
    /**
     * Local row id; savers copy it from an existing row so that update overwrites that row instead
     * of adding one.
     */
    public static final String OFFLINE_ID = "offlineId";



    /**
     * Joins with commas and no spaces, e.g. ["a","b","c"] gives "a,b,c"; a null or empty list
     * gives "". Elements are appended as they are, so an element that itself contains a comma
     * cannot be told apart after string2List splits the result.
     */
    public static String list2String(List<String> list)
    {
        StringBuffer sb=new StringBuffer();

        if (list!=null&&list.size()>0)
        {
            for(int i=0;i<list.size();i++)
            {
                // Only the first element goes in without a leading comma, so the output never ends
                // with a separator.
                if (i==0)
                {
                    sb.append(list.get(i));
                }else
                {
                    sb.append(","+list.get(i));
                }
            }
        }else
        {
            return "";
        }

        return sb.toString();
    }

    /**
     * Inverse of list2String. Empty input gives a new empty list, never null. String.split drops
     * trailing empty pieces, so "a,b," gives [a, b], while "a,,b" keeps the empty middle entry and
     * gives three items.
     */
    public static List<String> string2List(String str)
    {
        if (StringUtil.isEmpty(str))
        {
            return new ArrayList<String>();
        }

        // Each piece is kept as it is, with no trimming, so "a, b" yields "a" and " b".
        String[] strArray = str.split(",");
        List<String> list = new ArrayList<String>();

        for(int i=0;i<strArray.length;i++)
        {
            list.add(strArray[i]);
        }

        return list;
    }

    /**
     * Unlike string2List, empty input returns null rather than an empty list, so callers must
     * check before iterating.
     */
    public static List<Integer> string2IntList(String str)
    {
        if (StringUtil.isEmpty(str))
        {
            return null;
        }

        String[] strArray = str.split(",");
        List<Integer> list = new ArrayList<Integer>();

        for(int i=0;i<strArray.length;i++)
        {
            // Integer.valueOf does not trim, so "1,2" gives [1, 2] while "1, 2" throws
            // NumberFormatException on " 2"; the exception is not caught here.
            list.add(Integer.valueOf(strArray[i]));
        }

        return list;
    }

    /* 獲取今天零時零分零秒,單位ms */
    public static long getTodayDate(){
        // Starts from the current time in the default time zone and clears hour, minute, second
        // and millisecond, giving the epoch milliseconds of the local midnight that began today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /*精确到分钟*/
    public static Long getNowSecond()
    {
        // Build the date format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date data = null;
        try
        {
            // Formats the current time to whole minutes and parses it back, which drops the
            // seconds and milliseconds. The return value is now minus that truncated instant, i.e.
            // the milliseconds elapsed within the current minute: at 10:15:42.300 the truncated
            // time is 10:15:00.000 and the result is 42300. A parse failure is logged and gives 0.
            data = dateFormat.parse(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm", System.currentTimeMillis()).toString());
        }
        catch (ParseException e1)
        {
            Log.e("exception", Log.getStackTraceString(e1));
            return 0L;
        }

        // The clock is read again after formatting, so time spent in between is included; a minute
        // boundary crossed in that gap makes the result reach 60000 or more.
        long datetime = System.currentTimeMillis() - data.getTime();
        return datetime;
    }

    /*精确到天，返回差值ms*/
    public static Long getNowHour()
    {
        // Build the date format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date data = null;
        try
        {
            // Same truncation as getNowSecond but to the day, so the result is the milliseconds
            // since the start of today: at 10:15:00 it is 10 h 15 min, or 36,900,000. A parse
            // failure is logged and gives 0.
            data = dateFormat.parse(DateFormatUtil.customDateTime("yyyy/MM/dd", System.currentTimeMillis()).toString());
        }
        catch (ParseException e1)
        {
            Log.e("exception", Log.getStackTraceString(e1));
            return 0L;
        }

        long datetime = System.currentTimeMillis() - data.getTime();

        return datetime;
    }

    /* ****************************** 傳給服務器自己的數據結構 轉化為 本地數據結構 ************************************* */
    private static BPJournalData postBPJournalFrom(BPJournalPost detail)
    {
        // Builds a new local row from the post; fields not assigned below keep their defaults.
        // offlineId is never set here, so the caller decides between insert and update.
        BPJournalData data = new BPJournalData();
        data.uid = detail.getUid();
        // diaryId is copied only when the post carries one, so a record not yet on the server gets
        // a row with no diaryId.
        if (!StringUtil.isEmpty(detail.getDiaryId()))
        {
            data.diaryId = detail.getDiaryId();
        }

        data.highPresure = detail.getHighPresure();
        data.kpahighPresure = detail.getKpahighPresure();
        data.lowPresure = detail.getLowPresure();
        data.kpalowPresure = detail.getKpalowPresure();
        // The post calls this value heart rate; the local row stores it as pulse, and the upload
        // sweep maps it back.
        data.pulse = detail.getHeartRate();
        data.recordTime = detail.getRecordTime();
        data.pressureUnit = detail.getPressureUnit();
        data.macAddress = detail.getMacAddress();
        data.pressurestate = detail.getPressurestate();
        // Both pressurestate and jabnormal are stored as received; ifAfib below is derived from
        // pressurestate.
        data.jabnormal = detail.getJabnormal();

        /*測量模式的標記*/
        if(!StringUtil.isEmpty(detail.getPressurestate())&&"2".equals(detail.getPressurestate()))
        {
            // ifAfib is derived rather than copied: it is "1" only when pressurestate is exactly
            // "2", and "0" for any other value, including empty or null.
            data.ifAfib = "1";
        }
        else {
            data.ifAfib = "0";
        }

        // devicefrom is kept as received because the upload sweep sends it back; datafrom below is
        // derived from it.
        data.devicefrom = detail.getDevicefrom();

        /*离线记录*/
        data.ifoffline = "1";

        /*標記數據來至蓝牙还是手动輸入（蓝牙是"0",手动为"1"*/
        if (StringUtil.isEmpty(data.devicefrom))
        {
            // datafrom is "1" when devicefrom is empty and "0" when any device value is present.
            // No upload sweep sends datafrom, so it exists only in the local row.
            data.datafrom = "1";
        }else
        {
            data.datafrom = "0";
        }

        /*社區服務數據 */
        data.adminUid = User.getInstance().getUid();
        // adminUid above comes from the current User singleton, not from the post, so it names
        // whoever saved the row on this device. The society, unit, station and appFrom values come
        // from the post and are sent back by the upload sweep.
        data.societyId = detail.getSocietyId();
        data.unitid = detail.getUnitid();
        data.stationid = detail.getStationid();
        data.appFrom = detail.getAppFrom();
        if(!StringUtil.isEmpty(data.societyId))
        {
            // ifmeasurementmode becomes "1" only when there is a societyId; otherwise it keeps its
            // default and is not set to "0".
            data.ifmeasurementmode="1";
        }

        /*服药及加压相关对应的本地数据保存*/
        data.ifPresureMedicine =detail.getIfPresureMedicine();
        // The medication and pressure fields are copied unchanged so that
        // uploadOfflineJournalDataBP and getHomeData can read them back from the row.
        data.presureMedicineTime = detail.getPresureMedicineTime();
        data.presurespecialcase = detail.getPresurespecialcase();
        data.medicinetag = detail.getMedicinetag();
        data.markjumppresure = detail.getMarkjumppresure();

        return data;
    }

    private static BGJournalData postBGJournalFrom(BGJournalPost detail)
    {
        // Same conversion pattern as the pressure one, but diaryId is never copied and no afib
        // flag is derived.
        BGJournalData data = new BGJournalData();
        data.uid = detail.getUid();
        data.glucose = detail.getBloodGlucose();
        data.mmolbloodGlucose = detail.getMmolbloodGlucose();
        // sortType is kept because getBGJournalDataFromDB filters on it and the home summary shows
        // it.
        data.sortType = detail.getSortType();
        data.recordTime = detail.getRecordTime();
        data.glucoseUnit = detail.getGlucoseUnit();
        data.macAddress = detail.getMacAddress();
        data.devicefrom = detail.getDevicefrom();

        /*离线记录*/
        data.ifoffline = "1";

        // Same source rule as for pressure: an empty devicefrom gives "1", otherwise "0".
        if (StringUtil.isEmpty(data.devicefrom))
        {
            data.datafrom = "1";
        }else
        {
            data.datafrom = "0";
        }

        /*社區服務數據 */
        data.adminUid = User.getInstance().getUid();
        data.societyId = detail.getSocietyId();
        data.unitid = detail.getUnitid();
        data.stationid = detail.getStationid();
        data.appFrom = detail.getAppFrom();
        if(!StringUtil.isEmpty(data.societyId))
        {
            data.ifmeasurementmode="1";
        }

        //型产单号、开单日期、科室、保留报告
        if (!StringUtil.isEmpty(detail.getSerialNumber())
                && !StringUtil.isEmpty(detail.getOpendate())
                && !StringUtil.isEmpty(detail.getDiscount())
                && !StringUtil.isEmpty(detail.getDefaultpaper()))
        {
            // The four report fields move as a set: they are copied only when all four are
            // non-empty. If any one is missing, none is copied, so a row never holds a partial
            // set.
            data.serialNumber = detail.getSerialNumber();
            data.opendate = detail.getOpendate();
            data.discount = detail.getDiscount();
            data.defaultpaper = detail.getDefaultpaper();
        }
        return data;
    }

    private static BFJournalData postBFJournalFrom(BFJournalPost detail)
    {
        // Cholesterol conversion: one measured value plus the shared source, society and
        // report-field handling.
        BFJournalData data = new BFJournalData();
        data.uid = detail.getUid();
        data.cholesterol = detail.getCholesterol();
        data.recordTime = detail.getRecordTime();
        data.macAddress = detail.getMacAddress();
        data.devicefrom = detail.getDevicefrom();

        /*离线记录*/
        data.ifoffline = "1";

        if (StringUtil.isEmpty(data.devicefrom))
        {
            data.datafrom = "1";
        }else
        {
            // Any non-empty devicefrom marks the row "0", the same as the other measurement
            // conversions.
            data.datafrom = "0";
        }

        /*社區服務數據 */
        data.adminUid = User.getInstance().getUid();
        data.societyId = detail.getSocietyId();
        data.unitid = detail.getUnitid();
        data.stationid = detail.getStationid();
        data.appFrom = detail.getAppFrom();
        if(!StringUtil.isEmpty(data.societyId))
        {
            data.ifmeasurementmode="1";
        }

        //型产单号、开单日期、科室、保留报告
        if (!StringUtil.isEmpty(detail.getSerialNumber())
                && !StringUtil.isEmpty(detail.getOpendate())
                && !StringUtil.isEmpty(detail.getDiscount())
                && !StringUtil.isEmpty(detail.getDefaultpaper()))
        {
            data.serialNumber = detail.getSerialNumber();
            data.opendate = detail.getOpendate();
            data.discount = detail.getDiscount();
            data.defaultpaper = detail.getDefaultpaper();
        }
        return data;
    }

    private static UAJournalData postUAJournalFrom(UAJournalPost detail)
    {
        // Stores both uricacid and moluricacid together with uricacidUnit as received; no
        // conversion between the two values happens here.
        UAJournalData data = new UAJournalData();
        data.uid = detail.getUid();
        data.uricacid = detail.getUricacid();
        data.moluricacid = detail.getMoluricacid();
        data.recordTime = detail.getRecordTime();
        data.macAddress = detail.getMacAddress();
        data.uricacidUnit = detail.getUricacidUnit();
        data.devicefrom = detail.getDevicefrom();

        /*离线记录*/
        data.ifoffline = "1";

        if (StringUtil.isEmpty(data.devicefrom))
        {
            data.datafrom = "1";
        }else
        {
            data.datafrom = "0";
        }

        /*社區服務數據 */
        data.adminUid = User.getInstance().getUid();
        data.societyId = detail.getSocietyId();
        data.unitid = detail.getUnitid();
        data.stationid = detail.getStationid();
        data.appFrom = detail.getAppFrom();
        if(!StringUtil.isEmpty(data.societyId))
        {
            // As in the other conversions, this flag is only ever raised to "1", never cleared.
            data.ifmeasurementmode="1";
        }

        //型产单号、开单日期、科室、保留报告
        if (!StringUtil.isEmpty(detail.getSerialNumber())
                && !StringUtil.isEmpty(detail.getOpendate())
                && !StringUtil.isEmpty(detail.getDiscount())
                && !StringUtil.isEmpty(detail.getDefaultpaper()))
        {
            data.serialNumber = detail.getSerialNumber();
            data.opendate = detail.getOpendate();
            data.discount = detail.getDiscount();
            data.defaultpaper = detail.getDefaultpaper();
        }
        return data;
    }

    private static BCJournalData postBCJournalFrom(BCJournalPost detail)
    {
        // Body condition rows carry their time in mesuretime, not recordTime, and have no report
        // fields.
        BCJournalData data = new BCJournalData();
        data.uid = detail.getUid();
        data.height = detail.getHeight();
        data.weight = detail.getWeight();
        data.waistline = detail.getWaistline();
        data.BMI = detail.getBMI();
        data.bodyFate = detail.getBodyFate();
        // Because recordTime stays unset, the measurement range readers, which filter on
        // recordTime, are not used for this table.
        data.mesuretime = detail.getMesuretime();

        /*离线记录*/
        data.ifoffline = "1";


        data.adminUid = User.getInstance().getUid();
        data.societyId=detail.getSocietyId();
        data.unitid=detail.getUnitid();
        data.stationid=detail.getStationid();
        data.appFrom=detail.getAppFrom();

        /*macaddress和devicefrom 属性，連體重計测量的标记 */
        data.macAddress = detail.getMacAddress();
        data.devicefrom = detail.getDevicefrom();

        // Here the source flag depends on macAddress rather than devicefrom: an empty mac gives
        // "1", and any mac gives "0".
        if (StringUtil.isEmpty(data.macAddress))
        {
            data.datafrom = "1";
        }else
        {
            data.datafrom = "0";
        }

        if(!StringUtil.isEmpty(data.societyId))
        {
            data.ifmeasurementmode="1";
        }
        return data;
    }

    /* ****************************** 在本地數據庫操做 保存 修改 刪除 查詢 獲取 等操做  ************************************* */
    /* 保存 */
    public synchronized static void saveNewBPJournalDataToDB(BPJournalPost detail,String localJournalId)
    {
        // An empty localJournalId inserts a new row. Otherwise the id must parse as an int, and
        // the row with that offlineId is overwritten with the converted post. A non-numeric id
        // throws NumberFormatException before anything is written.
        BPJournalData data = postBPJournalFrom(detail);
        // 新建
        if (StringUtil.isEmpty(localJournalId))
        {
            // save leaves offlineId to the database, which is how a new offline row gets its local
            // id.
            DaoHelper.getInstance().save(data);
        }
        // 編輯
        else
        {
            // Setting offlineId is what ties the update to the row being edited; the converted
            // object otherwise has no local id.
            data.offlineId = Integer.valueOf(localJournalId);
            DaoHelper.getInstance().update(data);
        }
    }
    public synchronized static void saveNewBGJournalDataToDB(BGJournalPost detail,String localJournalId)
    {
        // Same insert-or-update rule as the pressure saver, for glucose rows.
        BGJournalData data = postBGJournalFrom(detail);
        // 新建
        if (StringUtil.isEmpty(localJournalId))
        {
            DaoHelper.getInstance().save(data);
        }
        // 編輯
        else
        {
            data.offlineId = Integer.valueOf(localJournalId);
            DaoHelper.getInstance().update(data);
        }
    }
    public synchronized static void saveNewBFJournalDataToDB(BFJournalPost detail,String localJournalId)
    {
        // Same insert-or-update rule, for cholesterol rows.
        BFJournalData data = postBFJournalFrom(detail);
        // 新建
        if (StringUtil.isEmpty(localJournalId))
        {
            DaoHelper.getInstance().save(data);
        }
        // 編輯
        else
        {
            data.offlineId = Integer.valueOf(localJournalId);
            DaoHelper.getInstance().update(data);
        }
    }
    public synchronized static void saveNewUAJournalDataToDB(UAJournalPost detail,String localJournalId)
    {
        // Same insert-or-update rule, for uric acid rows.
        UAJournalData data = postUAJournalFrom(detail);
        // 新建
        if (StringUtil.isEmpty(localJournalId))
        {
            DaoHelper.getInstance().save(data);
        }
        // 編輯
        else
        {
            data.offlineId = Integer.valueOf(localJournalId);
            DaoHelper.getInstance().update(data);
        }
    }
    public synchronized static void saveNewBCJournalDataToDB(BCJournalPost detail,String localJournalId)
    {
        // Same insert-or-update rule, for body condition rows.
        BCJournalData data = postBCJournalFrom(detail);
        // 新建
        if (StringUtil.isEmpty(localJournalId))
        {
            DaoHelper.getInstance().save(data);
        }
        // 編輯
        else
        {
            data.offlineId = Integer.valueOf(localJournalId);
            DaoHelper.getInstance().update(data);
        }
    }


    /*修改*/
    public synchronized static void editNewBPJournalDataToDB(BPJournalPost detail,String journalId)
    {
        // Overwrites the local copy of a record already on the server. After conversion, ifoffline
        // is forced to "0" so the upload sweeps skip this row.
        BPJournalData data = postBPJournalFrom(detail);
        data.ifoffline="0";
        // Nothing is written when journalId is empty or when no row matches the diaryId and uid;
        // an edit to a record that has no local copy is not stored.
        if (!StringUtil.isEmpty(journalId))
        {
            Where w=new Where();
            w.put(DIARY_ID, journalId);
            w.put(UID, data.uid);
            // The lookup uses the uid from the post, so an edit only reaches a copy cached under
            // that same uid.
            List<BPJournalData> dataList = DaoHelper.getInstance().queryByWhere(BPJournalData.class, w);
            if(dataList.size()>0)
            {
                // diaryId is set from journalId because the glucose, cholesterol and uric acid
                // conversions never copy it, and the pressure conversion copies it only when the
                // post has one.
                data.diaryId = journalId;
                // Only the first match supplies offlineId; if several rows share the diaryId and
                // uid, the others keep their old values.
                data.offlineId=dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }
    public synchronized static void editNewBGJournalDataToDB(BGJournalPost detail,String journalId)
    {
        // Glucose version of the edit: ifoffline is forced to "0", and the row is found by diaryId
        // and uid.
        BGJournalData data = postBGJournalFrom(detail);
        data.ifoffline="0";
        if (!StringUtil.isEmpty(journalId))
        {
            Where w=new Where();
            w.put(DIARY_ID, journalId);
            w.put(UID, data.uid);
            List<BGJournalData> dataList = DaoHelper.getInstance().queryByWhere(BGJournalData.class, w);
            if(dataList.size()>0)
            {
                data.diaryId = journalId;
                data.offlineId=dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }
    public synchronized static void editNewBFJournalDataToDB(BFJournalPost detail,String journalId)
    {
        // Cholesterol version of the edit, with the same rules.
        BFJournalData data = postBFJournalFrom(detail);
        data.ifoffline="0";
        if (!StringUtil.isEmpty(journalId))
        {
            Where w=new Where();
            w.put(DIARY_ID, journalId);
            w.put(UID, data.uid);
            List<BFJournalData> dataList = DaoHelper.getInstance().queryByWhere(BFJournalData.class, w);
            if(dataList.size()>0)
            {
                data.diaryId = journalId;
                data.offlineId=dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }
    public synchronized static void editNewUAJournalDataToDB(UAJournalPost detail,String journalId)
    {
        // Uric acid version of the edit, with the same rules.
        UAJournalData data = postUAJournalFrom(detail);
        data.ifoffline="0";
        if (!StringUtil.isEmpty(journalId))
        {
            Where w=new Where();
            w.put(DIARY_ID, journalId);
            w.put(UID, data.uid);
            List<UAJournalData> dataList = DaoHelper.getInstance().queryByWhere(UAJournalData.class, w);
            if(dataList.size()>0)
            {
                data.diaryId = journalId;
                data.offlineId=dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }

    // 保存bpjournaldata到db   存進去的數據，使用uid做了區分
    public synchronized static void saveBPJournalDataToDB(List<BPJournalData> list, String uid)
    {
        // Upserts each server row keyed by diaryId plus uid. An unseen pair is inserted; a known
        // pair overwrites the existing row by reusing its offlineId. A null list throws
        // NullPointerException, and an empty list writes nothing.
        for (BPJournalData data : list)
        {
            // check diary id 判斷是否已經保存到數據庫
            Where w = new Where();
            w.put(DIARY_ID, data.diaryId);
            w.put(UID, uid);
            // The same diaryId appearing twice in the list is inserted once and then updated,
            // because the second lookup finds the first write; the later item wins.
            List<BPJournalData> dataList = DaoHelper.getInstance().queryByWhere(BPJournalData.class, w);
            // uid is set after the lookup but before the write, so the stored row carries the uid
            // argument whatever uid the server item had.
            data.uid = uid;
            if (dataList.size() == 0)
            {
                DaoHelper.getInstance().save(data);
            }
            else
            {
                // Reusing the existing offlineId makes update replace that row rather than adding
                // a second copy.
                data.offlineId = dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }
    public synchronized static void saveBGJournalDataToDB(List<BGJournalData> list,String uid)
    {
        // Glucose upsert, keyed by diaryId plus uid like the pressure one.
        for (BGJournalData data : list)
        {
            //check diary id
            Where w=new Where();
            w.put(DIARY_ID, data.diaryId);
            w.put(UID, uid);
            List<BGJournalData> dataList = DaoHelper.getInstance().queryByWhere(BGJournalData.class, w);
            data.uid = uid;
            if(dataList.size()==0)
            {
                DaoHelper.getInstance().save(data);
            }else
            {
                data.offlineId=dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }
    public synchronized static void saveBFJournalDataToDB(List<BFJournalData> list,String uid)
    {
        // Cholesterol upsert, keyed by diaryId plus uid like the pressure one.
        for (BFJournalData data : list)
        {
            //check diary id
            Where w=new Where();
            w.put(DIARY_ID, data.diaryId);
            w.put(UID, uid);
            List<BFJournalData> dataList = DaoHelper.getInstance().queryByWhere(BFJournalData.class, w);
            data.uid = uid;
            if(dataList.size()==0)
            {
                DaoHelper.getInstance().save(data);
            }else
            {
                data.offlineId=dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }
    public synchronized static void saveUAJournalDataToDB(List<UAJournalData> list,String uid)
    {
        // Uric acid upsert, keyed by diaryId plus uid like the pressure one.
        for (UAJournalData data : list)
        {
            //check diary id
            Where w=new Where();
            w.put(DIARY_ID, data.diaryId);
            w.put(UID, uid);
            List<UAJournalData> dataList = DaoHelper.getInstance().queryByWhere(UAJournalData.class, w);
            data.uid = uid;
            if(dataList.size()==0)
            {
                DaoHelper.getInstance().save(data);
            }else
            {
                data.offlineId=dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }

    /*根據開始時間，結束時間，數量獲取數據庫數據*/
    // 從數據庫獲取bpjournaldata列表
    public static List<BPJournalData> getBPJournalDataFromDB(String uid, String startTime,
                                                             String endTime, String limit)
    {
        // Reads rows of one uid, newest first. Both bounds are exclusive (GT and LT), so a record
        // whose recordTime equals startTime or endTime is left out. An empty bound leaves that
        // side open.
        Where w = new Where();
        w.put(UID, uid);

        if (!StringUtil.isEmpty(startTime))
        {
            w.put(RECORD_TIME, Where.Match.GT, startTime);
        }
        if (!StringUtil.isEmpty(endTime))
        {
            w.put(RECORD_TIME, Where.Match.LT, endTime);
        }

        // Without a limit, the query still stops at 999 rows. A limit string replaces that cap and
        // must parse as an int: "20" returns at most the 20 newest rows in range, and "x" throws
        // NumberFormatException.
        Limit lt = new Limit(999);
        if (!StringUtil.isEmpty(limit))
        {
            lt.setSize(Integer.valueOf(limit));
        }

        OrderBy order = new OrderBy();
        // Descending order means the cap keeps the newest rows and drops the oldest.
        order.put(RECORD_TIME, OrderBy.Order.DESC);

        return DaoHelper.getInstance().queryByWhere(BPJournalData.class, w, order, lt);
    }
    public static List<BGJournalData> getBGJournalDataFromDB(String uid, String startTime,
                                                             String endTime, String limit,List<String> sortTypes)
    {
        // Unlike the other readers, this one applies the limit in memory after filtering by sort
        // type.
        Where w = new Where();
        w.put(UID, uid);
        if (!StringUtil.isEmpty(startTime))
        {
            w.put(RECORD_TIME, Where.Match.GT, startTime);
        }
        if (!StringUtil.isEmpty(endTime))
        {
            w.put(RECORD_TIME, Where.Match.LT, endTime);
        }

        // The limit argument is not put on the query, because applying it there would cut rows
        // before the sort-type filter runs. The 999 cap still applies first, so only the newest
        // 999 rows in range are considered.
        Limit lt = new Limit(999);
        OrderBy order = new OrderBy();
        order.put(RECORD_TIME, OrderBy.Order.DESC);

        List<BGJournalData> dataList=DaoHelper.getInstance().queryByWhere(BGJournalData.class, w, order, lt);
        List<BGJournalData> returnList=new ArrayList<BGJournalData>();
        // An empty sortTypes list, or one whose first entry is "0", means no sort-type filter.
        // Otherwise only rows whose sortType is in the list are kept, e.g. ["2","3"] keeps sort
        // types 2 and 3. A null list throws NullPointerException.
        if (sortTypes.size()>0&&!sortTypes.get(0).equals("0"))
        {
            for(BGJournalData data:dataList)
            {
                if (sortTypes.contains(data.sortType))
                {
                    returnList.add(data);
                }
            }
        }else
        {
            // With no filter, every queried row is copied over, still newest first.
            returnList.addAll(dataList);
        }

        // Example: limit "5" with 12 filtered rows returns the 5 newest. subList is copied into a
        // new ArrayList so that the result does not share storage with returnList.
        if (!StringUtil.isEmpty(limit)&&(returnList.size()>Integer.valueOf(limit)))
        {
            return new  ArrayList<BGJournalData>(returnList.subList(0, Integer.valueOf(limit)));
        }
        return returnList;
    }
    public static List<BFJournalData> getBFJournalDataFromDB(String uid, String startTime,
                                                             String endTime, String limit)
    {
        // Same exclusive range, 999 default cap and newest-first order as the pressure reader.
        Where w = new Where();
        w.put(UID, uid);
        if (!StringUtil.isEmpty(startTime))
        {
            w.put(RECORD_TIME, Where.Match.GT, startTime);
        }
        if (!StringUtil.isEmpty(endTime))
        {
            w.put(RECORD_TIME, Where.Match.LT, endTime);
        }

        Limit lt = new Limit(999);
        if (!StringUtil.isEmpty(limit))
        {
            lt.setSize(Integer.valueOf(limit));
        }

        OrderBy order = new OrderBy();
        order.put(RECORD_TIME, OrderBy.Order.DESC);

        return DaoHelper.getInstance().queryByWhere(BFJournalData.class, w, order, lt);
    }
    public static List<UAJournalData> getUAJournalDataFromDB(String uid, String startTime,
                                                             String endTime, String limit)
    {
        // Same exclusive range, 999 default cap and newest-first order as the pressure reader.
        Where w = new Where();
        w.put(UID, uid);
        if (!StringUtil.isEmpty(startTime))
        {
            w.put(RECORD_TIME, Where.Match.GT, startTime);
        }
        if (!StringUtil.isEmpty(endTime))
        {
            w.put(RECORD_TIME, Where.Match.LT, endTime);
        }

        Limit lt = new Limit(999);
        if (!StringUtil.isEmpty(limit))
        {
            lt.setSize(Integer.valueOf(limit));
        }

        OrderBy order = new OrderBy();
        order.put(RECORD_TIME, OrderBy.Order.DESC);

        return DaoHelper.getInstance().queryByWhere(UAJournalData.class, w, order, lt);
    }


    /*根據本地id 删除本地數據庫數據*/
    public static void deleteBPJournalFromOfflineId(String localJournalId)
    {
        // Deletes by local id. The id must parse as an int, or NumberFormatException is thrown
        // before the delete. Unlike the savers, this method takes no lock.
        Where w = new Where();
        w.put(OFFLINE_ID, Integer.valueOf(localJournalId));
        DaoHelper.getInstance().deleteByWhere(BPJournalData.class, w);
    }
    public static void deleteBGJournalFromOfflineId(String localJournalId)
    {
        Where w = new Where();
        // Glucose counterpart; all rows with that offlineId are removed.
        w.put(OFFLINE_ID, Integer.valueOf(localJournalId));
        DaoHelper.getInstance().deleteByWhere(BGJournalData.class, w);
    }
    public static void deleteBFJournalFromOfflineId(String localJournalId)
    {
        Where w = new Where();
        // Cholesterol counterpart of the local-id delete.
        w.put(OFFLINE_ID, Integer.valueOf(localJournalId));
        DaoHelper.getInstance().deleteByWhere(BFJournalData.class, w);
    }
    public static void deleteUAJournalFromOfflineId(String localJournalId)
    {
        Where w = new Where();
        // Uric acid counterpart of the local-id delete.
        w.put(OFFLINE_ID, Integer.valueOf(localJournalId));
        DaoHelper.getInstance().deleteByWhere(UAJournalData.class, w);
    }
    public static void deleteBCJournalFromOfflineId(String localJournalId)
    {
        Where w = new Where();
        // Body condition counterpart, used by uploadOfflineJournalDataBC after the server accepts
        // a row.
        w.put(OFFLINE_ID, Integer.valueOf(localJournalId));
        DaoHelper.getInstance().deleteByWhere(BCJournalData.class, w);
    }

    /*根據日志id 删除本地數據庫數據*/
    public static void deleteBPJournalFromJournalId(String journalId)
    {
        // Matches on diaryId alone, with no uid condition, so copies of the record stored under
        // every uid are removed.
        Where w = new Where();
        w.put(DIARY_ID, journalId);
        DaoHelper.getInstance().deleteByWhere(BPJournalData.class, w);
    }

    public static void deleteBGJournalFromJournalId(String journalId)
    {
        // Glucose counterpart; also has no uid condition.
        Where w = new Where();
        w.put(DIARY_ID, journalId);
        DaoHelper.getInstance().deleteByWhere(BGJournalData.class, w);
    }
    public static void deleteBFJournalFromJournalId(String journalId)
    {
        // Cholesterol counterpart; also has no uid condition.
        Where w = new Where();
        w.put(DIARY_ID, journalId);
        DaoHelper.getInstance().deleteByWhere(BFJournalData.class, w);
    }
    public static void deleteUAJournalFromJournalId(String journalId)
    {
        // Uric acid counterpart; also has no uid condition.
        Where w = new Where();
        w.put(DIARY_ID, journalId);
        DaoHelper.getInstance().deleteByWhere(UAJournalData.class, w);
    }


    /*convert 服務器傳回數據結構，取出真正的JournalData*/
    public static List<BPJournalData> convertBPJournalReturn(GetBPJournalListReturn ret)
    {
        // Flattens the server's per-date groups into one list, keeping group order and item order
        // within each group. The items are the reply's own objects, not copies.
        List<BPJournalData> bpJournalDataList = new ArrayList<BPJournalData>();
        // A null reply gives null rather than an empty list, so callers must check; a reply whose
        // diaryList or recordItems is null throws NullPointerException.
        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            BPJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                bpJournalDataList.add(dateList.getRecordItems().get(j));
            }
        }
        return bpJournalDataList;
    }
    public static List<BGJournalData> convertBGJournalReturn(GetBGJournalListReturn ret)
    {
        // Glucose reply flattened the same way; a null reply gives null.
        List<BGJournalData> bgJournalDataList = new ArrayList<BGJournalData>();
        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            BGJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                bgJournalDataList.add(dateList.getRecordItems().get(j));
            }
        }
        return bgJournalDataList;
    }
    public static List<BFJournalData> convertBFJournalReturn(GetBFJournalListReturn ret)
    {
        // Cholesterol reply flattened the same way; a null reply gives null.
        List<BFJournalData> bfJournalDataList = new ArrayList<BFJournalData>();
        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            BFJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                bfJournalDataList.add(dateList.getRecordItems().get(j));
            }
        }
        return bfJournalDataList;
    }
    public static List<UAJournalData> convertUAJournalReturn(GetUAJournalListReturn ret)
    {
        // Uric acid reply flattened the same way; a null reply gives null.
        List<UAJournalData> uaJournalDataList = new ArrayList<UAJournalData>();
        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            UAJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                uaJournalDataList.add(dateList.getRecordItems().get(j));
            }
        }
        return uaJournalDataList;
    }
    public static List<BCJournalData> convertBCJournalReturn(GetBCJournalListReturn ret)
    {
        // Flattens like the others and also marks the first item of each date group with ifDate
        // "1" and the rest with "0": groups of 2 and 3 items give 1,0,1,0,0. The flag is written
        // into the reply's objects.
        List<BCJournalData> BCJournalDataList = new ArrayList<BCJournalData>();

        if(ret==null)
        {
            return null;
        }

        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            BCJournalDateList dateList = ret.getDiaryList().get(i);

            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                BCJournalData data = dateList.getRecordItems().get(j);
                // j counts within one group and restarts at 0 for each group, which is what makes
                // each group's first item the marked one.
                if (j==0)
                {
                    data.ifDate = "1";
                }else {
                    data.ifDate ="0";
                }

                BCJournalDataList.add(data);
            }
        }
        return BCJournalDataList;
    }
    public static List<SportJournalData> convertSportJournalReturn(GetSportJournalListReturn ret)
    {
        // Sport reply: same flattening and first-of-group ifDate marking as the body condition
        // version.
        List<SportJournalData> journalDataList = new ArrayList<SportJournalData>();

        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            SportJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                SportJournalData data = dateList.getRecordItems().get(j);
                if (j==0)
                {
                    data.ifDate = "1";
                }else
                {
                    data.ifDate ="0";
                }
                journalDataList.add(data);
            }
        }
        return journalDataList;
    }
    public static List<FoodJournalData> convertFoodJournalReturn(GetFoodJournalListReturn ret)
    {
        // Food reply: same flattening and first-of-group ifDate marking.
        List<FoodJournalData> journalDataList = new ArrayList<FoodJournalData>();

        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            FoodJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                FoodJournalData data = dateList.getRecordItems().get(j);
                if (j==0)
                {
                    data.ifDate = "1";
                }else {
                    data.ifDate ="0";
                }
                journalDataList.add(data);
            }
        }

        return journalDataList;
    }
    public static List<WaterJournalData> convertWaterJournalReturn(GetWaterJournalListReturn ret)
    {
        // Water reply: same flattening and ifDate marking, plus the group total described below.
        List<WaterJournalData> journalDataList = new ArrayList<WaterJournalData>();

        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            WaterJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                WaterJournalData data = dateList.getRecordItems().get(j);
                // Each item receives its group's totalwater, so every row of one date carries the
                // same daily total.
                data.totalwater = dateList.getTotalwater();
                if (j==0)
                {
                    data.ifDate = "1";
                }else
                {
                    data.ifDate ="0";
                }
                journalDataList.add(data);
            }
        }
        return journalDataList;
    }
    public static List<SleepJournalData> convertSleepJournalReturn(GetSleepJournalListReturn ret)
    {
        // Sleep reply: same flattening and ifDate marking, plus the group sleep total.
        List<SleepJournalData> journalDataList = new ArrayList<SleepJournalData>();


        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            SleepJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                SleepJournalData data = dateList.getRecordItems().get(j);
                // Each item receives its group's totalsleeptime, so all rows of one date show the
                // same total.
                data.totalsleeptime = dateList.getTotalsleeptime();
                if (j==0)
                {
                    data.ifDate = "1";
                }else
                {
                    data.ifDate ="0";
                }
                journalDataList.add(data);
            }
        }

        return journalDataList;
    }

    public static List<MedicationJournalData> convertMedicationJournalReturn(GetMedicationJournalListReturn ret)
    {
        // Medication reply: same flattening and first-of-group ifDate marking.
        List<MedicationJournalData> journalDataList = new ArrayList<MedicationJournalData>();

        if(ret==null)
        {
            return null;
        }
        for(int i=0;i<ret.getDiaryList().size();i++)
        {
            MedicationJournalDateList dateList = ret.getDiaryList().get(i);
            for(int j=0;j<dateList.getRecordItems().size();j++)
            {
                MedicationJournalData data = dateList.getRecordItems().get(j);
                if (j==0)
                {
                    data.ifDate = "1";
                }else
                {
                    data.ifDate ="0";
                }
                journalDataList.add(data);
            }
        }
        return journalDataList;
    }

    /*查詢離線記錄數量，目前始終返回false*/
    public static boolean ifOutJournalBP(String uid)
    {
        int offlineSum = 20;
        Where w=new Where();
        w.put(IFOFFLINE, Where.Match.EQ, "1");
        w.put(UID,uid);
        List<BPJournalData> dataList = DaoHelper.getInstance().queryByWhere(BPJournalData.class,w);

        if (dataList.size()>=offlineSum)
        {

        }

        return false;
    }
    public static boolean ifOutJournalBG(String uid)
    {
        int offlineSum = 20;


        Where w=new Where();
        w.put(IFOFFLINE, Where.Match.EQ, "1");
        w.put(UID,uid);
        List<BGJournalData> dataList = DaoHelper.getInstance().queryByWhere(BGJournalData.class,w);

        if (dataList.size()>=offlineSum)
        {

        }

        return false;
    }
    public static boolean ifOutJournalBF(String uid)
    {
        int offlineSum = 20;

        Where w=new Where();
        w.put(IFOFFLINE, Where.Match.EQ, "1");
        w.put(UID,uid);
        List<BFJournalData> dataList = DaoHelper.getInstance().queryByWhere(BFJournalData.class,w);

        if (dataList.size()>=offlineSum)
        {

        }

        return false;
    }
    public static boolean ifOutJournalUA(String uid)
    {
        int offlineSum = 20;

        Where w=new Where();
        w.put(IFOFFLINE, Where.Match.EQ, "1");
        w.put(UID,uid);
        List<UAJournalData> dataList = DaoHelper.getInstance().queryByWhere(UAJournalData.class,w);

        if (dataList.size()>=offlineSum)
        {

        }

        return false;
    }

    /*查询本地保存的离线数据，再调用保存上传的接口上传，上传成功之后再删除本地数据*/
    public static void uploadOfflineJournalDataBP()
    {
        // The work runs in SingleTask.onRun, started by execute with the tag "uploadjournal".
        new SingleTask()
        {
            @Override
            public void onRun()
            {
                // Selects offline rows for every uid, not only the current user's, so one pass
                // sends all pending pressure rows.
                Where w=new Where();
                w.put(IFOFFLINE, Where.Match.EQ, "1");
                List<BPJournalData> bpList = DaoHelper.getInstance().queryByWhere(BPJournalData.class,w);

                if (bpList.size()>0)
                {
                    for (BPJournalData data:bpList)
                    {
                        BPJournalPost detail = new BPJournalPost();
                        detail.setUid(data.uid);
                        // diaryId is sent only when the row has one.
                        if (!StringUtil.isEmpty(data.diaryId))
                        {
                            detail.setDiaryId(data.diaryId);
                        }
                        detail.setHighPresure(data.highPresure);
                        // A comma decimal separator is rewritten to a dot before sending, e.g.
                        // "16,5" becomes "16.5". Only the in-memory row changes; the stored row
                        // keeps the comma until it is deleted.
                        if(!StringUtil.isEmpty(data.kpahighPresure)&&data.kpahighPresure.contains(","))
                        {
                            data.kpahighPresure = data.kpahighPresure.replace(",",".");
                        }
                        detail.setKpahighPresure(data.kpahighPresure);
                        detail.setLowPresure(data.lowPresure);
                        if(!StringUtil.isEmpty(data.kpalowPresure)&&data.kpalowPresure.contains(","))
                        {
                            data.kpalowPresure = data.kpalowPresure.replace(",",".");
                        }
                        detail.setKpalowPresure(data.kpalowPresure);
                        // pulse goes back out as heart rate, reversing the mapping made in
                        // postBPJournalFrom.
                        detail.setHeartRate(data.pulse);
                        detail.setRecordTime(data.recordTime);
                        detail.setMacAddress(data.macAddress);
                        detail.setPressureUnit(data.pressureUnit);
                        detail.setPressurestate(data.pressurestate);
                        detail.setJabnormal(data.jabnormal);

                        // datafrom, ifAfib and ifmeasurementmode are local-only and are not sent.
                        detail.setDevicefrom(data.devicefrom);
                        detail.setSocietyId(data.societyId);
                        detail.setUnitid(data.unitid);
                        detail.setStationid(data.stationid);
                        detail.setAppFrom(data.appFrom);

                        /*服药相关数据*/
                        detail.setIfPresureMedicine(data.ifPresureMedicine);
                        detail.setPresureMedicineTime(data.presureMedicineTime);
                        detail.setPresurespecialcase(data.presurespecialcase);
                        detail.setMedicinetag(data.medicinetag);

                        detail.setMarkjumppresure(data.markjumppresure);
                        //post data
                        BaseReturn ret = HttpUtils.hcMUploadbloodpressurehealthlog(detail);
                        // The upload result is checked within this task. Status "true" or code
                        // "0207" removes the local row; a null reply or any other result keeps the
                        // row, so the next run of this method tries it again.
                        if(ret!=null&& "true".equals(ret.getStatus()))
                        {
                            deleteBPJournalFromOfflineId(String.valueOf(data.offlineId));
                        }else if (ret!=null&&ret.getCode().equals("0207"))
                        {
                            deleteBPJournalFromOfflineId(String.valueOf(data.offlineId));
                        }
                    }
                }
                // This broadcast is sent after the loop whatever the outcomes, including when no
                // rows were pending, so listeners hear about every run.
                HC1Application.getInstance().getApplicationContext().sendBroadcast(new Intent("OfflineUI_beitou"));
            }
        }.execute("uploadjournal");
    }
    public static void uploadOfflineJournalDataBG()
    {
        new SingleTask()
        {
            @Override
            public void onRun()
            {
                Where w=new Where();
                w.put(IFOFFLINE, Where.Match.EQ, "1");
                // Same sweep for glucose rows; only mmolbloodGlucose gets the comma-to-dot
                // rewrite.
                List<BGJournalData> bpList = DaoHelper.getInstance().queryByWhere(BGJournalData.class,w);

                if (bpList.size()>0)
                {
                    for (BGJournalData data:bpList)
                    {
                        BGJournalPost detail = new BGJournalPost();
                        detail.setUid(data.uid);
                        detail.setBloodGlucose(data.glucose);
                        if(!StringUtil.isEmpty(data.mmolbloodGlucose)&&data.mmolbloodGlucose.contains(","))
                        {
                            data.mmolbloodGlucose = data.mmolbloodGlucose.replace(",",".");
                        }
                        detail.setMmolbloodGlucose(data.mmolbloodGlucose);
                        detail.setSortType(data.sortType);
                        detail.setRecordTime(data.recordTime);
                        detail.setMacAddress(data.macAddress);
                        detail.setGlucoseUnit(data.glucoseUnit);
                        detail.setDevicefrom(data.devicefrom);
                        detail.setSocietyId(data.societyId);
                        detail.setUnitid(data.unitid);
                        detail.setStationid(data.stationid);
                        detail.setAppFrom(data.appFrom);
                        //型产单号、开单日期、科室、保留报告
                        if (!StringUtil.isEmpty(data.serialNumber)
                                && !StringUtil.isEmpty(data.opendate)
                                && !StringUtil.isEmpty(data.discount)
                                && !StringUtil.isEmpty(data.defaultpaper))
                        {
                            // The report fields go out only as a complete set of four, the same
                            // rule the conversion applied when saving.
                            detail.setSerialNumber(data.serialNumber);
                            detail.setOpendate(data.opendate);
                            detail.setDiscount(data.discount);
                            detail.setDefaultpaper(data.defaultpaper);
                        }

                        //post data
                        BaseReturn ret = HttpUtils.hcMUploadglycemichealthlog(detail);
                        // Same outcome rule as the pressure sweep: status "true" or code "0207"
                        // deletes the row, and anything else keeps it.
                        if(ret!=null && "true".equals(ret.getStatus()))
                        {
                            deleteBGJournalFromOfflineId(String.valueOf(data.offlineId));
                        }else if (ret!=null&&ret.getCode().equals("0207"))
                        {
                            deleteBGJournalFromOfflineId(String.valueOf(data.offlineId));
                        }
                    }
                }
                HC1Application.getInstance().getApplicationContext().sendBroadcast(new Intent("OfflineUI_beitou"));
            }
        }.execute("uploadjournal");
    }
    public static void uploadOfflineJournalDataBF()
    {
        new SingleTask()
        {
            @Override
            public void onRun()
            {
                Where w=new Where();
                w.put(IFOFFLINE, Where.Match.EQ, "1");
                // Cholesterol sweep; the measured value goes out unchanged, with no separator
                // rewrite.
                List<BFJournalData> bpList = DaoHelper.getInstance().queryByWhere(BFJournalData.class,w);

                if (bpList.size()>0)
                {
                    for (BFJournalData data:bpList)
                    {
                        BFJournalPost detail = new BFJournalPost();
                        detail.setUid(data.uid);
                        detail.setCholesterol(data.cholesterol);
                        detail.setRecordTime(data.recordTime);
                        detail.setMacAddress(data.macAddress);
                        detail.setDevicefrom(data.devicefrom);
                        detail.setSocietyId(data.societyId);
                        detail.setUnitid(data.unitid);
                        detail.setStationid(data.stationid);
                        detail.setAppFrom(data.appFrom);

                        //型产单号、开单日期、科室、保留报告
                        if (!StringUtil.isEmpty(data.serialNumber)
                                && !StringUtil.isEmpty(data.opendate)
                                && !StringUtil.isEmpty(data.discount)
                                && !StringUtil.isEmpty(data.defaultpaper))
                        {
                            detail.setSerialNumber(data.serialNumber);
                            detail.setOpendate(data.opendate);
                            detail.setDiscount(data.discount);
                            detail.setDefaultpaper(data.defaultpaper);
                        }

                        //post data
                        BaseReturn ret = HttpUtils.hcMUploadtotalcholesterolhealthlog(detail);
                        // Status "true" or code "0207" drops the row; otherwise it stays for the
                        // next run.
                        if(ret!=null&& "true".equals(ret.getStatus()))
                        {
                            deleteBFJournalFromOfflineId(String.valueOf(data.offlineId));
                        }else if (ret!=null&&ret.getCode().equals("0207"))
                        {
                            deleteBFJournalFromOfflineId(String.valueOf(data.offlineId));
                        }
                    }
                }
                HC1Application.getInstance().getApplicationContext().sendBroadcast(new Intent("OfflineUI_beitou"));
            }
        }.execute("uploadjournal");
    }
    public static void uploadOfflineJournalDataUA()
    {
        new SingleTask()
        {
            @Override
            public void onRun()
            {
                Where w=new Where();
                w.put(IFOFFLINE, Where.Match.EQ, "1");
                // Uric acid sweep; both values go out as stored, with no separator rewrite.
                List<UAJournalData> bpList = DaoHelper.getInstance().queryByWhere(UAJournalData.class,w);

                if (bpList.size()>0)
                {
                    for (UAJournalData data:bpList)
                    {
                        UAJournalPost detail = new UAJournalPost();
                        detail.setUid(data.uid);
                        detail.setUricacid(data.uricacid);
                        detail.setMoluricacid(data.moluricacid);
                        detail.setRecordTime(data.recordTime);
                        detail.setMacAddress(data.macAddress);
                        detail.setUricacidUnit(data.uricacidUnit);
                        detail.setDevicefrom(data.devicefrom);
                        detail.setSocietyId(data.societyId);
                        detail.setUnitid(data.unitid);
                        detail.setStationid(data.stationid);
                        detail.setAppFrom(data.appFrom);

                        //型产单号、开单日期、科室、保留报告
                        if (!StringUtil.isEmpty(data.serialNumber)
                                && !StringUtil.isEmpty(data.opendate)
                                && !StringUtil.isEmpty(data.discount)
                                && !StringUtil.isEmpty(data.defaultpaper))
                        {
                            detail.setSerialNumber(data.serialNumber);
                            detail.setOpendate(data.opendate);
                            detail.setDiscount(data.discount);
                            detail.setDefaultpaper(data.defaultpaper);
                        }

                        //post data
                        BaseReturn ret = HttpUtils.hcMUploaduricacidhealthlog(detail);
                        // Same drop-or-keep rule as the other measurement sweeps.
                        if(ret!=null&&"true".equals(ret.getStatus()))
                        {
                            deleteUAJournalFromOfflineId(String.valueOf(data.offlineId));
                        }else if (ret!=null&&ret.getCode().equals("0207"))
                        {
                            deleteUAJournalFromOfflineId(String.valueOf(data.offlineId));
                        }
                    }
                }
                HC1Application.getInstance().getApplicationContext().sendBroadcast(new Intent("OfflineUI_beitou"));
            }
        }.execute("uploadjournal");
    }
    public static void uploadOfflineJournalDataBC()
    {
        new SingleTask()
        {
            @Override
            public void onRun()
            {
                Where w=new Where();
                w.put(IFOFFLINE, Where.Match.EQ, "1");
                // Body condition sweep; it sends mesuretime, since these rows have no recordTime.
                List<BCJournalData> bpList = DaoHelper.getInstance().queryByWhere(BCJournalData.class,w);

                if (bpList.size()>0)
                {
                    for (BCJournalData data:bpList)
                    {
                        BCJournalPost detail = new BCJournalPost();
                        detail.setUid(data.uid);
                        detail.setHeight(data.height);
                        detail.setWeight(data.weight);
                        detail.setWaistline(data.waistline);
                        detail.setBMI(data.BMI);
                        detail.setBodyFate(data.bodyFate);
                        detail.setMesuretime(data.mesuretime);

                        detail.setSocietyId(data.societyId);
                        detail.setUnitid(data.unitid);
                        detail.setStationid(data.stationid);
                        detail.setAppFrom(data.appFrom);

                        detail.setMacAddress(data.macAddress);
                        detail.setDevicefrom(data.devicefrom);

                        //post data
                        BaseReturn ret = HttpUtils.hcCreatenewconditionhealthlog(detail);
                        // This sweep drops the row on status "true" or on code "0200", where the
                        // other measurement sweeps use "0207".
                        if(ret!=null && "true".equals(ret.getStatus()))
                        {
                            deleteBCJournalFromOfflineId(String.valueOf(data.offlineId));
                        }else if (ret != null && ret.getCode().equals("0200"))
                        {
                            deleteBCJournalFromOfflineId(String.valueOf(data.offlineId));
                        }
                    }
                }
                // Sent after every run, like the other measurement sweeps.
                HC1Application.getInstance().getApplicationContext().sendBroadcast(new Intent("OfflineUI_beitou"));
            }
        }.execute("uploadjournal");
    }

    /*獲取每一种data最近的離線數據，用來在home页面顯示*/
    public static List<HomePageData> getHomeData(String uid)
    {
        // An empty uid returns an empty list rather than four empty entries.
        if (StringUtil.isEmpty(uid))
        {
            return new ArrayList<HomePageData>();
        }
        // The same Where and OrderBy are reused for all four tables, so each query picks this
        // uid's offline rows, newest recordTime first.
        Where w=new Where();
        w.put(UID,uid);
        w.put(IFOFFLINE, Where.Match.EQ, "1");
        OrderBy order = new OrderBy();
        order.put(RECORD_TIME, OrderBy.Order.DESC);

        HomePageData bpData = new HomePageData();
        List<BPJournalData> bpList = DaoHelper.getInstance().queryByWhere(BPJournalData.class, w,order);
        // The type is set before the lookup, so a table with no offline rows still contributes an
        // entry that carries only its type.
        bpData.setType("0");
        if (bpList.size()>0)
        {

            // Only the newest row (index 0) is read; older offline rows are not summarized. The
            // numeric fields are filled in display order: high, low, then pulse.
            bpData.setNumericaloneValue(bpList.get(0).highPresure);
            bpData.setNumericalonedouberValue(bpList.get(0).kpahighPresure);
            bpData.setNumericaltwoValue(bpList.get(0).lowPresure);
            bpData.setNumericaltwodouberValue(bpList.get(0).kpalowPresure);
            bpData.setNumericalthreeValue(bpList.get(0).pulse);
            bpData.setIfAfib(bpList.get(0).ifAfib);
            bpData.setRecordTime(bpList.get(0).recordTime);
            bpData.setOfflineid(String.valueOf(bpList.get(0).offlineId));
            bpData.setDiaryId(bpList.get(0).diaryId);
            bpData.setMacAddress(bpList.get(0).macAddress);
            bpData.setIfmeasurementmode(bpList.get(0).ifmeasurementmode);

            /*服药及加压相关数据*/
            bpData.setIfPresureMedicine(bpList.get(0).ifPresureMedicine);
            bpData.setPresureMedicineTime(bpList.get(0).presureMedicineTime);
            bpData.setPresurespecialcase(bpList.get(0).presurespecialcase);
            bpData.setMarkjumppresure(bpList.get(0).markjumppresure);
        }

        HomePageData bgData = new HomePageData();
        List<BGJournalData> bgList = DaoHelper.getInstance().queryByWhere(BGJournalData.class, w,order);
        bgData.setType("1");
        if (bgList.size()>0)
        {
            // Glucose fills the first value pair and the sort type; no second or third value is
            // set.
            bgData.setNumericaloneValue(bgList.get(0).glucose);
            bgData.setNumericalonedouberValue(bgList.get(0).mmolbloodGlucose);
            bgData.setRecordTime(bgList.get(0).recordTime);
            bgData.setSortType(bgList.get(0).sortType);
            bgData.setOfflineid(String.valueOf(bgList.get(0).offlineId));
            bgData.setDiaryId(bgList.get(0).diaryId);
            bgData.setMacAddress(bgList.get(0).macAddress);
            bgData.setIfmeasurementmode(bgList.get(0).ifmeasurementmode);
        }

        HomePageData bfData = new HomePageData();
        List<BFJournalData> bfList = DaoHelper.getInstance().queryByWhere(BFJournalData.class, w,order);
        bfData.setType("2");
        if (bfList.size()>0)
        {
            // Cholesterol has a single value and no second value.
            bfData.setNumericaloneValue(bfList.get(0).cholesterol);
            bfData.setRecordTime(bfList.get(0).recordTime);
            bfData.setOfflineid(String.valueOf(bfList.get(0).offlineId));
            bfData.setDiaryId(bfList.get(0).diaryId);
            bfData.setMacAddress(bfList.get(0).macAddress);
            bfData.setIfmeasurementmode(bfList.get(0).ifmeasurementmode);
        }

        HomePageData uaData = new HomePageData();
        List<UAJournalData> uaList = DaoHelper.getInstance().queryByWhere(UAJournalData.class, w,order);
        uaData.setType("3");
        if (uaList.size()>0)
        {
            // Uric acid fills both values, stored as received.
            uaData.setNumericaloneValue(uaList.get(0).uricacid);
            uaData.setNumericalonedouberValue(uaList.get(0).moluricacid);
            uaData.setRecordTime(uaList.get(0).recordTime);
            uaData.setOfflineid(String.valueOf(uaList.get(0).offlineId));
            uaData.setDiaryId(uaList.get(0).diaryId);
            uaData.setMacAddress(uaList.get(0).macAddress);
            uaData.setIfmeasurementmode(uaList.get(0).ifmeasurementmode);
        }

        // The order BP, BG, BF, UA with types "0" to "3" is fixed, so for a non-empty uid the list
        // always has exactly four entries.
        List<HomePageData> pageDataList = new ArrayList<HomePageData>();

        pageDataList.add(bpData);
        pageDataList.add(bgData);
        pageDataList.add(bfData);
        pageDataList.add(uaData);

        return pageDataList;
    }

    /* 睡覺時常從分鍾到時分轉化 */
    public static String timeToSleepLong(long time)
    {
        // Splits a minute count into hours and minutes: 125 gives h 2 and m 5, so "02時05分"; 120
        // gives "02時"; 45 gives "45分". The cast binds to time before the division, so h comes from
        // the int value of time.
        int h = (int) time / 60;
        int m = (int) (time % 60);
        if (h > 0 && m > 0)
        {
            return supplyZero(h) + "時" + supplyZero(m) + "分";
        }
        else if (h > 0)
        {
            return supplyZero(h) + "時";
        }
        else if (m > 0)
        {
            return supplyZero(m) + "分";
        }
        // Reached when both parts are 0 or below, e.g. 0 minutes or a negative count.
        return "00分";
    }

    /* 睡覺時常從分鍾到時分轉化 */
    public static String timeToSleep(long time,Context context)
    {
        // Same split as timeToSleepLong, with the unit words read from resources, so 125 gives
        // "02", the hour text, "05", then the minute text.
        int h = (int) time / 60;
        int m = (int) (time % 60);
        if (h > 0 && m > 0)
        {
            return supplyZero(h) + context.getResources().getString(R.string.record_hour) + supplyZero(m)+context.getResources().getString(R.string.record_minutes);
        }
        else if (h > 0)
        {
            return supplyZero(h) + context.getResources().getString(R.string.record_hour);
        }
        else if (m > 0)
        {
            return supplyZero(m) + context.getResources().getString(R.string.record_minutes);
        }
        // A zero or negative count gives "00" followed by the minute text.
        return "00"+context.getResources().getString(R.string.record_minutes);
    }

    // 小于10加0
    public static String supplyZero(int value)
    {
        // Pads to two digits only below 10: 7 gives "07", 10 gives "10" and 125 gives "125".
        return value < 10 ? "0" + value : value + "";
    }

    /** 睡覺從時分轉化成分鍾 */
    public static String sleepToTime(Context context,String time)
    {
        // Parses text in the shape timeToSleep produces back into minutes: "02", the hour text,
        // "05", then the minute text gives "125". Any failure, such as a non-numeric part, is
        // swallowed and gives "", as does empty input or text with neither unit.
        try
        {
            if (!StringUtil.isEmpty(time))
            {
                if (time.contains(context.getResources().getString(R.string.record_hour)) && time.contains(context.getResources().getString(R.string.record_minutes)))
                {
                    String s = "";
                    // String.split treats the unit text as a regular expression, so a unit
                    // containing regex metacharacters would split differently.
                    String[] a = time.split(context.getResources().getString(R.string.record_hour));
                    String[] m = a[1].split(context.getResources().getString(R.string.record_minutes));
                    // a[1] holds what follows the hour unit; splitting it on the minute unit
                    // leaves the minute number in m[0]. Leading zeros parse fine with
                    // Long.valueOf.
                    return (Long.valueOf(a[0]) * 60 + Long.valueOf(m[0])) + s;
                }
                else if (time.contains(context.getResources().getString(R.string.record_hour)))
                {
                    String s = "";
                    String[] a = time.split(context.getResources().getString(R.string.record_hour));
                    // Hour-only text gives the number before the unit times 60, e.g. "03" with the
                    // hour text gives "180".
                    return (Long.valueOf(a[0]) * 60) + s;
                }
                else if (time.contains(context.getResources().getString(R.string.record_minutes)))
                {
                    String s = "";
                    String[] a = time.split(context.getResources().getString(R.string.record_minutes));
                    // Minute-only text returns the number itself, e.g. "45" with the minute text
                    // gives "45".
                    return Long.valueOf(a[0]) + s;
                }
            }
        }
        catch (Exception e)
        {

        }
        return "";
    }



    /*返回在字符串数组中，字符串的位置*/
    public static String getStringsPosition(String[] strings,String string)
    {
        // Returns the index as text, or "" when the string is not in the array. The loop does not
        // stop at a match, so with duplicates the last index wins: ["a","b","a"] and "a" give "2".
        // A null string throws NullPointerException.
        String position="";

        for(int i=0;i<strings.length;i++)
        {
            if(string.equals(strings[i]))
            {
                position=i+"";
            }
        }

        return position;
    }

    /*根据服务器传回的开头为0 的运动类型代号，获取运动类型*/
    public static String getSportStr(Context context,String value,String currentSportValue)
    {
        // value is an index into R.array.sport_type, so "0" gives its first entry. An empty value
        // returns currentSportValue unchanged; a non-numeric or out-of-range value is caught and
        // gives "".
        try
        {
            if (!StringUtil.isEmpty(value))
            {
                String[] array = context.getResources().getStringArray(R.array.sport_type);
                currentSportValue = array[Integer.parseInt(value)];
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            currentSportValue = "";
        }
        return currentSportValue;
    }
    /*根據繁體中文显示繁體中文運動名称*/
    public static String getSportStrTW(Context context, String sport_nametw, String currentSportValue)
    {
        // Same index lookup in R.array.sport_type_tw, with the same empty and failure results.
        try
        {
            if (!StringUtil.isEmpty(sport_nametw))
            {
                String[] array = context.getResources().getStringArray(R.array.sport_type_tw);
                currentSportValue = array[Integer.parseInt(sport_nametw)];
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            currentSportValue = "";
        }
        return currentSportValue;
    }
    /*仅仅根据运动名称获取运动类型*/
    public static String getSportType(Context context,String sport_name)
    {
        // Reverse lookup in sport_type: returns the first index whose entry equals sport_name, as
        // text, or "" when nothing matches or the lookup fails.
        try
        {
            String[] array = context.getResources().getStringArray(R.array.sport_type);
            for(int i=0;i< array.length;i++)
            {
                if(array[i].equals(sport_name))
                {
                    return i+"";
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
    
    /*根据服务器传回的开头为0 的药物类型代码串，获取药物字符串，用逗号隔开*/
    public static String getDrugsStr(Context context,String values,String drugsString)
    {
        // Maps each comma-separated index to its journal_medication entry and joins the names with
        // commas, e.g. "0,2" gives entry 0, a comma, then entry 2. Empty values return drugsString
        // unchanged.
        String drugs = "";
        try
        {
            if (!StringUtil.isEmpty(values))
            {
                String strings[] = values.split(",");
                String[] array = context.getResources().getStringArray(R.array.journal_medication);
                for(int i=0;i<strings.length;i++)
                {
                    // The comma is added before every name except the first, so the result has no
                    // leading or trailing separator.
                    if (drugs.length()>0)
                    {
                        drugs += ",";
                    }
                    drugs += array[Integer.parseInt(strings[i])];
                }
                drugsString = drugs;
            }
        }
        catch (Exception e)
        {
            // On a bad index, the names resolved before the failure are returned: "0,x" gives only
            // entry 0, so the result can be partial.
            drugsString = drugs;
            e.printStackTrace();
        }

        return drugsString;
    }

    /*根据繁体显示药物类型代码串获取药物字符串，用逗号隔开*/
    public static String getDrugsStrTW(Context context, String drugs_tw, String drugsString)
    {
        // Traditional-Chinese variant over journal_medication_tw, with the same partial-result
        // behavior on failure.
        String drugs = "";
        try
        {
            if (!StringUtil.isEmpty(drugs_tw))
            {
                String strings[] = drugs_tw.split(",");
                String[] array = context.getResources().getStringArray(R.array.journal_medication_tw);
                for(int i=0;i<strings.length;i++)
                {
                    if (drugs.length()>0)
                    {
                        drugs += ",";
                    }
                    drugs += array[Integer.parseInt(strings[i])];

                }
                drugsString = drugs;
            }
        }
        catch (Exception e)
        {
            drugsString = drugs;
            e.printStackTrace();
        }
        return drugsString;
    }
    /**
     * 根据药物字符串获取药物类型代码串
     * @param context
     * @param drugs_name
     * @return
     */
    public static String getDrugsType(Context context,String drugs_name)
    {
        // Reverse of getDrugsStr: each name becomes the index of its first match in
        // journal_medication. Names with no match are skipped without a placeholder, so
        // "A,unknown,B" yields two indices. A null name string is caught and gives "".
        String drugsType="";
        try
        {
            String[] array = context.getResources().getStringArray(R.array.journal_medication);
            String[] strings = drugs_name.split(",");
           
            for(int i=0;i<strings.length;i++)
            {
                for(int j=0;j< array.length;j++)
                {
                    if(array[j].equals(strings[i]))
                    {
                        if (drugsType.length()>0)
                        {
                            drugsType += ",";
                        }
                        drugsType += j;
                        // break keeps a single index per name even if the array lists that name
                        // twice.
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return drugsType;
    }
  
    
    /*统计离线数据*****************************************************************************/
    
    /**
     * 是否存在本地离线日志数据
     * @return
     */
    public static boolean ifHaveOfflineData()
    {

        // Only the module journal table is checked; offline rows in the pressure, glucose,
        // cholesterol, uric acid or body condition tables do not count here.
        Where w=new Where();
        w.put(JournalUtils.IFOFFLINE, Where.Match.EQ, "1");
        List<ModuleJournalData> cursor = DaoHelper.getInstance().queryByWhere(ModuleJournalData.class,w);
        
        if (!CheckUtil.isEmpty(cursor))
        {
            return true;
        }else {
            return false;
        }
        
    }
    
    /**
     * Flags a glucose value by slot: slot "1" at 100 or more, slots "2" to "8" at 140 or more, and
     * any other slot never. ("120","1") is true and ("120","2") is false. An empty value gives
     * false; a non-numeric value throws NumberFormatException from Double.valueOf, which is not
     * caught.
     */
    public static boolean ifExceptionBG(String highbloodGlucose,String slotId)
    {
           /**血糖异常标记*/
           if (!StringUtil.isEmpty(highbloodGlucose))
           {
               if ("1".equals(slotId))
               {                  
                   if (Double.valueOf(highbloodGlucose)>=100)
                   {
                       return true;
                   }
               }
               else if("2".equals(slotId) || "3".equals(slotId) || "4".equals(slotId) || "5".equals(slotId)
                       || "6".equals(slotId) || "7".equals(slotId) || "8".equals(slotId))
               {                  
                   if (Double.valueOf(highbloodGlucose)>=140)
                   {
                       return true;
                   }
               }
           }                             
           
        return false;
    }
    
    /**
     * Flattens a module list reply like the measurement converters, reading the public diaryList
     * and recordItems fields directly. A null reply gives null, and no ifDate marking is done.
     */
    public static List<ModuleJournalData> convertModuleJournalReturn(GetModuleJournalListReturn bean) {
        List<ModuleJournalData> journalList = new ArrayList<ModuleJournalData>();
        if(bean==null)
        {
            return null;
        }
        for(int i=0;i<bean.diaryList.size();i++)
        {
            ModuleJournalDateList dateList = bean.diaryList.get(i);
            for(int j=0;j<dateList.recordItems.size();j++)
            {
                journalList.add( dateList.recordItems.get(j));
            }
        }
        return journalList;
    }

    // 保存module journal data到db   存進去的數據，使用uid做了區分
    public static void saveModuleJournalDataToDB(String deviceCode, List<ModuleJournalData> list, String uid)
    {
        // Upserts by diaryId plus uid like the measurement savers, but takes no lock and fills
        // three derived columns before writing.
        for (ModuleJournalData data : list)
        {
            // check diary id 判斷是否已經保存到數據庫
            Where w = new Where();
            w.put(DIARY_ID, data.diaryId);
            w.put(UID, uid);
            List<ModuleJournalData> dataList = DaoHelper.getInstance().queryByWhere(ModuleJournalData.class, w);
            data.uid = uid;
            // itemList is serialized into the dataList text column; getModuleJournalDataFromDB
            // rebuilds itemList from that text.
            data.dataList = JsonUtil.list2Json(data.itemList);
            data.deviceCode=deviceCode;
            // recordTime must be numeric text or Long.valueOf throws. The yyyyMMddHHmmss form is
            // fixed-width digits, so comparing or sorting these strings follows time order, which
            // the module range query relies on. Each row is rendered with its own timezonesec.
            data.recordTimeString = DateFormatUtil.ZoneTimeConvertString("yyyyMMddHHmmss",Long.valueOf(data.recordTime),data.timezonesec);
            if (dataList.size() == 0)
            {
                DaoHelper.getInstance().save(data);
            }
            else
            {
                data.offlineId = dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }
    
    /**
     * Reads one device code's rows for a uid, newest first by recordTimeString, with exclusive
     * bounds and a default cap of 999 that a numeric limit replaces.
     */
    public static List<ModuleJournalData> getModuleJournalDataFromDB(String deviceCode, String uid, String startTime,
                                                                     String endTime, String limit) {
        Where w = new Where();
        w.put(UID, uid);
        w.put(DEVICECODE,deviceCode);
        if (!StringUtil.isEmpty(startTime)) {
            // The numeric bounds are rendered with the offset from
            // DateFormatUtil.getCurTimezonesec(), while each stored string used its own row's
            // timezonesec, so the comparison is between wall-clock texts.
            w.put(RECORD_TIME_STRING, Where.Match.GT, DateFormatUtil.ZoneTimeConvertString("yyyyMMddHHmmss",Long.valueOf(startTime),DateFormatUtil.getCurTimezonesec()));
        }
        if (!StringUtil.isEmpty(endTime)) {
            w.put(RECORD_TIME_STRING, Where.Match.LT, DateFormatUtil.ZoneTimeConvertString("yyyyMMddHHmmss",Long.valueOf(endTime),DateFormatUtil.getCurTimezonesec()));
        }

        Limit lt = new Limit(999);
        if (!StringUtil.isEmpty(limit)) {
            lt.setSize(Integer.valueOf(limit));
        }
        OrderBy order = new OrderBy();
        order.put(RECORD_TIME_STRING, OrderBy.Order.DESC);

        List<ModuleJournalData> list = DaoHelper.getInstance().queryByWhere(ModuleJournalData.class, w, order, lt);
        // Rebuilds itemList from the JSON in dataList. A row whose dataList is empty keeps
        // whatever itemList the loaded object already has.
        for (ModuleJournalData data : list)
        {
            if (!StringUtil.isEmpty(data.dataList))
            {
                data.itemList = JsonUtil.jsonToArrayList(data.dataList, ModuleJournalDataItem.class);
            }
        }

        return list;
    }


    /**
     * Turns an upload post into an offline module row. It copies identity, device and report
     * fields, parses the post's dataList JSON into AddModularData for type, situation, items and
     * drug or injection fields, writes the items back as JSON in the local item shape, and derives
     * recordTimeString and source. Unlike the measurement conversions, the report fields are
     * copied without the all-four check.
     */
    private static ModuleJournalData postModuleJournalFrom(hcModuleUploadhealthlogPost detail) {
        ModuleJournalData data =new ModuleJournalData();
        data.uid = detail.getUid();
        data.activeuid = detail.getActiveuid();
        data.doctoruid = detail.getDoctoruid();
        data.diaryId = detail.getDiaryId();
        data.recordTime = detail.getRecordTime();
        data.macAddress = detail.getMacAddress();
        data.sn = detail.getSn();
        data.devicefrom = detail.getDevicefrom();
        data.distinguish = detail.getDistinguish();
        data.appFrom = detail.getAppFrom();
        data.unitid = detail.getUnitid();
        data.stationid = detail.getStationid();
        data.societyId = detail.getSocietyId();
        data.nickname = detail.getNickname();

        data.identity = detail.getIdentity();
        data.realname =detail.getRealname();
        data.worknumber = detail.getWorknumber();
        data.gender = detail.getGender();
        data.birthday = detail.getBirthday();

        data.way = detail.getWay();
        data.language =detail.getLanguage();

        data.serialNumber = detail.getSerialNumber();
        data.opendate = detail.getOpendate();
        data.discount = detail.getDiscount();
        data.defaultpaper = detail.getDefaultpaper();

        AddModularData addModularData = JsonUtil.parseJson(detail.getDataList(),AddModularData.class);
        data.typeId = addModularData.typeId;
        if (!StringUtil.isEmpty(addModularData.situation)){
            data.situationId = addModularData.situation;
            // The situation id must be an integer string. Its display name is looked up once and
            // stored, so the row keeps that name.
            data.situationName = SituationUtils.getSituationByType(Integer.valueOf(addModularData.situation));
        }
        List<ModuleJournalDataItem> itemList = new ArrayList<>();
        for (AddModularDataItem item : addModularData.itemList){
            ModuleJournalDataItem dataItem = new ModuleJournalDataItem();
            dataItem.itemId = item.item_id;
            dataItem.itemCode = item.itemCode;
            dataItem.value = item.itemValue;
            dataItem.itemUnit = item.itemUnit;
            dataItem.unitText = item.unitText;
            itemList.add(dataItem);
        }
        // The local item list is stored only as JSON in dataList; itemList on this object stays
        // unset.
        data.dataList = JsonUtil.list2Json(itemList);
        data.drug = addModularData.drug;
        data.drugRemark = addModularData.drugRemark;
        data.drug_time = addModularData.drug_time;
        data.injection = addModularData.injection;
        data.injectNum = addModularData.injectNum;
        data.injectRemark = addModularData.injectRemark;
        data.injectTime = addModularData.injectTime;
        data.timezone = detail.getTimezone();
        data.timezonesec = detail.getTimezonesec();
        // Rendered with the post's own timezonesec, the same way saveModuleJournalDataToDB does
        // for server rows.
        data.recordTimeString = DateFormatUtil.ZoneTimeConvertString("yyyyMMddHHmmss",Long.valueOf(data.recordTime),data.timezonesec);

        // source encodes two facts. With a societyId it is "2" when there is a mac address and "3"
        // without one; without a societyId it is "0" with a mac and "1" without.
        if (!StringUtil.isEmpty(data.societyId)){
            if (!StringUtil.isEmpty(data.macAddress)){
                data.source = "2";
            }else {
                data.source = "3";
            }
        }else {
            if (!StringUtil.isEmpty(data.macAddress)){
                data.source = "0";
            }else {
                data.source = "1";
            }
        }

        data.ifoffline = "1";
        return data;
    }

    /**
     * Same insert-or-update rule as the measurement savers, keyed by localjournalId. deviceCode
     * comes from the caller because the conversion does not set it.
     */
    public synchronized static void saveNewModuleJournalDataToDB(hcModuleUploadhealthlogPost detail,String localjournalId,String deviceCode) {
        ModuleJournalData data = postModuleJournalFrom(detail);
        data.deviceCode = deviceCode;
        // 新建
        if (StringUtil.isEmpty(localjournalId))
        {
            DaoHelper.getInstance().save(data);
        }
        // 編輯
        else
        {
            data.offlineId = Integer.valueOf(localjournalId);
            DaoHelper.getInstance().update(data);
        }
    }

    /**
     * Colors a TextView by the abnormal ranges of one tag. Type "0" applies every range, "1" only
     * ranges whose gender matches, and "2" only ranges whose situation id matches. Bounds are
     * inclusive and an empty bound is open: a min of "140" with no max colors 150 but not 139.
     * Each matching range sets the color in turn, so the last match wins; with no match the text
     * keeps its current color.
     */
    public static void setModuleTvColor(DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tagBean, TextView tv, String situationId, String gender) {
        try {
            if (tv == null || StringUtil.isEmpty(tv.getText().toString()) || tagBean == null || tagBean.getRang() == null
                    || tagBean.getRang().size() == 0) {
                return;
            }
            // The text is trimmed before the digit check, so surrounding spaces do not block
            // parsing.
            String value = tv.getText().toString().trim();
            String type = tagBean.getType();
            float valueF = 0;
            // Text that CheckUtil.isDigit rejects leaves the value at 0, which is then tested
            // against the ranges like a real 0.
            if (CheckUtil.isDigit(value)) {
                valueF = Float.parseFloat(value);
            }
            if (StringUtil.isEmpty(type)) {
                return;
            }
            if ("1".equals(type)) {
                for (DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO.RangDTO temRang : tagBean.getRang()) {
                    // An empty gender falls back to the current user's, and "2" is then compared
                    // as "0". Because gender itself is reassigned, later ranges reuse the mapped
                    // value.
                    if (StringUtil.isEmpty(gender)) {
                        gender = User.getInstance().getGenderNew();
                    }
                    if ("2".equals(gender)) {
                        gender = "0";
                    }
                    // A range with no gender never matches under type "1".
                    if (!StringUtil.isEmpty(temRang.getGender())) {
                        if (gender.equals(temRang.getGender())) {
                            if (!StringUtil.isEmpty(temRang.getAbnormalMin()) && !StringUtil.isEmpty(temRang.getAbnormalMax())) {
                                float min = Float.parseFloat(temRang.getAbnormalMin());
                                float max = Float.parseFloat(temRang.getAbnormalMax());
                                if (valueF >= min && valueF <= max) {
                                    setTextColor(tv, temRang.getTagcolor());
                                }
                            } else if (!StringUtil.isEmpty(temRang.getAbnormalMin()) && StringUtil.isEmpty(temRang.getAbnormalMax())) {
                                float min = Float.parseFloat(temRang.getAbnormalMin());
                                if (valueF >= min) {
                                    setTextColor(tv, temRang.getTagcolor());
                                }
                            } else if (StringUtil.isEmpty(temRang.getAbnormalMin()) && !StringUtil.isEmpty(temRang.getAbnormalMax())) {
                                float max = Float.parseFloat(temRang.getAbnormalMax());
                                if (valueF <= max) {
                                    setTextColor(tv, temRang.getTagcolor());
                                }
                            }
                        }
                    }
                }
            }
            if ("2".equals(type)) {
                // Situation ranges need a situation id; without one, no range of this type
                // applies.
                if (StringUtil.isEmpty(situationId)) {
                    return;
                }
                for (DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO.RangDTO temRang : tagBean.getRang()) {
                    if (!StringUtil.isEmpty(temRang.getSituationIdX())) {
                        if (situationId.equals(temRang.getSituationIdX())) {
                            if (!StringUtil.isEmpty(temRang.getAbnormalMin()) && !StringUtil.isEmpty(temRang.getAbnormalMax())) {
                                float min = Float.parseFloat(temRang.getAbnormalMin());
                                float max = Float.parseFloat(temRang.getAbnormalMax());
                                if (valueF >= min && valueF <= max) {
                                    setTextColor(tv, temRang.getTagcolor());
                                }
                            } else if (!StringUtil.isEmpty(temRang.getAbnormalMin()) && StringUtil.isEmpty(temRang.getAbnormalMax())) {
                                float min = Float.parseFloat(temRang.getAbnormalMin());
                                if (valueF >= min) {
                                    setTextColor(tv, temRang.getTagcolor());
                                }
                            } else if (StringUtil.isEmpty(temRang.getAbnormalMin()) && !StringUtil.isEmpty(temRang.getAbnormalMax())) {
                                float max = Float.parseFloat(temRang.getAbnormalMax());
                                if (valueF <= max) {
                                    setTextColor(tv, temRang.getTagcolor());
                                }
                            }
                        }
                    }
                }
            }
            // Type "0" ranges apply to every value, with no gender or situation check.
            if ("0".equals(type)) {
                for (DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO.RangDTO temRang : tagBean.getRang()) {
                    if (!StringUtil.isEmpty(temRang.getAbnormalMin()) && !StringUtil.isEmpty(temRang.getAbnormalMax())) {
                        float min = Float.parseFloat(temRang.getAbnormalMin());
                        float max = Float.parseFloat(temRang.getAbnormalMax());
                        if (valueF >= min && valueF <= max) {
                            setTextColor(tv, temRang.getTagcolor());
                        }
                    } else if (!StringUtil.isEmpty(temRang.getAbnormalMin()) && StringUtil.isEmpty(temRang.getAbnormalMax())) {
                        float min = Float.parseFloat(temRang.getAbnormalMin());
                        if (valueF >= min) {
                            setTextColor(tv, temRang.getTagcolor());
                        }
                    } else if (StringUtil.isEmpty(temRang.getAbnormalMin()) && !StringUtil.isEmpty(temRang.getAbnormalMax())) {
                        float max = Float.parseFloat(temRang.getAbnormalMax());
                        if (valueF <= max) {
                            setTextColor(tv, temRang.getTagcolor());
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A bound that is not a number ends the whole method here, and colors set by earlier
            // ranges stay. Other exceptions, such as one thrown by Color.parseColor, are not
            // caught.
            e.printStackTrace();
        }
    }

    /**
     * Accepts a color with or without a leading '#': "FF0000" and "#FF0000" are parsed the same
     * way. Text that Color.parseColor cannot read throws IllegalArgumentException.
     */
    public static void setTextColor(TextView tv, String color) {
        if (color.startsWith("#")) {
            tv.setTextColor(Color.parseColor(color));
        } else {
            tv.setTextColor(Color.parseColor("#" + color));
        }
    }

    /**
     * Sends one offline module row per task. It takes the first offline row of any uid, rebuilds
     * the upload post from it, and when the row is dropped it starts itself again, draining the
     * table one row at a time.
     */
    public static void uploadModuleOfflineData() {
        new SingleTask() {
            @Override
            public void onRun() {
                Where w = new Where();
                w.put(JournalUtils.IFOFFLINE, Where.Match.EQ, "1");
                List<ModuleJournalData> data = DaoHelper.getInstance().queryByWhere(ModuleJournalData.class, w);
                if (data.size() > 0) {
                    // The rows come back in no requested order, so which pending row goes first is
                    // up to the database.
                    ModuleJournalData detailP = data.get(0);
                    hcModuleUploadhealthlogPost detailData = new hcModuleUploadhealthlogPost();
                    detailData.setUid(detailP.uid);
                    detailData.setDoctoruid(detailP.doctoruid);
                    detailData.setMacAddress(detailP.macAddress);
                    detailData.setSn(detailP.sn);
                    detailData.setRecordTime(detailP.recordTime);
                    // devicefrom is set only when the row has one, so the post's own default stays
                    // otherwise.
                    if (!StringUtil.isEmpty(detailP.devicefrom)) {
                        detailData.setDevicefrom(detailP.devicefrom);
                    }
                    // activeuid is the current User's uid at upload time, not the value stored
                    // with the row.
                    detailData.setActiveuid(User.getInstance().getUid());
                    // Report fields go out only as a complete set of four.
                    if (!StringUtil.isEmpty(detailP.serialNumber)
                            && !StringUtil.isEmpty(detailP.opendate)
                            && !StringUtil.isEmpty(detailP.discount)
                            && !StringUtil.isEmpty(detailP.defaultpaper)) {
                        detailData.setSerialNumber(detailP.serialNumber);
                        detailData.setOpendate(detailP.opendate);
                        detailData.setDiscount(detailP.discount);
                        detailData.setDefaultpaper(detailP.defaultpaper);
                    }
                    // The stored dataList is parsed back into items and wrapped in an
                    // AddModularData again, the JSON shape postModuleJournalFrom read when the row
                    // was saved.
                    detailP.itemList = JsonUtil.jsonToArrayList(detailP.dataList, ModuleJournalDataItem.class);
                    AddModularData addModularData = new AddModularData();
                    addModularData.typeId = detailP.typeId;
                    if (!StringUtil.isEmpty(detailP.situationId)) {
                        addModularData.situation = detailP.situationId;
                    }

                    for (ModuleJournalDataItem itemP : detailP.itemList
                    ) {
                        AddModularDataItem itemX = new AddModularDataItem();
                        itemX.item_id = itemP.itemId;
                        itemX.itemCode = itemP.itemCode;
                        itemX.itemValue = itemP.value;
                        itemX.itemUnit = itemP.itemUnit;
                        itemX.unitText = itemP.unitText;
                        addModularData.itemList.add(itemX);
                    }
                    addModularData.drug = detailP.drug;
                    addModularData.drug_time = detailP.drug_time;
                    addModularData.drugRemark = detailP.drugRemark;
                    addModularData.injection = detailP.injection;
                    addModularData.injectNum = detailP.injectNum;
                    addModularData.injectRemark = detailP.injectRemark;
                    addModularData.injectTime = detailP.injectTime;
                    // The whole AddModularData, including the drug and injection fields, travels
                    // as one JSON string in dataList.
                    detailData.setDataList(JsonUtil.object2Json(addModularData).toString());
                    detailData.setSocietyId(detailP.societyId);
                    detailData.setUnitid(detailP.unitid);
                    detailData.setStationid(detailP.stationid);
                    detailData.setDistinguish(detailP.distinguish);
                    detailData.setLanguage(detailP.language);
                    detailData.setAppFrom(detailP.appFrom);
                    detailData.setTimezone(detailP.timezone);
                    detailData.setTimezonesec(detailP.timezonesec);

                    UploadJournalReturn ret = HttpUtils.hcModuleUploadhealthlog(detailData);
                    boolean removed = false;

                    if (ret != null && "true".equals(ret.getStatus())) {
                        // On success, listeners receive the server's new diaryId with the row's
                        // recordTime, and the broadcast is sent before the local row is deleted.
                        Intent intentUploadData = new Intent("Offline_data_refresh_ui");
                        intentUploadData.putExtra(JournalUtils.DIARY_ID, ret.getDiaryId());
                        intentUploadData.putExtra(JournalUtils.RECORD_TIME, detailP.getRecordTime());
                        HC1Application.getInstance().getApplicationContext().sendBroadcast(intentUploadData);
                        JournalUtils.deleteJournalFromOfflineId(String.valueOf(detailP.offlineId));
                        removed = true;
                    } else if (ret != null && (ret.getCode().equals("0100") || ret.getCode().equals("0207"))) {
                        JournalUtils.deleteJournalFromOfflineId(String.valueOf(detailP.offlineId));
                        removed = true;
                    }
                    // The next task is queued only when the row above was deleted. The chain
                    // ends when the offline query comes back empty or a row is neither
                    // accepted nor dropped; that row is tried again on the next call.
                    if (removed) {
                        uploadModuleOfflineData();
                    }
                } else {
                    // The offline-list broadcast goes out only when the query finds no rows, which
                    // is how the end of a fully drained chain is announced.
                    HC1Application.getInstance().getApplicationContext().sendBroadcast(new Intent("OfflineUI_beitou"));
                }
            }
        }.execute("uploadofflinedata");
    }

    /*根據本地id 删除本地數據庫數據*/
    public static void deleteJournalFromOfflineId(String localJournalId)
    {
        // Module-table counterpart of the per-measurement deletes; the id must parse as an int.
        Where w = new Where();
        w.put(OFFLINE_ID, Integer.valueOf(localJournalId));
        DaoHelper.getInstance().deleteByWhere(ModuleJournalData.class, w);
    }

    /**
     * Returns module rows whose uid equals either of two literal values; the link and position
     * arguments join the two conditions with OR.
     */
    public static List<ModuleJournalData> getUnregisterOfflineData() {
        Where w = new Where();
        w.put(Where.Link.AND, UID, Where.Match.EQ,"",1);
        w.put(Where.Link.OR,UID, Where.Match.EQ,"99999999",2);
        return DaoHelper.getInstance().queryByWhere(ModuleJournalData.class, w);
    }

    /**
     * Whole hours in a count of seconds, padded to two digits: 3725 gives "01", 36000 gives "10"
     * and 360000 gives "100". The cast applies to seconds before the division.
     */
    public static String getMeasureHour(long seconds) {
        int hh = (int) seconds / (60 * 60);
        if (hh > 9) {
            return hh + "";
        } else {
            return "0" + hh;
        }
    }

    /**
     * Minutes within the hour: 3725 % 3600 is 125, and 125 / 60 gives 2, returned as "02".
     */
    public static String getMeasureMinute(long seconds) {
        int mm = (int) seconds % (60 * 60) / 60;
        if (mm > 9) {
            return mm + "";
        } else {
            return "0" + mm;
        }
    }

    /**
     * Seconds within the minute: 3725 % 60 is 5, returned as "05".
     */
    public static String getMeasureSecond(long seconds) {
        int ss = (int) seconds % 60;
        if (ss > 9) {
            return ss + "";
        } else {
            return "0" + ss;
        }
    }

    /**
     * Module-table counterpart of getHomeData. For each of four fixed device codes it reads the
     * uid's newest offline row into a DataTypesBean, returning four beans in the order pressure,
     * glucose, cholesterol, uric acid. A code with no offline row yields a bean that carries only
     * its device code. Sorting uses recordTime, not recordTimeString.
     */
    public static List<ModuleDataReturn.DataTypesBean> getHomeDataModuleOffline(String uid) {
        if (StringUtil.isEmpty(uid)) {
            return new ArrayList<>();
        }
        OrderBy order = new OrderBy();
        order.put(RECORD_TIME, OrderBy.Order.DESC);

        Where w = new Where();
        w.put(UID, uid);
        w.put(IFOFFLINE, Where.Match.EQ, "1");
        // The device code string must equal the deviceCode the caller passed when saving, or the
        // row is not found.
        w.put(DEVICECODE, "Blood Pressure");

        ModuleDataReturn.DataTypesBean bp = new ModuleDataReturn.DataTypesBean();
        List<ModuleJournalData> bpList = DaoHelper.getInstance().queryByWhere(ModuleJournalData.class, w, order);
        bp.setDeviceCode("Blood Pressure");
        if (bpList.size() > 0) {
            bp.setOfflineId(String.valueOf(bpList.get(0).offlineId));
            bp.setTypeId(bpList.get(0).typeId);
            bp.setSource(bpList.get(0).source);
            bp.setMacAddress(bpList.get(0).macAddress);
            bp.setRecordTime(bpList.get(0).recordTime);
            // Only the pressure bean carries drug fields; only the glucose bean carries situation
            // fields.
            bp.setDrug(bpList.get(0).drug);
            bp.setDrugRemark(bpList.get(0).drugRemark);
            bp.setDrug_time(bpList.get(0).drug_time);
            bp.setTimezone(bpList.get(0).timezone);
            bp.setTimezonesec(bpList.get(0).timezonesec);
            // The stored item JSON is parsed straight into the bean's own item type.
            bp.setItemList(JsonUtil.jsonToArrayList(bpList.get(0).dataList, ModuleDataReturn.DataTypesBean.ItemListBean.class));
        }
        // Each device code gets its own Where, while the OrderBy is shared.
        Where w1 = new Where();
        w1.put(UID, uid);
        w1.put(IFOFFLINE, Where.Match.EQ, "1");
        w1.put(DEVICECODE, "Blood Glucose");

        List<ModuleJournalData> bgList = DaoHelper.getInstance().queryByWhere(ModuleJournalData.class, w1, order);
        ModuleDataReturn.DataTypesBean bg = new ModuleDataReturn.DataTypesBean();
        bg.setDeviceCode("Blood Glucose");
        if (bgList.size() > 0) {
            bg.setOfflineId(String.valueOf(bgList.get(0).offlineId));
            bg.setTypeId(bgList.get(0).typeId);
            bg.setSource(bgList.get(0).source);
            bg.setMacAddress(bgList.get(0).macAddress);
            bg.setRecordTime(bgList.get(0).recordTime);
            bg.setSituationId(bgList.get(0).situationId);
            bg.setSituationName(bgList.get(0).situationName);
            bg.setTimezone(bgList.get(0).timezone);
            bg.setTimezonesec(bgList.get(0).timezonesec);
            bg.setItemList(JsonUtil.jsonToArrayList(bgList.get(0).dataList, ModuleDataReturn.DataTypesBean.ItemListBean.class));
        }

        Where w2 = new Where();
        w2.put(UID, uid);
        w2.put(IFOFFLINE, Where.Match.EQ, "1");
        w2.put(DEVICECODE, "Total Cholesterol");

        List<ModuleJournalData> bfList = DaoHelper.getInstance().queryByWhere(ModuleJournalData.class, w2, order);
        ModuleDataReturn.DataTypesBean bf = new ModuleDataReturn.DataTypesBean();
        bf.setDeviceCode("Total Cholesterol");
        if (bfList.size() > 0) {
            bf.setOfflineId(String.valueOf(bfList.get(0).offlineId));
            bf.setTypeId(bfList.get(0).typeId);
            bf.setSource(bfList.get(0).source);
            bf.setMacAddress(bfList.get(0).macAddress);
            bf.setRecordTime(bfList.get(0).recordTime);
            bf.setTimezone(bfList.get(0).timezone);
            bf.setTimezonesec(bfList.get(0).timezonesec);
            bf.setItemList(JsonUtil.jsonToArrayList(bfList.get(0).dataList, ModuleDataReturn.DataTypesBean.ItemListBean.class));
        }

        Where w3 = new Where();
        w3.put(UID, uid);
        w3.put(IFOFFLINE, Where.Match.EQ, "1");
        w3.put(DEVICECODE, "Uric Acid");

        List<ModuleJournalData> uaList = DaoHelper.getInstance().queryByWhere(ModuleJournalData.class, w3, order);
        ModuleDataReturn.DataTypesBean ua = new ModuleDataReturn.DataTypesBean();
        ua.setDeviceCode("Uric Acid");
        if (uaList.size() > 0) {
            ua.setOfflineId(String.valueOf(uaList.get(0).offlineId));
            ua.setTypeId(uaList.get(0).typeId);
            ua.setSource(uaList.get(0).source);
            ua.setMacAddress(uaList.get(0).macAddress);
            ua.setRecordTime(uaList.get(0).recordTime);
            ua.setTimezone(uaList.get(0).timezone);
            ua.setTimezonesec(uaList.get(0).timezonesec);
            ua.setItemList(JsonUtil.jsonToArrayList(uaList.get(0).dataList, ModuleDataReturn.DataTypesBean.ItemListBean.class));
        }

        // The fixed order lets the caller read each code by position, matching getHomeData's
        // order.
        List<ModuleDataReturn.DataTypesBean> pageDataList = new ArrayList<ModuleDataReturn.DataTypesBean>();

        pageDataList.add(bp);
        pageDataList.add(bg);
        pageDataList.add(bf);
        pageDataList.add(ua);

        return pageDataList;
    }

    /**
     * Same exclusive range, 999 default cap and newest-first order as getBPJournalDataFromDB, for
     * BO rows.
     */
    public static List<BOJournalData> getBOJournalDataFromDB(String uid, String startTime,
                                                             String endTime, String limit) {
        Where w = new Where();
        w.put(UID, uid);

        if (!StringUtil.isEmpty(startTime)) {
            w.put(RECORD_TIME, Where.Match.GT, startTime);
        }
        if (!StringUtil.isEmpty(endTime)) {
            w.put(RECORD_TIME, Where.Match.LT, endTime);
        }

        // A limit string replaces the 999 cap and must parse as an int.
        Limit lt = new Limit(999);
        if (!StringUtil.isEmpty(limit)) {
            lt.setSize(Integer.valueOf(limit));
        }

        OrderBy order = new OrderBy();
        order.put(RECORD_TIME, OrderBy.Order.DESC);

        return DaoHelper.getInstance().queryByWhere(BOJournalData.class, w, order, lt);
    }

    // 保存bojournaldata到db   存進去的數據，使用uid做了區分
    public synchronized static void saveBOJournalDataToDB(List<BOJournalData> list, String uid) {
        // Upserts by diaryId plus uid like the other measurement tables; the uid argument
        // overwrites each item's uid before the write.
        for (BOJournalData data : list) {
            // check diary id 判斷是否已經保存到數據庫
            Where w = new Where();
            w.put(DIARY_ID, data.diaryId);
            w.put(UID, uid);
            List<BOJournalData> dataList = DaoHelper.getInstance().queryByWhere(BOJournalData.class, w);
            data.uid = uid;
            if (dataList.size() == 0) {
                DaoHelper.getInstance().save(data);
            } else {
                // Reusing the found offlineId makes update replace the cached copy instead of
                // adding a second one.
                data.offlineId = dataList.get(0).offlineId;
                DaoHelper.getInstance().update(data);
            }
        }
    }
}
