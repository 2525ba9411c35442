/*
 * Shows a fixed page: the shared single-text layout filled with the FRS introduction title and
 * text from string resources. It has no other state or input.
 */
package com.evmelin.Telecarecloud.ui.activity.naire;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * FRS 介绍: the introduction to the risk score questionnaire.
 */
public class FRSIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.frs_introduction_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        tvText.setText(R.string.frs_introduction_text);
    }
}
