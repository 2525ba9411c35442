package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Context;

import com.evmelin.Telecarecloud.ui.activity.journal.JournalUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * 手动录入的显示换算
 */
public class CreateInputUtils {

    /**
     * A duration stored in minutes ("450" or "450.0") as hours and minutes text; "" when value is
     * empty or not a number.
     */
    public static String getSleepTime(String value, Context context) {
        if (StringUtil.isEmpty(value)) {
            return "";
        }
        try {
            long minutes = (long) Double.parseDouble(value.trim());
            return JournalUtils.timeToSleep(minutes, context);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * A time difference in minutes as display text in [0] and a unit in [1]. The text carries its
     * own hour and minute labels, so [1] is empty and the item's configured unit stays. Both are
     * empty when value is empty or not a number.
     */
    public static String[] timeTransform(String value, Context context) {
        return new String[]{getSleepTime(value, context), ""};
    }
}
