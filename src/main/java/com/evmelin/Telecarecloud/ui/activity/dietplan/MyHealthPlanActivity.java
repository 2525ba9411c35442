/*
 * Shows a fixed text page: the shared text-page layout with the health plan title and its text
 * string, with no data loaded.
 */
package com.evmelin.Telecarecloud.ui.activity.dietplan;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * 我的健康计划: the page of the user's health plan.
 */
public class MyHealthPlanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.my_health_plan_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        tvText.setText(R.string.my_health_plan_text);
    }
}
