/*
 * Feeds a fixed list of fragments to a ViewPager and makes it wrap around. After each update,
 * landing on the first page jumps without animation to the second-to-last page, and landing on the
 * last page jumps to the second. With 5 pages, position 0 moves to 3 and position 4 moves to 1.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.List;

public class HomePageFragmentAdapter extends FragmentPagerAdapter {

    private int mPageSize;

    private List<Fragment> mDatas;

    private ViewPager mViewPager;

    public HomePageFragmentAdapter(FragmentManager fm, List<Fragment> mDatas, ViewPager mViewPager) {
        super(fm);
        this.mDatas = mDatas;
        // The count is fixed here, so later changes to mDatas do not change getCount.
        mPageSize = mDatas.size();
        this.mViewPager = mViewPager;
    }

    @Override
    public int getCount() {
        return mPageSize;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged makes the pager look up all
        // of its pages again.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // With one page there is nothing to wrap to, so no jump is made.
        if (mDatas.size() > 1 && mPageSize > 1) {
            int mCurrentItem = mViewPager.getCurrentItem();
            if (mCurrentItem == 0) {
                mViewPager.setCurrentItem(mPageSize - 2, false);
            } else if (mCurrentItem == mPageSize - 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }
}
