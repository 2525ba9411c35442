/*
 * Shows the primession_activity layout as a BaseActivity, and registers itself both as the click
 * listener and as the receiver of permission-request results.
 */
package com.evmelin.Telecarecloud;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PermissionActivity extends BaseActivity implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback{

    private ImageView permissionImage;
    private TextView permissionText;
    private LinearLayout permissionLayout;
    private RelativeLayout permissionContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initView runs, so any view lookups made there find views
        // in this layout.
        setContentView(R.layout.primession_activity);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void initView(){
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


    }

}
