/*
 * Holds one club as thirteen string settings and a list of ModularizationUnit, each with a plain
 * getter and setter. Every string starts as "", so an unset field reads as empty. units has no
 * default and reads null until it is set.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

/**
 * A club (society) of the user's care area with its settings and units, as the station picker
 * shows it; the picker saves the whole list as JSON.
 */
public class ModularizationClub implements Serializable {
    private String societyId = "";
    private String societyName = "";
    private String societycode = "";
    /**
     * prefix and rules are stored as given; nothing here applies them.
     */
    private String prefix = "";
    private String rules = "";
    /**
     * These flag-like settings are plain strings; no value is checked here, so any text passed to
     * a setter is stored.
     */
    private String ifmxbpermissions = "";
    private String instantecgfunction = "";
    /**
     * The address and port are kept as strings; callers must parse the port before using it as a
     * number.
     */
    private String instantecgip = "";
    private String instantecgport = "";
    private String ifshowdairy = "";
    private String ifupload = "";
    private String publicaccounts = "";
    private String clubifOnlineInteraction = "";
    /**
     * Unlike the strings above, this has no default, so code that reads it must handle null.
     */
    private List<ModularizationUnit> units;

    public String getSocietyId() {
        return societyId;
    }

    /**
     * The setters accept null too, which replaces the "" default.
     */
    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public String getSocietyName() {
        return societyName;
    }

    public void setSocietyName(String societyName) {
        this.societyName = societyName;
    }

    public String getSocietycode() {
        return societycode;
    }

    public void setSocietycode(String societycode) {
        this.societycode = societycode;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getIfmxbpermissions() {
        return ifmxbpermissions;
    }

    public void setIfmxbpermissions(String ifmxbpermissions) {
        this.ifmxbpermissions = ifmxbpermissions;
    }

    public String getInstantecgfunction() {
        return instantecgfunction;
    }

    public void setInstantecgfunction(String instantecgfunction) {
        this.instantecgfunction = instantecgfunction;
    }

    public String getInstantecgip() {
        return instantecgip;
    }

    public void setInstantecgip(String instantecgip) {
        this.instantecgip = instantecgip;
    }

    public String getInstantecgport() {
        return instantecgport;
    }

    public void setInstantecgport(String instantecgport) {
        this.instantecgport = instantecgport;
    }

    public String getIfshowdairy() {
        return ifshowdairy;
    }

    public void setIfshowdairy(String ifshowdairy) {
        this.ifshowdairy = ifshowdairy;
    }

    public String getIfupload() {
        return ifupload;
    }

    public void setIfupload(String ifupload) {
        this.ifupload = ifupload;
    }

    public String getPublicaccounts() {
        return publicaccounts;
    }

    public void setPublicaccounts(String publicaccounts) {
        this.publicaccounts = publicaccounts;
    }

    public String getClubifOnlineInteraction() {
        return clubifOnlineInteraction;
    }

    public void setClubifOnlineInteraction(String clubifOnlineInteraction) {
        this.clubifOnlineInteraction = clubifOnlineInteraction;
    }

    public List<ModularizationUnit> getUnits() {
        return units;
    }

    /**
     * Stores the list object it is given, not a copy.
     */
    public void setUnits(List<ModularizationUnit> units) {
        this.units = units;
    }
}
