package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.modular.HomePageDataNewRecordFragment;
import com.evmelin.Telecarecloud.ui.view.manualTrend.ManualTrendView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;


/**
 * The way a user goes to the journal: from the launcher to the main screen, the life records
 * page's water tile (a type summed per day) opens the journal chart, and a tap on its trend opens
 * My journal. The stand-in cloud must be running.
 */
public final class JournalRoute {
    static final String PASSWORD = "secret1";

    private JournalRoute() {
    }

    /** A new account with a water entry of an hour ago, as the manual input keeps it; its uid. */
    public static String userWithWater(CloudServer cloud, String account) {
        JsonObject user = cloud.store().addUser(account, PASSWORD);
        user.addProperty("realname", "Jo Lee");
        cloud.store().save();
        String uid = user.get("uid").getAsString();
        keep(cloud, uid, "6", "w-1", "601", "250");
        return uid;
    }

    /** An entry of an hour ago of the type, as the manual input keeps it: item ids and values. */
    public static void keep(CloudServer cloud, String uid, String typeId, String diaryId, String... itemValues) {
        JsonObject log = entry(typeId, System.currentTimeMillis() - 3600_000L, itemValues);
        log.addProperty("id", diaryId);
        log.addProperty("diaryId", diaryId);
        cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, log);
    }

    /** An entry of the type at the time, as the app uploads it (hcModuleUploadhealthlog): item ids and values. */
    public static JsonObject entry(String typeId, long time, String... itemValues) {
        JsonObject log = new JsonObject();
        log.addProperty("typeId", typeId);
        log.addProperty("recordTime", String.valueOf(time));
        JsonArray items = new JsonArray();
        for (int i = 0; i < itemValues.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", itemValues[i]);
            item.addProperty("itemValue", itemValues[i + 1]);
            items.add(item);
        }
        log.add("itemList", items);
        return log;
    }

    /** Taps the tab of the journal's strip that shows the name, scrolling the strip to it. */
    public static void tab(Activity journal, String name) {
        RecyclerView strip = journal.findViewById(R.id.indicator);
        for (int turn = 0; turn < 30; turn++) {
            for (int i = 0; i < strip.getChildCount(); i++) {
                View item = strip.getChildAt(i);
                TextView text = find(item, TextView.class);
                if (text != null && name.contentEquals(text.getText())) {
                    item.performClick();
                    return;
                }
            }
            strip.scrollBy(Math.max(1, strip.getWidth() / 3), 0);
            AppHost.pass(100);
        }
        throw new AssertionError("no tab " + name);
    }

    /** Signs the account in from the launcher: the main screen. */
    public static MainActivityNew signIn(String account) throws Exception {
        return AppHost.signedIn(account, PASSWORD);
    }

    /** Signs in from the launcher and taps the water tile of the home page: the journal chart. */
    public static ChartJournalActivity chartFromHome(String account) throws Exception {
        return chartFrom(signIn(account));
    }

    /** From the main screen to My journal, through the water tile and the chart's trend. */
    public static MyJournalActivity myJournalFromHome(String account) throws Exception {
        return myJournalFrom(signIn(account));
    }

    public static ChartJournalActivity chartFrom(MainActivityNew main) {
        View tile = null;
        for (int i = 0; i < 100 && tile == null; i++) {
            AppHost.pass(100);
            tile = waterTile(main);
        }
        assertNotNull("the home page shows no water tile", tile);
        tile.findViewById(R.id.linearClick).performClick();
        return (ChartJournalActivity) follow(main, ChartJournalActivity.class);
    }

    public static MyJournalActivity myJournalFrom(MainActivityNew main) {
        ChartJournalActivity chart = chartFrom(main);
        ManualTrendView trend = null;
        for (int i = 0; i < 100 && trend == null; i++) {
            AppHost.pass(100);
            trend = find(chart.getWindow().getDecorView(), ManualTrendView.class);
        }
        assertNotNull("the chart shows no trend", trend);
        tap(trend);
        return (MyJournalActivity) follow(chart, MyJournalActivity.class);
    }

    public static Activity follow(Activity from, Class<?> expected) {
        Intent next = AppHost.nextStarted(from, 5000);
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    /** Lets the main thread run until done, while the server answers (at most about ten seconds). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.pass(100);
            Thread.sleep(50);
        }
    }

    private static View waterTile(MainActivityNew main) {
        for (Fragment page : main.getHomePages()) {
            if (page instanceof HomePageDataNewRecordFragment && page.getView() != null) {
                GridView grid = page.getView().findViewById(R.id.gridView);
                if (grid != null && grid.getAdapter() != null) {
                    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                        View row = grid.getAdapter().getView(i, null, grid);
                        TextView title = row.findViewById(R.id.textViewTitle);
                        if ("Water".contentEquals(title.getText())) {
                            return row;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
