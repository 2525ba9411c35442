/*
 * Shows grouped settings as a list whose rows each hold a title and a nested MyListView. Each
 * nested list is filled by a fresh ModularItemSettingAdapter built from that group's items. The
 * constructor registers itself as ModularItemSettingAdapter.reflash, so a call through that static
 * callback, like reflash() here, runs notifyDataSetChanged and rebinds every group with a new
 * inner adapter.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.ModularDataModelClazz;
import com.evmelin.Telecarecloud.ui.pullrefresh.MyListView;

public class ModularSettingAdapter extends BaseAdapter {
    private Context context;
    private ModularDataModelClazz modularDataModelClazz = new ModularDataModelClazz();
    /**
     * Holds only the inner adapter created by the latest getView call.
     */
    private ModularItemSettingAdapter mMyAdapter;
    /**
     * True until the row at position 0 is first bound, then false for every later bind, including
     * rebinds of row 0. The value is handed to each inner adapter's constructor.
     */
    private boolean needResetFlashSelectId = true;

    public ModularSettingAdapter(Context context, ModularDataModelClazz modularDataModelClazz) {
        this.context = context;
        this.modularDataModelClazz = modularDataModelClazz;
        ModularItemSettingAdapter.reflash = new ModularItemSettingAdapter.Reflash() {

            @Override
            public void reflash(boolean needReset) {
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public int getCount() {
        return modularDataModelClazz.getModularDataModelList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.modular_setting_adapter, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        MyListView myListView = (MyListView) convertView.findViewById(R.id.mylistview);
        tvName.setVisibility(View.VISIBLE);

        tvName.setText(modularDataModelClazz.getModularDataModelList().get(position).getName());

        mMyAdapter = new ModularItemSettingAdapter(context, needResetFlashSelectId, modularDataModelClazz.getModularDataModelList().get(position).getModularItemDataModel(), position);
        myListView.setAdapter(mMyAdapter);

        if (position == 0) {
            needResetFlashSelectId = false;
        }

        return convertView;
    }


    public void reflash() {
        notifyDataSetChanged();
    }
}
