package com.evmelin.Telecarecloud.ui.interfaces;

import android.view.View;

/**
 * A tap on a manual entry of the daily digest; position is the digest row it belongs to.
 */
public interface ManualDailyItemClickListener {
    void manualDailyItemClick(View v, int position);
}
