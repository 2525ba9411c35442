/*
 * setUp starts the stub cloud and sets a uid. The first test clears that uid and signs in through
 * AppHost.signedIn, then waits for the server's home pages. It checks the tabs, the page count,
 * the starting page and the switch to the me tab. The second test saves a two-member family and
 * calls onMeasureClick, then reads the private popFamilySelect through reflection. It picks the
 * child and checks the intent that opens the measuring app, together with the static JumpData.uid.
 */
package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.stub.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After log-in (the launcher with a remembered user) the main screen shows its tabs and one home page per module group of the server; a
 * measurement in a family with more members is taken for the member picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    @Before
    public void setUp() throws Exception {
        StubCloud.start();
        User.getInstance().setUid("u-home-main");
    }

    /**
     * waitFor polls for up to 10 s, idling the main looper between checks. It does not fail on
     * timeout; the asserts that follow do.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mainScreenShowsTabsAndModulePages() throws Exception {
        // The uid from setUp and any saved self are cleared, so the sign-in below supplies the
        // only current account.
        User.getInstance().clear();
        User.setSelf(null);
        // System.nanoTime gives a fresh e-mail address on every run.
        final MainActivityNew activity = AppHost.signedIn("main-" + System.nanoTime() + "@example.org", "secret12");
        waitFor(() -> activity.getHomePages().size() > 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tab_home).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tab_measure).getVisibility());
        // blood pressure, blood glucose, ECG, blood oxygen, uric acid, cholesterol and life records, with a looping copy at each end
        assertEquals(9, activity.getHomePages().size());
        ViewPager pager = activity.findViewById(R.id.vp_home);
        // The pager starts at 1 because index 0 is the looping copy of the last page; of the 9
        // pages, the 7 real ones sit at 1 to 7.
        assertEquals(1, pager.getCurrentItem());

        // The me tab click takes effect once the looper is idled: the me frame shows and the home
        // layout is gone.
        activity.findViewById(R.id.tv_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_me).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_home).getVisibility());
    }

    @Test
    public void measureForAFamilyMemberOpensTheMeasuringAppForThatMember() throws Exception {
        // Both members belong to u-home-main, with the main user at pos 0 and the child at pos 1.
        // A family of two makes onMeasureClick show the member picker.
        for (String uid : new String[]{"u-home-main", "u-home-kid"}) {
            FamilyMemberData member = new FamilyMemberData();
            member.uid = uid;
            member.whoUid = "u-home-main";
            member.realname = uid;
            member.pos = "u-home-main".equals(uid) ? 0 : 1;
            DaoHelper.getInstance().saveOrUpdate(member);
        }
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().visible().get();

        activity.onMeasureClick(new JumpData());
        // The picker is held only in the private popFamilySelect field, so reflection is used to
        // reach it.
        java.lang.reflect.Field field = MainActivityNew.class.getDeclaredField("popFamilySelect");
        field.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) field.get(activity);
        assertEquals(true, popup.isShowing());
        ListView members = popup.getContentView().findViewById(R.id.lv_family);
        assertEquals(2, members.getAdapter().getCount());
        // Position 1 is u-home-kid.
        members.performItemClick(null, 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evmelin.hc", started.getComponent().getPackageName());
        // The uid extra stays the signed-in account, while the picked member is carried in the
        // static JumpData.uid.
        assertEquals("u-home-main", started.getStringExtra("uid"));
        assertEquals("u-home-kid", JumpData.uid);
    }
}
