package com.evmelin.Telecarecloud.utils;

import android.os.Environment;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the raw pressure frames of each J21 measurement in a text file of its own, named by the
 * measurement time, under /MyApp/j21rawdata/<uid>/ on external storage.
 */
public class J21FileUtils {

    public static String getJ21RawDataDir() {
        return Environment.getExternalStorageDirectory() + "/MyApp/j21rawdata/" + User.getInstance().getUid() + "/";
    }

    public static String getJ21RawDataPath(String fileName) {
        return getJ21RawDataDir() + fileName + ".txt";
    }

    /**
     * Writes the frames to the file of that name, replacing an earlier one; returns false when it
     * could not be written.
     */
    public static boolean saveJ21RawData(String fileName, String rawData) {
        File dir = new File(getJ21RawDataDir());
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("J21FileUtils", "can't create " + dir);
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(getJ21RawDataPath(fileName)));
            out.write((rawData == null ? "" : rawData).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }
    }
}
