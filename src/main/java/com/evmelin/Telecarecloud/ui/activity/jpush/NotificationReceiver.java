/*
 * Broadcast receiver whose onReceive has an empty body, so every intent sent to it is accepted and
 * has no effect.
 */
package com.evmelin.Telecarecloud.ui.activity.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context myContext, Intent intent) {
	}
}
