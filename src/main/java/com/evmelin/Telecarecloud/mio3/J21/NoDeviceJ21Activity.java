/*
 * Shown when no device is found, it lets the user scan again or go to the main screen and reports
 * the choice to the caller as a "data" extra with RESULT_OK.
 */
package com.evmelin.Telecarecloud.mio3.J21;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

public class NoDeviceJ21Activity extends BaseActivity implements View.OnClickListener {

    private TextView rescan;
    private TextView goMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_no_device_j21);
        initView();
    }

    private void initView() {
        rescan = (TextView) findViewById(R.id.rescan);
        goMain = (TextView) findViewById(R.id.go_main);
        rescan.setOnClickListener(this);
        goMain.setOnClickListener(this);
    }


    /**
     * Both buttons finish with RESULT_OK; only the "data" value, ScanMeasureJ21Activity.RE_SCAN or
     * GO_MAIN, tells the caller which one was pressed.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rescan:
                intent.putExtra("data",ScanMeasureJ21Activity.RE_SCAN);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.go_main:
                intent.putExtra("data",ScanMeasureJ21Activity.GO_MAIN);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }

    }
}
