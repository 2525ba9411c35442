/*
 * Runs care-team screens against the stub cloud: chats opened from push notifications, collecting
 * messages, the chat list, warnings and their details, plan evaluation leading to recommended
 * eating, invitations and leaving messages. Tests start either with signIn, which starts the stub
 * and puts a fresh user in User and the local database, or with leaderWithMember, which signs a
 * leader in through AppHost after storing a member's message and then gives the leader a care
 * area. Screens are driven through tap(), which waits out ClickUtils' double-click check, and
 * outcomes are read from the stub store or views with waitFor. signOut runs after every test: it
 * clears the user, resets lastClickTime and stops the stub.
 */
package com.evmelin.Telecarecloud.ui.activity.diagnosisgroup;

import static com.evmelin.Telecarecloud.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.evmelin.Telecarecloud.stub.MoreEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.okhttp.model.BPJournalPost;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Care team jobs: chatting with a community's care team (messages read from and kept by the
 * stand-in cloud) and leaving a message for a community.
 */
@RunWith(RobolectricTestRunner.class)
public class CareJobsTest {
    /**
     * Uid of the signed-in user, set by signIn or leaderWithMember; records are read back under
     * it.
     */
    private String uid;

    private void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        CloudServer server = StubCloud.start();
        // nanoTime makes each account new, so this uid starts with no stored records.
        JsonObject user = server.store().addUser("care" + System.nanoTime(), "secret12");
        uid = CloudStore.str(user, "uid");
        User.getInstance().setUid(uid);
        User.getInstance().setAccount(CloudStore.str(user, "account"));
        User.getInstance().setNickname(CloudStore.str(user, "account"));
        // The user is saved in the local database as well as set in the singleton.
        DaoHelper.getInstance().save(User.getInstance());
    }

    @After
    public void signOut() throws Exception {
        User.getInstance().clear();
        // lastClickTime is a private static field (setLong is given a null target); setting it to
        // 0 keeps one test's last click from making the next test's first click look like a fast
        // double click.
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        StubCloud.stop();
    }

    private static void tap(android.view.View view) {
        // Passes 100 at a time while isFastDoubleClick reports true, then passes 600 more, so the
        // click is not taken as a fast double click.
        while (ClickUtils.isFastDoubleClick()) {
            AppHost.pass(100);
        }
        AppHost.pass(600);
        view.performClick();
    }

    /**
     * A care team leader (signed in, its care area's team allowing online interaction) with a
     * member who wrote to the team; returns the member's uid.
     */
    private String leaderWithMember(String societyId) throws Exception {
        // Starts signed out; the member is added and their message stored before the leader signs
        // in.
        CloudServer server = AppHost.signedOutWithCloud();
        String member = CloudStore.str(server.store().addUser("member" + System.nanoTime(), "secret12"), "uid");
        JsonObject fromMember = new JsonObject();
        fromMember.addProperty("societyId", societyId);
        fromMember.addProperty("uid", member);
        fromMember.addProperty("speakerId", member);
        fromMember.addProperty("speaker", "Bob");
        fromMember.addProperty("content", "My pressure is high");
        // from "1" marks a message the member wrote; the reply test expects the team's message
        // stored with from "0".
        fromMember.addProperty("from", "1");
        fromMember.addProperty("messageType", 0);
        fromMember.addProperty("createTime", "1700000000000");
        server.store().addRecord(member, CareEndpoints.CHAT, fromMember);

        String account = "lead-" + System.nanoTime() + "@example.org";
        AppHost.signedIn(account, "secret12");
        // The leader's uid is read from the store by account, because signedIn is given only the
        // account and password.
        uid = server.store().uidOf(account);
        JsonObject area = new JsonObject();
        area.addProperty("societyId", societyId);
        area.addProperty("societyName", "Team");
        area.addProperty("ifOnlineInteraction", "1");
        area.addProperty("mainisAdmin", "1");
        // The care area is stored under the leader's uid with online interaction and admin both
        // "1".
        server.store().putObject(uid, com.evmelin.Telecarecloud.stub.AccountScreenEndpoints.CARE_AREA, area);
        // the app's own refresh of the main screen reads the care area again
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ReflashUI"));
        // Returns only once ChatHelperUtils' chat object holds this society as its main society,
        // which shows the refresh read the new care area.
        assertTrue(waitFor(() -> societyId.equals(com.evmelin.Telecarecloud.utils.ChatHelperUtils.getChatObject().getMainsocietyId())));
        return member;
    }

    /**
     * A push message arrives and its notification is tapped: NotifactionActivity restarts the app
     * through the splash screen, whose main screen opens the notification's item.
     */
    private static android.app.Activity openFromPush(java.util.Map<String, String> data) {
        // Builds the messaging service and passes it the push as an intent built from a
        // RemoteMessage.
        com.evmelin.Telecarecloud.fcm.MyFirebaseMessagingService service =
                Robolectric.buildService(com.evmelin.Telecarecloud.fcm.MyFirebaseMessagingService.class).create().get();
        service.onStartCommand(new com.google.firebase.messaging.RemoteMessage("cloud", data, null).toIntent(new Intent()), 0, 1);
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> shown = shadowOf(manager).getAllNotifications();
        // The newest notification's content PendingIntent is unwrapped to its saved intent, and
        // starting that intent stands for the tap.
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        android.app.Activity step = AppHost.start(tap);
        // The tap starts NotifactionActivity; three more hops, each waited for up to 6000, reach
        // the splash screen, the main screen and the item's screen, so step ends on the item.
        for (int i = 0; i < 3; i++) {
            step = AppHost.start(AppHost.nextStarted(step, 6000));
        }
        return step;
    }

    private static void assertFieldAndSendOnScreen(android.app.Activity chat) throws Exception {
        // For the comment field and then the send button, waits until the view has a nonzero
        // height and its visible rect is as tall as the view, meaning it is not clipped.
        for (android.view.View kept : new android.view.View[]{chat.findViewById(R.id.edit_user_comment), chat.findViewById(R.id.btn_chat_send)}) {
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(waitFor(() -> kept.getGlobalVisibleRect(shown) && kept.getHeight() > 0 && shown.height() == kept.getHeight()));
        }
    }

    @Test
    public void anEmptyConversationOpenedFromItsPushShowsTheFieldAndSendButton() throws Exception {
        String member = leaderWithMember("s8");
        // the member has not written yet
        CloudStore store = StubCloud.server().store();
        // Removes the one message leaderWithMember stored, found by its id, so the conversation
        // opens empty.
        store.removeRecord(member, CareEndpoints.CHAT, CloudStore.str(store.records(member, CareEndpoints.CHAT).get(0), "id"));
        java.util.Map<String, String> push = new java.util.HashMap<>();
        // notification1 "2" with a society id and member id is the push shape used here for a
        // member's chat; the warning test adds notification2 "3".
        push.put("notification1", "2");
        push.put("societyId", "s8");
        push.put("memberid", member);

        final android.app.Activity chat = openFromPush(push);
        assertTrue(chat instanceof ChatActivity);
        // A one-second pass before the layout check.
        AppHost.pass(1000);
        assertFieldAndSendOnScreen(chat);
    }

    @Test
    public void careTeamOpensAMembersMessageFromItsNotificationAndReplies() throws Exception {
        String member = leaderWithMember("s1");
        java.util.Map<String, String> push = new java.util.HashMap<>();
        push.put("title", "Bob wrote");
        push.put("notification1", "2");
        push.put("societyId", "s1");
        push.put("societyName", "Team");
        push.put("memberid", member);
        push.put("memberName", "Bob");
        // a long talk: more messages than the screen holds
        for (int i = 1; i < 12; i++) {
            JsonObject more = StubCloud.server().store().records(member, CareEndpoints.CHAT).get(0);
            more.remove("id");
            more.addProperty("createTime", String.valueOf(1700000000000L + i * 60000L));
            StubCloud.server().store().addRecord(member, CareEndpoints.CHAT, more);
        }

        final android.app.Activity chat = openFromPush(push);
        assertTrue(chat instanceof ChatActivity);
        final ListView list = (ListView) chat.findViewById(R.id.mListView);
        // At least 12 rows means every stored message reached the list.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 12));

        ((EditText) chat.findViewById(R.id.edit_user_comment)).setText("Please rest and measure again");
        tap(chat.findViewById(R.id.btn_chat_send));
        // 13 records means the 12 already stored plus the reply.
        assertTrue(waitFor(() -> StubCloud.server().store().records(member, CareEndpoints.CHAT).size() == 13));
        // the list takes the room left: the field and the send button stay whole on screen
        assertFieldAndSendOnScreen(chat);
        // Index 12 is the reply, the last one added; from "0" marks it as the team's, and it keeps
        // the push's society s1.
        JsonObject kept = StubCloud.server().store().records(member, CareEndpoints.CHAT).get(12);
        assertEquals("Please rest and measure again", CloudStore.str(kept, "content"));
        assertEquals("0", CloudStore.str(kept, "from"));
        assertEquals("s1", CloudStore.str(kept, "societyId"));
    }

    @Test
    public void collectingKeepsOnlyThePickedMessages() throws Exception {
        signIn();
        // Two team messages (from "0") stored under the signed-in user for society s8.
        for (String content : new String[]{"Take the pill at noon", "See you Monday"}) {
            JsonObject fromTeam = new JsonObject();
            fromTeam.addProperty("societyId", "s8");
            fromTeam.addProperty("speaker", "Nurse");
            fromTeam.addProperty("content", content);
            fromTeam.addProperty("from", "0");
            fromTeam.addProperty("messageType", 0);
            fromTeam.addProperty("createTime", "1700000000000");
            StubCloud.server().store().addRecord(uid, CareEndpoints.CHAT, fromTeam);
        }
        final CollectChatActivity collect = Robolectric.buildActivity(CollectChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectChatActivity.class).putExtra("doctorName", "Team")
                        .putExtra("doctorUid", "").putExtra("societyId", "s8").putExtra("isDoctor", false)).setup().get();
        final ListView list = (ListView) collect.findViewById(R.id.mListView);
        // the list view's own header row comes first
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));

        // Submitting with nothing ticked must keep the screen open.
        tap(collect.findViewById(R.id.btn_submit));
        AppHost.pass(300);
        assertFalse(collect.isFinishing());

        // Position 1 is the first message, after the header; its checkbox is ticked on a view
        // taken straight from the adapter.
        android.view.View first = list.getAdapter().getView(1, null, list);
        ((android.widget.CheckBox) first.findViewById(R.id.cb_collect)).setChecked(true);
        tap(collect.findViewById(R.id.btn_submit));
        // One collect record means only the ticked message was kept.
        assertTrue(waitFor(() -> StubCloud.server().store().records(uid, CareEndpoints.COLLECT).size() == 1));
        JsonObject kept = StubCloud.server().store().records(uid, CareEndpoints.COLLECT).get(0);
        assertEquals("Take the pill at noon", CloudStore.str(kept, "content"));
    }

    @Test
    public void chatListShowsTheCommunityAndOpensItsChat() throws Exception {
        signIn();
        JsonObject club = new JsonObject();
        club.addProperty("societyId", "s2");
        club.addProperty("societyName", "Sunrise care");
        // A club record under the user gives the chat list its one community.
        StubCloud.server().store().addRecord(uid, com.evmelin.Telecarecloud.stub.AccountScreenEndpoints.CLUBS, club);

        final ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        final ListView chats = (ListView) list.findViewById(R.id.slChat);
        // The list view's own header row comes first, so the first conversation is row 1.
        assertTrue(waitFor(() -> chats.getAdapter() != null && chats.getAdapter().getCount() >= 2));
        // Position and id 1 select the first conversation after the header; the started intent
        // must carry the society id and its name as doctorName.
        chats.performItemClick(null, 1, 1);
        Intent next = AppHost.nextStarted(list, 1000);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", next.getStringExtra("societyId"));
        assertEquals("Sunrise care", next.getStringExtra("doctorName"));
    }

    @Test
    public void aReadingOutsideTheTeamsRangesIsAWarningThatOpensItsDetail() throws Exception {
        String member = leaderWithMember("s3");
        CloudStore store = StubCloud.server().store();
        // Amy is the name the warning row and its detail must show.
        store.user(member).addProperty("realname", "Amy");
        // the leader's family ranges for the member: systolic up to 130
        String familyId = CloudStore.str(MoreEndpoints.addFamily(store, uid, "Care"), "id");
        // Ranges the leader updated for the family: SBP from 90 to 130.
        JsonObject ranges = com.google.gson.JsonParser.parseString("{\"updater\":\"" + uid + "\",\"dataList\":[{\"itemList\":"
                + "[{\"itemCode\":\"SBP\",\"rang\":[{\"standardMin\":\"90\",\"standardMax\":\"130\"}]}]}]}").getAsJsonObject();
        store.putObject(member, MoreEndpoints.DIY + familyId, ranges);
        // the member's meter sends a reading above it (diastolic within the type's limits)
        BPJournalPost reading = new BPJournalPost();
        reading.setUid(member);
        // Systolic 160 is above the 130 limit; diastolic 85 is within the type's limits.
        reading.setHighPresure("160");
        reading.setLowPresure("85");
        reading.setRecordTime("1700000000000");
        // The reading goes up through the app's own HttpUtils call, and the stub must answer
        // STATUS_OK.
        assertEquals(CloudServer.STATUS_OK, HttpUtils.hcMUploadbloodpressurehealthlog(reading).getStatus());
        java.util.Map<String, String> push = new java.util.HashMap<>();
        push.put("title", "A member's reading is abnormal");
        push.put("notification1", "2");
        // With notification2 "3" added, the tap must end on ManagerWarnActivity, as asserted
        // below.
        push.put("notification2", "3");

        final android.app.Activity warn = openFromPush(push);
        assertTrue(warn instanceof ManagerWarnActivity);
        final ListView list = (ListView) warn.findViewById(R.id.warn_list);
        // a warning row, besides the list's header and footer
        assertTrue(waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        AppHost.pass(200);
        // The first row after the headers is built by the adapter directly and must name the
        // member.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Amy", ((android.widget.TextView) row.findViewById(R.id.member_name)).getText().toString());

        row.performClick();
        final android.app.Activity detail = AppHost.start(AppHost.nextStarted(warn, 1000));
        assertTrue(detail instanceof ManagerWarnDetailActivity);
        assertTrue(waitFor(() -> "Amy".equals(((android.widget.TextView) detail.findViewById(R.id.member_name)).getText().toString())));
        // only the items with a limit are shown
        assertEquals(1, ((ListView) detail.findViewById(R.id.warn_detail_list)).getAdapter().getCount());
    }

    @Test
    public void anEcgWarningIsMarkedReadWhenItsDetailIsShown() throws Exception {
        signIn();
        // Puts society s7, the warning's society, in ChatHelperUtils' chat object; the remaining
        // arguments are given as the other warning tests give them.
        com.evmelin.Telecarecloud.utils.ChatHelperUtils.saveChatObject("s7", "Team", "", "", "", "1", "1", "0", "", "", "", "", "", "");
        JsonObject warning = new JsonObject();
        warning.addProperty("diaryId", "e1");
        warning.addProperty("societyId", "s7");
        warning.addProperty("realname", "Cleo");
        warning.addProperty("recordTime", "1700000000000");
        // ifReadDetails starts at "0"; showing the detail must turn it to "1" in the store.
        warning.addProperty("ifReadDetails", "0");
        StubCloud.server().store().addRecord(uid, CareEndpoints.WARNING, warning);

        final ManagerWarnDetailActivity detail = Robolectric.buildActivity(ManagerWarnDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerWarnDetailActivity.class)
                        .putExtra("diaryId", "e1").putExtra("deviceCode", "Q21").putExtra("typeId", "5")).setup().get();
        assertTrue(waitFor(() -> "1".equals(CloudStore.str(StubCloud.server().store().records(uid, CareEndpoints.WARNING).get(0), "ifReadDetails"))));
        assertEquals("Cleo", ((android.widget.TextView) detail.findViewById(R.id.member_name)).getText().toString());
    }

    @Test
    public void aWarningItemWithNoValueIsListedWithItsLimit() throws Exception {
        signIn();
        com.evmelin.Telecarecloud.utils.ChatHelperUtils.saveChatObject("s7", "Team", "", "", "", "1", "1", "0", "", "", "", "", "", "");
        JsonObject warning = com.google.gson.JsonParser.parseString("{\"diaryId\":\"b1\",\"societyId\":\"s7\",\"realname\":\"Dan\",\"itemList\":[{\"itemlist\":"
                + "[{\"itemName\":\"Pulse\",\"itemValue\":\"\",\"standardValueUpperLimit\":\"100\"}]}]}").getAsJsonObject();
        StubCloud.server().store().addRecord(uid, CareEndpoints.WARNING, warning);

        final ManagerWarnDetailActivity detail = Robolectric.buildActivity(ManagerWarnDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerWarnDetailActivity.class)
                        .putExtra("diaryId", "b1").putExtra("deviceCode", "J21").putExtra("typeId", "1")).setup().get();
        final ListView list = (ListView) detail.findViewById(R.id.warn_detail_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The missing value is shown as "--" in column_3.
        assertEquals("--", ((android.widget.TextView) row.findViewById(R.id.column_3)).getText().toString());
    }

    /**
     * Opens the warning detail and leaves it (back) before the stand-in cloud answers the
     * endpoint; the reply, ok with the fields given, then reaches the left screen.
     */
    private static void leaveBeforeTheReply(String endpoint, final JsonObject fields, Intent open) throws Exception {
        // The latch holds the stub's reply until the screen is gone; the flag lets the test wait
        // until the reply was sent.
        final java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        StubCloud.server().on(endpoint, call -> {
            // The handler waits at most 10 seconds, so if the latch is never counted down the
            // reply comes late instead of never.
            left.await(10, java.util.concurrent.TimeUnit.SECONDS);
            JsonObject o = CloudServer.ok();
            for (String name : fields.keySet()) {
                o.add(name, fields.get(name));
            }
            answered.set(true);
            return o;
        });
        // The screen is set up, then paused, stopped and destroyed before the latch opens, so the
        // reply always arrives after destroy.
        Robolectric.buildActivity(ManagerWarnDetailActivity.class, open).setup().pause().stop().destroy();
        left.countDown();
        assertTrue(waitFor(answered::get));
        // Ten rounds of pass and a 100 ms sleep, about a second, let the late reply be handled on
        // the destroyed screen, so anything thrown there surfaces inside this test.
        for (int i = 0; i < 10; i++) {
            AppHost.pass(100);
            Thread.sleep(100);
        }
    }

    @Test
    public void leavingAWarningBeforeItsDetailComesKeepsTheAppRunning() throws Exception {
        signIn();
        com.evmelin.Telecarecloud.utils.ChatHelperUtils.saveChatObject("s7", "Team", "", "", "", "1", "1", "0", "", "", "", "", "", "");
        // Reply fields for a blood pressure warning: one abnormal systolic item, 160 against an
        // upper limit of 130.
        JsonObject warning = com.google.gson.JsonParser.parseString("{\"diaryId\":\"b2\",\"realname\":\"Eve\",\"bpAbnormalList\":"
                + "[{\"tyep\":\"0\",\"name\":\"Systolic\"}],\"itemList\":[{\"itemlist\":"
                + "[{\"itemName\":\"Systolic\",\"itemValue\":\"160\",\"standardValueUpperLimit\":\"130\"}]}]}").getAsJsonObject();
        // Holds back the non-ECG detail endpoint that a J21 warning with typeId 1 calls.
        leaveBeforeTheReply("hcModuleMemberNonEcgAbnormalDataDetail", warning,
                new Intent(RuntimeEnvironment.getApplication(), ManagerWarnDetailActivity.class)
                        .putExtra("diaryId", "b2").putExtra("deviceCode", "J21").putExtra("typeId", "1"));
    }

    @Test
    public void leavingABloodOxygenWarningBeforeItsRecordComesKeepsTheAppRunning() throws Exception {
        signIn();
        JsonObject record = com.google.gson.JsonParser.parseString("{\"diaryId\":\"o1\",\"maxSaO2\":\"97\",\"minSaO2\":\"88\","
                + "\"averSaO2\":\"93\",\"saO2RangeLower\":\"90\",\"saO2AbnormaRatio\":\"10\",\"saO2AbnormaCount\":\"2\"}").getAsJsonObject();
        // Holds back the blood oxygen record endpoint for an S68 warning with typeId 8; this
        // intent also passes the uid and the user's name.
        leaveBeforeTheReply("hcMGetSaO2HealthDetail", record,
                new Intent(RuntimeEnvironment.getApplication(), ManagerWarnDetailActivity.class)
                        .putExtra("diaryId", "o1").putExtra("deviceCode", "S68").putExtra("typeId", "8")
                        .putExtra("uid", uid).putExtra("userName", "Fay"));
    }

    @Test
    public void planEvaluationLeadsToTheRecommendedEatingWhosePlanIsKept() throws Exception {
        // signed in from the launcher, with no ID number or gender given
        AppHost.signedOutWithCloud();
        AppHost.signedIn("eat-" + System.nanoTime() + "@example.org", "secret12");
        uid = User.getInstance().getUid();
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("newlyCreatedld", "p1");
        evaluation.addProperty("packageTpye", 1);
        // The evaluation is stored under society s4, the same id the intent passes as societyld.
        StubCloud.server().store().addRecord("s4", CareEndpoints.PLAN_EVALUATION, evaluation);
        JsonObject goals = com.google.gson.JsonParser.parseString(
                "{\"phaseList\":[{\"phaseType\":\"0\",\"goalList\":[{\"goalName\":\"Grains\",\"goalValue\":\"3\"}]}]}").getAsJsonObject();
        // Goals are stored under PLAN_GOAL plus the plan id p1, with a single goal, so the
        // recommended list below has one row.
        StubCloud.server().store().putObject(uid, CareEndpoints.PLAN_GOAL + "p1", goals);

        final JihuaPingguActivity plan = Robolectric.buildActivity(JihuaPingguActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JihuaPingguActivity.class)
                        .putExtra("societyld", "s4").putExtra("newlyCreatedld", "p1").putExtra("title", "Plan")).setup().resume().get();
        final ListView evaluations = (ListView) plan.findViewById(R.id.lv_pinggu);
        // The evaluation list must fill to exactly one row, the single stored evaluation.
        assertTrue(waitFor(() -> evaluations.getAdapter() != null && evaluations.getAdapter().getCount() == 1));
        plan.findViewById(R.id.bt_next).performClick();
        Intent meal = AppHost.nextStarted(plan, 1000);
        // The next screen's intent carries the plan id as mainPlanId.
        assertEquals("p1", meal.getStringExtra("mainPlanId"));

        final com.evmelin.Telecarecloud.ui.activity.dietplan.maindietplan.SetMyPlanMealActivityNew set =
                Robolectric.buildActivity(com.evmelin.Telecarecloud.ui.activity.dietplan.maindietplan.SetMyPlanMealActivityNew.class, meal).setup().get();
        // The recommend button is clicked only once it is enabled.
        assertTrue(waitFor(() -> set.findViewById(R.id.bt_recommend).isEnabled()));
        set.findViewById(R.id.bt_recommend).performClick();
        Intent eat = AppHost.nextStarted(set, 1000);
        android.app.Activity eating = Robolectric.buildActivity(
                com.evmelin.Telecarecloud.ui.activity.dietplan.maindietplan.RecommendEattingActivity.class, eat).setup().get();
        ListView goalsList = (ListView) eating.findViewById(R.id.mListView);
        assertEquals(1, goalsList.getAdapter().getCount());
        // "Use this plan" keeps the height and weight it was given with the profile
        eating.findViewById(R.id.btnNext).performClick();
        // A weight on the stored user shows the profile was saved with the plan.
        assertTrue(waitFor(() -> CloudStore.str(StubCloud.server().store().user(uid), "weight") != null));
    }

    @Test
    public void agreeingToAnInvitationJoinsTheGroupOnlyWithTheAgreement() throws Exception {
        signIn();
        final InviteDetailActivity invite = Robolectric.buildActivity(InviteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteDetailActivity.class).putExtra(InviteDetailActivity.SOCIETY_ID, "s5")).setup().get();

        // The agreement starts ticked, as the next test joins without touching fl_read: this first
        // tap clears it, so submit adds no club; the second tap ticks it again and submit joins
        // s5.
        invite.findViewById(R.id.fl_read).performClick();
        invite.findViewById(R.id.btn_submit).performClick();
        AppHost.pass(300);
        assertTrue(StubCloud.server().store().records(uid, com.evmelin.Telecarecloud.stub.AccountScreenEndpoints.CLUBS).isEmpty());

        invite.findViewById(R.id.fl_read).performClick();
        invite.findViewById(R.id.btn_submit).performClick();
        Intent next = AppHost.nextStarted(invite, 5000);
        assertEquals(InviteSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s5", CloudStore.str(StubCloud.server().store().records(uid, com.evmelin.Telecarecloud.stub.AccountScreenEndpoints.CLUBS).get(0), "societyId"));
    }

    @Test
    public void aMemberWhoJoinedByInvitationSeesTheCommunitysNameInTheChatList() throws Exception {
        signIn();
        // the community's team keeps its name with its care area
        String team = CloudStore.str(StubCloud.server().store().addUser("team" + System.nanoTime(), "secret12"), "uid");
        JsonObject area = new JsonObject();
        area.addProperty("societyId", "s9");
        area.addProperty("societyName", "Riverside care");
        StubCloud.server().store().putObject(team, com.evmelin.Telecarecloud.stub.AccountScreenEndpoints.CARE_AREA, area);
        final InviteDetailActivity invite = Robolectric.buildActivity(InviteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteDetailActivity.class).putExtra(InviteDetailActivity.SOCIETY_ID, "s9")).setup().get();
        invite.findViewById(R.id.btn_submit).performClick();
        // Joining finishes the invite screen, which is waited for before the chat list is built.
        assertTrue(waitFor(invite::isFinishing));

        final ListView chats = (ListView) Robolectric.buildActivity(ChatListActivity.class).setup().get().findViewById(R.id.slChat);
        assertTrue(waitFor(() -> chats.getAdapter() != null
                && chats.getAdapter().getCount() > chats.getHeaderViewsCount() + chats.getFooterViewsCount()));
        android.view.View row = chats.getAdapter().getView(chats.getHeaderViewsCount(), null, chats);
        assertEquals("Riverside care", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void careTeamSeesTheMembersWhoWroteFromItsMenu() throws Exception {
        signIn();
        com.evmelin.Telecarecloud.utils.ChatHelperUtils.saveChatObject("s6", "Team", "", "", "", "1", "1", "0", "", "", "", "", "", "");
        JsonObject member = StubCloud.server().store().addUser("member" + System.nanoTime(), "secret12");
        JsonObject fromMember = new JsonObject();
        fromMember.addProperty("societyId", "s6");
        // An unread message (ifRead "0") from the member, for society s6, stored under the
        // member's uid.
        fromMember.addProperty("from", "1");
        fromMember.addProperty("ifRead", "0");
        fromMember.addProperty("createTime", "1700000000000");
        StubCloud.server().store().addRecord(CloudStore.str(member, "uid"), CareEndpoints.CHAT, fromMember);

        final ManagerWarnActivity warn = Robolectric.buildActivity(ManagerWarnActivity.class).setup().get();
        // ll_manager_chat switches the screen to the members who wrote.
        warn.findViewById(R.id.ll_manager_chat).performClick();
        AppHost.pass(300);
        assertTrue(waitFor(() -> {
            ListView list = (ListView) warn.findViewById(R.id.warn_list);
            // the member's row between the list's header and footer
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 3;
        }));

        // edit, pick the member, mark read: the member's message is read
        tap(warn.findViewById(R.id.tvEdit));
        ListView list = (ListView) warn.findViewById(R.id.warn_list);
        // In edit mode, clicking the member's row view picks it.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        tap(warn.findViewById(R.id.tvRead));

        assertTrue(waitFor(() -> "1".equals(CloudStore.str(
                StubCloud.server().store().records(CloudStore.str(member, "uid"), CareEndpoints.CHAT).get(0), "ifRead"))));
    }

    @Test
    public void deletingTheOnlyWarningLeavesNothingToEdit() throws Exception {
        signIn();
        com.evmelin.Telecarecloud.utils.ChatHelperUtils.saveChatObject("s8", "Team", "", "", "", "1", "1", "0", "", "", "", "", "", "");
        JsonObject warning = new JsonObject();
        warning.addProperty("diaryId", "w1");
        warning.addProperty("societyId", "s8");
        warning.addProperty("realname", "Dora");
        warning.addProperty("recordTime", "1700000000000");
        StubCloud.server().store().addRecord(uid, CareEndpoints.WARNING, warning);
        final ManagerWarnActivity warn = Robolectric.buildActivity(ManagerWarnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerWarnActivity.class)
                        .putExtra("showFragment", "ManagerWarnListFragment")).setup().get();
        final ListView list = (ListView) warn.findViewById(R.id.warn_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));

        // edit, pick the warning, delete it: the list is empty
        tap(warn.findViewById(R.id.tvEdit));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        tap(warn.findViewById(R.id.tvDelete));
        // The delete waits for the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive).performClick();
        assertTrue(waitFor(() -> warn.findViewById(R.id.empty_layout).isShown()));

        // and nothing is left to edit: the back button stays
        tap(warn.findViewById(R.id.tvEdit));
        assertTrue(warn.findViewById(R.id.ib_back).isShown());
        assertFalse(warn.findViewById(R.id.tvChooseAll).isShown());
    }

    @Test
    public void leavingAMessageKeepsItAndAnEmptyOneIsRefused() throws Exception {
        signIn();
        final LeaveMessageActivity leave = Robolectric.buildActivity(LeaveMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class).putExtra("societyId", "s1")).setup().get();

        // An empty submit must show leave_message_no_empty and keep the screen open.
        tap(leave.findViewById(R.id.tv_commit));
        AppHost.pass(500);
        assertEquals(leave.getString(R.string.leave_message_no_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());

        ((EditText) leave.findViewById(R.id.et_content)).setText("Please call me back");
        tap(leave.findViewById(R.id.tv_commit));
        // A submit with text finishes the screen and stores the text as messageContent with
        // society s1.
        assertTrue(waitFor(leave::isFinishing));
        JsonObject kept = StubCloud.server().store().records(uid, CareEndpoints.LEAVE_MESSAGE).get(0);
        assertEquals("Please call me back", CloudStore.str(kept, "messageContent"));
        assertEquals("s1", CloudStore.str(kept, "societyId"));
    }
}
