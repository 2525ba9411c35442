/*
 * Shows the pictures from the "info" extra in a ViewPager, starting at the index given in the
 * "num" extra. Each page is a new ImageView loaded through ImageLoader, and pages are added to and
 * removed from the container as the pager asks. Paths that do not start with "http" are prefixed
 * with BASE_URL.
 */
package com.evmelin.Telecarecloud.ui.activity.diary;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen gallery of pictures: "info" is the list of picture paths (relative to BASE_URL, or
 * full URLs), "num" the index shown first as a string, "editable" false for a read-only gallery
 * (the only way the app opens it, from a chat picture).
 */
public class EditDiaryPhotoGalleryActivity extends BaseActivity {
    private ViewPager mViewPager;
    private List<String> mPictures = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_diary_photo_gallery);
        // A missing extra leaves the gallery with no pages.
        List<String> info = (List<String>) getIntent().getSerializableExtra("info");
        if (info != null) {
            mPictures.addAll(info);
        }
        int num = 0;
        try {
            // A missing or non-numeric "num" falls back to the first picture: null makes parseInt
            // throw, and the catch sets 0.
            num = Integer.parseInt(getIntent().getStringExtra("num"));
        } catch (Exception e) {
            num = 0;
        }
        mViewPager = (ViewPager) findViewById(R.id.vp_photo);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(EditDiaryPhotoGalleryActivity.this);
                String url = mPictures.get(position);
                // Example: "upload/a.jpg" becomes BASE_URL followed by "upload/a.jpg", while a
                // path starting with https is used unchanged.
                if (!url.startsWith("http")) {
                    url = HttpConfig.BASE_URL + url;
                }
                ImageLoader.getInstance().displayImage(url, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager discards are removed from the container, so only the pages the
                // pager keeps stay attached.
                container.removeView((View) object);
            }
        });
        // An out-of-range index, such as 5 with three pictures, leaves the pager on page 0.
        if (num >= 0 && num < mPictures.size()) {
            mViewPager.setCurrentItem(num);
        }
    }
}
