package com.evmelin.Telecarecloud;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host setting for every Robolectric test: before the application is created, the app's process
 * carries its name, as on a device (see {@link AppHost#nameProcess()}).
 */
public class AppProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AppHost.nameProcess();
    }
}
