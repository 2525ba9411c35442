/*
 * Connects a RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter. Drag moves go to
 * onItemMove, and a row that implements ItemTouchHelperViewHolder is told when it is picked up and
 * when it is put down. After each release the UpDataMoudlarInterface listener is called. Long
 * press and swipe are both turned off, so the owner must start each drag itself, for example
 * through ItemTouchHelper.startDrag.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.evmelin.Telecarecloud.ui.activity.modular.UpDataMoudlarInterface;

/**
 * Drag to reorder, started by the adapter (long press is off); no swipe. After each drop the
 * listener is told that the order may have changed.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    private final UpDataMoudlarInterface mUpDataMoudlarInterface;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, UpDataMoudlarInterface upDataMoudlarInterface) {
        mAdapter = adapter;
        mUpDataMoudlarInterface = upDataMoudlarInterface;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // A grid lets a row move sideways into a neighbouring cell as well. Any other layout
        // manager only allows up and down. The 0 for the swipe flags matches
        // isItemViewSwipeEnabled returning false.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The returned value decides whether ItemTouchHelper treats the move as done. The adapter
        // has to move its own data and notify itself for the rows to follow.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state means the drag has ended, and clearView handles that case. So only a drag
        // that is starting reaches onItemSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
        // This runs on every release, even one that moved nothing, so the listener must handle
        // calls where the order is unchanged. A null listener is allowed.
        if (mUpDataMoudlarInterface != null) {
            mUpDataMoudlarInterface.upDataMoudlarInterface();
        }
    }
}
