package com.evmelin.Telecarecloud.mio.j21.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

/**
 * Tells how to tell the meters found apart and what to do when the one wanted is not listed.
 */
public class DeviceHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_help);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.device_help_title);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
