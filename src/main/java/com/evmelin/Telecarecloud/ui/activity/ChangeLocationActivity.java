/*
 * Activity registered as a click listener whose handler ignores every view it receives.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.view.View;

import com.evmelin.Telecarecloud.BaseActivity;

public class ChangeLocationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
