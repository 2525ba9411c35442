package com.evmelin.Telecarecloud.utils.CircleCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a picture for an avatar: shows "image_path_original" and, on confirm, keeps its central
 * square (at most 600 px a side) as a JPEG at "image_path_after_crop", then returns RESULT_OK with
 * a data intent. Cancel returns RESULT_CANCELED.
 */
public class ClipPictureActivity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_SIDE = 600;

    private ImageView imgClip;
    private Bitmap mBitmap;
    private String mPathAfterCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        imgClip = (ImageView) findViewById(R.id.imgClip);
        TextView tvClipSure = (TextView) findViewById(R.id.tvClipSure);
        TextView tvClipCancel = (TextView) findViewById(R.id.tvClipCancel);
        tvClipSure.setOnClickListener(this);
        tvClipCancel.setOnClickListener(this);

        String pathOriginal = getIntent().getStringExtra("image_path_original");
        mPathAfterCrop = getIntent().getStringExtra("image_path_after_crop");
        if (pathOriginal != null && new File(pathOriginal).isFile()) {
            mBitmap = BitmapUtils.decodeFile(pathOriginal, MAX_SIDE, MAX_SIDE);
        }
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        imgClip.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClipSure:
                if (saveCrop()) {
                    setResult(RESULT_OK, new Intent());
                } else {
                    Utils.showToast(this, getString(R.string.connection_error));
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.tvClipCancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private boolean saveCrop() {
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
                (mBitmap.getHeight() - side) / 2, side, side);
        if (side > MAX_SIDE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mPathAfterCrop);
            return square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }
    }
}
