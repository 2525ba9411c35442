package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;
import com.evmelin.Telecarecloud.ui.fragment.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a Facebook sign-in that has no account yet: create one from the Facebook profile, or see
 * that its name is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = StubCloud.start();
    }

    private BindAccountActivity open(String nickname, String thirdUid, int state) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAccountActivity.class)
                .putExtra(RegisterFragment.NickNameString, nickname)
                .putExtra(RegisterFragment.EmailString, nickname + "@example.com")
                .putExtra(RegisterFragment.PASSWORD_STRING, thirdUid)
                .putExtra(BindAccountActivity.IS_NICKNAME_REPEAT_STRING, state);
        BindAccountActivity activity = Robolectric.buildActivity(BindAccountActivity.class, intent).setup().get();
        AccountTestSupport.waitForKey();
        return activity;
    }

    @Test
    public void newAccountFromTheFacebookProfile() throws Exception {
        String nickname = "fb" + System.nanoTime();
        BindAccountActivity activity = open(nickname, "fb-" + nickname, BindAccountActivity.nickname_unique);
        activity.findViewById(R.id.btn_no_account).performClick();

        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // no real name yet: the details screen comes next
        assertEquals(BindMoreInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String uid = server.store().uidOf(nickname);
        assertNotNull(uid);
        assertEquals(uid, User.getInstance().getUid());
        assertEquals(nickname, User.getInstance().getAccount());
    }

    @Test
    public void takenNameAsksForAnother() throws Exception {
        server.store().addUser("taken" + 1, "x");
        BindAccountActivity activity = open("taken1", "fb-taken1", BindAccountActivity.nickname_repeat);
        activity.findViewById(R.id.btn_no_account).performClick();

        assertEquals(FacebookRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
