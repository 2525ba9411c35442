package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XBanner library's banner view (the library is not served): a ViewPager of
 * pages inflated from one layout, one per banner item, that the caller fills through
 * XBannerAdapter, turning to the next page every few seconds until stopAutoPlay.
 */
public class XBanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 5000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mData = new ArrayList<>();
    private int mLayoutResId;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                // From the last page this jumps back to page 0, scrolling across the whole pager,
                // whereas the library's banner keeps turning forward through a far larger virtual
                // page count.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
            }
            mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final View view = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
                final Object model = mData.get(position);
                if (mAdapter != null) {
                    mAdapter.loadBanner(XBanner.this, model, view, position);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(XBanner.this, model, view, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBannerData(int layoutResId, List<?> models) {
        mLayoutResId = layoutResId;
        mData.clear();
        if (models != null) {
            mData.addAll(models);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        startAutoPlay();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getBannerCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setBannerCurrentItem(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlay);
        mHandler.postDelayed(mAutoPlay, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
