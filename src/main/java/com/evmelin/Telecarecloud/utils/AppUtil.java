package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Facts about the installed app.
 */
public class AppUtil {

    /**
     * The version name from the package info, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("exception", Log.getStackTraceString(e));
            return "";
        }
    }
}
