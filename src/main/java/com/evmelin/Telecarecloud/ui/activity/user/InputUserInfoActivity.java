package com.evmelin.Telecarecloud.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks a user who has just signed in for the first time for the details the account lacks: it
 * opens the details screen (BindMoreInfoActivity: real name, phone) and closes.
 */
public class InputUserInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, BindMoreInfoActivity.class));
        finish();
    }
}
