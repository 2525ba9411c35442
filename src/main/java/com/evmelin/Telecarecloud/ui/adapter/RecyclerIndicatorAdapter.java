package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip of the journal and chart screens: the tab names repeated many times over, so that
 * the strip can be scrolled round in either direction. Adapter position p shows tab p % size.
 * Type 0 (portrait) is a horizontal strip showing three tabs, the middle one being the chosen tab;
 * type 1 (landscape) a vertical list showing five tabs (three with two tabs or fewer), the chosen
 * one two (or one) below the first shown.
 */
public class RecyclerIndicatorAdapter extends RecyclerView.Adapter<RecyclerIndicatorAdapter.IndicatorHolder> {

    /** How many times the tabs repeat. */
    private static final int LOOPS = 200;

    private Context mContext;
    private List<String> mList = new ArrayList<String>();
    private RecyclerView mRecyclerView;
    private int mType;
    private LinearLayout mBackground;
    private int mRealSize;
    private int mClicked = 0;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerIndicatorAdapter(Context context, List<String> list, RecyclerView recyclerView, int type) {
        this(context, list, recyclerView, type, null, list.size());
    }

    public RecyclerIndicatorAdapter(Context context, List<String> list, RecyclerView recyclerView, int type, LinearLayout background, int realSize) {
        this.mContext = context;
        this.mList = list;
        this.mRecyclerView = recyclerView;
        this.mType = type;
        this.mBackground = background;
        this.mRealSize = realSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /** How many tabs are shown at once. */
    private int getShownCount() {
        if (mType == 0) {
            return 3;
        }
        return mRealSize > 2 ? 5 : 3;
    }

    /** Where the chosen tab stands among the shown ones. */
    private int getChosenOffset() {
        return getShownCount() / 2;
    }

    private int getItemSize() {
        int total = mType == 0 ? mRecyclerView.getWidth() : mRecyclerView.getHeight();
        if (total <= 0) {
            total = mType == 0 ? mContext.getResources().getDisplayMetrics().widthPixels
                    : mContext.getResources().getDisplayMetrics().heightPixels;
        }
        return total / getShownCount();
    }

    @Override
    public IndicatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        int size = getItemSize();
        RecyclerView.LayoutParams params = mType == 0
                ? new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        textView.setLayoutParams(params);
        return new IndicatorHolder(textView);
    }

    @Override
    public void onBindViewHolder(final IndicatorHolder holder, int position) {
        int index = position % mList.size();
        holder.tvName.setText(mList.get(index));
        boolean chosen = index == mClicked;
        holder.tvName.setSelected(chosen);
        holder.tvName.setTextColor(mContext.getResources().getColor(chosen ? R.color.app_subject_color : R.color.text_color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size() * LOOPS;
    }

    /** Marks tab position (0 to size - 1) as the chosen one. */
    public void setClicked(int position) {
        mClicked = position % mList.size();
        notifyDataSetChanged();
    }

    public int getClicked() {
        return mClicked;
    }

    /** Shows the tab in the middle of the repeats, in the chosen place, without scrolling. */
    public void initPosition(int position) {
        int target = (LOOPS / 2) * mList.size() + position % mList.size();
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (manager != null) {
            manager.scrollToPositionWithOffset(Math.max(0, target - getChosenOffset()), 0);
        }
    }

    /**
     * Brings the nearest repeat of the tab to the chosen place, scrolling smoothly or at once.
     */
    public void smoothTo(int position, boolean smooth) {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (manager == null || mList.isEmpty()) {
            return;
        }
        int size = mList.size();
        int first = manager.findFirstVisibleItemPosition();
        if (first < 0) {
            initPosition(position);
            return;
        }
        int chosenNow = first + getChosenOffset();
        int diff = ((position % size) - (chosenNow % size) + size) % size;
        if (diff > size / 2) {
            diff -= size;
        }
        int target = chosenNow + diff;
        if (smooth) {
            View firstView = manager.findViewByPosition(first);
            int shift = firstView == null ? 0 : (mType == 0 ? firstView.getLeft() : firstView.getTop());
            int distance = (target - getChosenOffset() - first) * getItemSize() + shift;
            if (mType == 0) {
                mRecyclerView.smoothScrollBy(distance, 0);
            } else {
                mRecyclerView.smoothScrollBy(0, distance);
            }
        } else {
            manager.scrollToPositionWithOffset(Math.max(0, target - getChosenOffset()), 0);
        }
    }

    static class IndicatorHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        IndicatorHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView;
        }
    }
}
