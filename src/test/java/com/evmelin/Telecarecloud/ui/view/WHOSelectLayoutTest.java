/*
 * Builds WHOSelectLayout and WHOFourFormSelectLayout directly from Robolectric attribute sets,
 * toggles their CheckBox children and reads back getCheck and isNormal. The two-choice layout is
 * built with whoLeftRed set, so a checked left box makes it abnormal and a checked right box
 * normal. In both layouts, checking a second box clears the first.
 */
package com.evmelin.Telecarecloud.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The WHO questions of the chronic disease form: one answer at a time, and an answer on
 * the side flagged red counts as abnormal.
 */
@RunWith(RobolectricTestRunner.class)
public class WHOSelectLayoutTest {

    private Activity activity;

    @Before
    public void setUp() {
        AppHost.nameProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void redSideAnswerIsAbnormalAndAnswersExcludeEachOther() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.whoLeftRed, "true").build();
        WHOSelectLayout select = new WHOSelectLayout(activity, attrs);
        // Before any box is checked the answer is NONE_CHECKED and still counts as normal.
        assertEquals(WHOSelectLayout.NONE_CHECKED, select.getCheck());
        assertTrue(select.isNormal());

        ((CheckBox) select.findViewById(R.id.cbLeft)).setChecked(true);
        assertEquals(WHOSelectLayout.LEFT_CHECKED, select.getCheck());
        assertFalse(select.isNormal());

        ((CheckBox) select.findViewById(R.id.cbRight)).setChecked(true);
        // Checking the right box unchecks the left one, so no more than one answer stays checked.
        assertFalse(((CheckBox) select.findViewById(R.id.cbLeft)).isChecked());
        assertEquals(WHOSelectLayout.RIGHT_CHECKED, select.getCheck());
        assertTrue(select.isNormal());
    }

    @Test
    public void fourFormKeepsOneChoice() {
        // An empty attribute set is enough to build the four-choice layout.
        WHOFourFormSelectLayout four = new WHOFourFormSelectLayout(activity,
                Robolectric.buildAttributeSet().build());
        ((CheckBox) four.findViewById(R.id.cbNo2)).setChecked(true);
        ((CheckBox) four.findViewById(R.id.cbNo4)).setChecked(true);
        // The later check wins: checking the fourth box gives CHECKED4 and clears the second.
        assertEquals(WHOFourFormSelectLayout.CHECKED4, four.getCheck());
        assertFalse(((CheckBox) four.findViewById(R.id.cbNo2)).isChecked());
    }
}
