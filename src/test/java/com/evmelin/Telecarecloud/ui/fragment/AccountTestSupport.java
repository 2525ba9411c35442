package com.evmelin.Telecarecloud.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

import java.util.concurrent.Callable;

/**
 * Waits for the app's background requests: runs the main looper until the condition holds.
 */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits until the screen has exchanged its encryption key with the server, as a person would
     * before typing and tapping.
     */
    public static void waitForKey() throws Exception {
        waitFor(() -> !SharedPreferencesUtil.getString("RSA_Decryption_Key", "").isEmpty());
    }
}
