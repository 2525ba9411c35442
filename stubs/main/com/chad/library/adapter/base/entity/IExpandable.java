/*
 * Stand-in for the adapter helper library's IExpandable (com.chad.library, not served):
 * an item with children that can be shown or hidden.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
