/*
 * Stand-in for the adapter helper library's MultiItemEntity (com.chad.library, not served):
 * an item that tells its row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
