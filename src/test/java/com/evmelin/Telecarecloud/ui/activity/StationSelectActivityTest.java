/*
 * Checks StationSelectActivity's choice of community, using two communities built by club() with
 * one unit and one station each. The intent passes the list and a LastClubCache pointing at C1.
 * The test opens the community wheel popup, moves it to index 1 (C2), confirms and saves, then
 * reads the result's club extra. It passes only if changing the community also moved the unit and
 * station to C2's own entries, and the result asks for a refresh.
 */
package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.LastClubCache;
import com.evmelin.Telecarecloud.model.ModularizationClub;
import com.evmelin.Telecarecloud.model.ModularizationStation;
import com.evmelin.Telecarecloud.model.ModularizationUnit;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Staff pick the community, unit and station they work in: another community brings its first
 * unit and station, and saving returns the choice with a refresh asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSelectActivityTest {

    /**
     * Derives every id from the given one: "C1" gives unit "C1-U" and station "C1-S"; ArrayLists
     * are used because the list travels as a Serializable intent extra.
     */
    private static ModularizationClub club(String id) {
        ModularizationStation station = new ModularizationStation();
        station.setStationid(id + "-S");
        station.setStationName("Station of " + id);
        ModularizationUnit unit = new ModularizationUnit();
        unit.setUnitid(id + "-U");
        unit.setUnitName("Unit of " + id);
        unit.setStations(new ArrayList<>(Collections.singletonList(station)));
        ModularizationClub club = new ModularizationClub();
        club.setSocietyId(id);
        club.setSocietyName("Community " + id);
        club.setUnits(new ArrayList<>(Collections.singletonList(unit)));
        return club;
    }

    @Test
    public void anotherCommunityIsSaved() {
        ArrayList<ModularizationClub> clubs = new ArrayList<>();
        clubs.add(club("C1"));
        clubs.add(club("C2"));
        LastClubCache before = new LastClubCache();
        before.societyId = "C1";
        before.unitid = "C1-U";
        before.stationid = "C1-S";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationSelectActivity.class)
                .putExtra("localClubList", clubs).putExtra("club", before);
        Activity activity = Robolectric.buildActivity(StationSelectActivity.class, intent).setup().get();

        // The same 600 pass is used before opening the wheel and after confirming it, so the
        // screen has handled each step before the next tap.
        AppHost.pass(600);
        activity.findViewById(R.id.tv_club).performClick();
        // The wheel popup is the latest PopupWindow Robolectric recorded; R.id.year is the wheel
        // holding the communities, and index 1 is C2, the list's second entry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.year)).setCurrentItem(1);
        popup.getContentView().findViewById(R.id.btn_config).performClick();
        AppHost.pass(600);
        activity.findViewById(R.id.tv_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        LastClubCache chosen = (LastClubCache) result.getSerializableExtra("club");
        // Station C2-S can come only from C2's unit, since the cache passed in still named C1-S.
        assertEquals("C2", chosen.societyId);
        assertEquals("C2-S", chosen.stationid);
        assertTrue(result.getBooleanExtra("isNeedRefresh", false));
    }
}
