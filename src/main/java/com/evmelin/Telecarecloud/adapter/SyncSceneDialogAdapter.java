package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 测量情境: the grid of the scene dialog. Item n stands for the n-th scene code (before and after
 * each meal, before sleep, other); the item whose code is the current type is shown selected.
 */
public class SyncSceneDialogAdapter extends BaseAdapter {
    /**
     * The scene codes of DialogUtils in grid order: BEFORE_ZAOCAN, AFTER_ZAOCAN, BEFORE_ZHONGCAN,
     * AFTER_ZHONGCAN, BEFORE_WANCAN, AFTER_WANCAN, BEFORE_SLEEP, Other.
     */
    private static final String[] CODES = {"0", "1", "2", "3", "4", "5", "9", "11"};
    private final Context mContext;
    private final String[] mData;
    private String mCurType;

    public SyncSceneDialogAdapter(Context context, String[] data, String curType) {
        mContext = context;
        mData = data;
        mCurType = curType;
    }

    /**
     * 刷新选中的情境
     */
    public void reflash(String curType) {
        mCurType = curType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(8, 24, 8, 24);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tv.setText(mData[position]);
        boolean selected = position < CODES.length && CODES[position].equals(mCurType);
        tv.setSelected(selected);
        tv.setBackgroundColor(selected ? Color.parseColor("#2E9A6B") : Color.parseColor("#E0E0E0"));
        tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        return tv;
    }
}
