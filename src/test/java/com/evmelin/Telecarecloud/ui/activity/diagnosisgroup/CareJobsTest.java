package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.stub.CareEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Care team jobs: chatting with a community's care team (messages read from and kept by the
 * stand-in cloud) and leaving a message for a community.
 */
@RunWith(RobolectricTestRunner.class)
public class CareJobsTest {
    private String uid;

    private void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        CloudServer server = StubCloud.start();
        JsonObject user = server.store().addUser("care" + System.nanoTime(), "secret12");
        uid = CloudStore.str(user, "uid");
        User.getInstance().setUid(uid);
        User.getInstance().setAccount(CloudStore.str(user, "account"));
        User.getInstance().setNickname(CloudStore.str(user, "account"));
        DaoHelper.getInstance().save(User.getInstance());
    }

    @After
    public void signOut() throws Exception {
        User.getInstance().clear();
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        StubCloud.stop();
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return true;
            }
            AppHost.pass(100);
            Thread.sleep(100);
        }
        return condition.call();
    }

    private static void tap(android.view.View view) {
        while (ClickUtils.isFastDoubleClick()) {
            AppHost.pass(100);
        }
        AppHost.pass(600);
        view.performClick();
    }

    @Test
    public void chatShowsTheCareTeamsMessageAndKeepsTheReply() throws Exception {
        signIn();
        JsonObject fromTeam = new JsonObject();
        fromTeam.addProperty("societyId", "s1");
        fromTeam.addProperty("uid", uid);
        fromTeam.addProperty("speakerId", "team");
        fromTeam.addProperty("speaker", "Nurse");
        fromTeam.addProperty("content", "How are you today?");
        fromTeam.addProperty("from", "0");
        fromTeam.addProperty("messageType", 0);
        fromTeam.addProperty("createTime", "1700000000000");
        StubCloud.server().store().addRecord(uid, CareEndpoints.CHAT, fromTeam);

        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("doctorName", "s1").putExtra("doctorUid", "").putExtra("societyId", "s1")
                .putExtra("isDoctor", false).putExtra("ifOnlineInteraction", "1")).setup().get();
        final ListView list = (ListView) chat.findViewById(R.id.mListView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1));

        ((EditText) chat.findViewById(R.id.edit_user_comment)).setText("Fine, thanks");
        tap(chat.findViewById(R.id.btn_chat_send));
        assertTrue(waitFor(() -> StubCloud.server().store().records(uid, CareEndpoints.CHAT).size() == 2));
        JsonObject kept = StubCloud.server().store().records(uid, CareEndpoints.CHAT).get(1);
        assertEquals("Fine, thanks", CloudStore.str(kept, "content"));
        assertEquals("1", CloudStore.str(kept, "from"));
        assertEquals("s1", CloudStore.str(kept, "societyId"));
    }

    @Test
    public void chatListShowsTheCommunityAndOpensItsChat() throws Exception {
        signIn();
        JsonObject club = new JsonObject();
        club.addProperty("societyId", "s2");
        StubCloud.server().store().addRecord(uid, com.evmelin.Telecarecloud.stub.AccountPartEndpoints.CLUBS, club);

        final ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        final ListView chats = (ListView) list.findViewById(R.id.slChat);
        // The list view's own header row comes first, so the first conversation is row 1.
        assertTrue(waitFor(() -> chats.getAdapter() != null && chats.getAdapter().getCount() >= 2));
        chats.performItemClick(null, 1, 1);
        Intent next = AppHost.nextStarted(list, 1000);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", next.getStringExtra("societyId"));
    }

    @Test
    public void warningsOfTheCareTeamAreListed() throws Exception {
        signIn();
        com.evmelin.Telecarecloud.utils.ChatHelperUtils.saveChatObject("s3", "Team", "", "", "", "1", "1", "0", "", "", "", "", "", "");
        JsonObject warning = new JsonObject();
        warning.addProperty("diaryId", "d1");
        warning.addProperty("societyId", "s3");
        warning.addProperty("typeId", "1");
        warning.addProperty("realname", "Amy");
        warning.addProperty("gender", "1");
        warning.addProperty("recordTime", "1700000000000");
        warning.addProperty("timezonesec", "0");
        warning.addProperty("ifReadDetails", "0");
        StubCloud.server().store().addRecord(uid, CareEndpoints.WARNING, warning);

        final ManagerWarnActivity warn = Robolectric.buildActivity(ManagerWarnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerWarnActivity.class).putExtra("showFragment", "ManagerWarnListFragment")).setup().get();
        final ListView list = (ListView) warn.findViewById(R.id.warn_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        AppHost.pass(200);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Amy", ((android.widget.TextView) row.findViewById(R.id.member_name)).getText().toString());
    }

    @Test
    public void leavingAMessageKeepsItAndAnEmptyOneIsRefused() throws Exception {
        signIn();
        final LeaveMessageActivity leave = Robolectric.buildActivity(LeaveMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class).putExtra("societyId", "s1")).setup().get();

        tap(leave.findViewById(R.id.tv_commit));
        AppHost.pass(500);
        assertEquals(leave.getString(R.string.leave_message_no_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());

        ((EditText) leave.findViewById(R.id.et_content)).setText("Please call me back");
        tap(leave.findViewById(R.id.tv_commit));
        assertTrue(waitFor(leave::isFinishing));
        JsonObject kept = StubCloud.server().store().records(uid, CareEndpoints.LEAVE_MESSAGE).get(0);
        assertEquals("Please call me back", CloudStore.str(kept, "messageContent"));
        assertEquals("s1", CloudStore.str(kept, "societyId"));
    }
}
