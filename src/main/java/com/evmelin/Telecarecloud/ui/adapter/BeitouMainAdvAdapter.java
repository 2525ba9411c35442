/*
 * Supplies pages for a ViewPager of home-page adverts. The page count follows the size of the
 * given string list, but every page shows the same beitou_main_adv drawable. Each page's inflated
 * view is cached in viewList by position and reused when the pager asks for that position again.
 * When a page is destroyed, its view is only detached from the container.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.R;

import java.util.List;

/**
 * 首页广告
 */
public class BeitouMainAdvAdapter extends PagerAdapter {
    private Context context;
    private List<String> mDatas;
    private LayoutInflater layoutInflater;
    /**
     * Holders stay here after destroyItem, so a position whose lookup succeeds reuses its earlier
     * view instead of inflating again.
     */
    private SparseArray<ViewHolder> viewList = new SparseArray<>();

    public BeitouMainAdvAdapter(Context context, List<String> datas) {
        this.context = context;
        this.mDatas = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    public class ViewHolder {
        View rootView;
        ImageView img;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ViewHolder viewHolder = null;
        // A cached holder is used only if the cache holds more entries than the position value and
        // one is stored under that key; otherwise a new view is inflated and appended.
        if (viewList.size() > position && viewList.get(position) != null) {
            viewHolder = viewList.get(position);
        }

        if (viewHolder == null) {
            View view = layoutInflater.inflate(R.layout.layout_main_advert, null);

            viewHolder = new ViewHolder();

            viewHolder.rootView = view;

            viewHolder.img = (ImageView) view.findViewById(R.id.imgview);

            viewList.append(position, viewHolder);
        }
        viewHolder.img.setBackgroundResource(R.drawable.beitou_main_adv);
        container.addView(viewHolder.rootView);
        return viewHolder.rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder viewHolder = null;
        if (viewList.size() > position && viewList.get(position) != null) {
            viewHolder = viewList.get(position);
        }
        if (viewHolder != null) {
            container.removeView(viewHolder.rootView);
        }
    }
}
