/*
 * When a broadcast arrives, logs it and recomputes the base URL through Utils.initBaseUrl.
 */
package com.evmelin.Telecarecloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class LocaleChagneBroadcastReceiver extends BroadcastReceiver {
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Exception from the logging or the URL refresh is caught and logged here instead of
        // leaving onReceive.
        try {
            LogUtils.logDebug("****LocaleChagneBroadcastReceiver");
            this.context = context;
            // 重新更新一次baseUrl

            Utils.initBaseUrl();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }
}
