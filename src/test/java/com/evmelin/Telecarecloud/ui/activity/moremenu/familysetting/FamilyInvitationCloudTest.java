package com.evmelin.Telecarecloud.ui.activity.moremenu.familysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmelin.Telecarecloud.model.Familycircles;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.GetmessagenotificationListReturn;
import com.evmelin.Telecarecloud.okhttp.model.MessageThreeList;
import com.evmelin.Telecarecloud.okhttp.model.SearchFamilyMemberReturn;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.MoreEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.moremenu.MoreHost;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calls adding a family member (job 3) and reading the invitation (job 4) rest on: a member
 * found by search is invited, gets a family message, and is in the family once it is accepted;
 * an invitation can't be answered twice.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyInvitationCloudTest {

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    private static BasePost post(String uid, String... pairs) {
        BasePost post = new BasePost();
        post.putParam("uid", uid);
        for (int i = 0; i < pairs.length; i += 2) {
            post.putParam(pairs[i], pairs[i + 1]);
        }
        return post;
    }

    @Test
    public void invitedMemberJoinsAfterAccepting() throws Exception {
        JsonObject invitee = MoreHost.signIn("kid");
        String kid = CloudStore.str(invitee, "uid");
        String me = CloudStore.str(MoreHost.signIn("mom"), "uid");
        CloudStore store = StubCloud.server().store();
        String familyId = CloudStore.str(MoreEndpoints.addFamily(store, me, "Home"), "id");

        SearchFamilyMemberReturn found = HttpUtils.hcSearchfamilymembers(post(me, "familyId", familyId,
                "keyword", CloudStore.str(invitee, "account"), "page", "1", "count", "10"));
        assertEquals(kid, found.getFamilyList().get(0).getUid());
        assertTrue(HttpUtils.hcManagefamilycirclemembers(post(me, "familyId", familyId, "changeId", kid,
                "type", "1")).isSuccessful());

        GetmessagenotificationListReturn messages = HttpUtils.hcGetmessagenotificationList(post(kid,
                "messageid", "", "type", "1", "count", "10"));
        assertEquals("1", messages.getTotalNumber());
        MessageThreeList invitation = messages.getMessageList().get(0);
        assertEquals("6", invitation.getType());
        assertEquals("Home", invitation.getFamilyTitle());

        BasePost accept = post(kid, "uidFamily", invitation.getUidFamily(), "familyId", invitation.getFamilyId(),
                "type", "0", "pathway", "1", "messageId", invitation.getMessageId());
        assertTrue(HttpUtils.hcFamilycircleinvitationprocessing(accept).isSuccessful());
        assertFalse(HttpUtils.hcFamilycircleinvitationprocessing(accept).isSuccessful());

        Familycircles family = HttpUtils.hcCaringhomepage(post(kid)).getFamilycircles().get(0);
        assertEquals("2", family.getJoinNmber());
    }
}
