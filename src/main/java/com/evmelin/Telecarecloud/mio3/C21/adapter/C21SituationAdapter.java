/*
 * Shows SituationVO entries in a RecyclerView, one text row each, and tracks the chosen one
 * through each entry's isSelected flag. setData fills the list, a tap on a row's text reports the
 * position to the listener and then moves the flag to that row, and getSelectedSituation reads the
 * choice back. The list holds the caller's objects, so the flag changes show on them too.
 */
package com.evmelin.Telecarecloud.mio3.C21.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.mio3.C21.model.SituationVO;

import java.util.ArrayList;
import java.util.List;

public class C21SituationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SituationVO> mSituationList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public C21SituationAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<SituationVO> mSituationList) {
        // A null or empty list is ignored and the old rows stay, so this method cannot clear the
        // list.
        if (mSituationList != null && !mSituationList.isEmpty()) {
            this.mSituationList.clear();
            this.mSituationList.addAll(mSituationList);
            notifyDataSetChanged();
        }
    }

    /**
     * Scans the whole list and keeps the last flagged entry; with none flagged it returns a new
     * empty SituationVO, never null.
     */
    public SituationVO getSelectedSituation() {
        SituationVO selectedSituation = new SituationVO();
        for (SituationVO situationVO : mSituationList) {
            if (situationVO.isSelected) {
                selectedSituation = situationVO;
            }
        }
        return selectedSituation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载contentView
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_c21_situation, null);
        // 返回ViewHolder
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvSituation.setText(mSituationList.get(position).situation);
        // Each bind, including the rebinds after notifyDataSetChanged, copies the entry's flag
        // into the TextView's selected state.
        myViewHolder.tvSituation.setSelected(mSituationList.get(position).isSelected);
        myViewHolder.tvSituation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the flags change, so getSelectedSituation called inside
                // onItemClick still returns the previous choice.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                // Clears every other flag so a single row ends up selected, then rebinds all rows
                // to redraw them.
                for (int i = 0; i < mSituationList.size(); i++) {
                    if (position == i) {
                        mSituationList.get(i).isSelected = true;
                    } else {
                        mSituationList.get(i).isSelected = false;
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSituationList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSituation;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSituation = (TextView) itemView.findViewById(R.id.tv_situation);
            // Taps on the row outside tvSituation reach this holder's onClick, which leaves the
            // selection as it was.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
