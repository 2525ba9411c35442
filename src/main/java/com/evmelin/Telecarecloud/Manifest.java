/*
 * Gathers permission name strings as constants under the nested permission class, so callers can
 * refer to them without repeating the literals.
 */
package com.evmelin.Telecarecloud;

public final class Manifest {
    public static final class permission {
        public static final String SYSTEM_ALERT_WINDOW= "android.permission.SYSTEM_ALERT_WINDOW";
        public static final String Telecarecloud= "baidu.push.permission.WRITE_PUSHINFOPROVIDER" +
                ".com.evmelin.Telecarecloud";
        public static final String JPUSH_MESSAGE = "com.evmelin.Telecarecloud.permission" +
                ".JPUSH_MESSAGE";
    }
}
