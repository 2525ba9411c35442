/*
 * Binds module data items to rows of three FitTextViews that show each item's name, value and unit
 * text. Inflated rows are reused through a ViewHolder kept in the view tag.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.ui.view.FitTextView;

import java.util.List;

public class HomePageModuleViewAdapter extends BaseAdapter {

    private Context context;
    private List<ModuleDataReturn.DataTypesBean.ItemListBean> mDatas;

    public HomePageModuleViewAdapter(Context context, List<ModuleDataReturn.DataTypesBean.ItemListBean> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders, so row data can be read only from the list
        // given to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A recycled convertView already carries its ViewHolder; only a fresh row is inflated and
        // has its three views looked up.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_home_page_module_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (FitTextView) convertView.findViewById(R.id.data_title);
            viewHolder.data = (FitTextView) convertView.findViewById(R.id.data);
            viewHolder.unit = (FitTextView) convertView.findViewById(R.id.data_unit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All three texts are set on every call, so a reused row never keeps values from the item
        // it showed before.
        viewHolder.title.setText(mDatas.get(position).getItemName());
        viewHolder.data.setText(mDatas.get(position).getValue());
        viewHolder.unit.setText(mDatas.get(position).getUnitText());

        return convertView;
    }

    class ViewHolder {
        FitTextView title;
        FitTextView data;
        FitTextView unit;
    }

}
