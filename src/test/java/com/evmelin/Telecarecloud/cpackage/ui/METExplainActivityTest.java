package com.evmelin.Telecarecloud.cpackage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evmelin.Telecarecloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The MET explanation, started from its intent: it opens and lays its picture out at the screen's
 * width, in the picture's 750 x 1036 proportions.
 */
@RunWith(RobolectricTestRunner.class)
public class METExplainActivityTest {

    @Test
    public void theExplanationOpensWithItsPictureAtTheScreensWidth() {
        METExplainActivity activity = Robolectric.buildActivity(METExplainActivity.class).setup().get();

        View picture = activity.findViewById(R.id.imgMet);
        assertTrue(picture.getWidth() > 0);
        assertEquals((int) (picture.getWidth() / 750f * 1036f), picture.getHeight());
    }
}
