package com.evmelin.Telecarecloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The main screen's older entry, still started after a Facebook sign-up: it opens the main screen
 * (MainActivityNew) with the same extras and closes.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivityNew.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
