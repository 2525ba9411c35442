/*
 * Shows a fixed device help text on the shared text-page layout. The title comes from the extra
 * "name" when it is present, and from the default device help title otherwise.
 */
package com.evmelin.Telecarecloud.ui.activity.ble.help;

import android.os.Bundle;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * 设备说明: the help page of the device named in the extra "name".
 */
public class DeviceHelpDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle(R.string.help_device_title);
        TextView tvText = (TextView) findViewById(R.id.tv_page_text);
        String name = getIntent().getStringExtra("name");
        // A missing extra leaves the default title, set just above, in place.
        if (name != null) {
            setTitle(name);
        }
        tvText.setText(R.string.help_device_text);
    }
}
