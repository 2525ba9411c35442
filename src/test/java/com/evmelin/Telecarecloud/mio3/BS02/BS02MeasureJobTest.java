/*
 * Drives BS02MeasureActivity against BS02Scale devices inside Robolectric, with Bluetooth on and
 * user 20001 set before each test. runUntil advances the main looper and real time together, so
 * the scale's timing and the screen's callbacks move in step. One test follows two scales through
 * FoundMutilBS02Activity and back with a result. Another weighs on a single scale and then turns
 * Bluetooth off. A third types a weight far from the stored one, which needs a dialog's
 * confirmation. tearDown destroys the screen and clears the BS02Data singleton, so no test sees
 * the previous one's state.
 */
package com.evmelin.Telecarecloud.mio3.BS02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.mio3.DeviceJob;
import com.evmelin.Telecarecloud.model.BS02Data;
import com.evmelin.Telecarecloud.model.MyBS02Data;
import com.evmelin.Telecarecloud.stub.ble.BS02Scale;
import com.evmelin.Telecarecloud.ui.activity.FoundMutilBS02Activity;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Weighing on the BS02 scale: two scales are found, the one picked in the list is synced, and the
 * weight of the person who steps on it comes back to the screen that asked for it; a weight typed
 * by hand instead is checked against the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class BS02MeasureJobTest {
    /**
     * Held in a field so tearDown can destroy whichever screen the test built.
     */
    private ActivityController<BS02MeasureActivity> screen;

    @Before
    public void setUp() {
        AppHost.nameProcess();
        DeviceJob.bluetoothOn();
        User.getInstance().setUid("20001");
    }

    @After
    public void tearDown() {
        // the screen stops listening to the scale's actions, as when Android destroys it
        if (screen != null) {
            screen.destroy();
        }
        BS02Data.getInstance().clear();
    }

    /** Runs the main thread in step with the scale's own time until the condition holds. */
    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 800 rounds of 25 ms, about 20 s; it then returns without failing, and the
        // caller's own assertion reports the timeout.
        for (int t = 0; t < 800 && !done.call(); t++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    @Test
    public void theWeightOfTheScalePickedComesBack() throws Exception {
        BS02Scale hall = new BS02Scale("C4:7F:51:00:B5:01");
        BS02Scale bath = new BS02Scale("C4:7F:51:00:B5:02");
        screen = Robolectric.buildActivity(BS02MeasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BS02MeasureActivity.class)
                        .putExtra("realname", "Amy Lee").putExtra("uid", "20001")).setup();
        final BS02MeasureActivity measure = screen.get();
        hall.advertise();
        bath.advertise();
        final Intent[] list = new Intent[1];
        // With two scales advertising, the screen opens FoundMutilBS02Activity; the one-element
        // array carries the started intent out of the lambda.
        runUntil(() -> (list[0] = shadowOf(measure).getNextStartedActivity()) != null);
        assertEquals(FoundMutilBS02Activity.class.getName(), list[0].getComponent().getClassName());

        Activity found = AppHost.start(list[0]);
        ListView scales = found.findViewById(R.id.list_view);
        assertEquals(2, scales.getAdapter().getCount());
        // Position 1 picks the second scale, bath; the list's result is then delivered to measure
        // through receiveResult.
        scales.performItemClick(null, 1, 1);
        shadowOf(measure).receiveResult(list[0], Activity.RESULT_OK, shadowOf(found).getResultIntent());

        // Only the picked scale is stepped on; the screen must finish with RESULT_OK and that
        // scale's weight and mac in its data extra.
        bath.stepOn(63.4);
        runUntil(measure::isFinishing);
        assertTrue(measure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(measure).getResultCode());
        MyBS02Data weighing = (MyBS02Data) shadowOf(measure).getResultIntent().getSerializableExtra("data");
        assertEquals("63.4", weighing.getWeight());
        assertEquals("C4:7F:51:00:B5:02", weighing.getMac());
    }

    @Test
    public void bluetoothTurnedOffAfterWeighingStaysOff() throws Exception {
        BS02Scale scale = new BS02Scale("C4:7F:51:00:B5:03");
        screen = Robolectric.buildActivity(BS02MeasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BS02MeasureActivity.class)
                        .putExtra("realname", "Amy Lee").putExtra("uid", "20001")).setup();
        BS02MeasureActivity measure = screen.get();
        scale.advertise();
        // With one scale there is no list step; stepping on it is enough for the screen to finish.
        scale.stepOn(58.2);
        runUntil(measure::isFinishing);
        assertTrue(measure.isFinishing());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is turned off and STATE_OFF is broadcast after weighing; the adapter must
        // stay disabled once the looper has run the broadcast.
        shadowOf(adapter).setEnabled(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(adapter.isEnabled());
    }

    @Test
    public void aWeightEditedByHandThatChangedMuchIsKeptOnlyWhenConfirmed() throws Exception {
        // The last weight for uid 20001 is stored under qjb_weight followed by the uid; the typed
        // 70.0 differs from 60.0 by 10, more than a tenth of 60.
        SharedPreferencesUtil.saveString("qjb_weight20001", "60.0");
        screen = Robolectric.buildActivity(BS02MeasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BS02MeasureActivity.class)
                        .putExtra("realname", "Amy Lee").putExtra("uid", "20001").putExtra("mPublicAccount", "2")).setup();
        BS02MeasureActivity measure = screen.get();
        AppHost.pass(1500);
        measure.findViewById(R.id.enter_data).performClick();
        Intent edit = shadowOf(measure).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(BS02EditActivity.class,
                edit.putExtra("uid", "20001")).setup().get();

        ((EditText) editor.findViewById(R.id.edtWeight)).setText("70.0");
        AppHost.pass(1500);
        editor.findViewById(R.id.save_btn).performClick();
        // more than a tenth off the last weighing: the scale asks first
        assertFalse(editor.isFinishing());
        // Confirming the dialog keeps the weight; the editor's result is then delivered to the
        // measuring screen, which finishes with 70.0 in its data.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(measure).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        assertTrue(measure.isFinishing());
        MyBS02Data weighing = (MyBS02Data) shadowOf(measure).getResultIntent().getSerializableExtra("data");
        assertEquals("70.0", weighing.getWeight());
    }
}
