/*
 * Stand-in (host side): starts the stand-in cloud server (CloudServer) for the launcher and the tests
 * and points the app at it the app's own way: the stored EnvData row (area, name, url) that
 * EnvUtils.initBaseUrlFromDB reads into HttpConfig.BASE_URL, and the provider directory's addresses
 * (HttpConfig.BASE_URL_TW/ZH). Needs the app's database (DaoHelper), so call it once the application
 * exists (e.g. in a Robolectric test).
 */
package com.evmelin.Telecarecloud.stub;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.env.EnvUtils;

import java.io.File;
import java.io.IOException;

public class StubCloud {
    private static CloudServer server;

    /** Starts an in-memory server on a free port (once) and points the app at it. */
    public static synchronized CloudServer start() throws IOException {
        return start(0, null);
    }

    /** Starts a server on port (0: free) kept in folder (null: in memory), once, and points the app at it. */
    public static synchronized CloudServer start(int port, File folder) throws IOException {
        if (server == null) {
            server = new CloudServer(port, folder).start();
        }
        pointAppAt(server);
        return server;
    }

    /** Stores the server's address as the app's environment and loads it. */
    public static void pointAppAt(CloudServer cloud) {
        EnvUtils.saveEnvData(AccountEndpoints.SERVICE_AREA, AccountEndpoints.SERVICE_NAME, cloud.url());
        EnvUtils.initBaseUrlFromDB();
        // the service area chooser reads the provider directory (Utils.initBaseUrl) from these
        HttpConfig.BASE_URL_TW = cloud.url() + "/";
        HttpConfig.BASE_URL_ZH = cloud.url() + "/";
        // the app encrypts with its built-in key until it has the exchanged one
        if (HC1Application.telecarecloud_sk != null && !HC1Application.telecarecloud_sk.isEmpty()) {
            cloud.keys().addKey(HC1Application.telecarecloud_sk);
        }
    }

    /** The running server, or null. */
    public static synchronized CloudServer server() {
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
