/*
 * Reply carrying a list of HealthInformation items.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;
import java.util.List;

public class HealthInformationListReturn extends BaseReturn {

    /**
     * Starts empty, so the getter returns a list even when nothing was set. The setter replaces it
     * with the caller's list, which may be null.
     */
    private List<HealthInformation> healthInformationList = new ArrayList<HealthInformation>();

    public List<HealthInformation> getHealthInformationList() {
        return healthInformationList;
    }

    public void setHealthInformationList(List<HealthInformation> healthInformationList) {
        this.healthInformationList = healthInformationList;
    }
}
