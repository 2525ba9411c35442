/*
 * A RecyclerView adapter over its own list of name/value rows. setData copies the given items into
 * that list, and clear empties it; both then trigger a full refresh. Binding puts one item's name
 * and value into the two text views of the row layout.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.okhttp.model.EcgImmediateData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the other readings of a continuous measurement (name and value), in the medical staff
 * area's user info card.
 */
public class ImmediateInfoAdapter extends RecyclerView.Adapter<ImmediateInfoAdapter.InfoViewHolder> {
    /**
     * Owned by the adapter. setData copies the caller's items in with addAll, so later changes to
     * the caller's list do not show until setData runs again.
     */
    private final List<EcgImmediateData> mData = new ArrayList<>();

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setData(List<EcgImmediateData> data) {
        mData.clear();
        // A null list leaves the adapter empty, the same as clear.
        if (data != null) {
            mData.addAll(data);
        }
        // A full refresh, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_immediate_info, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        // The position comes below getItemCount, which is mData.size(), so get stays in range.
        EcgImmediateData item = mData.get(position);
        holder.tvName.setText(item.getName());
        holder.tvValue.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        // The count is read from mData itself, so it always matches what onBindViewHolder indexes.
        return mData.size();
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvValue;

        /**
         * The two text views are looked up once per holder and reused on every bind.
         */
        InfoViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_info_name);
            tvValue = (TextView) itemView.findViewById(R.id.tv_info_value);
        }
    }
}
