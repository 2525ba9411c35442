/*
 * Persists a list of setting lists to private SharedPreferences as nested JSON and reads it back,
 * and turns day offsets into start-of-day timestamps. saveModuleData writes a JSON array of arrays
 * under LIFE_LIST_DATA in the LIFE_RECORD_DATA file, and getModuleData parses that same string
 * back into lists of DataListBean. getTime formats a past date and hands it to getStringToDate to
 * get its millisecond value.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LifeUtils {

    public static final String LIFE_RECORD_DATA = "LIFE_RECORD_DATA";
    public static final String LIFE_LIST_DATA = "LIFE_LIST_DATA";

    public static void saveModuleData(Context context, List<List<DataTypeSettingReturn.DataListBean>> moduleList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LIFE_RECORD_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < moduleList.size(); i++) {
            try {
                // Each inner list becomes its own JSON array; a list that fails to convert is
                // skipped, so the lists after it move up one position in the saved array.
                JSONArray array = new JSONArray(JsonUtil.list2Json(moduleList.get(i)));
                jsonArray.put(array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        editor.putString(LIFE_LIST_DATA, jsonArray.toString());
        // commit writes synchronously, so a getModuleData call made right after sees the new
        // value.
        editor.commit();
    }

    public static <T> List<List<T>> getModuleData(Context context) {
        List<List<T>> mList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(LIFE_RECORD_DATA, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(LIFE_LIST_DATA, "");
        // When nothing is saved, the result is an empty outer list rather than null.
        if (StringUtil.isEmpty(data)) {
            return mList;
        }
        try {
            //先转成jsonArray
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Inner arrays are parsed as DataListBean whatever T the caller names; a JSON
                // error stops the loop and returns the lists parsed so far.
                List list = JsonUtil.jsonToArrayList(jsonArray.get(i).toString(), DataTypeSettingReturn.DataListBean.class);
                mList.add(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static String getTime(int subDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day number below 1 rolls into the previous month:
        // on the 3rd with subDay 5 the DATE becomes -2 and resolves to five days back.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - subDay);
        String oneBack = sdf.format(calendar.getTime());
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so subDay 1 yields
        // yesterday at 00:00 local time in milliseconds, returned as a decimal string.
        long time = getStringToDate(oneBack, "yyyy-MM-dd");
        return time + "";
    }

    //字符串转时间戳
    public static long getStringToDate(String time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Starts as the current time, which is what the method returns if parsing fails.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
