package com.evmelin.Telecarecloud.ui.activity.modular.helper;

/**
 * An adapter whose rows can be dragged to another place or swiped away.
 */
public interface ItemTouchHelperAdapter {

    /** A row was dragged from fromPosition to toPosition; true when the move is taken. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** A row was swiped away. */
    void onItemDismiss(int position);
}
