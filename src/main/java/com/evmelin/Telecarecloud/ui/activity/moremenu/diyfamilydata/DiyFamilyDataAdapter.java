/*
 * Renders the outer list: each row shows its bean's trimmed name and hosts an inner vertical list
 * in which DiyFamilyItemAdapter draws the bean's item list.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.DiyFamilyDataBean.DiyDataListBean;

import java.util.List;

public class DiyFamilyDataAdapter extends BaseQuickAdapter<DiyDataListBean, BaseViewHolder> {
    public DiyFamilyDataAdapter(int layoutResId, List<DiyDataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiyDataListBean item) {
        helper.setText(R.id.tvType, item.getName().trim());
        RecyclerView rvItem = helper.getView(R.id.rvItem);
        // A fresh layout manager and adapter are made on every bind, so a recycled row never shows
        // the previous bean's items; nested scrolling is off so only the outer list scrolls.
        rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        //禁止滑动
        rvItem.setNestedScrollingEnabled(false);
        DiyFamilyItemAdapter adapter = new DiyFamilyItemAdapter(R.layout.diy_item_data, item.getItemList());
        rvItem.setAdapter(adapter);

    }
}
