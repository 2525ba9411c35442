/*
 * Supplies home-page vital-sign data, colours and journal objects. It picks the entry for one
 * numeric type from a server reply and falls back to a per-user cached copy when the server copy
 * is missing or older. It keeps the raw reply strings in SharedPreferences under keys built from
 * the current uid. It tests values against fixed or server-sent ranges to colour TextViews, and
 * copies HomePageData and module beans into journal display objects. GetData and getCacheData both
 * feed mergeHomePageData, whose cache lookup depends on User.getInstance() holding the same uid
 * the data was cached under.
 */
package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHomePageDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHomePageRecordReturn;
import com.evmelin.Telecarecloud.okhttp.model.HomePageData;
import com.evmelin.Telecarecloud.okhttp.model.HomePageRecord;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BFJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BPJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.journal.model.UAJournalData;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;

public class GetHomePageDataUtils {
    // BP 数据类型
    public static final int BP_SYSTOLIC = 0;
    /**
     * Values 0–2 of this numbering are the mBpType cases of bpCompareGoal; BP_PLUSE (2) and BF (3)
     * are the mType cases of compareGoal(int, float), and values outside the handled cases make
     * those methods return 0 or false.
     */
    public static final int BP_DIASTOLIC = 1;
    public static final int BP_PLUSE = 2;

    /**
     * The systolic and diastolic pairs bound the middle band of bpCompareGoal: below MIN gives 0,
     * from MIN up to but excluding MAX gives 1, and MAX or above gives 2, so a systolic 140
     * already counts as 2.
     */
    public static final int MIN_SBP = 120;
    public static final int MAX_SBP = 140;
    public static final int MIN_DBP = 80;
    public static final int MAX_DBP = 90;
    /**
     * Unlike the blood-pressure bounds, both heart-rate bounds are inclusive in compareGoal(int,
     * float), so 50 and 100 both count as in range.
     */
    public static final int MIN_HR = 50;
    public static final int MAX_HR = 100;
    // 其它体征数据类型
    public static final int BF = 3;
    /**
     * Passing ECG to mergeHomePageData skips the cache lookup and hands back the caller's object
     * as is.
     */
    public static final int ECG = 4;

    /**
     * Returns either the given server object or the cached entry of the same type, whichever the
     * time rule below prefers; returns null only when both are null.
     */
    public static HomePageData mergeHomePageData(HomePageData data, int mType) {
        // ECG 不与Home的缓存数据合并
        if (mType == ECG) {
            return data;
        }
        // 取Home缓存中该数据类型（mType）的数据
        HomePageData myTempData = null;
        // Each cached item's type must be an integer string, since Integer.parseInt throws
        // NumberFormatException otherwise and nothing here catches it.
        List<HomePageData> homeData = JournalUtils.getHomeData(User.getInstance().getUid());
        if (homeData != null && homeData.size() > 0) {
            // The loop does not break, so if the cache holds several entries of the same type the
            // last one is kept, unlike GetData and getCacheData which stop at the first match.
            for (HomePageData item : homeData) {
                int type = Integer.parseInt(item.getType());
                if (mType != type) {
                    continue;
                }
                myTempData = item;
            }
        }
        // Decision table: both present with both times set, cache wins only when the server time
        // sorts earlier; server time empty and cache time set, cache wins; server null, cache
        // wins; every other case returns data.
        boolean isNeedCache = false;
        if (myTempData != null && data != null) {
            if (!StringUtil.isEmpty(data.getRecordTime()) && !StringUtil.isEmpty(myTempData.getRecordTime())) {
                // Times are compared as strings, so this is chronological only when both sides
                // share one fixed-width format; for example server "0830" against cached "0915"
                // gives a negative result and the cached entry is returned.
                if (data.getRecordTime().compareTo(myTempData.getRecordTime()) < 0) {
                    isNeedCache = true;
                }
            } else if (StringUtil.isEmpty(data.getRecordTime()) && !StringUtil.isEmpty(myTempData.getRecordTime())) {
                // A server entry with no record time loses to a cached entry that has one, even
                // though the server object is not null.
                isNeedCache = true;
            }
        } else if (data == null && myTempData != null) {
            // A missing server entry falls back to the cache; if the cache has no match either,
            // the method returns null.
            isNeedCache = true;
        }
        if (isNeedCache) {
            return myTempData;
        } else {
            return data;
        }
    }

    /**
     * Does no merging at present: the record passed in, or null, is returned unchanged, so
     * GetRecordData yields its first match directly.
     */
    public static HomePageRecord mergeHomePageRecord(HomePageRecord data, int myType) {
        return data;
    }

    /**
     * 缓存HomeData
     */
    public static void saveHomeDataCache(String content) {
        // Prefixing the uid keeps each user's cached reply separate; the string is stored as
        // given, and getCacheData later parses it as a GetHomePageDataReturn.
        String key = "homedata_cache_" + User.getInstance().getUid();
        SharedPreferencesUtil.saveString(key, content);
    }

    /**
     * Returns null when nothing has been saved for the current uid, which getCacheData passes to
     * JsonUtil.parseJson.
     */
    public static String getHomeDataCache() {
        String key = "homedata_cache_" + User.getInstance().getUid();
        return SharedPreferencesUtil.getString(key, null);
    }

    /**
     * 缓存HomeRecord
     */
    public static void saveHomeRecordCache(String content) {
        // Uses a different prefix from the home-data cache so the record reply and the data reply
        // never overwrite each other for the same uid.
        String key = "homedata_record_" + User.getInstance().getUid();
        SharedPreferencesUtil.saveString(key, content);
    }

    public static String getHomeRecordCache() {
        String key = "homedata_record_" + User.getInstance().getUid();
        return SharedPreferencesUtil.getString(key, null);
    }


    /**
     * Takes the first list entry whose type equals mType and lets mergeHomePageData decide between
     * it and the cached copy.
     */
    public static HomePageData GetData(GetHomePageDataReturn mReturn, int mType) {
        // A null reply or an empty list is treated as "no server entry", so the caller still gets
        // the cached entry of this type if one exists.
        if (mReturn == null || mReturn.getDataList().size() == 0) {
            return mergeHomePageData(null, mType);
        }

        HomePageData data = null;
        for (int j = 0; j < mReturn.getDataList().size(); j++) {
            HomePageData item = mReturn.getDataList().get(j);
            int type = Integer.parseInt(item.getType());
            if (mType != type) {
                continue;
            }
            data = item;
            break;
        }
        return mergeHomePageData(data, mType);
    }

    /**
     * mReturn must be non-null because getDataList is called on it without a check; when no entry
     * matches, null is returned.
     */
    public static HomePageRecord GetRecordData(GetHomePageRecordReturn mReturn, int mType) {
        HomePageRecord data = null;
        for (int j = 0; j < mReturn.getDataList().size(); j++) {
            HomePageRecord item = mReturn.getDataList().get(j);
            int type = Integer.parseInt(item.getType());
            if (mType != type) {
                continue;
            }
            data = item;
            break;
        }
        return mergeHomePageRecord(data, mType);
    }

    /**
     * true selects the normal text colour and false the abnormal one; a null context or view does
     * nothing, and a failed resource lookup is logged and leaves the colour as it was.
     */
    public static void setTvColor(Context mContext, TextView tv, boolean status) {
        if (mContext == null || tv == null) {
            return;
        }
        try {
            if (status) {
                tv.setTextColor(mContext.getResources().getColor(R.color.text_normal));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Only the exact string "1" paints the abnormal colour; null, empty or any other status paints
     * the normal colour. There is no null guard here, so mContext and tv must be non-null.
     */
    public static void setModuleColor(Context mContext, TextView tv, String status) {
        //根据接口返回的信息设置颜色
        if ("1".equals(status)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.text_normal));
        }
    }

    /**
     * A three-level scale: 0 is normal, 1 orange, and any other value abnormal. That matches the
     * 0/1/2 results of bpCompareGoal, so a systolic 130 (result 1) would show orange.
     */
    public static void setTvColor(Context mContext, TextView tv, int status) {
        if (mContext == null || tv == null) {
            return;
        }
        try {
            if (status == 0) {
                tv.setTextColor(mContext.getResources().getColor(R.color.text_normal));
            } else if (status == 1) {
                tv.setTextColor(mContext.getResources().getColor(R.color.journal_orange));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * true paints the remind colour and false the edit colour, with the same null guard and
     * logged-exception handling as setTvColor.
     */
    public static void setRemindTvColor(Context mContext, TextView tv, boolean status) {
        if (mContext == null || tv == null) {
            return;
        }
        try {
            if (status) {
                tv.setTextColor(mContext.getResources().getColor(R.color.text_remind));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.edit_color));
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * For ECG the true case is the abnormal colour and false falls back to the edit colour rather
     * than the normal one.
     */
    public static void setECGTvColor(Context mContext, TextView tv, boolean status) {
        if (mContext == null || tv == null) {
            return;
        }
        try {
            if (status) {
                tv.setTextColor(mContext.getResources().getColor(R.color.text_abnormal));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.edit_color));
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * 比较是否在目标范围内，如果返回true，则表明比标值在目标范围内
     * 如果返回false，则在目标范围之外
     *
     * @param type   0/1/2
     */
    public static boolean compareGoal(float mValue, String type) {
        // An empty or null type is read as "2"; a non-numeric type throws NumberFormatException
        // out of this method.
        int mType = Integer.parseInt(StringUtil.isEmpty(type) ? "2" : type);
        switch (mType) {
            case 0:
            case 2:
                // Types 0 and 2 share the inclusive range 3.5 to 7.2, so 7.2 returns true and 7.3
                // returns false.
                if (mValue >= 3.5F && mValue <= 7.2F) {
                    return true;
                } else {
                    return false;
                }
            case 1:
                // Type 1 uses the narrower inclusive range 2.6 to 6.0; any type other than 0, 1 or
                // 2 returns false.
                if (mValue >= 2.6F && mValue <= 6.0F) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * @param mBpType 0-收缩压，1-低压，2-脉率
     * @return 0 不做处理 1 风险值 2 异常
     */
    public static int bpCompareGoal(int mBpType, float mValue) {
        // Pulse (BP_PLUSE) and any other type fall to default and return 0; pulse range checking
        // is in compareGoal(int, float) instead.
        switch (mBpType) {
            case BP_SYSTOLIC:
                if (mValue < MIN_SBP) {
                    return 0;
                } else if (mValue >= MIN_SBP && mValue < MAX_SBP) {
                    return 1;
                } else {
                    return 2;
                }
            case BP_DIASTOLIC:
                if (mValue < MIN_DBP) {
                    return 0;
                } else if (mValue >= MIN_DBP && mValue < MAX_DBP) {
                    return 1;
                } else {
                    return 2;
                }
            default:
                return 0;
        }
    }

    /**
     * @param isPre  判断是否餐前
     */
    public static boolean compareGoal(float mValue, int mType, boolean isPre) {
        // isPre chooses between two limits per type; types outside 1 to 8 always return false.
        switch (mType) {
            case 1:
                // For type 1 the pre case has only an upper bound (below 100), while the other
                // case is the closed range 80 to 130, so a value of 75 passes before and fails
                // after.
                if ((isPre && mValue < 100)
                        || (!isPre && mValue >= 80 && mValue <= 130)) {
                    return true;
                } else {
                    return false;
                }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Types 2 to 8 use strict upper limits only: for example 150 fails with isPre true
                // (not below 140) and passes with isPre false (below 180).
                if ((isPre && mValue < 140)
                        || (!isPre && mValue < 180)) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    // 在目标范围内返回true
    public static boolean compareGoal(int mType, float mValue) {
        // The int-first argument order selects this overload; the bounds for both cases are
        // inclusive at each end.
        switch (mType) {
            case BP_PLUSE:
                if (mValue >= MIN_HR && mValue <= MAX_HR) {
                    return true;
                } else {
                    return false;
                }
            // BF shares this switch with BP_PLUSE, and a value of 130 or 200 is still in range.
            case BF:
                if (mValue >= 130 && mValue <= 200) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * 模块化判定的调用
     *
     * @param tagsDTO     item对应的模块化下发的指标类型和参数
     * @param situationId 相应的事件id
     * @param tv      用于显示的相应的控件
     */
    public static void setModuleTvColor(DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO tagsDTO, String situationId, TextView tv) {
        // Colours tv by matching its own displayed number against the server ranges. Nothing is
        // reset first, so when no range matches, the view keeps whatever colour it already had.
        try {
            // Any missing piece (view, text, tag settings or a non-empty range list) ends the call
            // without changing the colour.
            if (tv == null || StringUtil.isEmpty(tv.getText().toString()) || tagsDTO == null || tagsDTO.getRang() == null || tagsDTO.getRang().size() == 0) {
                return;
            }
            // If CheckUtil.isDigit rejects the text, mValue stays 0 and the ranges are still
            // tested against 0, so a range whose lower bound is 0 or below can still colour the
            // view.
            float mValue = 0;//当前值
            String currenValue = tv.getText().toString().trim();
            String mType = tagsDTO.getType();//类型参数
            if (CheckUtil.isDigit(currenValue)) {
                mValue = Float.parseFloat(currenValue);
            }
            if (StringUtil.isEmpty(mType)) {
                return;
            }
            //mType 1：按性别判定 2：按事件判定 0：按范围判定
            if ("1".equals(mType)) {
                // Gender mode: only ranges whose gender equals the user's gender apply. Every
                // matching range repaints the view, so when several match, the last one in the
                // list decides the colour.
                for (DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO.RangDTO rangDTO : tagsDTO.getRang()) {
                    // The gender is re-read on each pass; a value of "2" is compared as "0", so
                    // such users match ranges tagged "0".
                    String mGender = User.getInstance().getGenderNew();//当前用户性别，2 按 0 处理
                    if ("2".equals(mGender)) {
                        mGender = "0";
                    }
                    ///判定记录动态的性别是哪个相应的类型的判定
                    if (!StringUtil.isEmpty(rangDTO.getGender()) && mGender.equals(rangDTO.getGender())) {
                        // Bounds rule shared by all three modes: with both bounds the value must
                        // lie in the closed interval, with only a minimum it must be at or above
                        // it, with only a maximum at or below it, and a range with neither bound
                        // is skipped. For example min "5", max "8" and a value of 6.5 recolours
                        // the view.
                        if (!StringUtil.isEmpty(rangDTO.getAbnormalMin()) && !StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                            float abnormalMin = Float.parseFloat(rangDTO.getAbnormalMin());
                            float abnormalMax = Float.parseFloat(rangDTO.getAbnormalMax());
                            //如果大于最小值，小于最大值，则变色，如果不在此范围内不变色
                            if (mValue >= abnormalMin && mValue <= abnormalMax) {
                                // JournalUtils.setTextColor receives the range's own colour value,
                                // so the colour comes from the server settings rather than a local
                                // resource.
                                JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                            }
                        } else if (!StringUtil.isEmpty(rangDTO.getAbnormalMin()) && StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                            float abnormalMin = Float.parseFloat(rangDTO.getAbnormalMin());
                            //如果大于最小值，则变色
                            if (mValue >= abnormalMin) {
                                JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                            }
                        } else if (StringUtil.isEmpty(rangDTO.getAbnormalMin()) && !StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                            float abnormalMax = Float.parseFloat(rangDTO.getAbnormalMax());
                            //  如果小于最大值，则变色
                            if (mValue <= abnormalMax) {
                                JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                            }
                        }
                    }
                }
            }
            // The three mode checks are separate ifs, but each compares mType with a different
            // exact string, so at most one block runs per call.
            if ("2".equals(mType)) {
                if (StringUtil.isEmpty(situationId)) {
                    return;
                }
                // Situation mode needs a non-empty situationId; only ranges whose situation id
                // equals it are tested, again with the last match deciding the colour.
                for (DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO.RangDTO rangDTO : tagsDTO.getRang()) {
                    if (!StringUtil.isEmpty(rangDTO.getSituationIdX()) && situationId.equals(rangDTO.getSituationIdX())) {
                        if (!StringUtil.isEmpty(rangDTO.getAbnormalMin()) && !StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                            float abnormalMin = Float.parseFloat(rangDTO.getAbnormalMin());
                            float abnormalMax = Float.parseFloat(rangDTO.getAbnormalMax());
                            //如果大于最小值，小于最大值，则变色，如果不在此范围内不变色
                            if (mValue >= abnormalMin && mValue <= abnormalMax) {
                                JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                            }
                        } else if (!StringUtil.isEmpty(rangDTO.getAbnormalMin()) && StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                            float abnormalMin = Float.parseFloat(rangDTO.getAbnormalMin());
                            //如果大于最小值，则变色
                            if (mValue >= abnormalMin) {
                                JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                            }
                        } else if (StringUtil.isEmpty(rangDTO.getAbnormalMin()) && !StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                            float abnormalMax = Float.parseFloat(rangDTO.getAbnormalMax());
                            //  如果小于最大值，则变色
                            if (mValue <= abnormalMax) {
                                JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                            }
                        }
                    }
                }
            }
            // Range mode ignores gender and situation and tests every range in the list.
            if ("0".equals(mType)) {
                for (DataTypeSettingReturn.DataListBean.ItemListBean.TagsDTO.RangDTO rangDTO : tagsDTO.getRang()) {
                    if (!StringUtil.isEmpty(rangDTO.getAbnormalMin()) && !StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                        float abnormalMin = Float.parseFloat(rangDTO.getAbnormalMin());
                        float abnormalMax = Float.parseFloat(rangDTO.getAbnormalMax());
                        //如果大于最小值，小于最大值，则变色，如果不在此范围内不变色
                        if (mValue >= abnormalMin && mValue <= abnormalMax) {
                            JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                        }
                    } else if (!StringUtil.isEmpty(rangDTO.getAbnormalMin()) && StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                        float abnormalMin = Float.parseFloat(rangDTO.getAbnormalMin());
                        //如果大于最小值，则变色
                        if (mValue >= abnormalMin) {
                            JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                        }
                    } else if (StringUtil.isEmpty(rangDTO.getAbnormalMin()) && !StringUtil.isEmpty(rangDTO.getAbnormalMax())) {
                        float abnormalMax = Float.parseFloat(rangDTO.getAbnormalMax());
                        //  如果小于最大值，则变色
                        if (mValue <= abnormalMax) {
                            JournalUtils.setTextColor(tv, rangDTO.getTagcolor());
                        }
                    }
                }
            }
        } catch (NumberFormatException mE) {
            // A bound that is not a valid float aborts the rest of the loop; colours already
            // applied by earlier ranges in the same call are kept.
            mE.printStackTrace();
        }
    }


    /**
     * mClass must have a no-arg constructor reachable by reflection; if instantiation fails the
     * error is logged and null is returned.
     */
    public static <T> T transmitData(HomePageData data, int type, Class<T> mClass) {
        T jsonData = null;
        try {
            jsonData = mClass.newInstance();
        } catch (InstantiationException e) {
            Log.e("exception", Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        if (jsonData == null) {
            return jsonData;
        }
        // default local=1
        String Journaltype = data != null && !StringUtil.isEmpty(data.getMacAddress()) ? "0" : "1";
        // type picks the cast: 0 BPJournalData, 1 BGJournalData, 2 BFJournalData, 3 UAJournalData.
        // mClass must match, or the cast throws ClassCastException. For these four, data must be
        // non-null since its getters are called directly; any other type returns the blank new
        // instance.
        switch (type) {
            case 0:
                // The ternary above gives "0" when data carries a MAC address and "1" otherwise,
                // and that value is written to datafrom for every type.
                BPJournalData mbpJournalData = (BPJournalData) jsonData;
                mbpJournalData.recordTime = data.getRecordTime();
                mbpJournalData.highPresure = data.getNumericaloneValue();
                mbpJournalData.lowPresure = data.getNumericaltwoValue();
                mbpJournalData.pulse = data.getNumericalthreeValue();
                mbpJournalData.ifAfib = data.getIfAfib();
                mbpJournalData.datafrom = Journaltype;
                mbpJournalData.macAddress = data.getMacAddress();
                mbpJournalData.jabnormal = data.getJabnormal();
                mbpJournalData.ifPresureMedicine = data.getIfPresureMedicine();
                mbpJournalData.presureMedicineTime = data.getPresureMedicineTime();
                mbpJournalData.presurespecialcase = data.getPresurespecialcase();
                mbpJournalData.markjumppresure = data.getMarkjumppresure();
                mbpJournalData.ifmeasurementmode = data.getIfmeasurementmode();
                break;
            case 1:
                BGJournalData bgJournalData = (BGJournalData) jsonData;
                bgJournalData.recordTime = data.getRecordTime();
                bgJournalData.sortType = data.getSortType();
                bgJournalData.glucose = data.getNumericaloneValue();
                bgJournalData.datafrom = Journaltype;
                bgJournalData.macAddress = data.getMacAddress();
                bgJournalData.ifmeasurementmode = data.getIfmeasurementmode();
                bgJournalData.serialNumber = data.getSerialNumber();
                bgJournalData.opendate = data.getOpendate();
                break;
            case 2:
                BFJournalData bfJournalData = (BFJournalData) jsonData;
                bfJournalData.recordTime = data.getRecordTime();
                bfJournalData.cholesterol = data.getNumericaloneValue();
                bfJournalData.datafrom = Journaltype;
                bfJournalData.macAddress = data.getMacAddress();
                bfJournalData.ifmeasurementmode = data.getIfmeasurementmode();
                bfJournalData.serialNumber = data.getSerialNumber();
                bfJournalData.opendate = data.getOpendate();
                break;
            case 3:
                UAJournalData uaJournalData = (UAJournalData) jsonData;
                uaJournalData.recordTime = data.getRecordTime();
                uaJournalData.uricacid = data.getNumericaloneValue();
                uaJournalData.datafrom = Journaltype;
                uaJournalData.macAddress = data.getMacAddress();
                uaJournalData.ifmeasurementmode = data.getIfmeasurementmode();
                uaJournalData.serialNumber = data.getSerialNumber();
                uaJournalData.opendate = data.getOpendate();
                break;
        }
        return jsonData;
    }

    /**
     * 模块化数据解析
     *
     * @return typeId 相同的数据转换成的显示对象
     */
    public static ModuleJournalData transmitModuleData(List<ModuleDataReturn.DataTypesBean> dataTypesBeans, List<DataTypeSettingReturn.DataListBean> dataListBeans, String typeId) {
        // Always returns a new object; if no bean has the given typeId, only its default field
        // values are set.
        ModuleJournalData jsonData = null;
        jsonData = new ModuleJournalData();
        if (dataTypesBeans.size() > 0) {
            //循环匹配typeId相同的，根据typeId可以判定是同一条数据
            for (ModuleDataReturn.DataTypesBean dataTypesBean : dataTypesBeans) {
                // Every bean with this typeId overwrites the fields and rebuilds itemList, so with
                // duplicates the last matching bean wins. Each bean's typeId must be non-null
                // because equals is called on it.
                if (dataTypesBean.getTypeId().equals(typeId)) {
                    jsonData.diaryId = dataTypesBean.getDiaryId();
                    jsonData.recordTime = dataTypesBean.getRecordTime();//数据的时间
                    jsonData.dataType = dataTypesBean.getDataType();//数据类型
                    // datafrom is filled from getDataType, so it always equals dataType here.
                    jsonData.datafrom = dataTypesBean.getDataType();//数据类型
                    jsonData.source = dataTypesBean.getSource();//数据来源
                    jsonData.serialNumber = dataTypesBean.getSerialNumber();//设备的serialnumber
                    jsonData.opendate = dataTypesBean.getOpendate();
                    jsonData.discount = dataTypesBean.getDiscount();
                    jsonData.defaultpaper = dataTypesBean.getDefaultpaper();//默认背景显示
                    jsonData.situationName = dataTypesBean.getSituationName();
                    jsonData.situationId = dataTypesBean.getSituationId();
                    jsonData.drug = dataTypesBean.getDrug();//药物
                    jsonData.drugRemark = dataTypesBean.getDrugRemark();
                    jsonData.drug_time = dataTypesBean.getDrug_time();
                    jsonData.injection = dataTypesBean.getInjection();
                    jsonData.injectNum = dataTypesBean.getInjectNum();
                    jsonData.injectRemark = dataTypesBean.getInjectRemark();
                    jsonData.injectTime = dataTypesBean.getInjectTime();
                    jsonData.timezone = dataTypesBean.getTimezone();
                    jsonData.timezonesec = dataTypesBean.getTimezonesec();
                    jsonData.itemList = new ArrayList<>();
                    //单条数据里面itemList有多个item，循环显示
                    for (ModuleDataReturn.DataTypesBean.ItemListBean listBean : dataTypesBean.getItemList()) {
                        // Item entries are copied field by field in list order, so itemList keeps
                        // the server order of the measured items.
                        ModuleJournalDataItem myItem = new ModuleJournalDataItem();
                        myItem.itemId = listBean.getItemId();
                        myItem.itemName = listBean.getItemName();
                        myItem.itemCode = listBean.getItemCode();
                        myItem.itemType = listBean.getItemType();
                        myItem.itemUnit = listBean.getItemUnit();
                        myItem.unitText = listBean.getUnitText();
                        myItem.markImg = listBean.getMarkImg();
                        myItem.min = listBean.getMin();
                        myItem.max = listBean.getMax();
                        myItem.comparePulseGoal = listBean.getComparePulseGoal();
                        myItem.value = listBean.getValue();
                        myItem.abnormal = listBean.getAbnormal();
                        jsonData.itemList.add(myItem);
                    }
                    //marks里面的item只有接口返回的产品编号和名称
                    if (dataTypesBean.getMarks() != null) {
                        // Mark entries go after all items and fill only id, name and code, leaving
                        // their value, unit and range fields at their defaults.
                        for (ModuleDataReturn.DataTypesBean.MarksBean marksBean : dataTypesBean.getMarks()) {
                            ModuleJournalDataItem MarkItem = new ModuleJournalDataItem();
                            MarkItem.itemId = marksBean.getItem_id();
                            MarkItem.itemName = marksBean.getItem_name();
                            MarkItem.itemCode = marksBean.getItemCode();
                            jsonData.itemList.add(MarkItem);
                        }
                    }
                }
            }
        }
        return jsonData;
    }

    /**
     * 模块化数据解析
     *
     * @param dataTypesBean 个人或者社区返回来的单条数据
     */
    public static ModuleJournalData transmitModuleData(ModuleDataReturn.DataTypesBean dataTypesBean) {
        // Same copy as the list overload but for one bean. dataTypesBean and its item list must be
        // non-null, since both are read before the marks check.
        ModuleJournalData jsonData = null;
        jsonData = new ModuleJournalData();
        jsonData.diaryId = dataTypesBean.getDiaryId();
        jsonData.recordTime = dataTypesBean.getRecordTime();//数据的时间
        jsonData.dataType = dataTypesBean.getDataType();//数据类型
        jsonData.datafrom = dataTypesBean.getDataType();//数据类型
        jsonData.source = dataTypesBean.getSource();//数据来源
        jsonData.serialNumber = dataTypesBean.getSerialNumber();//设备的serialnumber
        jsonData.opendate = dataTypesBean.getOpendate();
        jsonData.discount = dataTypesBean.getDiscount();
        jsonData.defaultpaper = dataTypesBean.getDefaultpaper();//默认背景显示
        jsonData.situationName = dataTypesBean.getSituationName();
        jsonData.situationId = dataTypesBean.getSituationId();
        jsonData.drug = dataTypesBean.getDrug();//药物
        jsonData.drugRemark = dataTypesBean.getDrugRemark();
        jsonData.drug_time = dataTypesBean.getDrug_time();
        jsonData.injection = dataTypesBean.getInjection();
        jsonData.injectNum = dataTypesBean.getInjectNum();
        jsonData.injectRemark = dataTypesBean.getInjectRemark();
        jsonData.injectTime = dataTypesBean.getInjectTime();
        jsonData.timezone = dataTypesBean.getTimezone();
        jsonData.timezonesec = dataTypesBean.getTimezonesec();
        jsonData.itemList = new ArrayList<>();
        //单条数据里面itemList有多个item，循环显示
        for (ModuleDataReturn.DataTypesBean.ItemListBean listBean : dataTypesBean.getItemList()) {
            // Each item keeps its server value, min, max and abnormal flag unchanged; no range
            // testing happens here.
            ModuleJournalDataItem myItem = new ModuleJournalDataItem();
            myItem.itemId = listBean.getItemId();//指标id
            myItem.itemName = listBean.getItemName();//指标名称
            myItem.itemCode = listBean.getItemCode();//产品编号
            myItem.itemType = listBean.getItemType();
            myItem.itemUnit = listBean.getItemUnit();//显示的单位
            myItem.unitText = listBean.getUnitText();//单位选项
            myItem.markImg = listBean.getMarkImg();//小图标
            myItem.min = listBean.getMin(); //最小值
            myItem.max = listBean.getMax(); //最大值
            myItem.comparePulseGoal = listBean.getComparePulseGoal();
            myItem.value = listBean.getValue(); //数据值
            myItem.abnormal = listBean.getAbnormal(); //是否异常
            jsonData.itemList.add(myItem);
        }
        //marks里面的item只有接口返回的产品编号和名称
        if (dataTypesBean != null && dataTypesBean.getMarks() != null) {
            // Marks are appended after the items, as in the list overload, with only id, name and
            // code filled.
            for (ModuleDataReturn.DataTypesBean.MarksBean marksBean : dataTypesBean.getMarks()) {
                ModuleJournalDataItem MarkItem = new ModuleJournalDataItem();
                MarkItem.itemId = marksBean.getItem_id();
                MarkItem.itemName = marksBean.getItem_name();
                MarkItem.itemCode = marksBean.getItemCode();
                jsonData.itemList.add(MarkItem);
            }
        }
        return jsonData;
    }

    /**
     * Reads the cached home-data reply for the current uid and returns the first entry of type
     * mType.
     */
    public static HomePageData getCacheData(int mType) {
        // With no saved string, the null from getHomeDataCache is passed to JsonUtil.parseJson,
        // and a null result is handled on the next line.
        GetHomePageDataReturn mReturn = JsonUtil.parseJson(getHomeDataCache(), GetHomePageDataReturn.class);
        if (mReturn == null || mReturn.getDataList().size() == 0) {
            // Only the empty-cache path goes through mergeHomePageData, which then looks in the
            // JournalUtils home data for this type.
            return mergeHomePageData(null, mType);
        }
        HomePageData data = null;
        // As in GetData, the first matching entry stops the loop, and each type must parse as an
        // integer.
        for (int j = 0; j < mReturn.getDataList().size(); j++) {
            HomePageData item = mReturn.getDataList().get(j);
            int type = Integer.parseInt(item.getType());
            if (mType != type) {
                continue;
            }
            data = item;
            break;
        }
        // A found entry is returned without merging, and null is returned when the parsed list has
        // no entry of this type.
        return data;
    }
}
