package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * A station of a unit, as kept in the club list that the station picker shows and saves as JSON.
 */
public class ModularizationStation implements Serializable {
    private String stationid = "";
    private String stationName = "";
    private String publicaccounts = "";

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getPublicaccounts() {
        return publicaccounts;
    }

    public void setPublicaccounts(String publicaccounts) {
        this.publicaccounts = publicaccounts;
    }
}
