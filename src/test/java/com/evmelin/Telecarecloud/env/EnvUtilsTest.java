/*
 * Saves two service areas in turn and checks that the store keeps a single EnvData row. It then
 * reads that row back with initBaseUrlFromDB, which sets HttpConfig.BASE_URL and
 * HC1Application.loginName from it.
 */
package com.evmelin.Telecarecloud.env;

import static org.junit.Assert.assertEquals;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.db.DaoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chosen service area is one stored row; at start it points the app's server address there.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvUtilsTest {

    @Test
    public void savedAreaIsOneRowAndSetsTheBaseUrl() {
        EnvUtils.saveEnvData("TW", "North", "http://127.0.0.1:8001");
        EnvUtils.saveEnvData("TW", "South", "http://127.0.0.1:8002");
        assertEquals(1, DaoHelper.getInstance().countAll(EnvData.class));

        EnvUtils.initBaseUrlFromDB();
        // The later save wins, and the stored address comes back with a trailing slash added.
        assertEquals("http://127.0.0.1:8002/", HttpConfig.BASE_URL);
        assertEquals("South", HC1Application.loginName);
    }
}
