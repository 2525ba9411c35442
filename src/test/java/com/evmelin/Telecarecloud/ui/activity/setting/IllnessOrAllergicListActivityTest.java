package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.SettingsEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Past illnesses and allergic drugs: the medical history menu opens the list; an entry added there
 * is kept by the stand-in cloud and listed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IllnessOrAllergicListActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    private static Activity follow(Activity from, int id, Class<?> expected) {
        from.findViewById(id).performClick();
        Intent next = AppHost.nextStarted(from, 1000);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Adds an entry on the add screen that the list's Add opens; the list gets the add screen's result. */
    private static void add(Activity list, String text) throws Exception {
        list.findViewById(R.id.tvAdd).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        Activity add = AppHost.start(addIntent);
        ((EditText) add.findViewById(R.id.etContent)).setText(text);
        SettingsHost.tap(add.findViewById(R.id.tvSave));
        AppHost.waitFor(add::isFinishing);
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void addedIllnessIsKeptAndListed() throws Exception {
        JsonObject user = SettingsHost.signIn("ill");
        Activity menu = SettingsHost.open(R.id.tvIllnessCase, IllnessCaseCollection.class);
        Activity list = follow(menu, R.id.tvOldIllness, IllnessOrAllergicListActivity.class);
        AppHost.pass(1500);
        final ListView listView = list.findViewById(R.id.listData);
        assertEquals(0, rows(listView));

        add(list, "Asthma since 2010");
        AppHost.waitFor(() -> rows((ListView) list.findViewById(R.id.listData)) == 1);

        List<JsonObject> kept = StubCloud.server().store().records(CloudStore.str(user, "uid"), SettingsEndpoints.HEALTH_RECORD);
        assertEquals(1, kept.size());
        assertEquals("19", CloudStore.str(kept.get(0), "type"));
        assertEquals(1, rows((ListView) list.findViewById(R.id.listData)));
    }

    /** Waits, without running the main thread, until no load of the list runs on its own thread. */
    private static void loadsEnded() throws InterruptedException {
        for (int t = 0; t < 100 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread instanceof IllnessOrAllergicListActivity.getHealthRecordsThread); t++) {
            Thread.sleep(50);
        }
    }

    /**
     * A reload that ends while the list is on screen changes the rows shown only on the main thread:
     * until then the list view and its adapter agree, and a layout (as a touch brings) finds them so.
     */
    @Test
    public void aReloadChangesTheShownRowsOnlyOnTheMainThread() throws Exception {
        SettingsHost.signIn("ill");
        Activity menu = SettingsHost.open(R.id.tvIllnessCase, IllnessCaseCollection.class);
        Activity list = follow(menu, R.id.tvOldIllness, IllnessOrAllergicListActivity.class);
        AppHost.pass(1500);
        final ListView listView = list.findViewById(R.id.listData);
        add(list, "Asthma since 2010");
        AppHost.waitFor(() -> rows(listView) == 1);

        add(list, "Hay fever");
        loadsEnded();
        listView.onTouchModeChanged(true);
        assertEquals(listView.getCount(), listView.getAdapter().getCount());
        AppHost.waitFor(() -> rows(listView) == 2);
        assertEquals(2, rows(listView));
    }
}
