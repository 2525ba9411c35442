/*
 * Tests changing the password from the account screen. follow reads a screen's next started
 * intent, asserts its target class and starts it. openFromAccountScreen taps the change-password
 * entry and follows it, and fill types the old, new and repeated password, then taps confirm
 * through SettingsHost.tap. The first test walks the whole route from MainActivityNew and expects
 * both the server and User to hold the new password. The other two start from SettingsHost.signIn
 * and expect a wrong old password, or two different new ones, to leave the kept password at
 * SettingsHost.PASSWORD.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Account management: change the password from the account screen (main screen, me tab, settings,
 * account); the stand-in cloud then holds the new one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChangePasswordActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    private static Activity openFromAccountScreen() throws Exception {
        // Reaches the account screen through SettingsHost.open from settings, then continues to
        // the password screen.
        return openFromAccountScreen(SettingsHost.open(R.id.tvAccountManager, AccountManagerActivity.class));
    }

    private static Activity follow(Activity from, Class<? extends Activity> screen) {
        Intent next = AppHost.nextStarted(from, 1000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    private static Activity openFromAccountScreen(Activity account) throws Exception {
        // AppHost.releaseBoundClicks runs before every tap on the change-password entry, whichever
        // route reached the account screen.
        AppHost.releaseBoundClicks();
        account.findViewById(R.id.tvChangePassword).performClick();
        return follow(account, ChangePasswordActivity.class);
    }

    private static void fill(Activity activity, String old, String now, String again) {
        ((EditText) activity.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) activity.findViewById(R.id.etNewPassword)).setText(now);
        ((EditText) activity.findViewById(R.id.etConfirmPassword)).setText(again);
        // The confirm tap goes through SettingsHost.tap, not performClick as the entries above do.
        SettingsHost.tap(activity.findViewById(R.id.tvSure));
    }

    @Test
    public void newPasswordIsKeptByTheCloud() throws Exception {
        // This test sets up its own process name and server instead of calling
        // SettingsHost.signIn, because it signs in through AppHost.signedIn and starts from the
        // main screen.
        AppHost.nameProcess();
        StubCloud.start();
        // The account signs in with SettingsHost.PASSWORD, which fill later gives as the old
        // password.
        MainActivityNew main = AppHost.signedIn("pw" + System.nanoTime(), SettingsHost.PASSWORD);
        main.findViewById(R.id.tv_tab_me).performClick();
        // Gives the me tab time to show before its settings entry is tapped.
        AppHost.pass(200);
        main.findViewById(R.id.tvSetting).performClick();
        Activity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.tvAccountManager).performClick();
        Activity activity = openFromAccountScreen(follow(settings, AccountManagerActivity.class));

        fill(activity, SettingsHost.PASSWORD, "newer345", "newer345");
        // The screen finishes only after the change, so waiting on it places the server read after
        // the request.
        AppHost.waitFor(activity::isFinishing);

        JsonObject kept = StubCloud.server().store().user(User.getInstance().getUid());
        assertEquals("newer345", CloudStore.str(kept, "password"));
        // Both the server and the local User must hold the new password, so the running session
        // and the cloud agree.
        assertEquals("newer345", User.getInstance().getPassword());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheCloud() throws Exception {
        JsonObject user = SettingsHost.signIn("pw");
        Activity activity = openFromAccountScreen();

        fill(activity, "not-it", "newer345", "newer345");
        // A refusal arrives asynchronously, so the test waits until any toast appears; the toast's
        // text is not checked.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(SettingsHost.PASSWORD, CloudStore.str(SettingsHost.kept(user), "password"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void differentNewPasswordsAreNotSent() throws Exception {
        JsonObject user = SettingsHost.signIn("pw");
        Activity activity = openFromAccountScreen();

        // The mismatch is caught before anything is sent, so no wait is needed and the toast and
        // the unchanged password are checked at once.
        fill(activity, SettingsHost.PASSWORD, "newer345", "newer999");

        assertEquals(activity.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());
        assertEquals(SettingsHost.PASSWORD, CloudStore.str(SettingsHost.kept(user), "password"));
    }
}
