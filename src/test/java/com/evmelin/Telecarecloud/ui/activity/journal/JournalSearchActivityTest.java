package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching the journal of another person: the family picker's search opens this screen; a name
 * finds the people the server knows, and picking one hands that person back to the journal.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JournalSearchActivityTest {

    /**
     * Store of the cloud started for each test; the setup adds both users to it.
     */
    private CloudServer cloud;
    /**
     * Uid that the picked search row must hand back in the result's "uid" extra.
     */
    private String bobUid;

    @Before
    public void signIn() throws Exception {
        // With lazy application loading, `getApplication()` on the next line is what creates the
        // application, so the process is named first.
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        // The nanoTime suffix keeps each run's accounts apart from those already in the store.
        JsonObject ann = cloud.store().addUser("ann-" + System.nanoTime() + "@example.org", "secret1");
        JsonObject bob = cloud.store().addUser("bob-" + System.nanoTime() + "@example.org", "secret2");
        // Bob's realname is the text the search looks for and the "realname" extra that comes back
        // on a pick.
        bob.addProperty("realname", "Bob Stone");
        bob.addProperty("gender", "1");
        bob.addProperty("birthday", "1950-03-04");
        // The profile fields are set on the stored object after `addUser`, so the store is saved
        // to keep them.
        cloud.store().save();
        bobUid = bob.get("uid").getAsString();
        // Ann is the signed-in user; `open()` passes her uid to the screen, so searches are made
        // on her behalf.
        User.getInstance().setUid(ann.get("uid").getAsString());
    }

    private JournalSearchActivity open() {
        Intent intent = new Intent().putExtra("uid", User.getInstance().getUid());
        JournalSearchActivity activity = Robolectric.buildActivity(JournalSearchActivity.class, intent).setup().get();
        // Lets the screen settle after setup before the test types or taps.
        AppHost.pass(600);
        return activity;
    }

    @Test
    public void aNameFindsThePersonAndPickingHandsThemBack() throws Exception {
        JournalSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.etName)).setText("Bob Stone");
        activity.findViewById(R.id.tvNameSearch).performClick();
        ListView list = activity.findViewById(R.id.listData);
        // The adapter's count includes the ListView's header and footer views, so `> 0` would
        // already hold with only the pull-to-refresh header; with one header and no footer, at
        // least two rows means a person came back.
        JournalRoute.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmpty).getVisibility());
        // row 0 is the list's pull-to-refresh header
        list.performItemClick(null, 1, 1);

        // A pick sets RESULT_OK with the person's uid and realname as extras.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(bobUid, result.getStringExtra("uid"));
        assertEquals("Bob Stone", result.getStringExtra("realname"));
    }

    @Test
    public void aNameNobodyHasShowsNothingFound() throws Exception {
        JournalSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.etName)).setText("Nobody Here");
        activity.findViewById(R.id.tvNameSearch).performClick();
        // The list going GONE is the sign that the empty answer has been handled.
        JournalRoute.waitUntil(() -> activity.findViewById(R.id.listData).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listData).getVisibility());
    }

    /**
     * No server call happens here, so a plain pass is enough for the toast to be shown.
     */
    @Test
    public void anEmptyNameIsNotSearched() {
        JournalSearchActivity activity = open();
        activity.findViewById(R.id.tvNameSearch).performClick();
        AppHost.pass(500);
        // The toast asks for a name, and the screen stays open instead of returning a result.
        assertEquals("請輸入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
