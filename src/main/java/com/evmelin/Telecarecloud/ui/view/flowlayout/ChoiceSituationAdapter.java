/*
 * Builds one tag per situation; each tag's selected state and text colour come from the bean's
 * selected flag. In mode 1, a tap moves the selection within mDatas, redraws the tags and tells
 * the listener. In any other mode, the tags get no click handler.
 */
package com.evmelin.Telecarecloud.ui.view.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;

/**
 * Situation tags of a ChoiceSituationFlowLayout. Mode 1 (pick a situation): tapping a tag marks it
 * as the only selected one and tells the listener. Mode 2 (review): the tags only show which one is
 * selected.
 */
public class ChoiceSituationAdapter extends FlowAdapter<DataTypeSettingReturn.DataListBean.SituationListBean> {

    private Context mContext;
    private int mMode;

    public ChoiceSituationAdapter(Context context, int mode) {
        this.mContext = context;
        this.mMode = mode;
    }

    @Override
    public View getView(ViewGroup parent, final int position) {
        // A new view is inflated on every call; no view is reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_situation, parent, false);
        TextView tvSituation = (TextView) view.findViewById(R.id.tv_situation);
        final DataTypeSettingReturn.DataListBean.SituationListBean bean = getItem(position);
        tvSituation.setText(bean.getName());
        tvSituation.setSelected(bean.isSelected());
        tvSituation.setTextColor(mContext.getResources().getColor(bean.isSelected() ? R.color.white : R.color.text_color));
        if (mMode == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (DataTypeSettingReturn.DataListBean.SituationListBean item : mDatas) {
                        // Compares by identity, so exactly the tapped bean ends up selected even
                        // when two beans have equal contents. Tapping the already selected tag
                        // keeps it selected and still calls the listener.
                        item.setSelected(item == bean);
                    }
                    // Rebuilds the tags so the new selection shows before the listener runs.
                    notifyDataChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean);
                    }
                }
            });
        }
        return view;
    }
}
