package com.evmelin.Telecarecloud.ui.activity.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A manual input (weight) is typed, saved to the server and then shown as the type's latest entry
 * on the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateInputActivityTest {

    private BasePost post;

    @Before
    public void setUp() throws Exception {
        StubCloud.start();
        User.getInstance().setUid("u-home-input");
        post = new BasePost();
        post.putParam("uid", "u-home-input");
    }

    private DataTypeSettingReturn.DataListBean setting(String typeId) {
        for (DataTypeSettingReturn.DataListBean bean : HttpUtils.HCGetDataTypeSetting(post).getDataList()) {
            if (typeId.equals(bean.getTypeId())) {
                return bean;
            }
        }
        return null;
    }

    @Test
    public void savedInputIsTheHomeModulesLatestEntry() throws Exception {
        DataTypeSettingReturn.DataListBean weight = setting("5");
        assertNotNull(weight);
        final CreateInputActivity activity = Robolectric.buildActivity(CreateInputActivity.class,
                new Intent().putExtra("data", weight).putExtra("addDataPage", "addDataPage")).setup().visible().get();
        ListView list = activity.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        EditText value = null;
        for (int i = 0; i < list.getChildCount() && value == null; i++) {
            value = list.getChildAt(i).findViewById(R.id.editOneText);
        }
        assertNotNull(value);
        value.setText("65.5");

        activity.findViewById(R.id.tvSave).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());

        String latest = null;
        for (ModuleDataReturn.DataTypesBean bean : HttpUtils.hcMGetModuleHomepageData(post).getData_types()) {
            if ("5".equals(bean.getTypeId())) {
                latest = bean.getItemList().get(0).getValue();
            }
        }
        assertEquals("65.5", latest);
    }
}
