/*
 * Pages through a set of pictures, each page showing one image and its caption from a
 * PicDialogEntity. Pages are cached in viewList by position. instantiateItem reuses or inflates a
 * holder, rebinds it and adds its root view, while destroyItem only detaches the view and keeps
 * the holder for the next time that position is shown. setData swaps in a new entity and refreshes
 * the pager.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.PicDialogEntity;
import com.evmelin.Telecarecloud.ui.view.FlexibleRoundedBitmapDisplayer;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PicPopupAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private PicDialogEntity picDialogEntity;
    private Context context;
    /**
     * Holders are keyed by page position. Entries are never removed, not even when setData changes
     * the data.
     */
    private SparseArray<ViewHolder> viewList = new SparseArray<>();

    public PicPopupAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(PicDialogEntity picDialogEntity) {
        this.picDialogEntity = picDialogEntity;
        this.notifyDataSetChanged();
    }

    public class ViewHolder {
        View rootView;
        TextView name;
        ImageView image;
    }

    @Override
    public int getCount() {
        // A missing entity or an empty picture list gives zero pages, so instantiateItem is never
        // asked for a position.
        if (picDialogEntity == null || CheckUtil.isEmpty(picDialogEntity.picList)) {
            return 0;
        }
        return picDialogEntity.picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page's root view itself as
        // the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder;
        if (viewList.get(position) != null) {
            holder = viewList.get(position);
        } else {
            holder = null;
        }
        if (holder == null) {
            View view = layoutInflater.inflate(R.layout.pic_popup_item, null);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.image);
            holder.name = view.findViewById(R.id.text);
            holder.rootView = view;
            viewList.append(position, holder);
        }
        // textList is indexed with the same position as picList, so it needs at least as many
        // entries as picList.
        holder.name.setText(picDialogEntity.textList.get(position));
        //new 创建 Options 对象
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        //设置图片加载失败后显示的图片
        builder.showImageOnFail(R.drawable.icon_load_fail);
        // The displayer's first argument is 10 dp converted to pixels for the current screen
        // density.
        builder.displayer(new FlexibleRoundedBitmapDisplayer(DensityUtil.dip2px(context, 10), 3));
        String picUrl = picDialogEntity.picList.get(position);
        // A string of only digits is parsed as a local drawable resource id and set as the
        // background. Anything else is passed to the image loader as a URL.
        if (CheckUtil.isDigit(picUrl)) {
            //数字表示本地资源 id
            holder.image.setBackgroundResource(Integer.parseInt(picUrl));
        } else {
            //加载图片
            ImageLoader.getInstance().displayImage(picDialogEntity.picList.get(position), holder.image, builder.build());
        }

        container.addView(holder.rootView);
        return holder.rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder holder;
        if (viewList.get(position) != null) {
            holder = viewList.get(position);
        } else {
            holder = null;
        }
        if (holder != null) {
            container.removeView(holder.rootView);
        }
    }
}
