package com.evmelin.Telecarecloud.ui.activity.moremenu;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Test set-up of part "more": the app with its own set-up, pointed at the stand-in cloud, and a
 * signed-in account that the stand-in knows.
 */
public final class MoreHost {

    private MoreHost() {
    }

    /** Starts the app and the stand-in cloud; returns the stand-in's record of a new account. */
    public static JsonObject signIn(String account) throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        CloudServer server = StubCloud.start();
        JsonObject user = server.store().addUser(account + System.nanoTime(), "secret12");
        User.getInstance().setUid(CloudStore.str(user, "uid"));
        User.getInstance().setAccount(CloudStore.str(user, "account"));
        User.getInstance().setPassword("secret12");
        DaoHelper.getInstance().save(User.getInstance());
        return user;
    }

    /** Lets the main thread run while background tasks reach the stand-in, until cond holds (~10 s). */
    public static boolean waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (cond.call()) {
                return true;
            }
            AppHost.pass(100);
            Thread.sleep(100);
        }
        return cond.call();
    }
}
