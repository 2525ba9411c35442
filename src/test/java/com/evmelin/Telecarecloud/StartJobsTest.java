package com.evmelin.Telecarecloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.DbCreator;
import com.evmelin.Telecarecloud.env.EnvUtils;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.LoginUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start jobs, as Android runs them from the launcher icon: the first start, the automatic
 * sign-in of a remembered user, and what the app keeps in SQLite across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        // no signed-in user left in memory by an earlier test
        AppHost.signedOutWithCloud();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    private static Intent launcher() {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static Activity follow(Activity from, Class<?> expected) {
        Intent next = AppHost.nextStarted(from, 6000);
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    @Test
    public void firstStartShowsTheNoticeTheGuideThenTheLoginScreen() {
        Activity notice = follow(AppHost.start(launcher()), SplashPermissionActivity.class);
        notice.findViewById(R.id.tvYes).performClick();
        Activity guide = follow(follow(notice, SplashActivity.class), SplashGuideActivity.class);
        guide.findViewById(R.id.tvLogin).performClick();
        Activity login = follow(guide, LoginActivity.class);
        assertTrue(login.findViewById(R.id.et_user) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_pwd) instanceof EditText);
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void aRememberedUserIsSignedInByTheSplash() throws Exception {
        AppHost.signedIn("amy@example.org", "pw-1");
        assertNotNull(User.getInstance().getUid());
        assertEquals(User.getInstance().getUid(), StubCloud.server().store().uidOf("amy@example.org"));
    }

    @Test
    public void aRememberedUserOfAnotherAccountTypeIsSentToTheLoginScreen() {
        User user = User.getInstance();
        user.clear();
        DaoHelper.getInstance().deleteAll(User.class);
        user.setUid("u-8");
        user.setAccount("amy@example.org");
        user.setType("2");
        DaoHelper.getInstance().save(user);
        SharedPreferencesUtil.saveBoolean("needPermission", false);
        SharedPreferencesUtil.saveBoolean("SPLASH_GUIDE", false);

        follow(AppHost.start(launcher()), LoginActivity.class);
    }

    @Test
    public void theUserAndTheEnvironmentAreReadBackAfterARestart() throws Exception {
        // what an earlier test's screens left running in the background ends first, so that none
        // of it changes the user in between; the database is this app's (a late call of the
        // earlier test may have opened the one of its own app, and set-up may have stored the
        // environment there), so the environment is stored again as the area chooser does
        AppHost.waitForBackgroundWork();
        DbCreator.changeDatabase(null);
        StubCloud.pointAppAt(StubCloud.server());
        User user = User.getInstance();
        user.clear();
        user.setUid("u-7");
        user.setNickname("amy@example.org");
        DaoHelper.getInstance().deleteAll(User.class);
        DaoHelper.getInstance().save(user);
        String url = HttpConfig.BASE_URL;

        // a restart: nothing in memory, the database opened again, the app's own start-up reads
        user.clear();
        User.setSelf(null);
        HttpConfig.BASE_URL = "";
        DbCreator.changeDatabase(null);
        User.getInstance().loadFromDB();
        EnvUtils.initBaseUrlFromDB();

        assertEquals("u-7", User.getInstance().getUid());
        assertEquals("amy@example.org", User.getInstance().getNickname());
        assertEquals(url, HttpConfig.BASE_URL);
    }
}
