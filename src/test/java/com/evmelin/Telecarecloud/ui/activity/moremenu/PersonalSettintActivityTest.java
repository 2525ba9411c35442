/*
 * Walks from the settings into two personal-settings flows, stopping StubCloud after each test.
 * The notice flow waits for the all-notices box to show checked, unchecks it and polls the cloud's
 * NOTICES object until messageNotification is "0". The avatar flow taps change_icon_native and
 * expects an ACTION_GET_CONTENT intent. It answers with an 80x40 PNG written to the cache
 * directory, runs the crop screen the preview starts next, and hands the crop's result back. The
 * preview must then finish with RESULT_OK.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.MoreEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.utils.CircleCrop.ClipPictureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Personal settings: its notice entry opens the notice settings, where turning notices
 * off is kept by the cloud; a picture picked for the avatar is cropped to a square and previewed.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettintActivityTest {

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    @Test
    public void noticesTurnedOffAreKeptByTheCloud() throws Exception {
        // from the start: Me, Settings, the personal settings, then their notice entry
        Activity personal = MoreHost.open(MoreHost.settings("notice"), R.id.tvPrivacySetting);
        // Confirms that the tvPrivacySetting entry opens PersonalSettintActivity.
        assertEquals(PersonalSettintActivity.class, personal.getClass());
        String uid = User.getInstance().getUid();
        Activity notices = MoreHost.open(personal, R.id.tvNoticeSetting);
        CheckBox all = (CheckBox) notices.findViewById(R.id.cbNotification);
        // Waits until the box shows checked before changing it, so the later value comes from the
        // test's own change.
        assertTrue(AppHost.waitFor(all::isChecked));

        // Unchecking through setChecked runs the box's change listener, as a tap would.
        all.setChecked(false);
        assertTrue(AppHost.waitFor(() -> "0".equals(CloudStore.str(
                StubCloud.server().store().object(uid, MoreEndpoints.NOTICES), "messageNotification"))));
    }

    @Test
    public void pickedPictureIsCroppedAndPreviewed() throws Exception {
        // from the start: Me, Settings, the personal information, then its picture
        Activity info = MoreHost.open(MoreHost.settings("avatar"), R.id.tvPersonalInfo);
        Activity preview = MoreHost.open(info, R.id.psn_info_icon);
        assertEquals(PoPicturePreviewActivity.class, preview.getClass());
        preview.findViewById(R.id.change_icon_native).performClick();
        // getNextStartedActivity removes the intent from the queue, so the next call below returns
        // the crop intent.
        Intent pick = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picked = new File(preview.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picture is 80 wide and 40 high, not square, so the crop has something to cut.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(preview).getNextStartedActivity();
        // The crop screen is built from the preview's own intent, so it writes to the path that
        // intent names.
        Activity clip = Robolectric.buildActivity(ClipPictureActivity.class, crop).setup().get();
        clip.findViewById(R.id.tvClipSure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The crop intent's image_path_after_crop extra names the output file; a non-empty file
        // shows the crop was written.
        File cropped = new File(crop.getStringExtra("image_path_after_crop"));
        assertTrue(cropped.length() > 0);

        // The preview finishes with RESULT_OK only after the crop's result is handed back to it.
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
