/*
 * Drives the screen that ties a Facebook sign-in to an account the user already has, against the
 * cloud server the tests run. Each test adds a fresh user with a known password. open() starts the
 * screen directly, with the Facebook id under the password extra, while the first test reaches it
 * the way a user would: from the login screen, through Facebook, to the bind choice. After each
 * log in the tests read the server's store. A "third:" alias for the Facebook id points at the
 * user's uid only when the password was right, and the flow goes on to the details screen or, on
 * one server error, to registration.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.stub.facebook.FacebookAccount;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;
import com.evmelin.Telecarecloud.ui.fragment.RegisterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a Facebook sign-in to an account the user already has, from the login screen: log in to
 * it once, then give the details the profile lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookAccount.class)
public class ThirdAccountBindActivityTest {

    /**
     * Started fresh in setUp for each test; its store is read afterwards to see what a log in
     * bound.
     */
    private CloudServer server;
    private String account;
    private String uid;
    private ThirdAccountBindActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.signedOutWithCloud();
        // The nanoTime suffix gives each test its own account name, so users added by earlier
        // tests never clash with it.
        account = "gina" + System.nanoTime();
        // addUser returns the stored user record; its uid is kept to compare with what the aliases
        // resolve to.
        uid = CloudStore.str(server.store().addUser(account, "abc12345"), "uid");
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so every test begins with its own.
        StubCloud.stop();
    }

    private void open() throws Exception {
        // The Facebook id travels under PASSWORD_STRING, the same key the register screen receives
        // it under in the last test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdAccountBindActivity.class)
                .putExtra(RegisterFragment.EmailString, account + "@example.com")
                .putExtra(RegisterFragment.PASSWORD_STRING, "fb-" + account);
        activity = Robolectric.buildActivity(ThirdAccountBindActivity.class, intent).setup().get();
        // Holds off typing until the screen has its encryption key from the server, as a person
        // would.
        AccountTestSupport.waitForKey();
    }

    @Test
    public void facebookSignInBoundToTheAccountThenProfileCompleted() throws Exception {
        // login screen, Facebook (a new Facebook user), "I have an account"
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // For a Facebook user the server has no account for, the hand-over ends on the bind choice
        // screen, which the next line checks.
        Activity bind = AccountTestSupport.signInWithFacebook(login, "fb-" + account, "Gina F");
        assertEquals(BindAccountActivity.class.getName(), bind.getClass().getName());
        bind.findViewById(R.id.btn_had_account).performClick();
        // getNextStartedActivity consumes the intent the button started, and AppHost.start then
        // creates that screen for real.
        activity = (ThirdAccountBindActivity) AppHost.start(shadowOf(bind).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.user_values)).setText(account);
        ((EditText) activity.findViewById(R.id.password_values)).setText("abc12345");
        activity.findViewById(R.id.btn_login).performClick();

        // peek leaves the intent in place so the get below can read it; waitFor keeps running the
        // main looper until the server's reply has started a screen.
        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindMoreInfoActivity.class.getName(), next.getComponent().getClassName());
        // the next Facebook sign-in finds this account
        assertEquals(uid, server.store().uidOf("third:fb-" + account));

        // the profile's missing details: real name and a verified phone
        Activity more = AppHost.start(next);
        ((EditText) more.findViewById(R.id.etRealName)).setText("Gina Fu");
        ((CheckBox) more.findViewById(R.id.agree_protocol_image)).setChecked(true);
        // Six random digits, from 100000 to 999998, follow the prefix. For example, a random 0.5
        // gives 100000 + 449999 = 549999 and the phone 0987549999.
        final String phone = "0987" + (100000 + (int) (Math.random() * 899999));
        ((EditText) more.findViewById(R.id.etPhone)).setText(phone);
        more.findViewById(R.id.getVerifcate).performClick();
        // The sent code is looked up under the country code label without its first character, a
        // space, then the phone.
        final String to = ((TextView) more.findViewById(R.id.tvCountryCode)).getText().toString().substring(1) + " " + phone;
        // The code button turns disabled once the request has gone out, which shows the server now
        // holds a code for this number.
        AccountTestSupport.waitFor(() -> !more.findViewById(R.id.getVerifcate).isEnabled());
        ((EditText) more.findViewById(R.id.etVerifcate)).setText(AccountScreenEndpoints.sentCode(server, to));
        more.findViewById(R.id.btnNext).performClick();

        AccountTestSupport.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        assertEquals(MainActivityNew.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // Completing the details writes the real name onto the same uid and makes the phone one
        // more alias for it.
        assertEquals("Gina Fu", CloudStore.str(server.store().user(uid), "realname"));
        assertEquals(uid, server.store().uidOf(phone));
    }

    @Test
    public void wrongPasswordBindsNothing() throws Exception {
        open();
        ((EditText) activity.findViewById(R.id.user_values)).setText(account);
        ((EditText) activity.findViewById(R.id.password_values)).setText("wrong1234");
        activity.findViewById(R.id.btn_login).performClick();

        AccountTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // No alias for the Facebook id shows that the failed log in tied nothing to the account.
        assertNull(server.store().uidOf("third:fb-" + account));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void bindLogInAnswered0117OpensTheRegisterScreen() throws Exception {
        // Replaces the log-in endpoint, so every call answers with the CODE_THIRD_NEW error
        // whatever the password.
        server.on("hcLogin", call -> CloudServer.error(AccountScreenEndpoints.CODE_THIRD_NEW, "no account for this user"));
        open();
        ((EditText) activity.findViewById(R.id.user_values)).setText(account);
        ((EditText) activity.findViewById(R.id.password_values)).setText("abc12345");
        activity.findViewById(R.id.btn_login).performClick();

        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookRegisterActivity.class.getName(), next.getComponent().getClassName());
        // the register screen signs up the same Facebook user
        assertEquals("fb-" + account, next.getStringExtra(RegisterFragment.PASSWORD_STRING));
    }
}
