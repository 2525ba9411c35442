package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.newdata.SerializableMap;
import com.evmelin.Telecarecloud.ui.activity.journal.model.JournalScreenModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * My journal: the chart screen opens the journal on the blood pressure tab; it lists the readings
 * the server kept for the user, day by day.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyJournalActivityTest {

    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        CloudServer cloud = StubCloud.start();
        JsonObject user = cloud.store().addUser("jo-" + System.nanoTime() + "@example.org", "secret1");
        String uid = user.get("uid").getAsString();
        User.getInstance().setUid(uid);
        User.getInstance().setRealname("Jo");
        // a reading as the manual input keeps it
        JsonObject log = new JsonObject();
        log.addProperty("typeId", "1");
        log.addProperty("recordTime", String.valueOf(System.currentTimeMillis() - 3600_000L));
        JsonArray items = new JsonArray();
        for (String[] v : new String[][]{{"101", "128"}, {"102", "82"}, {"103", "70"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", v[0]);
            item.addProperty("itemValue", v[1]);
            items.add(item);
        }
        log.add("itemList", items);
        log.addProperty("diaryId", "d-1");
        cloud.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, log);
    }

    @Test
    public void theBloodPressureTabListsTheKeptReadings() throws Exception {
        DataTypeSettingReturn.DataListBean bp = new DataTypeSettingReturn.DataListBean();
        bp.setTabname("Blood pressure");
        bp.setDeviceCode("Blood Pressure");
        bp.setTypeId("1");
        List<List<DataTypeSettingReturn.DataListBean>> modules = new ArrayList<>();
        modules.add(new ArrayList<>(Arrays.asList(bp)));
        Intent intent = new Intent()
                .putExtra("mJournalScreenModel", new SerializableMap(new HashMap<String, JournalScreenModel>()))
                .putExtra("mSelectFragmentId", 0)
                .putExtra("typeId", "1")
                .putExtra("moduledata", (Serializable) modules);
        MyJournalActivity activity = Robolectric.buildActivity(MyJournalActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.listJournal);
        waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    /** Lets the main thread run until done, while the server answers (at most about ten seconds). */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.pass(100);
            Thread.sleep(50);
        }
    }
}
