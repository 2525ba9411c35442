/*
 * Shows a MET explanation screen by setting up the layout and title, then sizing the image to the
 * full screen width with a proportionally scaled height.
 */
package com.evmelin.Telecarecloud.cpackage.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.DensityUtil;

public class METExplainActivity extends BaseActivity {

    private ImageView imgMet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_met_explain);

        setTitle("MET");

        imgMet = (ImageView) findViewById(R.id.imgMet);
        // Fit the image to the screen width, keeping its 750x1036 aspect ratio
        int width = DensityUtil.getInstance(this).getScreenWidth();
        // Float division keeps the fraction, so a width of 1080 gives 1080 / 750 * 1036 = 1491.84,
        // which the cast truncates to 1491.
        int height = (int) (width / 750f * 1036f);
        imgMet.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }
}
