/*
 * Calls the chronic disease cloud endpoints through HttpUtils against the stub server, with
 * members created by MoreHost.signIn. One test uploads case information and reads the member's
 * questionnaire back, checking the section and its fields; the other sends an upload for the uid
 * "nobody" and expects it to fail. Both requests are built by post, and tearDown stops the stub
 * after every test.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.chronicdiseases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmelin.Telecarecloud.model.ChronicCaseInformation;
import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetChronicDiseaseQuestionnaireReturn;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.moremenu.MoreHost;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calls the chronic disease form rests on: an uploaded section comes back in the
 * member's questionnaire under its bigtype, so the form refills from it; an unknown member is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChronicQuestionnaireCloudTest {

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /**
     * Shared request body: uid and a fixed societyId, plus the section serialized as a JSON string
     * under "questionnaires" when one is given; passing null leaves that parameter out, which is
     * how the read request is built.
     */
    private static BasePost post(String uid, Object section) {
        BasePost post = new BasePost();
        post.putParam("uid", uid);
        post.putParam("societyId", "soc-1");
        if (section != null) {
            post.putParam("questionnaires", JsonUtil.object2Json(section).toString());
        }
        return post;
    }

    @Test
    public void uploadedCaseInformationComesBackAsBigtypeZero() throws Exception {
        String uid = CloudStore.str(MoreHost.signIn("chronic"), "uid");
        ChronicCaseInformation info = new ChronicCaseInformation();
        info.setName("Lin");
        info.setSigningDate("1700000000000");
        BaseReturn upload = HttpUtils.HCUploadcaseinformation(post(uid, info));
        assertTrue(upload.isSuccessful());

        GetChronicDiseaseQuestionnaireReturn got = HttpUtils.hcGetchronicdiseasemanagementquestionnaire(post(uid, null));
        assertTrue(got.isSuccessful());
        assertEquals(1, got.getServicetypes().size());
        ChronicServicetypes section = got.getServicetypes().get(0);
        // Case information is filed under bigtype "0", the value the form looks for when it
        // refills this section.
        assertEquals("0", section.getBigtype());
        assertEquals("Lin", section.getName());
        assertEquals("1700000000000", section.getSigningDate());
    }

    @Test
    public void unknownMemberIsRefused() throws Exception {
        MoreHost.signIn("chronic2");
        // The uid is one the stub has no user for; the section is an empty ChronicCaseInformation.
        BaseReturn upload = HttpUtils.HCUploadWHOscale(post("nobody", new ChronicCaseInformation()));
        assertFalse(upload.isSuccessful());
    }
}
