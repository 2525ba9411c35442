package com.evmelin.Telecarecloud;

import com.evmelin.Telecarecloud.db.DbCreator;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.utils.ClickUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Host setting for every Robolectric test: before the application is created, the app's process
 * carries its name, as on a device (see {@link AppHost#nameProcess()}), and starts as a new process
 * would: Robolectric keeps classes loaded between tests, so the app's cached database, the time of
 * the last tap of the previous test and a hand-over from another app (JumpData) are dropped.
 */
public class AppProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AppHost.nameProcess();
        DbCreator.changeDatabase(null);
        JumpData.mContext = null;
        JumpData.mIsJump = null;
        JumpData.mJumpType = null;
        JumpData.uid = null;
        for (String field : new String[]{"lastClickTime", "lastBleTime"}) {
            try {
                Field last = ClickUtils.class.getDeclaredField(field);
                last.setAccessible(true);
                last.setLong(null, 0L);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
