/*
 * Shows fixed cholesterol help text under its title, with no input and no state.
 */
package com.evmelin.Telecarecloud.ui.activity.ble.help;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * 总胆固醇说明: the help page of the cholesterol measurement.
 */
public class CholesterolHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.help_cholesterol_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        tvText.setText(R.string.help_cholesterol_text);
    }
}
