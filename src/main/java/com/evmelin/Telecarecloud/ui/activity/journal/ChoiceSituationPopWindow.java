/*
 * Popup window that shows a title and a flow layout of situation choices, built from the list
 * passed to the constructor. The constructor stores its arguments and then builds the view, so the
 * title and data are set before inflation reads them. Item clicks go to the listener given to
 * registerCallBack, and setSituationData swaps the adapter's data after the popup is built.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.ui.view.flowlayout.ChoiceSituationAdapter;
import com.evmelin.Telecarecloud.ui.view.flowlayout.ChoiceSituationFlowLayout;
import com.evmelin.Telecarecloud.ui.view.flowlayout.FlowAdapter;
import com.evmelin.Telecarecloud.utils.DensityUtil;

import java.util.List;

public class ChoiceSituationPopWindow extends PopupWindow {

    private View mSelectedView;
    private LayoutInflater mInflater;
    private String mSelectTimeState = "";
    private ChoiceSituationFlowLayout choiceSituation;
    private ChoiceSituationAdapter adapter;
    private Context mContext;
    private List<DataTypeSettingReturn.DataListBean.SituationListBean> situationData;
    private String titleStr;

    public ChoiceSituationPopWindow(Context mContext, String titleStr, List<DataTypeSettingReturn.DataListBean.SituationListBean> situationData) {
        this.mContext = mContext;
        this.situationData = situationData;
        this.titleStr = titleStr;
        initWindow();
    }

    private void initWindow() {
        mInflater = LayoutInflater.from(mContext);
        // The layout is inflated with no parent, so the popup sets its own width and height just
        // below instead of taking them from the layout.
        View contentView = mInflater.inflate(R.layout.choice_situation, null);
        TextView titleTv = contentView.findViewById(R.id.tv_title_choice_situation);
        titleTv.setText(titleStr);
        initView(contentView);
        setContentView(contentView);
        // In portrait the popup spans the full width; in landscape it is 360dp wide.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
//            竖屏
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(DensityUtil.dip2px(mContext, 360f));
        }
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Making the popup focusable lets it receive key and touch focus, so it can be dismissed
        // by touching outside it or with the back key.
        setFocusable(true);
    }

    private void initView(View contentView) {
        choiceSituation = contentView.findViewById(R.id.choice_situation_layout);
        adapter = new ChoiceSituationAdapter(mContext,1);
        adapter.setNewData(situationData);
        choiceSituation.setAdapter(adapter);
    }

    /**
     * The adapter is created during construction, so this can be called any time after the
     * constructor returns.
     */
    public void setSituationData(List<DataTypeSettingReturn.DataListBean.SituationListBean> situationData) {
        adapter.setNewData(situationData);
    }

    public void registerCallBack(FlowAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
