package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.adapter.RecyclerIndicatorAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The journal chart: the home record opens it on a module's tab; the tab strip shows the modules
 * and the daily digest, the chosen one marked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChartJournalActivityTest {

    @Before
    public void signIn() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        CloudServer cloud = StubCloud.start();
        User.getInstance().setUid(cloud.store().addUser("cj-" + System.nanoTime() + "@example.org", "secret1").get("uid").getAsString());
    }

    private static List<DataTypeSettingReturn.DataListBean> module(String tab, String code, String typeId) {
        DataTypeSettingReturn.DataListBean bean = new DataTypeSettingReturn.DataListBean();
        bean.setTabname(tab);
        bean.setDeviceCode(code);
        bean.setTypeId(typeId);
        return new ArrayList<>(Arrays.asList(bean));
    }

    @Test
    public void theChosenModulesTabIsMarkedAmongTheModules() {
        List<List<DataTypeSettingReturn.DataListBean>> modules = new ArrayList<>();
        modules.add(module("Blood pressure", "Blood Pressure", "1"));
        modules.add(module("Blood glucose", "Blood Glucose", "2"));
        Intent intent = new Intent()
                .putExtra("typeId", "2")
                .putExtra("mSelectFragmentId", 1)
                .putExtra("moduledata", (Serializable) modules);
        ChartJournalActivity activity = Robolectric.buildActivity(ChartJournalActivity.class, intent).setup().get();
        AppHost.pass(1000);

        RecyclerView strip = activity.findViewById(R.id.indicator);
        RecyclerIndicatorAdapter tabs = (RecyclerIndicatorAdapter) strip.getAdapter();
        assertEquals(1, tabs.getClicked());
        // the two modules and the daily digest, repeated round the strip
        assertTrue(tabs.getItemCount() % 3 == 0 && tabs.getItemCount() > 0);
    }
}
