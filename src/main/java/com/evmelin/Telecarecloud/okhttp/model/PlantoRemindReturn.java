/*
 * Response that adds a list of health-plan reminders to BaseReturn.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.healthPlanRemindList;

import java.util.ArrayList;
import java.util.List;

public class PlantoRemindReturn extends BaseReturn {

    /**
     * Starts as an empty list, so getHealthPlanList returns an empty list rather than null until
     * the list is replaced.
     */
    List<healthPlanRemindList> healthPlanList = new ArrayList<>();
    public List<healthPlanRemindList> getHealthPlanList() {
        return healthPlanList;
    }

    public void setHealthPlanList(List<healthPlanRemindList> healthPlanList) {
        this.healthPlanList = healthPlanList;
    }
}
