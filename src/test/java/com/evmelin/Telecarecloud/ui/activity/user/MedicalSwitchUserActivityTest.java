package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.okhttp.model.UploadOnlineModel;
import com.evmelin.Telecarecloud.stub.AccountPartEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Staff switch to another user of their community: the community's users are listed, a tap picks
 * one for the next measurement.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalSwitchUserActivityTest {

    @Test
    public void pickAUserOfTheCommunity() throws Exception {
        CloudServer server = StubCloud.start();
        String society = "S" + System.nanoTime();
        JsonObject user = server.store().addUser("eva" + society, "abc12345");
        user.addProperty("realname", "Eva Huang");
        String uid = CloudStore.str(user, "uid");
        JsonObject club = new JsonObject();
        club.addProperty("societyId", society);
        server.store().addRecord(uid, AccountPartEndpoints.CLUBS, club);

        LastClubCache cache = new LastClubCache();
        cache.societyId = society;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalSwitchUserActivity.class).putExtra("club", cache);
        MedicalSwitchUserActivity activity = Robolectric.buildActivity(MedicalSwitchUserActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.listData);
        AccountTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UploadOnlineModel picked = (UploadOnlineModel) shadowOf(activity).getResultIntent().getSerializableExtra("onlineModel");
        assertEquals(uid, picked.getUid());
        assertEquals("Eva Huang", picked.getRealname());
    }
}
