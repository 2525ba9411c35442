package com.evmelin.Telecarecloud.ui.activity.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.utils.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A manual input (weight), chosen in the measure tab's menu, is typed, saved to the server and then
 * is the type's latest entry on the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateInputActivityTest {

    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();

    @Test
    public void savedInputIsTheHomeModulesLatestEntry() throws Exception {
        MainActivityNew main = AppHost.signedIn("input-" + System.nanoTime() + "@example.org", "secret12");
        AppHost.waitForHomePages(main, 1);
        AppHost.pass(1000);
        // the measure menu: its second group is the manual input, weight first
        main.findViewById(R.id.tv_tab_measure).performClick();
        AppHost.pass(1000);
        ListView groups = ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("measure"))
                .getView().findViewById(R.id.item_listview);
        GridView inputs = groups.getAdapter().getView(1, null, groups).findViewById(R.id.gridview);
        inputs.performItemClick(null, 0, 0);
        Intent next = AppHost.nextStarted(main, 1000);
        assertEquals(CreateInputActivity.class.getName(), next.getComponent().getClassName());
        final CreateInputActivity activity = (CreateInputActivity) AppHost.start(next);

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
        for (int t = 0; t < 100 && !activity.isFinishing(); t++) {
            AppHost.pass(100);
        }
        assertTrue(activity.isFinishing());

        BasePost post = new BasePost();
        post.putParam("uid", User.getInstance().getUid());
        String latest = null;
        for (ModuleDataReturn.DataTypesBean bean : HttpUtils.hcMGetModuleHomepageData(post).getData_types()) {
            if ("5".equals(bean.getTypeId())) {
                latest = bean.getItemList().get(0).getValue();
            }
        }
        assertEquals("65.5", latest);
    }
}
