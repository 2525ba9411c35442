/*
 * Shows an entry's photos one at a time, starting at the "num" index, with previous and next
 * buttons. It joins the server photos ("my") and the device photos ("pic") into one list. When
 * "ifdelete" is "1", the shown photo can be removed from whichever list it came from. Leaving the
 * screen by any route returns the remaining "pic" and "my" lists as RESULT_OK.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看/删除: shows the photos of an entry one at a time, starting at "num". "my" are the photos
 * already on the server, "pic" those taken on this device. With "ifdelete" "1" the shown photo can
 * be deleted; the lists that remain go back as "pic" and "my".
 */
public class EditPhotoInputActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivPhoto;
    private TextView tvIndex, tvPrev, tvNext, tvDelete;
    /**
     * pic and my own the photos. all is rebuilt from them after each change and is only used for
     * paging.
     */
    private List<String> pic = new ArrayList<>();
    private List<String> my = new ArrayList<>();
    private List<String> all = new ArrayList<>();
    private int current;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_photo_input_activity);
        setTitle(R.string.photo_view_title);
        Intent intent = getIntent();
        // The lists are copied, so a deletion does not change the caller's lists until the result
        // is read.
        if (intent.getSerializableExtra("pic") != null) {
            pic = new ArrayList<>((List<String>) intent.getSerializableExtra("pic"));
        }
        if (intent.getSerializableExtra("my") != null) {
            my = new ArrayList<>((List<String>) intent.getSerializableExtra("my"));
        }
        // A missing or non-numeric "num" starts at the first photo, and an index out of range is
        // clamped later in show.
        try {
            current = Integer.parseInt(intent.getStringExtra("num"));
        } catch (Exception e) {
            current = 0;
        }
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvPrev = (TextView) findViewById(R.id.tvPrev);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvPrev.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // The title bar's back returns the lists as they are now, like the back key.
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Deleting is offered only when "ifdelete" is exactly "1".
        tvDelete.setVisibility("1".equals(intent.getStringExtra("ifdelete")) ? View.VISIBLE : View.GONE);
        buildAll();
        show();
    }

    /** The server photos first, then those of this device (as the entry lists them). */
    private void buildAll() {
        all.clear();
        all.addAll(my);
        all.addAll(pic);
    }

    private void show() {
        if (all.size() == 0) {
            tvIndex.setText("0/0");
            ivPhoto.setImageDrawable(null);
            return;
        }
        // current is clamped into range, so "num" 9 with 3 photos shows the third, as "3/3".
        current = Math.max(0, Math.min(current, all.size() - 1));
        tvIndex.setText((current + 1) + "/" + all.size());
        String path = all.get(current);
        // Full "http" paths load as they are, paths starting "/be" or "/hc" are prefixed with
        // HttpConfig.BASE_URL, and anything else loads as a local file.
        if (path.startsWith("http")) {
            ImageLoader.getInstance().displayImage(path, ivPhoto);
        } else if (path.startsWith("/be") || path.startsWith("/hc")) {
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + path, ivPhoto);
        } else {
            ImageLoader.getInstance().displayImage("file://" + path, ivPhoto);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPrev:
                if (current > 0) {
                    current--;
                    show();
                }
                break;
            case R.id.tvNext:
                if (current < all.size() - 1) {
                    current++;
                    show();
                }
                break;
            case R.id.tvDelete:
                if (all.size() == 0) {
                    return;
                }
                // The index in all maps back to its source list. With 2 server photos and 3 device
                // photos, current 3 removes pic index 1.
                if (current < my.size()) {
                    my.remove(current);
                } else {
                    pic.remove(current - my.size());
                }
                // After a deletion current keeps its index, so the following photo moves into
                // view. When the last photo in the list is deleted, show clamps current back one.
                buildAll();
                // Deleting the only photo closes the screen and returns two empty lists.
                if (all.size() == 0) {
                    onBackPressed();
                    return;
                }
                show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK even when nothing was deleted, so the caller always gets the
        // current lists.
        setResult(RESULT_OK, new Intent().putExtra("pic", (Serializable) pic).putExtra("my", (Serializable) my));
        finish();
    }
}
