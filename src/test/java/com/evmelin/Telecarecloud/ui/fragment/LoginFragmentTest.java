/*
 * Registers an account over HTTP before each test, then logs in to it from the login screen.
 * logIn() fills both fields, taps log in and waits for the reply. A right password, followed by
 * agreeing to the terms, starts the main screen and keeps the account and a uid on the user. A
 * wrong password starts nothing and shows a toast.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;
import com.evmelin.Telecarecloud.utils.AES;
import com.evmelin.Telecarecloud.utils.HttpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in on the login screen against the stand-in cloud: the server checks the account and
 * password, the user is kept, and the main screen opens; a wrong password shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();
    private Activity login;

    @Before
    public void setUp() throws Exception {
        // The nickname and password are AES-encrypted with the app's key, as the register request
        // carries them; the server must accept the request before the screen is built.
        RegisterPost post = new RegisterPost();
        post.setKEY_NICKNAME(AES.encrypt("amy@example.org", HC1Application.telecarecloud_sk));
        post.setKEY_PASSWORD(AES.encrypt("secret12", HC1Application.telecarecloud_sk));
        post.setKEY_REALNAME("Amy Lee");
        assertTrue(HttpUtils.getRegister(post).isSuccessful());
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String password) {
        ((EditText) login.findViewById(R.id.et_user)).setText("amy@example.org");
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Gives the server's reply 1500 ms to arrive and be handled.
        AppHost.pass(1500);
    }

    @Test
    public void logInWithAccountAndPasswordOpensTheMainScreen() {
        logIn("secret12");
        // The main screen starts only after the agreement and the notice after it are accepted.
        AccountTestSupport.agreeToTerms();
        Intent next = AppHost.nextStarted(login, 4000);
        assertNotNull(next);
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("amy@example.org", User.getInstance().getAccount());
        // The uid is assigned by the server, so only its presence is checked.
        assertNotNull(User.getInstance().getUid());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        logIn("secret13");
        // No screen is started, so the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
