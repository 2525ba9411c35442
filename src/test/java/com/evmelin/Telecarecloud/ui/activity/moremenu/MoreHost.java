package com.evmelin.Telecarecloud.ui.activity.moremenu;

import android.app.Activity;
import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.setting.SettingActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;

/**
 * Test set-up of the "more" menu's screens: the app with its own set-up, pointed at the stand-in cloud, and a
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

    /**
     * From the start to the settings: a new account signed in from the launcher, the main screen's
     * Me tab, then its Settings entry. The account's uid is User.getInstance().getUid().
     */
    public static Activity settings(String account) throws Exception {
        AppHost.signedOutWithCloud();
        MainActivityNew main = AppHost.signedIn(account + System.nanoTime() + "@example.org", "secret12");
        main.findViewById(R.id.tv_tab_me).performClick();
        AppHost.pass(300);
        main.findViewById(R.id.tvSetting).performClick();
        Intent next = AppHost.nextStarted(main, 2000);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    /** Taps the screen's entry and starts the screen it opens. */
    public static Activity open(Activity from, int entry) {
        from.findViewById(entry).performClick();
        return AppHost.start(AppHost.nextStarted(from, 2000));
    }
}
