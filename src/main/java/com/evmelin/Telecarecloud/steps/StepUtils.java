package com.evmelin.Telecarecloud.steps;

import android.content.Context;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

/**
 * 计步: step counting is switched on per user ("notifystepstart"); this app counts no steps on
 * its own, so stopping it only switches it off.
 */
public class StepUtils {

    public static void stopStepService(Context context) {
        SharedPreferencesUtil.saveBoolean(User.getInstance().getUid() + "notifystepstart", false);
    }
}
