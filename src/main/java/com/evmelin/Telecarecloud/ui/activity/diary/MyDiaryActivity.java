package com.evmelin.Telecarecloud.ui.activity.diary;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * 我的日记: the user's diary. isSyncBackground names the meter being synced in the background
 * ("" when none).
 */
public class MyDiaryActivity extends BaseActivity {
    public static String isSyncBackground = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.my_diary_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        tvText.setText(R.string.my_diary_text);
    }
}
