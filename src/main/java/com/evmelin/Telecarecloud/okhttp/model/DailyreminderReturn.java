/*
 * Holds one list of totalNumberitems, started as an empty ArrayList; the setter replaces it
 * outright, so after setting null the getter returns null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.totalNumberitems;

import java.util.ArrayList;
import java.util.List;

public class DailyreminderReturn extends BaseReturn {

    private List<totalNumberitems> totalNumberitems = new ArrayList<totalNumberitems>();//项数

    public List<totalNumberitems> getTotalNumberitems() {
        return totalNumberitems;
    }

    public void setTotalNumberitems(List<totalNumberitems> totalNumberitems) {
        this.totalNumberitems = totalNumberitems;
    }
}
