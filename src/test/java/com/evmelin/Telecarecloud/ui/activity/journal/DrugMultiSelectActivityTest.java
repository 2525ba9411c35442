package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking the drugs of a medication entry: the manual input screen (CreateInputAdapter) opens the
 * list with the present choice; taps toggle drugs and save hands the choice back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DrugMultiSelectActivityTest {

    @Before
    public void nameProcess() {
        AppHost.nameProcess();
    }

    private DrugMultiSelectActivity open(String itemValue, String source) {
        List<OptionsBean> options = new ArrayList<>();
        for (String label : new String[]{"Aspirin", "Metformin", "Insulin"}) {
            OptionsBean bean = new OptionsBean();
            bean.setLabel(label);
            bean.setValue(label);
            options.add(bean);
        }
        Intent intent = new Intent()
                .putExtra("optionsBeans", (Serializable) options)
                .putExtra("itemValue", itemValue)
                .putExtra("source", source)
                .putExtra("titleName", "Drugs");
        return Robolectric.buildActivity(DrugMultiSelectActivity.class, intent).setup().get();
    }

    private static void tapRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void tapsToggleDrugsAndSaveReturnsThem() {
        DrugMultiSelectActivity activity = open("Insulin", "0");
        ListView list = activity.findViewById(R.id.mListSportType);
        tapRow(list, 0);   // Aspirin on
        tapRow(list, 2);   // Insulin off
        tapRow(list, 1);   // Metformin on

        activity.findViewById(R.id.tv_title_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Aspirin,Metformin", shadowOf(activity).getResultIntent().getStringExtra("itemValue"));
    }

    @Test
    public void readOnlySourceHidesSaveAndKeepsTheChoice() {
        DrugMultiSelectActivity activity = open("Insulin", "3");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title_right).getVisibility());
        ListView list = activity.findViewById(R.id.mListSportType);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(false, row.hasOnClickListeners());
    }
}
