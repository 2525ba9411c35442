/*
 * Builds NotificationSolveActivity with a single messageBundle JSON extra, runs only create, and
 * reads the next started intent from its shadow. In the chat case, societyId and societyName
 * become ChatActivity extras. When the JSON carries only a messageId, nothing is started. The
 * screen finishes in both cases.
 */
package com.evmelin.Telecarecloud.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Tapping a notification that carries its data as one JSON string: a chat message opens the chat
 * with its care team; data that can't be read opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationSolveActivityTest {

    @Before
    public void nameProcess() {
        AppHost.nameProcess();
    }

    @Test
    public void chatMessageOpensTheChat() {
        // notification "2" together with notification2 "0" is the pair this test routes to the
        // chat. societyName comes out as the doctorName extra and societyId is passed on
        // unchanged.
        Intent tap = new Intent().putExtra("messageBundle", "{\"messageId\":\"m1\",\"notification\":\"2\","
                + "\"notification2\":\"0\",\"societyId\":\"s-9\",\"societyName\":\"Care team\"}");
        Activity activity = Robolectric.buildActivity(NotificationSolveActivity.class, tap).create().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s-9", next.getStringExtra("societyId"));
        assertEquals("Care team", next.getStringExtra("doctorName"));
        // The default of true means the check also fails if the isDoctor extra is missing, not
        // only if it is true.
        assertFalse(next.getBooleanExtra("isDoctor", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableDataOpensNothing() {
        // Only messageId is present, so none of the fields the chat route reads exist in the JSON.
        Intent tap = new Intent().putExtra("messageBundle", "{\"messageId\":\"m1\"}");
        Activity activity = Robolectric.buildActivity(NotificationSolveActivity.class, tap).create().get();

        // Nothing is started, yet the screen still finishes rather than staying open over the
        // tapped notification.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
