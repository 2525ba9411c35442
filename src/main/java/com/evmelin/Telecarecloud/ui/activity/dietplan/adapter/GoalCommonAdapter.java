/*
 * Lists the goal items of one phase of a health plan bean, each as its name and its value with
 * unit. setStage chooses the phase by index. Every count and row lookup goes back through
 * getGoals, so a bad index or missing data gives an empty list instead of an error.
 */
package com.evmelin.Telecarecloud.ui.activity.dietplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean.PhaseListBean.GoalItemBean;
import com.evmelin.Telecarecloud.ui.activity.medicalrecord.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended amounts of one phase of a health plan (RecommendEattingActivity): setStage picks
 * the phase by its index in the plan's phase list.
 */
public class GoalCommonAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean mBean;
    /**
     * Index into the plan's phase list; 0 shows the first phase.
     */
    private int mStage = 0;

    public GoalCommonAdapter(Context context, HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean bean) {
        mInflater = LayoutInflater.from(context);
        mBean = bean;
    }

    /**
     * Only stores the index; the rows change when the list next asks for its count and views.
     */
    public void setStage(int stage) {
        mStage = stage;
    }

    private List<GoalItemBean> getGoals() {
        // Any null level, or a stage outside 0..size-1, yields a new empty list. Example: with 2
        // phases, stage 2 or -1 gives no rows.
        if (mBean == null || mBean.getPhaseList() == null || mStage < 0 || mStage >= mBean.getPhaseList().size()
                || mBean.getPhaseList().get(mStage).getGoalList() == null) {
            return new ArrayList<>();
        }
        return mBean.getPhaseList().get(mStage).getGoalList();
    }

    @Override
    public int getCount() {
        return getGoals().size();
    }

    @Override
    public GoalItemBean getItem(int position) {
        return getGoals().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goal_common, parent, false);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_goal_name);
        TextView tvValue = ViewHolder.get(convertView, R.id.tv_goal_value);
        GoalItemBean item = getItem(position);
        tvName.setText(item.getGoalName());
        // Value and unit are joined with a space, and a missing part becomes empty. "1500" and
        // "kcal" give "1500 kcal"; a null value with unit "g" gives " g".
        tvValue.setText((item.getGoalValue() == null ? "" : item.getGoalValue())
                + (item.getGoalUnit() == null ? "" : " " + item.getGoalUnit()));
        return convertView;
    }
}
