package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test set-up of the settings screens: the app with its own set-up, pointed at the stand-in cloud,
 * and a signed-in account that the stand-in knows.
 */
final class SettingsHost {
    static final String PASSWORD = "secret12";

    private SettingsHost() {
    }

    /** Starts the app and the stand-in cloud; returns the stand-in's record of a new account. */
    static JsonObject signIn(String account) throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        CloudServer server = StubCloud.start();
        JsonObject user = server.store().addUser(account + System.nanoTime(), PASSWORD);
        User.getInstance().setUid(CloudStore.str(user, "uid"));
        User.getInstance().setAccount(CloudStore.str(user, "account"));
        User.getInstance().setNickname(CloudStore.str(user, "account"));
        User.getInstance().setPassword(PASSWORD);
        DaoHelper.getInstance().save(User.getInstance());
        return user;
    }

    /** Opens a screen the way the user does: its entry on the settings screen. */
    static Activity open(int settingsEntry, Class<? extends Activity> screen) {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(settingsEntry).performClick();
        Intent next = AppHost.nextStarted(settings, 1000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    /**
     * Taps a view that the app guards against repeated taps (ClickUtils): first lets the guard's
     * window pass, whatever an earlier tap left in it.
     */
    static void tap(View view) {
        while (ClickUtils.isFastDoubleClick()) {
            AppHost.pass(100);
        }
        AppHost.pass(600);
        view.performClick();
    }

    /**
     * Leaves the app as later tests expect it: signed out, and the guard against repeated taps
     * (ClickUtils keeps its last tap across tests) without a recent tap.
     */
    static void signOut() throws Exception {
        User.getInstance().clear();
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** The stand-in's current record of the account. */
    static JsonObject kept(JsonObject user) {
        return StubCloud.server().store().user(CloudStore.str(user, "uid"));
    }
}
