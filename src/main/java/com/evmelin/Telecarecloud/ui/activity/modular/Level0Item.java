/*
 * Top-level group row for an expandable multi-type list: it carries display strings for a title, a
 * day total, a unit, a record date and a time zone value, and collects Level1Item children through
 * AbstractExpandableItem.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {

    public String title, dayTotal;
    public String unit;
    public String recordDate;
    public String timezonesec;
    public String canTime;

    /**
     * The count argument is stored as dayTotal; canTime is not set here and stays null until
     * assigned.
     */
    public Level0Item(String title, String count, String unit, String recordDate, String timezonesec) {
        this.dayTotal = count;
        this.title = title;
        this.unit = unit;
        this.recordDate = recordDate;
        this.timezonesec = timezonesec;
    }

    @Override
    public int getItemType() {
        // Type 0 and level 0 set this row apart from Level1Item rows, which report type 1.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
