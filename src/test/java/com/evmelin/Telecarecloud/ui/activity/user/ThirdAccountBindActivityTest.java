package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;
import com.evmelin.Telecarecloud.ui.fragment.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a Facebook sign-in to an account the user already has: log in to it once here.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdAccountBindActivityTest {

    private CloudServer server;
    private String account;
    private String uid;
    private ThirdAccountBindActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubCloud.start();
        account = "gina" + System.nanoTime();
        uid = CloudStore.str(server.store().addUser(account, "abc12345"), "uid");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdAccountBindActivity.class)
                .putExtra(RegisterFragment.EmailString, account + "@example.com")
                .putExtra(RegisterFragment.PASSWORD_STRING, "fb-" + account);
        activity = Robolectric.buildActivity(ThirdAccountBindActivity.class, intent).setup().get();
        AccountTestSupport.waitForKey();
        ((EditText) activity.findViewById(R.id.user_values)).setText(account);
    }

    @Test
    public void logInBindsTheFacebookUser() throws Exception {
        ((EditText) activity.findViewById(R.id.password_values)).setText("abc12345");
        activity.findViewById(R.id.btn_login).performClick();

        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BindMoreInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the next Facebook sign-in finds this account
        assertEquals(uid, server.store().uidOf("third:fb-" + account));
    }

    @Test
    public void wrongPasswordBindsNothing() throws Exception {
        ((EditText) activity.findViewById(R.id.password_values)).setText("wrong1234");
        activity.findViewById(R.id.btn_login).performClick();

        AccountTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertNull(server.store().uidOf("third:fb-" + account));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
