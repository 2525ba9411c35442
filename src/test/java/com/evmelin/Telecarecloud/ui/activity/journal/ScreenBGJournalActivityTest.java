package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filtering the blood glucose journal by situation: each situation toggles, none chosen means all.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreenBGJournalActivityTest {

    @Before
    public void nameProcess() {
        AppHost.nameProcess();
    }

    private ScreenBGJournalActivity open() {
        Intent intent = new Intent().putExtra("startdate", "").putExtra("enddate", "").putExtra("times", "1")
                .putExtra("timestates", (Serializable) new ArrayList<>(Arrays.asList("0")));
        ScreenBGJournalActivity activity = Robolectric.buildActivity(ScreenBGJournalActivity.class, intent).setup().get();
        AppHost.pass(600);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<String> chosen(Activity activity) {
        activity.findViewById(R.id.tvComplete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (List<String>) shadowOf(activity).getResultIntent().getSerializableExtra("timestates");
    }

    @Test
    public void situationsToggleAndGoBackWithThePreset() {
        ScreenBGJournalActivity activity = open();
        activity.findViewById(R.id.tvText1).performClick();
        AppHost.pass(600);
        activity.findViewById(R.id.tvText3).performClick();
        AppHost.pass(600);

        assertEquals(Arrays.asList("1", "3"), chosen(activity));
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("times"));
    }

    @Test
    public void untogglingTheLastSituationMeansAll() {
        ScreenBGJournalActivity activity = open();
        activity.findViewById(R.id.tvText2).performClick();
        AppHost.pass(600);
        activity.findViewById(R.id.tvText2).performClick();
        AppHost.pass(600);

        assertEquals(Arrays.asList("0"), chosen(activity));
    }
}
