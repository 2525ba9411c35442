/*
 * A reply holder that adds one family list to BaseReturn's fields.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcHealthlogsearch.
 */
public class hcHealthlogsearchReturn extends BaseReturn {

    /**
     * Starts as an empty list, so the getter gives an empty list before any set. setFamilyList may
     * still store null.
     */
    private List<FamilyList> familyList = new ArrayList<>();

    public List<FamilyList> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<FamilyList> familyList) {
        this.familyList = familyList;
    }
}
