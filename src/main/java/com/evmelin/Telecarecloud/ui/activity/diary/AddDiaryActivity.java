package com.evmelin.Telecarecloud.ui.activity.diary;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * 日记: the journal entry "diaryid" of kind "diarytype". isCancleScan tells running device scans to stop.
 */
public class AddDiaryActivity extends BaseActivity {
    /**
     * Set when the user leaves a measuring screen, so that a running device scan stops.
     */
    public static boolean isCancleScan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.add_diary_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        tvText.setText(getString(R.string.add_diary_text, getIntent().getStringExtra("diaryid")));
    }
}
