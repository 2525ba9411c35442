/*
 * Shows an intro carousel before the login screen. Five full-screen images sit in a ViewPager that
 * a self-reposting Runnable advances every 3 s, wrapping from the last page to the first.
 * onPageSelected keeps one indicator dot per page in step with the current page. Both buttons
 * store SPLASH_GUIDE as false, which makes SplashActivity go straight to LoginActivity on later
 * launches.
 */
package com.evmelin.Telecarecloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.ui.activity.user.LoginActivity;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;


public class SplashGuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView tvRegister;
    private TextView tvLogin;
    private ViewPager vpGuide;
    private SplashGuideAdapter adapter;
    private int[] imageIdArray;
    private List<View> viewList;
    private ImageView[] ivPointArray;
    private ViewGroup vg;
    private ImageView iv_point;
    private boolean isAutoPlay = true;
    private int currentItem;
    private int delayTime = 3000;
    private Handler handler = new Handler();

    /**
     * Reposts itself every delayTime in both branches, even while isAutoPlay is false, so only
     * removeCallbacks stops it; onDestroy does that.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay) {
                currentItem = vpGuide.getCurrentItem();
                currentItem++;
                // Wraps around: with 5 pages, moving on from index 4 gives 5, which equals
                // getCount, so it goes back to 0.
                if (currentItem == adapter.getCount()) {
                    currentItem = 0;
                    vpGuide.setCurrentItem(currentItem);
                    handler.postDelayed(this, delayTime);
                } else {
                    vpGuide.setCurrentItem(currentItem);
                    handler.postDelayed(this, delayTime);
                }
            } else {
                handler.postDelayed(this, delayTime);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_guide);
        // Order matters: initPoint sizes the dots from the viewList built in initViewPager.
        initView();
        initViewPager();
        initPoint();
        startAutoPlay();
    }

    private void initView() {
        vpGuide = (ViewPager) findViewById(R.id.vpGuide);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    private void initViewPager() {
        // The number of drawables here sets both the page count and the dot count.
        imageIdArray = new int[]{R.drawable.splash_guide_1, R.drawable.splash_guide_2, R.drawable.splash_guide_3, R.drawable.splash_guide_4, R.drawable.splash_guide_5};
        viewList = new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int anImageIdArray : imageIdArray) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(anImageIdArray);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }
        adapter = new SplashGuideAdapter(viewList);
        vpGuide.setAdapter(adapter);
        vpGuide.setOnPageChangeListener(this);

    }

    /**
     * Adds one dot per page to the dot container, with the first shown as selected and 20 px of
     * padding on each side.
     */
    private void initPoint() {
        vg = (ViewGroup) findViewById(R.id.llGuideDots);
        ivPointArray = new ImageView[viewList.size()];
        for (int i = 0, len = viewList.size(); i < len; i++) {
            iv_point = new ImageView(this);
            if (i == 0) {
                iv_point.setImageResource(R.drawable.splash_guide_select);
            } else {
                iv_point.setImageResource(R.drawable.splash_guide_unselect);
            }
            iv_point.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv_point.setPadding(20, 0, 20, 0);
            ivPointArray[i] = iv_point;
            vg.addView(ivPointArray[i]);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRegister:
                // The register path keeps the guide open beneath LoginActivity and adds it to the
                // application's activity list. The extras tell LoginActivity to open registration
                // and that it came from the guide.
                HC1Application.addActivity(this);
                SharedPreferencesUtil.saveBoolean("SPLASH_GUIDE", false);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("GO_TO_WHAT", "REGISTER");
                intent.putExtra("SPLASH_GUIDE", true);
                startActivity(intent);
                break;
            case R.id.tvLogin:
                // The login path closes the guide, so back from login does not return here.
                SharedPreferencesUtil.saveBoolean("SPLASH_GUIDE", false);
                Intent intent1 = new Intent(this, LoginActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks the dot at position as selected and every other dot as unselected, so exactly one
        // dot is highlighted.
        for (int i = 0, len = imageIdArray.length; i < len; i++) {
            ivPointArray[position].setImageResource(R.drawable.splash_guide_select);
            if (position != i) {
                ivPointArray[i].setImageResource(R.drawable.splash_guide_unselect);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt page views. Each page is added to the container when it is instantiated
     * and removed when destroyed, and a page matches its object by identity.
     */
    class SplashGuideAdapter extends PagerAdapter {
        private List<View> viewList;

        public SplashGuideAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages.
            if (viewList != null && viewList.size() > 0) {
                return viewList.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Removing any pending post first keeps more than one copy of task from being queued.
     */
    private void startAutoPlay() {
        isAutoPlay = true;
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    /**
     * Stops the timer as well as clearing the flag, so nothing advances until startAutoPlay runs
     * again.
     */
    public void pauseAutoPlay() {
        isAutoPlay = false;
        handler.removeCallbacks(task);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(task);
        super.onDestroy();
    }
}
