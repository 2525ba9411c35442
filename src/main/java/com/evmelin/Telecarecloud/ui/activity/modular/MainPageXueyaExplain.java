/*
 * Screen that shows a blood pressure data explanation image, sized to the full screen width at a
 * 640 by 2106 aspect ratio.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class MainPageXueyaExplain extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_xueya_explain);
        initView();
    }

    private void initView() {
        setTitle("血壓數據說明");
        View iv = findViewById(R.id.img_health_product);
        DensityUtil densityUtil = DensityUtil.getInstance(this);
        int w = densityUtil.getScreenWidth();
        // Height scales with width: a 1080-pixel-wide screen gives 1080 / 640 × 2106 = 3553.875,
        // which the cast below truncates to 3553.
        float h = (w / 640f) * 2106;
        Log.d("HJJ", "width:" + w + ", height:" + h);
        // Replaces the size from the layout file with the computed width and height.
        iv.setLayoutParams(new LinearLayout.LayoutParams(w, (int) h));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }
}
