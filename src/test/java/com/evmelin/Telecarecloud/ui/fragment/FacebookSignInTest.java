package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.facebook.FacebookAccount;
import com.evmelin.Telecarecloud.ui.activity.user.BindAccountActivity;
import com.evmelin.Telecarecloud.ui.activity.user.BindMoreInfoActivity;
import com.evmelin.Telecarecloud.ui.activity.user.FacebookRegisterActivity;
import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Signing up with Facebook from the login screen: the app hands over to the Facebook SDK, takes
 * the profile back, and the server finds no account; the Facebook name is taken, so the user
 * picks another one and the new account is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookAccount.class)
public class FacebookSignInTest {

    @Rule
    public final SignedOutCloud server = new SignedOutCloud();

    @Test
    public void takenFacebookNameSignsUpUnderAnother() throws Exception {
        String name = "fbname" + (System.nanoTime() % 100000);
        server.store().addUser(name, "x");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity bind = AccountTestSupport.signInWithFacebook(login, "fb" + name, name);
        assertEquals(BindAccountActivity.class.getName(), bind.getClass().getName());

        bind.findViewById(R.id.btn_no_account).performClick();
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(FacebookRegisterActivity.class.getName(), next.getComponent().getClassName());
        Activity register = AppHost.start(next);
        AccountTestSupport.waitForKey();
        // the first suggested name is chosen
        register.findViewById(R.id.btn_complete).performClick();

        next = AppHost.nextStarted(register, 5000);
        assertEquals(BindMoreInfoActivity.class.getName(), next.getComponent().getClassName());
        String uid = server.store().uidOf(name + "1");
        assertNotNull(uid);
        assertEquals(uid, server.store().uidOf("third:fb" + name));
        assertEquals(uid, User.getInstance().getUid());
    }
}
