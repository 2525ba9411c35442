/*
 * Builds HelpActivity and lays out its RecyclerView by hand so that rows exist. A row is tapped,
 * and the PlayerManager singleton's state is checked through pause, resume and destroy. In the
 * second test the video index it holds is checked instead.
 */
package com.evmelin.Telecarecloud.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import cn.ittiger.player.PlayerManager;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The help videos: the list shows each video and a tap plays that one; the shared player stops
 * while the screen is hidden and is let go when it closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpActivityTest {

    @Before
    public void nameProcess() {
        AppHost.nameProcess();
    }

    @Test
    public void playingVideoPausesWhileHidden() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        String[] titles = activity.getResources().getStringArray(R.array.help_video_titles);
        // There is one row per entry in help_video_titles.
        assertEquals(titles.length, list.getAdapter().getItemCount());

        // The list is measured and laid out at 480 by 800 so it creates child rows; without this,
        // getChildAt has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertEquals(PlayerManager.STATE_PLAYING, PlayerManager.getInstance().getState());

        controller.pause();
        assertEquals(PlayerManager.STATE_PAUSED, PlayerManager.getInstance().getState());
        controller.resume();
        assertEquals(PlayerManager.STATE_PLAYING, PlayerManager.getInstance().getState());
        // After the full pause, stop and destroy sequence the player is back to idle.
        controller.pause().stop().destroy();
        assertEquals(PlayerManager.STATE_IDLE, PlayerManager.getInstance().getState());
    }

    @Test
    public void tappingAVideoPlaysThatVideo() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();
        // The second row, index 1, leaves video 1 in the player.
        assertEquals(1, PlayerManager.getInstance().getVideo());
    }
}
