/*
 * Binds each DialogBean to one row of create_dialog_adapter, writing its item name, content and
 * unit into the three matching TextViews.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.modular.DialogBean;

public class CreateDialogAdapter extends BaseQuickAdapter<DialogBean,BaseViewHolder> {


    /**
     * The row layout is handed to BaseQuickAdapter, which inflates it for each holder and calls
     * convert to fill it.
     */
    public CreateDialogAdapter() {
        super(R.layout.create_dialog_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogBean item) {
        TextView title = (TextView) helper.getView(R.id.title);
        TextView content = (TextView) helper.getView(R.id.content);
        TextView unit = (TextView) helper.getView(R.id.unit);
        title.setText(item.getItemName());
        content.setText(item.getContent());
        unit.setText(item.getUnit());
    }
}
