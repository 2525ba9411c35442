/*
 * Starts SingleSelectToolActivity directly with three options, a title and a source extra. The
 * tests check that a tapped row comes back as its position in a RESULT_OK result when the source
 * is "0". When the source is "3", a tap leaves the screen open.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A select item of a manual input: the options are listed and the tapped one goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectToolActivityTest {

    private SingleSelectToolActivity open(String source) {
        ArrayList<OptionsBean> options = new ArrayList<>();
        for (String label : new String[]{"Walking", "Running", "Cycling"}) {
            OptionsBean option = new OptionsBean();
            option.setLabel(label);
            // Each value is its label in lower case, so only the returned position tells the
            // options apart.
            option.setValue(label.toLowerCase());
            options.add(option);
        }
        // The cast selects the Serializable overload of putExtra, so the list goes in under
        // "optionsBeans" as one extra.
        Intent intent = new Intent().putExtra("optionsBeans", (Serializable) options)
                .putExtra("titleName", "Sport").putExtra("source", source);
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(SingleSelectToolActivity.class, intent).setup().get();
    }

    @Test
    public void tappedOptionGoesBackAsItsPosition() {
        SingleSelectToolActivity activity = open("0");
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());

        // Position 1 is "Running"; the result carries the position, not the label or value.
        list.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void readOnlyEntryIgnoresTaps() {
        SingleSelectToolActivity activity = open("3");
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);

        // Only the screen not finishing is checked; no result is looked at.
        assertFalse(activity.isFinishing());
    }
}
