/*
 * Builds SelectPdfAndPhotoActivity with no extras, taps one view and reads the result the activity
 * set through its Robolectric shadow. The PDF button must give RESULT_OK with changeicon "2"; the
 * blank area must leave RESULT_CANCELED and no result intent.
 */
package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Picking where a file comes from: the choice goes back as "changeicon"; the blank area cancels.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SelectPdfAndPhotoActivityTest {

    @Before
    public void nameProcess() {
        // Runs before each activity is built in the tests below.
        AppHost.nameProcess();
    }

    @Test
    public void pdfChoiceGoesBack() {
        Activity activity = Robolectric.buildActivity(SelectPdfAndPhotoActivity.class).setup().get();
        activity.findViewById(R.id.btnPDF).performClick();

        // shadowOf exposes the code and intent the activity passed to setResult.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("changeicon"));
    }

    @Test
    public void blankAreaCancels() {
        Activity activity = Robolectric.buildActivity(SelectPdfAndPhotoActivity.class).setup().get();
        activity.findViewById(R.id.vBlank).performClick();

        // RESULT_CANCELED is also an Activity's default result, so this holds as long as tapping
        // the blank area sets no other result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
