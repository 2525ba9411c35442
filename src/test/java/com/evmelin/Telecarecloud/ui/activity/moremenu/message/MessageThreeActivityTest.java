/*
 * Sets up an invitation by posting to the family-members endpoint as mom, with type "1" and kid as
 * changeId, then drives the message screens as kid. The first test starts from a notification
 * bundle given to the main screen and follows each started intent to the list and the content
 * screen, where it accepts. The second test opens the list directly, then deletes kid's messages
 * from the store before tapping the row. kid and familyId are filled by the setup steps and read
 * by invite.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.MoreEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.moremenu.MoreHost;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Read messages: a family invitation shows in the family tab with its unread count; its
 * content opens from the list and accepting it puts the reader in the family. A message deleted
 * meanwhile is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageThreeActivityTest {

    /**
     * Filled by invited, or by the first test before invite runs, which reads both.
     */
    private String kid;
    private String familyId;

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /** mom invites kid to "Home"; kid is the one signed in. */
    private void invited() throws Exception {
        // mom signs in and creates the family before kid signs in, so kid is the signed-in user
        // when invite runs.
        String mom = CloudStore.str(MoreHost.signIn("mom"), "uid");
        familyId = CloudStore.str(MoreEndpoints.addFamily(StubCloud.server().store(), mom, "Home"), "id");
        kid = CloudStore.str(MoreHost.signIn("kid"), "uid");
        invite(mom);
    }

    private void invite(String mom) throws Exception {
        // The post names mom as uid even though kid is signed in; the member it changes is kid,
        // through changeId.
        BasePost invite = new BasePost();
        invite.putParam("uid", mom);
        invite.putParam("familyId", familyId);
        invite.putParam("changeId", kid);
        invite.putParam("type", "1");
        assertTrue(HttpUtils.hcManagefamilycirclemembers(invite).isSuccessful());
        // The session must still be kid's, since the screens under test show kid's messages.
        assertEquals(kid, User.getInstance().getUid());
    }

    /** The message list once its rows are in. */
    private static Activity withRows(Activity list) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.slMessage);
        // Rows load in the background; the list counts as ready once its adapter holds more than
        // two rows.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2));
        return list;
    }

    /** The message list as a notification opens it. */
    private static Activity openList() throws Exception {
        return withRows(Robolectric.buildActivity(MessageThreeActivity.class,
                new Intent().putExtra("messageType", "1")).setup().get());
    }

    @Test
    public void invitationIsReadAndAccepted() throws Exception {
        // from the start: the tapped message notification launches the app, whose main screen opens the messages
        String mom = CloudStore.str(MoreHost.signIn("mom"), "uid");
        familyId = CloudStore.str(MoreEndpoints.addFamily(StubCloud.server().store(), mom, "Home"), "id");
        Bundle notification = new Bundle();
        // The main screen reads these keys to open the message list after sign-in.
        notification.putBoolean("fromNotifaction", true);
        notification.putString("messageType1", "1");
        notification.putString("messageType", "1");
        // nanoTime keeps the account name unique, so signedIn creates a new user; kid's uid is
        // then read from the session.
        MainActivityNew main = AppHost.signedIn("kid" + System.nanoTime() + "@example.org", "secret12", notification);
        kid = User.getInstance().getUid();
        invite(mom);
        // The invitation is sent after the main screen is up; the wait gives the main screen up to
        // 3 s to start the list.
        Intent toList = AppHost.nextStarted(main, 3000);
        assertEquals(MessageThreeActivity.class.getName(), toList.getComponent().getClassName());
        Activity list = withRows(AppHost.start(toList));
        // The family tab counts the one invitation as unread.
        assertEquals("1", ((TextView) list.findViewById(R.id.tvFamilyUnread)).getText().toString());

        ListView rows = (ListView) list.findViewById(R.id.slMessage);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent toContent = AppHost.nextStarted(list, 3000);
        Activity content = Robolectric.buildActivity(MessageContentThreeActivity.class, toContent).setup().get();
        content.findViewById(R.id.btnAgree).performClick();

        String joined = content.getString(R.string.message_numb_add, "Home");
        assertTrue(AppHost.waitFor(() -> joined.equals(ShadowToast.getTextOfLatestToast())));
        JsonObject family = StubCloud.server().store().record(MoreEndpoints.FAMILIES_OWNER, MoreEndpoints.FAMILY, familyId);
        // Accepting adds kid to the family's members with isjoin "1".
        assertTrue(family.toString().contains("{\"uid\":\"" + kid + "\",\"isjoin\":\"1\"}"));
    }

    @Test
    public void deletedMessageIsNotOpened() throws Exception {
        invited();
        Activity list = openList();
        // The messages leave the store after the list has shown them, so the row is still there to
        // tap but the message is gone.
        for (JsonObject message : StubCloud.server().store().records(kid, MoreEndpoints.MESSAGE)) {
            StubCloud.server().store().removeRecord(kid, MoreEndpoints.MESSAGE, CloudStore.str(message, "id"));
        }
        ListView rows = (ListView) list.findViewById(R.id.slMessage);
        rows.performItemClick(rows.getChildAt(1), 1, 1);

        String deleted = list.getString(R.string.message_has_been_deleted);
        assertTrue(AppHost.waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast())));
    }
}
