package com.evmelin.Telecarecloud.mio.c21.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The first control-solution pre-measure screen of the C21 meter. It now hands over to the
 * current pre-measure screen (mio3) in control-solution mode, with the same extras.
 */
public class C21LiquidPreMeasureActivity extends Activity {

    private static final String CURRENT_SCREEN = "com.evmelin.Telecarecloud.mio3.C21.ui.C21PreMeasureActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClassName(this, CURRENT_SCREEN);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("liquidResult", true);
        startActivity(intent);
        finish();
    }
}
