package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;

import com.evmelin.Telecarecloud.R;

/**
 * Picks the number of days of the daily digest from R.array.journal_days on a wheel; the confirm button hands the chosen
 * position to the registered callback.
 */
public class DailyDigestDaysPopWindow extends JournalTimesPopWindow {

    public DailyDigestDaysPopWindow(Context context, int currentId) {
        super(context, currentId, R.array.journal_days, R.string.journal_days_title);
    }
}
