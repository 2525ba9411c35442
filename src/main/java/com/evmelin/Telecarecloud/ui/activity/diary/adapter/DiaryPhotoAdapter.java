/*
 * Adapts a list of server photo paths to image rows. Each row's ImageView loads the base URL plus
 * the path through the shared ImageLoader, decoded to a square of 50dp in pixels.
 */
package com.evmelin.Telecarecloud.ui.activity.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a journal entry in a row of its list item: each path is a server path, loaded
 * from the server as a 50dp thumbnail.
 */
public class DiaryPhotoAdapter extends BaseAdapter {

    private Context context;
    private List<String> datas = new ArrayList<String>();

    public DiaryPhotoAdapter(Context context, List<String> datas) {
        this.context = context;
        // A null list leaves the empty list, so getCount is 0. A given list is kept by reference,
        // not copied, so changes to it show once the adapter is notified.
        if (datas != null) {
            this.datas = datas;
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; the new load replaces its image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.diary_photo_item, parent, false);
        }
        ImageView ivDiaryImage = (ImageView) convertView.findViewById(R.id.ivDiaryImage);
        // 50dp converted to this screen's pixels, used as the target decode size for both sides.
        int size = DensityUtil.dip2px(context, 50);
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + datas.get(position), ivDiaryImage, new ImageSize(size, size));
        return convertView;
    }
}
