package com.evmelin.Telecarecloud.ui.activity.diary;

import android.content.Context;
import android.content.Intent;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;
import com.evmelin.Telecarecloud.utils.Utils;

/**
 * 日记工具
 */
public class DiaryUtils {

    /**
     * 名词解释: opens the explanation page of noun type (an index of nouns_array, or "-1").
     */
    public static void sendNounsUrl(Context context, String type) {
        if (!Utils.getNetWorkStatus(context)) {
            Utils.showToast(context, context.getString(R.string.network_warning2));
            return;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("web_url", HttpConfig.BASE_URL + "nounsExplain?type=" + type + "&language=" + Utils.getNewLanguage());
        intent.putExtra("web_title", context.getString(R.string.dialog_noun_text));
        context.startActivity(intent);
    }

    /**
     * A length of time in milliseconds as hours, minutes and seconds: 3725000 gives "1時2分5秒",
     * 65000 gives "1分5秒".
     */
    public static String toTimeEcgStr(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return h + "時" + m + "分" + s + "秒";
        }
        return m + "分" + s + "秒";
    }
}
