/*
 * Signs a fresh account in through AppHost, switches the main screen to its Me tab and reads the
 * view of the fragment tagged "me". The nickname field must show the nickname held by the User
 * singleton, and tapping the avatar must start PersonalInfoActivity. The short wait after the tab
 * click gives the fragment time to attach before its view is read.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.personal.PersonalInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Me tab of the main screen shows the signed-in user; the avatar opens the personal info.
 */
@RunWith(RobolectricTestRunner.class)
public class MeNewFragmentTest {

    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();

    @Test
    public void theMeTabShowsTheUserAndOpensThePersonalInfo() throws Exception {
        // The nanoTime suffix gives every run its own account name, so runs do not collide on one
        // account.
        MainActivityNew main = AppHost.signedIn("me-" + System.nanoTime() + "@example.org", "secret12");
        main.findViewById(R.id.tv_tab_me).performClick();
        AppHost.pass(500);
        View me = main.getSupportFragmentManager().findFragmentByTag("me").getView();

        assertEquals(User.getInstance().getNickname(), ((TextView) me.findViewById(R.id.tvNickname)).getText().toString());
        me.findViewById(R.id.icon_imageview).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), AppHost.nextStarted(main, 1000).getComponent().getClassName());
    }
}
