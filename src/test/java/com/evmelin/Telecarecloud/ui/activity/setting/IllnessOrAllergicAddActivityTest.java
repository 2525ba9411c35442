/*
 * Tests the screen that adds and edits a past illness or an allergic drug, opened with the intent
 * extras the list screen sends. "type" picks the kind, "from" picks adding or editing, and an edit
 * also carries the text, the record time and the kept id. Adding a drug stores one HEALTH_RECORD
 * with type "20" and returns "addreturn". Editing it by that id must replace the text without
 * adding a record, and a blank entry raises the empty toast and sends nothing.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

import java.util.List;

/**
 * Adding and editing one past illness or allergic drug, with the intents the list screen sends.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IllnessOrAllergicAddActivityTest {

    /** Later tests start signed out, as after a fresh install. */
    @After
    public void signOut() throws Exception {
        SettingsHost.signOut();
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(IllnessOrAllergicAddActivity.class, intent).setup().get();
    }

    private static void save(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.etContent)).setText(text);
        // Save goes through SettingsHost.tap, as on the other settings screens.
        SettingsHost.tap(activity.findViewById(R.id.tvSave));
    }

    @Test
    public void editedDrugReplacesTheKeptOne() throws Exception {
        JsonObject user = SettingsHost.signIn("drug");
        String uid = CloudStore.str(user, "uid");
        // type 1 with "from" set to "add" creates a new drug entry.
        final Activity add = open(new Intent().putExtra("type", 1).putExtra("from", "add"));
        save(add, "Penicillin");
        AppHost.waitFor(add::isFinishing);
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("addreturn", false));
        List<JsonObject> kept = StubCloud.server().store().records(uid, SettingsEndpoints.HEALTH_RECORD);
        // The intent's type 1 reaches the server as "20", and this assertion holds the screen to
        // that mapping.
        assertEquals("20", CloudStore.str(kept.get(0), "type"));

        // The edit intent carries the kept record's id, so saving updates that record.
        final Activity edit = open(new Intent().putExtra("type", 1).putExtra("from", "edit")
                .putExtra("data", "Penicillin").putExtra("recordTime", "2023/11/14 22:13")
                .putExtra("id", CloudStore.str(kept.get(0), "id")));
        save(edit, "Penicillin, amoxicillin");
        AppHost.waitFor(edit::isFinishing);

        kept = StubCloud.server().store().records(uid, SettingsEndpoints.HEALTH_RECORD);
        // The record count stays at one, so the edit must not add a second entry.
        assertEquals(1, kept.size());
        assertEquals("Penicillin, amoxicillin", CloudStore.str(kept.get(0), "data"));
    }

    @Test
    public void emptyEntryIsNotSent() throws Exception {
        JsonObject user = SettingsHost.signIn("drug");
        // type 0 is the other kind, and the empty check must hold for it too.
        Activity add = open(new Intent().putExtra("type", 0).putExtra("from", "add"));
        // An entry of spaces only must count as empty.
        save(add, "  ");

        assertEquals(add.getString(R.string.illness_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, StubCloud.server().store().records(CloudStore.str(user, "uid"), SettingsEndpoints.HEALTH_RECORD).size());
    }
}
