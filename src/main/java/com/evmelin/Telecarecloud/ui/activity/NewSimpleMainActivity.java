package com.evmelin.Telecarecloud.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * The simple main screen. isCancleScan tells running device scans to stop.
 */
public class NewSimpleMainActivity extends BaseActivity {
    /**
     * Set when the user leaves a measuring screen, so that a running device scan stops.
     */
    public static boolean isCancleScan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.simple_main_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        tvText.setText(R.string.simple_main_text);
    }
}
