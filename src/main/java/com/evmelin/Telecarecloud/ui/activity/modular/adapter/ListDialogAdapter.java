/*
 * Shows each DialogBean as one HTML line: the item name, then the content in a blue font, then the
 * unit.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.modular.DialogBean;

import java.util.List;

/**
 * 对话框列表的适配器
 */

public class ListDialogAdapter extends BaseQuickAdapter<DialogBean, BaseViewHolder> {
    public ListDialogAdapter(int layoutResId, List<DialogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogBean item) {
        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        // Html.fromHtml parses all three parts, so tags or entities in them are rendered, and a
        // null part shows as the text "null".
        tvContent.setText(Html.fromHtml(item.getItemName()+"<font color='#2fb3fa'>"+item.getContent()+"</font>"+item.getUnit()));
    }
}
