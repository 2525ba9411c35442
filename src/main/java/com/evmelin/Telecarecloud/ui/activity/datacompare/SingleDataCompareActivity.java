/*
 * Shows the single-data comparison layout with a back button as its only wired control. A click on
 * the button finishes the activity, and any other clicked view is ignored.
 */
package com.evmelin.Telecarecloud.ui.activity.datacompare;

import android.os.Bundle;
import android.view.View;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * Opened from the bottom popup of the data dynamics (PopInterestingOrShareActivity).
 */
public class SingleDataCompareActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_data_compare);
        initView();
    }

    /**
     * Only ib_back is given this activity as its listener, so onClick receives no other id from
     * this screen.
     */
    private void initView() {
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }
}
