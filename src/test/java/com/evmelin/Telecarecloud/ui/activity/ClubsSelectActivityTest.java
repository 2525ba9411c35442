/*
 * Starts the stub cloud with a fresh user and opens ClubsSelectActivity with two clubs, the first
 * marked as current. It taps the second club and waits until the server's care-area record holds
 * S2. Once the reply has reached the screen, back is pressed and the club in the result intent is
 * read. club builds a Clubs carrying only an id and a name.
 */
package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.Clubs;
import com.evmelin.Telecarecloud.okhttp.model.CommunityInformationReturn;
import com.evmelin.Telecarecloud.stub.AccountScreenEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An administrator picks the community to look after; the server keeps the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubsSelectActivityTest {

    private static Clubs club(String id, String name) {
        Clubs club = new Clubs();
        club.societyId = id;
        club.societyName = name;
        return club;
    }

    @Test
    public void pickAnotherCommunity() throws Exception {
        CloudServer server = StubCloud.start();
        // System.nanoTime gives each run a fresh account name in the store, and the new uid
        // becomes the current user.
        String uid = CloudStore.str(server.store().addUser("admin" + System.nanoTime(), "abc12345"), "uid");
        User.getInstance().setUid(uid);
        CommunityInformationReturn communities = new CommunityInformationReturn();
        communities.clubs.add(club("S1", "North clinic"));
        communities.clubs.add(club("S2", "South clinic"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubsSelectActivity.class)
                .putExtra("communityInformationReturn", communities)
                .putExtra("club", communities.clubs.get(0));
        ClubsSelectActivity activity = Robolectric.buildActivity(ClubsSelectActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.listData);
        // row 0 is the list's header
        list.performItemClick(null, 2, 2);
        // Position 2 with the header at row 0 is S2. The loop polls until the care-area record's
        // societyId is S2; the has check avoids calling getAsString on a field that is not there
        // yet.
        AccountTestSupport.waitFor(() -> "S2".equals(server.store().object(uid, AccountScreenEndpoints.CARE_AREA).has("societyId")
                ? server.store().object(uid, AccountScreenEndpoints.CARE_AREA).get("societyId").getAsString() : null));
        // the reply reaches the screen just after the server kept it
        Thread.sleep(300);
        // Idling the main looper runs the screen's handling of the server reply before back is
        // pressed, so the result reflects the new club.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.onBackPressed();

        // The result intent read after back carries the picked club, which must be S2 rather than
        // the S1 the screen opened with.
        Clubs chosen = (Clubs) shadowOf(activity).getResultIntent().getSerializableExtra("club");
        assertEquals("S2", chosen.societyId);
    }
}
