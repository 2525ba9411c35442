/*
 * Walks the phone-binding screen against a stub cloud that every test starts signed out, and stops
 * it in tearDown. follow checks which screen was started next and starts it. click performs a tap
 * and then drains the main looper, so whatever the tap posted has run before the next step.
 * withCode types a number, asks for a code, reads the code the stub recorded for that address,
 * types it in and submits. The first test reaches the screen through the app's own navigation; the
 * others build it directly on an account added to the store.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.setting.AccountManagerActivity;
import com.evmelin.Telecarecloud.ui.activity.setting.SettingActivity;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a phone number to an account that has none, from the account screen (main screen, me
 * tab, settings, account).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBindAccountActivityTest {

    /**
     * Stub server shared by the helpers; its store is checked after each bind.
     */
    private CloudServer server;
    private String uid;
    /**
     * The screen currently under test; click and withCode always act on this field, so it is
     * reassigned whenever the screen is reopened.
     */
    private ChangeBindAccountActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.signedOutWithCloud();
        AppHost.releaseBoundClicks();
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /**
     * The next start is looked up within 1000 ms. Checking the class name first means a wrong
     * screen fails here rather than at a cast.
     */
    private static Activity follow(Activity from, Class<? extends Activity> screen) {
        Intent next = AppHost.nextStarted(from, 1000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Without draining the looper, toasts and later views posted by the click would not be
        // there yet for the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindPhoneWithTheCode() throws Exception {
        // main screen, me tab, settings, account, bind account
        MainActivityNew main = AppHost.signedIn("bind" + System.nanoTime(), "abc12345");
        // Read after sign-in, because the store is checked by this uid later.
        uid = User.getInstance().getUid();
        main.findViewById(R.id.tv_tab_me).performClick();
        AppHost.pass(200);
        main.findViewById(R.id.tvSetting).performClick();
        Activity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.tvAccountManager).performClick();
        Activity account = follow(settings, AccountManagerActivity.class);
        account.findViewById(R.id.account_bind).performClick();
        activity = (ChangeBindAccountActivity) follow(account, ChangeBindAccountActivity.class);

        // "0911" plus a six-digit suffix: Math.random()*899999 gives 0 to 899998, so the suffix
        // runs from 100000 to 999998. A random number is unlikely to be bound already in the
        // store.
        final String phone = "0911" + (100000 + (int) (Math.random() * 899999));
        withCode(phone);

        AccountTestSupport.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.account_bind_success), ShadowToast.getTextOfLatestToast());
        // The bind is checked three ways: the number on the stored user, the reverse lookup from
        // number to uid, and the User singleton.
        assertEquals(phone, CloudStore.str(server.store().user(uid), "phone"));
        assertEquals(uid, server.store().uidOf(phone));
        assertEquals(phone, User.getInstance().getPhone());

        // changing it: the bound phone is unbound with a code, then another one bound
        account.findViewById(R.id.account_bind).performClick();
        // Reopened from the same account screen, which is still alive under the finished bind
        // screen.
        activity = (ChangeBindAccountActivity) follow(account, ChangeBindAccountActivity.class);
        click(R.id.btn_submit_bind);
        // The old number is verified first; withCode(next) then binds the new one.
        withCode(phone);
        final String next = "0922" + (100000 + (int) (Math.random() * 899999));
        withCode(next);
        AccountTestSupport.waitFor(activity::isFinishing);
        assertEquals(uid, server.store().uidOf(next));
        // A null reverse lookup shows the old number was released and not just shadowed.
        assertEquals(null, server.store().uidOf(phone));
    }

    @Test
    public void anEmailIsChangedForAPhone() throws Exception {
        // The account is added straight to the store without signing in; only User is set up for
        // the screen.
        uid = CloudStore.str(server.store().addUser("bind" + System.nanoTime(), "abc12345"), "uid");
        User.getInstance().setUid(uid);
        User.getInstance().setPhone("");
        User.getInstance().setEmail("dora@example.com");
        activity = Robolectric.buildActivity(ChangeBindAccountActivity.class).setup().get();
        // the bound e-mail is unbound with a code, then a phone bound instead
        click(R.id.btn_submit_bind);
        click(R.id.getVerifcate);
        AccountTestSupport.waitFor(() -> !activity.findViewById(R.id.getVerifcate).isEnabled());
        ((EditText) activity.findViewById(R.id.et_validation_code)).setText(AccountScreenEndpoints.sentCode(server, "dora@example.com"));
        click(R.id.btn_submit_bind);
        click(R.id.ll_switch_bind);
        // "0933" plus the same six-digit range as above.
        final String phone = "0933" + (100000 + (int) (Math.random() * 899999));
        withCode(phone);

        AccountTestSupport.waitFor(activity::isFinishing);
        assertEquals(uid, server.store().uidOf(phone));
    }

    /** Types the phone, asks for a code, types the code it was sent and submits. */
    private void withCode(String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        // The code is requested only after the number has been typed, so it is sent to that
        // number.
        click(R.id.getVerifcate);
        // The key is the country code label without its first character, a space, then the number;
        // for example, a label "+1" and phone "0911123456" give "1 0911123456".
        final String to = activity.<android.widget.TextView>findViewById(R.id.tvCountryCode).getText().toString().substring(1) + " " + phone;
        // The code button going disabled is taken as the sign that the request was answered, so
        // the stub has a code to return.
        AccountTestSupport.waitFor(() -> !activity.findViewById(R.id.getVerifcate).isEnabled());
        ((EditText) activity.findViewById(R.id.et_validation_code)).setText(AccountScreenEndpoints.sentCode(server, to));
        click(R.id.btn_submit_bind);
    }

    @Test
    public void codeIsRequired() {
        // Neither a phone nor an e-mail is bound, so the screen opens straight on the bind form.
        uid = CloudStore.str(server.store().addUser("bind" + System.nanoTime(), "abc12345"), "uid");
        User.getInstance().setUid(uid);
        User.getInstance().setPhone("");
        User.getInstance().setEmail("");
        activity = Robolectric.buildActivity(ChangeBindAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("0911000111");
        // Submitted with a number but no requested or typed code.
        click(R.id.btn_submit_bind);

        assertEquals(activity.getString(R.string.register_something_empty), ShadowToast.getTextOfLatestToast());
        // The screen stays open, so a blank code blocks the bind and doesn't just show a toast.
        assertTrue(!activity.isFinishing());
    }
}
