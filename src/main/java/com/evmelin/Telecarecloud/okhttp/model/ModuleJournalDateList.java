/*
 * Groups the journal entries of one record date with a title, unit and day total; text getters and
 * setters map null to "", and getRecordItems returns an empty list in place of null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;

import java.util.ArrayList;
import java.util.List;

public class ModuleJournalDateList {

    public String getRecordDate() {
        return recordDate == null ? "" : recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate == null ? "" : recordDate;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getDayTotal() {
        return dayTotal == null ? "" : dayTotal;
    }

    public void setDayTotal(String dayTotal) {
        this.dayTotal = dayTotal == null ? "" : dayTotal;
    }

    /**
     * The empty list is new on each call and not stored, so additions to it are lost; attach
     * entries through setRecordItems.
     */
    public List<ModuleJournalData> getRecordItems() {
        return recordItems  == null ? new ArrayList<ModuleJournalData>() : recordItems;
    }

    public void setRecordItems(List<ModuleJournalData> recordItems) {
        this.recordItems = recordItems;
    }

    /**
     * These fields are public, so direct reads skip the accessors' null handling.
     */
    public String recordDate;
    public String unit;
    public String title;
    public String dayTotal;
    public List<ModuleJournalData> recordItems;

}
