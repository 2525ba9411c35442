/*
 * Adds a list of collectList items to BaseReturn.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.collectList;

import java.util.ArrayList;
import java.util.List;

public class getCollectListReturn extends BaseReturn {
    /**
     * The list starts empty, so getCollectList returns non-null unless setCollectList is passed
     * null.
     */
    private List<collectList> collectList=new ArrayList<>();

    public List<collectList> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<collectList> collectList) {
        this.collectList = collectList;
    }
}
