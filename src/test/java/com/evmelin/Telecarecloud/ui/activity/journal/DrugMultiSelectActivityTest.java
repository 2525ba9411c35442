/*
 * Robolectric tests of the drug multi-select screen. Each test starts signed out against a stub
 * cloud, which tearDown stops. The full test signs in, opens the Medication manual input from the
 * measure tab's menu and opens the picker from its drug row. It then toggles drugs, saves, and
 * hands the result back to the input by hand. Finally it saves the entry and reads it back from
 * the server. The second test builds the picker from a hand-made intent with source "3" and checks
 * that it cannot be changed.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn.DataListBean;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.stub.StubCloud;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.ui.activity.modular.CreateInputActivity;
import com.evmelin.Telecarecloud.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking the drugs of a medication entry: the manual input screen (CreateInputAdapter) opens the
 * list with the present choice; taps toggle drugs and save hands the choice back. A read-only
 * entry shows the choice without saving.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugMultiSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        AppHost.signedOutWithCloud();
    }

    @After
    public void tearDown() {
        // Stops the stub cloud started in setUp so it does not carry into the next test.
        StubCloud.stop();
    }

    /**
     * Builds three options whose label equals their value, Aspirin, Metformin and Insulin at list
     * positions 0, 1 and 2, and starts the picker on them. itemValue is the present choice and
     * source is passed through as given.
     */
    private DrugMultiSelectActivity open(String itemValue, String source) {
        List<OptionsBean> options = new ArrayList<>();
        for (String label : new String[]{"Aspirin", "Metformin", "Insulin"}) {
            OptionsBean bean = new OptionsBean();
            bean.setLabel(label);
            bean.setValue(label);
            options.add(bean);
        }
        // The cast picks the Serializable overload of putExtra; the ArrayList itself is
        // serializable.
        Intent intent = new Intent()
                .putExtra("optionsBeans", (Serializable) options)
                .putExtra("itemValue", itemValue)
                .putExtra("source", source)
                .putExtra("titleName", "Drugs");
        return Robolectric.buildActivity(DrugMultiSelectActivity.class, intent).setup().get();
    }

    /**
     * Makes a fresh row view from the adapter and clicks it, so a row's own click listener runs
     * without the list being laid out.
     */
    private static void tapRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }

    /**
     * From the start: the measure tab's menu, the manual input "Medication", its drug row opens the
     * list; taps toggle drugs, save hands the choice back and the entry is kept by the server.
     */
    @Test
    public void drugsPickedForAMedicationEntryAreKept() throws Exception {
        MainActivityNew main = JournalRoute.signIn("drugs-" + System.nanoTime() + "@example.org");
        // Polls at most 100 times every 100 ms, about 10 s, until the home pages have loaded.
        for (int t = 0; t < 100 && main.getHomePages().isEmpty(); t++) {
            AppHost.pass(100);
        }
        AppHost.pass(1000);
        main.findViewById(R.id.tv_tab_measure).performClick();
        AppHost.pass(1000);
        // The measure menu is the dialog fragment tagged "measure"; the group at list position 1
        // holds the grid that contains Medication.
        ListView groups = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("measure"))
                .getView().findViewById(R.id.item_listview);
        GridView inputs = groups.getAdapter().getView(1, null, groups).findViewById(R.id.gridview);
        // Keeps the index of the grid entry named Medication, or the last one if several match.
        int medication = -1;
        for (int i = 0; i < inputs.getAdapter().getCount(); i++) {
            if ("Medication".equals(((DataListBean) inputs.getAdapter().getItem(i)).getName())) {
                medication = i;
            }
        }
        inputs.performItemClick(null, medication, medication);
        CreateInputActivity input = (CreateInputActivity) JournalRoute.follow(main, CreateInputActivity.class);

        ListView rows = input.findViewById(R.id.listView);
        // Measuring and laying out the list makes it create its child rows; before that
        // getChildCount() is 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView drugs = null;
        for (int i = 0; i < rows.getChildCount() && drugs == null; i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.textViewSixContent);
            // Takes the first row that has a shown textViewSixContent view, which is the drug row.
            drugs = row != null && row.isShown() ? row : null;
        }
        drugs.performClick();
        // The picker is started for a result, so its intent is read from the input's shadow and
        // then started by hand.
        ShadowActivity.IntentForResult pick = shadowOf(input).getNextStartedActivityForResult();
        assertEquals(DrugMultiSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        DrugMultiSelectActivity activity = (DrugMultiSelectActivity) AppHost.start(pick.intent);
        ListView list = activity.findViewById(R.id.mListSportType);
        tapRow(list, 2);   // Insulin on
        tapRow(list, 0);   // Aspirin on
        tapRow(list, 2);   // Insulin off
        tapRow(list, 1);   // Metformin on
        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Robolectric does not route the picker's result back on its own, so the input receives it
        // here with the picker's result intent.
        shadowOf(input).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // After the four taps Insulin is off again, leaving Aspirin and Metformin joined by a
        // comma.
        assertEquals("Aspirin,Metformin", drugs.getText().toString());

        assertEquals(View.VISIBLE, input.findViewById(R.id.tvSave).getVisibility());
        input.findViewById(R.id.tvSave).performClick();
        // The input finishes once the save is done, so its finishing marks the point to query the
        // server.
        JournalRoute.waitUntil(input::isFinishing);
        BasePost post = new BasePost();
        post.putParam("uid", User.getInstance().getUid());
        String kept = null;
        // Reads the user's module homepage data and takes the first item value of the Medication
        // entry.
        for (ModuleDataReturn.DataTypesBean bean : HttpUtils.hcMGetModuleHomepageData(post).getData_types()) {
            if ("Medication".equals(bean.getName())) {
                kept = bean.getItemList().get(0).getValue();
            }
        }
        assertEquals("Aspirin,Metformin", kept);
    }

    @Test
    public void readOnlySourceHidesSaveAndKeepsTheChoice() {
        // The present choice is Insulin, and source "3" makes the entry read-only.
        DrugMultiSelectActivity activity = open("Insulin", "3");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title_right).getVisibility());
        ListView list = activity.findViewById(R.id.mListSportType);
        // Position 2 is Insulin; its row has no click listener, so taps cannot change the shown
        // choice.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(false, row.hasOnClickListeners());
    }
}
