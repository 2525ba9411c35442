/*
 * Calls NumberDecimalFilter.filter directly, the way an InputFilter is called, with the typed text
 * added at the end of the existing text. A null return keeps the input as typed, and "" refuses
 * it.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A number field of a manual input takes as many decimals as the item's accuracy allows.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberDecimalFilterTest {

    private CharSequence type(NumberDecimalFilter filter, String before, String typed) {
        // dstart and dend are both the old length, so the text is appended and nothing is
        // replaced.
        return filter.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
    }

    @Test
    public void decimalsPastTheAccuracyAreRefused() {
        NumberDecimalFilter filter = new NumberDecimalFilter().setDigits(1);
        // With one digit allowed, ".5" after "12" is taken; then a second decimal or a second
        // point is refused.
        assertEquals(null, type(filter, "12", ".5"));
        assertEquals("", type(filter, "12.5", "1"));
        assertEquals("", type(filter, "12.5", "."));
    }

    @Test
    public void wholeNumbersTakeNoPoint() {
        assertEquals("", type(new NumberDecimalFilter().setDigits(0), "7", "."));
    }
}
