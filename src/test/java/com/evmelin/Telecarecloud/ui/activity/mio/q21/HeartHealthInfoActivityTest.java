/*
 * Opens the heart health screen with and without a HeartHealthInfo extra. With the extra, the
 * passed heart rate and QRS duration must appear in their fields; without it, the layout's "--"
 * must stay.
 */
package com.evmelin.Telecarecloud.ui.activity.mio.q21;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.HeartHealthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The heart health parameters of a measurement.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartHealthInfoActivityTest {

    @Test
    public void theParametersPassedAreShown() {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        // Only HR and QRS_dur are set; the other parameters stay unset.
        HeartHealthInfo info = new HeartHealthInfo();
        info.setHR("72");
        info.setQRS_dur("96");
        Intent intent = new Intent().putExtra("heartHealthInfo", info);
        HeartHealthInfoActivity activity = Robolectric.buildActivity(HeartHealthInfoActivity.class, intent).setup().get();
        assertEquals("72", ((TextView) activity.findViewById(R.id.HR)).getText().toString());
        assertEquals("96", ((TextView) activity.findViewById(R.id.QRS_dur)).getText().toString());
    }

    @Test
    public void withoutParametersTheLayoutTextStays() {
        AppHost.nameProcess();
        // A bare intent has no "heartHealthInfo" extra to read.
        HeartHealthInfoActivity activity = Robolectric.buildActivity(HeartHealthInfoActivity.class, new Intent()).setup().get();
        assertEquals("--", ((TextView) activity.findViewById(R.id.HR)).getText().toString());
    }
}
