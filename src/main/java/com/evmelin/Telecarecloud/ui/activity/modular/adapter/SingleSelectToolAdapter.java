/*
 * Shows a list of option beans by their labels. The options come through reflash rather than the
 * constructor, so the list is empty until reflash is first called.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectToolAdapter extends BaseAdapter {
    private Context context;
    private List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean> optionsBeans = new ArrayList<>();

    public SingleSelectToolAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole option set with the entries of optionsList and redraws. The adapter keeps
     * its own list, so later edits to optionsList are not seen until reflash is called again.
     */
    public void reflash(List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean> optionsList) {
        optionsBeans.clear();
        optionsBeans.addAll(optionsList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return optionsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return optionsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.single_select_tool_adapter, parent, false);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tvText);
        // Only the label is shown, while getItem returns the full bean for callers that need its
        // other fields.
        tvText.setText(optionsBeans.get(position).getLabel());
        return convertView;
    }

}
