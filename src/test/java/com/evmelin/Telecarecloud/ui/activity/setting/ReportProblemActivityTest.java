/*
 * Robolectric tests of the problem report screen, opened through its entry on the settings screen.
 * Each test signs in a new account with SettingsHost, drives the screen by taps, then reads the
 * PROBLEM records kept under that account's uid in the StubCloud store. The full report first
 * walks two screens opened for a result, the photo source and then the photo picker, and hands
 * each result back by hand. It then writes a log file named for today before saving. The @After
 * step clears the shared user and tap guard, so the order of the tests does not matter.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.SettingsEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Reporting a problem from the settings screen: the description, a photo from the gallery and today's
 * log files (packed in one archive) reach the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportProblemActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        // Both the User singleton and ClickUtils' last tap time are static, so they outlive one
        // test unless reset here.
        SettingsHost.signOut();
    }

    private static Activity openFromSettings() {
        return SettingsHost.open(R.id.tvReportProblem, ReportProblemActivity.class);
    }

    /** Starts the screen that the activity opened for a result. */
    private static Activity openedFor(Activity activity) {
        // Builds the screen from the latest intent started for a result; if none was started,
        // reading .intent throws NullPointerException.
        return AppHost.start(shadowOf(activity).getNextStartedActivityForResult().intent);
    }

    /** Hands the opened screen's result back to the activity that opened it. */
    private static void handBack(Activity activity, Activity opened) {
        // The opened screen's own intent is the request key that receiveResult matches. The code
        // is always RESULT_OK, whatever the opened screen set, and the 300 ms pass gives the
        // activity time to handle the result.
        shadowOf(activity).receiveResult(opened.getIntent(), Activity.RESULT_OK, shadowOf(opened).getResultIntent());
        AppHost.pass(300);
    }

    @Test
    public void reportWithAPhotoAndLogsReachesTheCloud() throws Exception {
        // signIn appends System.nanoTime() to the account name, so each test gets a new uid and
        // records left by other tests are not counted.
        JsonObject user = SettingsHost.signIn("report");
        Activity activity = openFromSettings();
        // a photo in the device's gallery, picked through the add cell, "album" and the photo list
        final File photo = new File(activity.getExternalFilesDir(null), "IMG_1.jpg");
        // The three bytes are never checked; only the file name comes back, in the imageArray
        // assertion below.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        AppHost.galleryWith(photo);
        GridView photos = activity.findViewById(R.id.gvPhoto);
        // Cell 0 is the add cell while no photo is picked. Building it with getView lets its click
        // listener run without a layout pass.
        photos.getAdapter().getView(0, null, photos).performClick();
        Activity source = openedFor(activity);
        source.findViewById(R.id.tvAlbum).performClick();
        handBack(activity, source);
        // The album choice handed back above makes the report screen open the photo picker, which
        // this picks up.
        Activity picker = openedFor(activity);
        ((GridView) picker.findViewById(R.id.gvPhoto)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.tvDone).performClick();
        handBack(activity, picker);
        // The screen looks for logs under MyApp and the app's name in the external files
        // directory, one file per day named yyyy-MM-dd.log. A file with any other date would not
        // be packed.
        File logDir = new File(activity.getExternalFilesDir(null), "MyApp" + File.separator + activity.getString(R.string.app_name));
        logDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logDir,
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log"))) {
            out.write("sync failed".getBytes("UTF-8"));
        }

        ((EditText) activity.findViewById(R.id.etNote)).setText("The chart stays empty");
        // tap waits out the ClickUtils double-tap window first; a tap inside it would be ignored
        // and nothing would be saved.
        SettingsHost.tap(activity.findViewById(R.id.tvSave));
        AppHost.waitFor(activity::isFinishing);

        List<JsonObject> kept = StubCloud.server().store().records(CloudStore.str(user, "uid"), SettingsEndpoints.PROBLEM);
        assertEquals(1, kept.size());
        assertEquals("The chart stays empty", CloudStore.str(kept.get(0), "describe"));
        // The log files arrive as one archive, so the field names logFile.zip, not the .log file.
        assertTrue(CloudStore.str(kept.get(0), "logfileList").endsWith("logFile.zip"));
        // "files/", then characters with no comma, then IMG_1.jpg: exactly one image entry, since
        // a second one would add a comma.
        assertTrue(CloudStore.str(kept.get(0), "imageArray").matches("files/[^,]+IMG_1\\.jpg"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Without a description the screen only shows its hint as a toast: nothing is uploaded and the
     * screen stays open.
     */
    @Test
    public void reportWithoutDescriptionIsNotSent() throws Exception {
        JsonObject user = SettingsHost.signIn("report");
        Activity activity = openFromSettings();
        SettingsHost.tap(activity.findViewById(R.id.tvSave));
        // The pause gives any upload time to happen, so the zero count below means that none was
        // sent.
        AppHost.pass(500);

        assertEquals(activity.getString(R.string.report_problem_describe_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubCloud.server().store().records(CloudStore.str(user, "uid"), SettingsEndpoints.PROBLEM).size());
        assertFalse(activity.isFinishing());
    }
}
