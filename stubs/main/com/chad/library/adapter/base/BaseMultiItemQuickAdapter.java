/*
 * Stand-in for the adapter helper library's BaseMultiItemQuickAdapter (com.chad.library, not served):
 * rows of several types, each type with its layout, and expandable rows whose children are shown
 * below them once expanded.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Expands every expandable row: its children are put right after it. */
    @SuppressWarnings("unchecked")
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            T item = mData.get(i);
            if (item instanceof IExpandable) {
                IExpandable<T> expandable = (IExpandable<T>) item;
                if (!expandable.isExpanded() && expandable.getSubItems() != null) {
                    mData.addAll(i + 1, expandable.getSubItems());
                    expandable.setExpanded(true);
                }
            }
        }
        notifyDataSetChanged();
    }
}
