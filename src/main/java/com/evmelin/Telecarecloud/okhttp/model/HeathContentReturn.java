/*
 * Reply carrying a list of HeathContent items, starting as an empty list.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;
import java.util.List;

public class HeathContentReturn extends BaseReturn {
   /**
    * The field is named healthInformationList but its accessors use HeathContentList, so mapping
    * by field name and mapping by accessor name see different keys.
    */
   private List<HeathContent> healthInformationList = new ArrayList<HeathContent>();

    public List<HeathContent> getHeathContentList() {
        return healthInformationList;
    }

    public void setHeathContentList(List<HeathContent> healthInformationList) {
        this.healthInformationList = healthInformationList;
    }
}
