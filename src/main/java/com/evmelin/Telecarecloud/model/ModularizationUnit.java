/*
 * Serializable holder for one unit. The id, name and publicaccounts text start as "", so their
 * getters give a non-null string until null is set. The station list has no default and stays null
 * until setStations is called, so callers must check it before iterating.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

/**
 * A unit of a club, holding its stations.
 */
public class ModularizationUnit implements Serializable {
    private String unitid = "";
    private String unitName = "";
    private String publicaccounts = "";
    private List<ModularizationStation> stations;

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPublicaccounts() {
        return publicaccounts;
    }

    public void setPublicaccounts(String publicaccounts) {
        this.publicaccounts = publicaccounts;
    }

    public List<ModularizationStation> getStations() {
        return stations;
    }

    public void setStations(List<ModularizationStation> stations) {
        this.stations = stations;
    }
}
