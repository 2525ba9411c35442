/*
 * Shows the fixed uric acid help text under its own title, on the text-page layout that the other
 * help pages share; no intent extra or state changes what it shows.
 */
package com.evmelin.Telecarecloud.ui.activity.ble.help;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * 尿酸说明: the help page of the uric acid measurement.
 */
public class UricAcidHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.help_uric_acid_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        tvText.setText(R.string.help_uric_acid_text);
    }
}
