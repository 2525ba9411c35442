package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.personal.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Me tab of the main screen shows the signed-in user; the avatar opens the personal info.
 */
@RunWith(RobolectricTestRunner.class)
public class MeNewFragmentTest {

    @Before
    public void setUp() throws Exception {
        User.getInstance().clear();
        User.setSelf(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubCloud.start();
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    @Test
    public void theMeTabShowsTheUserAndOpensThePersonalInfo() throws Exception {
        MainActivityNew main = AppHost.signedIn("me-" + System.nanoTime() + "@example.org", "secret12");
        main.findViewById(R.id.tv_tab_me).performClick();
        AppHost.pass(500);
        View me = main.getSupportFragmentManager().findFragmentByTag("me").getView();

        assertEquals(User.getInstance().getNickname(), ((TextView) me.findViewById(R.id.tvNickname)).getText().toString());
        me.findViewById(R.id.icon_imageview).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), AppHost.nextStarted(main, 1000).getComponent().getClassName());
    }
}
