/*
 * Shows a fixed page: the shared single-text layout filled with the nephropathy introduction title
 * and text from string resources. It has no other state or input.
 */
package com.evmelin.Telecarecloud.ui.activity.naire;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * Nephropathy evaluation introduction, opened from a plan's evaluation list (JihuaPingguActivity).
 */
public class NephropathyIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.nephropathy_introduction_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        tvText.setText(R.string.nephropathy_introduction_text);
    }
}
