/*
 * Sets up a community in the stub store: one user with a real name, and a club record carrying a
 * societyId. Signs in a staff account and gives it a care area with the same societyId. A
 * "ReflashUI" broadcast makes the main screen reload, and the test waits until the chat object
 * reports that society. From the upload screen, "change" opens the switch screen. It should list
 * exactly that one user, pass the same societyId to the scan screen's search and, on a tap, return
 * the user as an UploadOnlineModel, which the upload screen then shows by name.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.QuanJiaBaoUploadDataActivity;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Staff switch to another user of their community from the screen another app hands its readings
 * to ("change"): the users of the staff's club (kept at sign-in) are listed, and the ID card screen's
 * search looks in that club; a tap picks one for the next measurement and the screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalSwitchUserActivityTest {

    @Test
    public void pickAUserOfTheCommunity() throws Exception {
        CloudServer server = StubCloud.start();
        // A new society id each run, so the club holds only the user added here.
        String society = "S" + System.nanoTime();
        JsonObject user = server.store().addUser("eva" + society, "abc12345");
        user.addProperty("realname", "Eva Huang");
        String uid = CloudStore.str(user, "uid");
        JsonObject club = new JsonObject();
        club.addProperty("societyId", society);
        // Only this club record ties the user to the society; the switch list is expected to find
        // the user through it.
        server.store().addRecord(uid, AccountScreenEndpoints.CLUBS, club);

        // the staff signs in; the main screen keeps the club of their care area
        String staff = "staff-" + society + "@example.org";
        AppHost.signedIn(staff, "abc12345");
        JsonObject area = new JsonObject();
        area.addProperty("societyId", society);
        // The care area is stored after sign-in, so it only reaches the app through the refresh
        // that follows.
        server.store().putObject(server.store().uidOf(staff), AccountScreenEndpoints.CARE_AREA, area);
        // Tells the main screen to reload; the wait below polls until the care area's society is
        // stored.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ReflashUI"));
        AccountTestSupport.waitFor(() -> society.equals(ChatHelperUtils.getChatObject().getMainsocietyId()));
        // A plain JumpData is enough for the upload screen to open.
        Activity upload = Robolectric.buildActivity(QuanJiaBaoUploadDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuanJiaBaoUploadDataActivity.class).putExtra("jumpData", new JumpData())).setup().get();
        upload.findViewById(R.id.tvChange).performClick();
        // Kept to hand the result back to the upload screen at the end.
        Intent intent = AppHost.nextStarted(upload, 1000);
        MedicalSwitchUserActivity activity = (MedicalSwitchUserActivity) AppHost.start(intent);

        ListView list = activity.findViewById(R.id.listData);
        // Waits for the list to be shown with exactly one data row, which means the club lookup
        // finished.
        AccountTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // the scan screen's search looks in the same club
        activity.findViewById(R.id.llScan).performClick();
        Activity scan = AppHost.start(AppHost.nextStarted(activity, 1000));
        scan.findViewById(R.id.tvSearch).performClick();
        // The search intent must carry the staff's society, so searching stays within the same
        // club.
        assertEquals(society, AppHost.nextStarted(scan, 1000).getStringExtra("societyId"));
        scan.finish();
        // Position 1 is the first data row after the list header.
        list.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UploadOnlineModel picked = (UploadOnlineModel) shadowOf(activity).getResultIntent().getSerializableExtra("onlineModel");
        assertEquals(uid, picked.getUid());
        assertEquals("Eva Huang", picked.getRealname());
        // The result is delivered by hand, because separately built activities don't pass results
        // to each other.
        shadowOf(upload).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("Eva Huang", ((TextView) upload.findViewById(R.id.tvName)).getText().toString());
    }
}
