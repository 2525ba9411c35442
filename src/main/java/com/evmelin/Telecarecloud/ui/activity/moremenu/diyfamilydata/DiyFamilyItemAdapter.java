/*
 * Renders the middle level: each item gets a title and an inner list of its ranges drawn by
 * DiyFamilyRangAdapter, which also receives the item so its rows can read the item's type, unit
 * and accuracy.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.DiyFamilyDataBean;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.List;

public class DiyFamilyItemAdapter extends BaseQuickAdapter<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean, BaseViewHolder> {
    public DiyFamilyItemAdapter(int layoutResId, List<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiyFamilyDataBean.DiyDataListBean.DiyItemListBean item) {
        String itemName = item.getItemName().trim();
        // The title is removed from the layout when the name is empty or type is "1"; otherwise it
        // is shown with a trailing colon. The else branch must re-show it because the row may be
        // recycled from one where it was gone.
        if (StringUtil.isEmpty(itemName) || "1".equals(item.getType())) {
            helper.setGone(R.id.tvTitle,false);
        } else {
            helper.setVisible(R.id.tvTitle,true);
            helper.setText(R.id.tvTitle, itemName + ":");
        }
        RecyclerView rvRang = helper.getView(R.id.rvRang);
        rvRang.setLayoutManager(new LinearLayoutManager(mContext));
        //禁止滑动
        rvRang.setNestedScrollingEnabled(false);
        List<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean.DiyRangListBean> rangList = item.getRang();
        // A new adapter per bind keeps a recycled row from showing the previous item's ranges.
        DiyFamilyRangAdapter rangAdapter = new DiyFamilyRangAdapter(R.layout.diy_rang_data,rangList, item);
        rvRang.setAdapter(rangAdapter);

    }
}
