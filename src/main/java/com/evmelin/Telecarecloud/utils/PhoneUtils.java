package com.evmelin.Telecarecloud.utils;

import android.os.Build;

/**
 * Facts about the phone the app runs on.
 */
public class PhoneUtils {

    /**
     * True when the phone's model name (Build.MODEL) is the given one, ignoring case.
     */
    public static boolean equalsPhoneModel(String model) {
        return model != null && model.equalsIgnoreCase(Build.MODEL);
    }
}
