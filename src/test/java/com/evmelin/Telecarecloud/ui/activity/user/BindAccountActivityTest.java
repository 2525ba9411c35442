package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.facebook.FacebookAccount;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After a Facebook sign-in from the login screen that has no account yet, and whose name is free:
 * the account is made from the Facebook profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookAccount.class)
public class BindAccountActivityTest {

    @Rule
    public final SignedOutCloud server = new SignedOutCloud();

    @Test
    public void newAccountFromTheFacebookProfile() throws Exception {
        String nickname = "fb" + System.nanoTime();
        // login screen, Facebook: a new Facebook user whose name is free
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity activity = AccountTestSupport.signInWithFacebook(login, "fb-" + nickname, nickname);
        assertEquals(BindAccountActivity.class.getName(), activity.getClass().getName());
        activity.findViewById(R.id.btn_no_account).performClick();

        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // no real name yet: the details screen comes next
        assertEquals(BindMoreInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String uid = server.store().uidOf(nickname);
        assertNotNull(uid);
        assertEquals(uid, User.getInstance().getUid());
        assertEquals(nickname, User.getInstance().getAccount());
    }
}
