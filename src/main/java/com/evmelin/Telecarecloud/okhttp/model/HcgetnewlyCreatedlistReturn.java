/*
 * Reply for the newly created list, carrying a havaPlan string and a list of NewlyCreatedList
 * items.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.NewlyCreatedList;

import java.util.ArrayList;
import java.util.List;

public  class HcgetnewlyCreatedlistReturn extends BaseReturn {
    private String havaPlan;
    /**
     * Starts as an empty list, so the getter returns a list unless the setter is given null. The
     * setter stores the caller's own list, not a copy.
     */
    private List<NewlyCreatedList> newlyCreatedList=new ArrayList<>();

    public String getHavaPlan() {
        return havaPlan;
    }

    public void setHavaPlan(String havaPlan) {
        this.havaPlan = havaPlan;
    }

    public List<NewlyCreatedList> getNewlyCreatedList() {
        return newlyCreatedList;
    }

    public void setNewlyCreatedList(List<NewlyCreatedList> newlyCreatedList) {
        this.newlyCreatedList = newlyCreatedList;
    }
}
