/*
 * Fills a grid with images whose relative paths come from the given list, prepending
 * HttpConfig.BASE_URL and loading them through Universal Image Loader's ImageLoader. Each cell's
 * height depends on hasType. A tap on any image runs the one ImageCallBack with no position, so
 * the receiver cannot tell which image was tapped.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.modular.HomePageDataNewRecordFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SingleGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mFruitList;
    private ImageCallBack imageCallBack;
    private String hasType;

    public SingleGridViewAdapter(String hasType, Context context, List<String> fruitList, ImageCallBack imageCallBack) {
        mContext = context;
        mFruitList = fruitList;
        this.imageCallBack = imageCallBack;
        this.hasType = hasType;

    }

    public int getCount() {
        return mFruitList.size();
    }

    public Object getItem(int position) {
        return mFruitList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The Holder stored as the view's tag saves repeating the ImageView lookup when a cell is
        // recycled.
        if (convertView == null) {
            holder = new Holder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.single_adapter_item, null);

            holder.fruitImage = (ImageView) convertView.findViewById(R.id.fruitImage);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }

        ViewGroup.LayoutParams linearParams = holder.fruitImage.getLayoutParams();


        // type "1" sizes the image to a third of the record page's image height
        if (hasType.equals("1")) {
            // Integer division applies first: with an imageHeight of 900 and a grid_left of 12
            // pixels, the cell is 900 / 3 - 12 = 288 pixels tall. The height is assigned on every
            // bind, so a recycled cell is resized for the current type.
            linearParams.height = HomePageDataNewRecordFragment.imageHeight / 3 - mContext.getResources().getDimensionPixelOffset(R.dimen.grid_left);
        } else {
            linearParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.grid_item);

        }


        holder.fruitImage.setLayoutParams(linearParams);

        String path = mFruitList.get(position);


        // The path is concatenated directly onto the base URL, so list entries must not already
        // include it.
        ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL + path, holder.fruitImage);

        holder.fruitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageCallBack.callBack();
            }
        });


        return convertView;
    }

    private class Holder {
        ImageView fruitImage;
    }

    public interface ImageCallBack {

        void callBack();

    }

}
