package com.evmelin.Telecarecloud.mio.c21.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The first pre-measure screen of the C21 meter. It now hands over to the current one (mio3),
 * with the same extras.
 */
public class C21PreMeasureActivity extends Activity {

    /**
     * The situation of the glucose reading picked last ("1" .. "8", see SituationUtils); empty
     * when none was picked.
     */
    public static String situationStatue = "";

    private static final String CURRENT_SCREEN = "com.evmelin.Telecarecloud.mio3.C21.ui.C21PreMeasureActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClassName(this, CURRENT_SCREEN);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
