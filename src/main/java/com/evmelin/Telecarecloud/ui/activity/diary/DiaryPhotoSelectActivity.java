/*
 * Lets the user pick pictures from the device's media store in a grid, newest first, and returns
 * the picked file paths to the caller. Paths are read once in onCreate into photos, before the
 * adapter is built. Each tap toggles a path in selected, capped at the static SELECT_MAX_PICTURE,
 * and redraws the grid and the done button's counter. The done button sets RESULT_OK with selected
 * as the "pic" extra and closes; leaving any other way sets no result here.
 */
package com.evmelin.Telecarecloud.ui.activity.diary;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册图片: the pictures on the device, newest first; up to SELECT_MAX_PICTURE can be picked.
 * Done returns the picked files' paths as "pic".
 */
public class DiaryPhotoSelectActivity extends BaseActivity implements View.OnClickListener {

    /** How many pictures may be picked; the caller sets it before it starts this screen. */
    public static int SELECT_MAX_PICTURE = 9;

    private GridView gvPhoto;
    private TextView tvDone, tvEmpty;
    /**
     * All picture paths in media-store order; grid positions index this list.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Picked paths in the order they were tapped. It is an ArrayList so it can go into the intent
     * as a Serializable.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_photo_select_activity);
        setTitle(R.string.photo_select_title);
        gvPhoto = (GridView) findViewById(R.id.gvPhoto);
        tvDone = (TextView) findViewById(R.id.tvDone);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        tvDone.setOnClickListener(this);
        // Loading runs on the main thread before the adapter exists, so the grid and the empty
        // label see the full list at once.
        loadPhotos();
        mAdapter = new PhotoAdapter();
        gvPhoto.setAdapter(mAdapter);
        tvEmpty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                // A tap on a picked picture unpicks it even at the cap. A new pick past the cap
                // only shows a toast and changes nothing.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= SELECT_MAX_PICTURE) {
                    Utils.showToast(DiaryPhotoSelectActivity.this,
                            String.format(getString(R.string.most_select_4_picture), SELECT_MAX_PICTURE));
                    return;
                } else {
                    selected.add(path);
                }
                mAdapter.notifyDataSetChanged();
                updateDone();
            }
        });
        // Sets the initial counter, which is "(0/9)" after the done label with the default cap.
        updateDone();
    }

    private void loadPhotos() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor ends the loop at once, and rows with a null path are skipped.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    photos.add(path);
                }
            }
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        } finally {
            // Closing in finally means the cursor is released even when reading it throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void updateDone() {
        // With 3 picked and the default cap of 9, the text is the done label followed by " (3/9)".
        tvDone.setText(getString(R.string.photo_select_done) + " (" + selected.size() + "/" + SELECT_MAX_PICTURE + ")");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvDone) {
            setResult(RESULT_OK, new Intent().putExtra("pic", (Serializable) selected));
            finish();
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(DiaryPhotoSelectActivity.this, R.layout.item_photo_select, null);
            }
            ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
            ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
            ImageLoader.getInstance().displayImage("file://" + photos.get(position), ivPhoto);
            // INVISIBLE rather than GONE keeps each cell's layout the same whether or not it is
            // checked.
            ivCheck.setVisibility(selected.contains(photos.get(position)) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
