package com.evmelin.Telecarecloud.ui.activity.modular;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The blood pressure explanation page (started by its intent: no screen of the app opens it) shows
 * its picture across the screen's width, keeping the picture's 640:2106 proportions.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageXueyaExplainTest {

    @Test
    public void thePictureFillsTheWidthInItsProportions() {
        MainPageXueyaExplain page = (MainPageXueyaExplain) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), MainPageXueyaExplain.class));
        View picture = page.findViewById(R.id.img_health_product);
        int width = page.getResources().getDisplayMetrics().widthPixels;

        assertEquals(width, picture.getLayoutParams().width);
        assertEquals((int) (width / 640f * 2106), picture.getLayoutParams().height);
    }
}
