package com.evmelin.Telecarecloud.ui.activity.modular.helper;

/**
 * A row that is told when a drag of it starts and ends.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
