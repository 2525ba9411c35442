/*
 * Lets the user choose where a new picture comes from, then returns that choice to the caller as
 * an activity result. The album row returns 1 in "changeicon" and the camera row returns 2. Any
 * other click returns RESULT_CANCELED, and every click closes the screen.
 */
package com.evmelin.Telecarecloud.ui.activity.medicalrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmelin.Telecarecloud.R;

/**
 * 选择图片来源: a small chooser; "changeicon" 1 (album) or 2 (camera) goes back to the caller.
 */
public class PoPictureChangeIconActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_picture_change_icon_activity);
        findViewById(R.id.tvAlbum).setOnClickListener(this);
        findViewById(R.id.tvCamera).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAlbum:
                setResult(RESULT_OK, new Intent().putExtra("changeicon", 1));
                break;
            case R.id.tvCamera:
                setResult(RESULT_OK, new Intent().putExtra("changeicon", 2));
                break;
            // Cancel, and any other view wired to this listener, returns no choice.
            default:
                setResult(RESULT_CANCELED);
                break;
        }
        // Every path closes the chooser, so the caller gets exactly one result per opening.
        finish();
    }
}
