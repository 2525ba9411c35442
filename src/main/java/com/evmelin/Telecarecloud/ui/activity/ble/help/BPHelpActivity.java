package com.evmelin.Telecarecloud.ui.activity.ble.help;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * 血压计说明: the help page of the blood pressure meter; the extra "tag" picks the topic (0 to 2).
 */
public class BPHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.help_bp_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        String[] topics = getResources().getStringArray(R.array.help_bp_topics);
        tvText.setText(topics[Math.max(0, Math.min(getIntent().getIntExtra("tag", 0), topics.length - 1))]);
    }
}
