/*
 * Opens the country picker directly, with a "title" extra, types a search term and taps search. On
 * a single match, tapping that row ends the screen with RESULT_OK and a CountryInfo under
 * "returnCountryInfo". With no match, the list is hidden and the no-result text is shown instead.
 * Each search tap is preceded by pause, so the tap is not dropped as a repeat of an earlier one.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.CountryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Choosing the country of a phone number (register, bind, forgotten password): search, then tap.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {

    /** Taps closer than half a second apart count as one (Utils.isDoubleClick). */
    private static void pause() throws InterruptedException {
        // The shadow clock and the wall clock both move past half a second, so the repeat check
        // sees the gap whichever clock it reads.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Thread.sleep(600);
    }

    private CountryListActivity open() {
        // "Register" stands in for the screen that opens the picker.
        Intent intent = new Intent().putExtra("title", "Register");
        ActivityController<CountryListActivity> controller = Robolectric.buildActivity(CountryListActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void searchThenTapReturnsTheCountry() throws Exception {
        CountryListActivity activity = open();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("japan");
        pause();
        activity.findViewById(R.id.tvSearch).performClick();

        ListView list = activity.findViewById(R.id.xlCountry);
        // row 0 is the list's pull-to-refresh header
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 1 is the first data row; the view argument can be null here.
        list.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CountryInfo info = (CountryInfo) shadowOf(activity).getResultIntent().getSerializableExtra("returnCountryInfo");
        // The returned country carries its dialing code and English name.
        assertEquals("81", info.code);
        assertEquals("Japan", info.name_en);
    }

    @Test
    public void searchWithNoMatchShowsNothingFound() throws Exception {
        CountryListActivity activity = open();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("atlantis");
        pause();
        activity.findViewById(R.id.tvSearch).performClick();

        // Both views are checked, because a visible but empty list would also show no countries.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoResult).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.xlCountry).getVisibility());
    }
}
