package com.evmelin.Telecarecloud.ui.view.timewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The journal's time picker: it opens on the entry's time and hands it back on OK; a time later
 * than now is pulled back to now.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTimePickerPopWindowTest {
    private Locale before;
    private String picked;

    @Before
    public void chinese() {
        AppHost.nameProcess();
        before = Locale.getDefault();
        Locale.setDefault(Locale.TAIWAN);
    }

    @After
    public void restore() {
        Locale.setDefault(before);
    }

    private String pick(String shown) {
        DiaryTimePickerPopWindow picker = new DiaryTimePickerPopWindow(RuntimeEnvironment.getApplication());
        picker.RigisterTimeCallBack(time -> picked = time);
        picker.setDiaryTime(shown);
        picker.ChangeAdapter();
        picker.getContentView().findViewById(R.id.btn_config).performClick();
        return picked;
    }

    @Test
    public void aPastTimeIsHandedBack() {
        assertEquals("2015/03/07 09:05", pick("2015/03/07 09:05"));
    }

    @Test
    public void aLaterTimeIsPulledBackToNow() {
        // the framework's clock (android.text.format.Time) reads the host's fake clock: set it to now
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT);
        String year = new SimpleDateFormat("yyyy", Locale.ROOT).format(new Date());
        String start = f.format(new Date());
        String got = pick(year + "/12/31 23:59");
        String end = f.format(new Date());
        assertTrue(got, got.equals(start) || got.equals(end));
    }
}
