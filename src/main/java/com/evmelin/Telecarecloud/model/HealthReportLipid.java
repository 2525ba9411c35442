/*
 * Holds four lipid readings, CHO, HDL, LDL and TG, each with a matching diff field, all as
 * Strings.
 */
package com.evmelin.Telecarecloud.model;

public class HealthReportLipid {
    private String CHO;
    private String HDL;
    private String LDL;
    private String TG;
    private String diffCHO;
    private String diffHDL;
    private String diffLDL;
    private String diffTG;

    /**
     * The upper-case names survive bean introspection, so getCHO yields the property CHO and
     * getDiffCHO yields diffCHO; any mapper that matches by name must use these spellings.
     */
    public String getCHO() {
        return CHO;
    }

    public void setCHO(String CHO) {
        this.CHO = CHO;
    }

    public String getDiffCHO() {
        return diffCHO;
    }

    public void setDiffCHO(String diffCHO) {
        this.diffCHO = diffCHO;
    }

    public String getTG() {
        return TG;
    }

    public void setTG(String TG) {
        this.TG = TG;
    }

    public String getDiffTG() {
        return diffTG;
    }

    public void setDiffTG(String diffTG) {
        this.diffTG = diffTG;
    }

    public String getHDL() {
        return HDL;
    }

    public void setHDL(String HDL) {
        this.HDL = HDL;
    }

    public String getDiffHDL() {
        return diffHDL;
    }

    public void setDiffHDL(String diffHDL) {
        this.diffHDL = diffHDL;
    }

    public String getLDL() {
        return LDL;
    }

    public void setLDL(String LDL) {
        this.LDL = LDL;
    }

    public String getDiffLDL() {
        return diffLDL;
    }

    public void setDiffLDL(String diffLDL) {
        this.diffLDL = diffLDL;
    }


}
