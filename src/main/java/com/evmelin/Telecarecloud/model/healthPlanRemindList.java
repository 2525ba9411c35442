/*
 * Serializable holder of a totalNumberitems list; it has no default, so it stays null until the
 * setter runs.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

public class healthPlanRemindList implements Serializable {
    private List<totalNumberitems> totalNumberitems;

    public void setTotalNumberitems(List<totalNumberitems> totalNumberitems) {
        this.totalNumberitems = totalNumberitems;
    }
}
