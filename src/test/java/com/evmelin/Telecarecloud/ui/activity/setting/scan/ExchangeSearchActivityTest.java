/*
 * Tests of the member name search, reached only through the ID card screen's search link. setUp
 * starts StubCloud and adds two members, each with a CLUBS record in a society id unique to this
 * run. open() builds the ID card screen for that society, follows its link and checks that the
 * society id is passed on. The tests then type a name, tap search and check the list, the empty
 * note or the input toasts. A picked member comes back as an UploadOnlineModel in the result
 * intent, and the ID card screen passes it on in its own result. tearDown stops the server, so
 * each test starts its own.
 */
package com.evmelin.Telecarecloud.ui.activity.setting.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching a member of the care station by name, as the ID card screen's search link does, and
 * handing the one picked back as the person to measure.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeSearchActivityTest {

    private CloudServer cloud;
    /**
     * Amy's uid is what the picked result must carry.
     */
    private String amyUid;
    private String society;

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        // A new society id per test, so only the two members added below belong to it.
        society = "S" + System.nanoTime();
        amyUid = member("Amy Lin", "1961-02-03", "A123456789");
        // Ben shares the surname, so a search for "Amy" finding one row shows the match is not on
        // the surname alone.
        member("Ben Lin", "1970-01-01", "B123456789");
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /**
     * Adds a user with an empty password and the given profile fields, links it to the society
     * through a CLUBS record, and returns the uid.
     */
    private String member(String realname, String birthday, String identity) {
        // The login is the ID number plus System.nanoTime(), so repeated calls never collide.
        JsonObject user = cloud.store().addUser(identity + System.nanoTime(), "");
        user.addProperty("realname", realname);
        user.addProperty("birthday", birthday);
        user.addProperty("identity", identity);
        user.addProperty("gendernew", "1");
        JsonObject club = new JsonObject();
        club.addProperty("societyId", society);
        String uid = user.get("uid").getAsString();
        cloud.store().addRecord(uid, AccountScreenEndpoints.CLUBS, club);
        // Saved once, after both the user fields and the club record are in place.
        cloud.store().save();
        return uid;
    }

    /**
     * Kept so the search result can be fed back into the ID card screen that opened the search.
     */
    private ScanIDCardActivity scan;

    /** Opens the search from the ID card screen's search link. */
    private ExchangeSearchActivity open() {
        LastClubCache club = new LastClubCache();
        club.societyId = society;
        club.unitid = "U1";
        club.stationid = "T1";
        // The club extra carries the society whose members the search covers; the screen opens in
        // MODE_SCAN_CODE.
        scan = Robolectric.buildActivity(ScanIDCardActivity.class,
                new Intent().putExtra("club", club).putExtra("MODE", ScanIDCardActivity.MODE_SCAN_CODE)).setup().get();
        scan.findViewById(R.id.tvSearch).performClick();
        Intent intent = AppHost.nextStarted(scan, 1000);
        assertEquals(society, intent.getStringExtra("societyId"));
        return (ExchangeSearchActivity) AppHost.start(intent);
    }

    @Test
    public void aNameFindsTheMemberAndPickingHandsThemBack() {
        ExchangeSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.etName)).setText("Amy");
        activity.findViewById(R.id.tvNameSearch).performClick();
        // The search goes to the server, so the test waits before reading the list.
        AppHost.pass(2000);

        ListView list = activity.findViewById(R.id.listData);
        // row 0 is the list's pull-to-refresh header; only Amy matches
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 1, because position 0 is the header; the view argument is null and the id is 1.
        list.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UploadOnlineModel model = (UploadOnlineModel) shadowOf(activity).getResultIntent().getSerializableExtra("onlineModel");
        assertEquals(amyUid, model.getUid());
        assertEquals("Amy Lin", model.getRealname());
        assertEquals("A123456789", model.getIdcard());
        assertEquals("1961-02-03", model.getBirthday());
        // the ID card screen passes the person on
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // After receiveResult, the ID card screen's own result holds the same person.
        assertEquals(amyUid, ((UploadOnlineModel) shadowOf(scan).getResultIntent().getSerializableExtra("onlineModel")).getUid());
    }

    @Test
    public void aNameNobodyHasShowsTheEmptyNote() {
        ExchangeSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.etName)).setText("Zed");
        activity.findViewById(R.id.tvNameSearch).performClick();
        // "Zed" matches neither member, so the list stays empty and the note shows instead.
        AppHost.pass(2000);

        android.widget.TextView empty = activity.findViewById(R.id.tvEmpty);
        assertEquals(android.view.View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.exchange_search_empty), empty.getText().toString());
    }

    @Test
    public void anEmptyOrMalformedNameSendsNothing() {
        ExchangeSearchActivity activity = open();
        // An empty name is refused with a toast before any request is made.
        activity.findViewById(R.id.tvNameSearch).performClick();
        assertEquals(activity.getString(R.string.exchange_search_input_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etName)).setText("Amy 1");
        activity.findViewById(R.id.tvNameSearch).performClick();
        assertEquals(activity.getString(R.string.exchange_search_realname_format_error), ShadowToast.getTextOfLatestToast());
        // Neither refusal picked anyone, so no result was set.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
