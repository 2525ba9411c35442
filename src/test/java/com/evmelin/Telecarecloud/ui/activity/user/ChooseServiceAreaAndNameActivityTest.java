/*
 * Opens the service-area chooser from the login screen, with the saved environment and
 * HC1Application's login fields cleared and BASE_URL pointed at the stub server. pickFirst opens a
 * row's bottom picker and confirms without turning the wheel, so the first listed item is chosen.
 * The main test checks the result in four places: the result code, the static fields, the EnvData
 * row in the database and the login screen's label once the result is handed back to it. The other
 * test checks that confirming with nothing chosen leaves the screen open.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.env.EnvData;
import com.evmelin.Telecarecloud.env.EnvUtils;
import com.evmelin.Telecarecloud.stub.AccountEndpoints;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.fragment.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing the service area and provider from the login screen: the server lists them, the choice
 * becomes the app's server address, kept in EnvData, and shows on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseServiceAreaAndNameActivityTest {

    private CloudServer server;
    private LoginActivity login;
    private ChooseServiceAreaAndNameActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubCloud.start();
        // as on a first start: nothing chosen yet
        DaoHelper.getInstance().deleteAll(EnvData.class);
        // These statics outlive a single test, so they are reset here together with the database
        // row.
        HC1Application.loginArea = "";
        HC1Application.loginName = "";
        HC1Application.loginUrl = "";
        // Requests for the area and provider lists go to the stub from here on.
        HttpConfig.BASE_URL = server.url() + "/";
        // the login screen's service area row opens the chooser
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_choose_service_area).performClick();
        // The login screen's started intent is launched by hand, so the chooser runs as a separate
        // activity.
        activity = (ChooseServiceAreaAndNameActivity) AppHost.start(shadowOf(login).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    /**
     * The row is not scrolled before confirming, so the first item is taken. The looper is then
     * drained so that the screen's update after confirming has run.
     */
    private void pickFirst(int row) throws Exception {
        activity.findViewById(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_config).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chooseAreaAndProvider() throws Exception {
        // The area list comes from the stub server, so the row is clicked again and again until a
        // popup actually appears.
        AccountTestSupport.waitFor(() -> {
            activity.findViewById(R.id.ll_choose_area).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The probe popup is closed; pickFirst opens a new one and confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        pickFirst(R.id.ll_choose_area);
        assertEquals(AccountEndpoints.SERVICE_AREA, ((TextView) activity.findViewById(R.id.tv_service_area)).getText().toString());
        pickFirst(R.id.ll_choose_name);
        activity.findViewById(R.id.btn_positive).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(AccountEndpoints.SERVICE_NAME, HC1Application.loginName);
        // BASE_URL keeps a trailing slash, while the stored EnvData url below has none.
        assertEquals(server.url() + "/", HttpConfig.BASE_URL);
        // kept as the environment that the next start reads, and shown on the login screen
        assertEquals(server.url(), EnvUtils.queryEnvDataFromDB().getUrl());
        // Results are not passed between activities built separately, so the chooser's result is
        // delivered to the login screen by hand, using the request it made.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals(AccountEndpoints.SERVICE_AREA + "-" + AccountEndpoints.SERVICE_NAME,
                ((TextView) login.findViewById(R.id.tv_service_area_name)).getText().toString());
    }

    @Test
    public void confirmNeedsAProvider() throws Exception {
        // Nothing is picked: no area and no provider.
        activity.findViewById(R.id.btn_positive).performClick();

        assertFalse(activity.isFinishing());
    }
}
