package com.evmelin.Telecarecloud.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Picking how the app is used: the type list opens the chosen type's page, whose entrance opens
 * the main screen set up for that type.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTypeActivityTest {

    @Test
    public void clinicTypeOpensTheMainScreenForAClinic() {
        Activity select = Robolectric.buildActivity(SelectCustomTypeActivity.class).setup().get();
        select.findViewById(R.id.tv_type_clinic).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(CustomTypeActivity.class.getName(), next.getComponent().getClassName());
        Activity type = AppHost.start(next);
        // taps closer than half a second apart count as one (ClickUtils)
        AppHost.pass(600);
        type.findViewById(R.id.btEntrance).performClick();

        Intent main = shadowOf(type).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
        assertEquals("clinic", main.getStringExtra("custom_type"));
        assertTrue(type.isFinishing());
    }
}
