/*
 * Shows one photo at a time from the "info" list, with previous and next buttons and an index such
 * as 2/5. A delete removes the shown path from info and from my or pic and marks the gallery
 * changed. Deleting the last photo closes the screen. On back, the edited pic and my lists are
 * returned with RESULT_OK only if something was deleted.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos of a journal entry one at a time, from "num" in "info" (the shown list: the
 * server photos "my" and the new local ones "pic"). With "ifdelete" "1" the shown photo can be
 * deleted; the remaining "pic" and "my" lists go back to the editor as the result.
 */
public class EditPhotoGalleryActivity extends BaseActivity implements View.OnClickListener {

    private List<String> pic = new ArrayList<String>();
    private List<String> my = new ArrayList<String>();
    private List<String> info = new ArrayList<String>();
    private int mIndex = 0;
    /**
     * Set by any delete; decides whether back returns a result.
     */
    private boolean mChanged = false;

    private ImageView ivPhoto;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo_gallery);

        Intent intent = getIntent();
        // Each list is copied into a new ArrayList, so removals work on it whatever list type
        // arrived, and they do not touch the received object.
        if (intent.getSerializableExtra("pic") != null) {
            pic = new ArrayList<String>((List<String>) intent.getSerializableExtra("pic"));
        }
        if (intent.getSerializableExtra("my") != null) {
            my = new ArrayList<String>((List<String>) intent.getSerializableExtra("my"));
        }
        if (intent.getSerializableExtra("info") != null) {
            info = new ArrayList<String>((List<String>) intent.getSerializableExtra("info"));
        }
        if (!StringUtil.isEmpty(intent.getStringExtra("num"))) {
            // The starting index; showPhoto clamps it into range.
            mIndex = Integer.valueOf(intent.getStringExtra("num"));
        }

        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        View ivDelete = findViewById(R.id.ivDelete);
        // The delete button shows only when "ifdelete" is "1".
        ivDelete.setVisibility("1".equals(intent.getStringExtra("ifdelete")) ? View.VISIBLE : View.GONE);
        ivDelete.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.ivPrevious).setOnClickListener(this);
        findViewById(R.id.ivNext).setOnClickListener(this);
        showPhoto();
    }

    private void showPhoto() {
        // With no photos, the index text and the image are cleared.
        if (info.isEmpty()) {
            tvIndex.setText("");
            ivPhoto.setImageDrawable(null);
            return;
        }
        // Clamps the index into 0..size-1. Example: after deleting the shown photo at index 2 of
        // 3, info holds 2 and the index falls to 1.
        mIndex = Math.max(0, Math.min(mIndex, info.size() - 1));
        // Shown one-based, so index 0 of 5 reads 1/5.
        tvIndex.setText((mIndex + 1) + "/" + info.size());
        String path = info.get(mIndex);
        // Server paths are loaded remotely, everything else is a local file
        if (path.startsWith("/be") || path.startsWith("/hc")) {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + path, ivPhoto);
        } else {
            // decodeFile returns null for an unreadable path, which leaves the image empty.
            ivPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            onBackPressed();
        } else if (id == R.id.ivPrevious) {
            // Previous and next stop at the ends instead of wrapping around.
            if (mIndex > 0) {
                mIndex--;
                showPhoto();
            }
        } else if (id == R.id.ivNext) {
            if (mIndex < info.size() - 1) {
                mIndex++;
                showPhoto();
            }
        } else if (id == R.id.ivDelete) {
            if (info.isEmpty()) {
                return;
            }
            // Removes the shown path from info. List.remove(Object) then drops its first match
            // from my, and only when my has no match, from pic.
            String path = info.remove(mIndex);
            if (!my.remove(path)) {
                pic.remove(path);
            }
            mChanged = true;
            // Deleting the only remaining photo closes the gallery, which returns the emptied
            // lists.
            if (info.isEmpty()) {
                onBackPressed();
            } else {
                showPhoto();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a delete no result is set, so the caller gets RESULT_CANCELED with no data.
        if (mChanged) {
            Intent intent = new Intent();
            intent.putExtra("pic", (Serializable) pic);
            intent.putExtra("my", (Serializable) my);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
