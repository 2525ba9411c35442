/*
 * Lets the user pick one of five measuring situations and returns it to the caller as an int code
 * in "select_type". Each row's code is its index in SITUATION_IDS plus 2, so the rows map to codes
 * 2 to 6. The incoming "select_type" marks the matching row as selected, and the back button
 * closes without setting a result.
 */
package com.evmelin.Telecarecloud.ui.activity.datadynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * Picks the measuring situation of the third glucose row (2 before breakfast, 3 before lunch,
 * 4 before dinner, 5 before sleep, 6 other). The choice goes back in "select_type".
 */
public class SituationSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order matters: the index plus 2 is the code sent back, so reordering this array changes
     * every returned value.
     */
    private static final int[] SITUATION_IDS = {R.id.situation_before_breakfast, R.id.situation_before_lunch,
            R.id.situation_before_dinner, R.id.situation_before_sleep, R.id.situation_other};

    private int mSelectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_situation_select);
        // Without the extra, the default 6 selects the last row, situation_other.
        mSelectType = getIntent().getIntExtra("select_type", 6);
        initView();
    }

    private void initView() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        for (int i = 0; i < SITUATION_IDS.length; i++) {
            TextView item = (TextView) findViewById(SITUATION_IDS[i]);
            item.setOnClickListener(this);
            // Example: select_type 3 matches i = 1, so only situation_before_lunch is shown
            // selected.
            item.setSelected(mSelectType == i + 2);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
            return;
        }
        for (int i = 0; i < SITUATION_IDS.length; i++) {
            if (v.getId() == SITUATION_IDS[i]) {
                Intent intent = new Intent();
                intent.putExtra("select_type", i + 2);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
        }
    }
}
