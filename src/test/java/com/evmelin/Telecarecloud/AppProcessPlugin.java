package com.evmelin.Telecarecloud;

import com.evmelin.Telecarecloud.db.DbCreator;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host setting for every Robolectric test: before the application is created, the app's process
 * carries its name, as on a device (see {@link AppHost#nameProcess()}), and starts as a new process
 * would: Robolectric keeps classes loaded between tests, so the app's cached database of the previous
 * test is dropped.
 */
public class AppProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AppHost.nameProcess();
        DbCreator.changeDatabase(null);
    }
}
