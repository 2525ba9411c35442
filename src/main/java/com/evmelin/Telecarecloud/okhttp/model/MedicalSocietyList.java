/*
 * Holds the display data of one society-list entry as strings. Four getters, those for
 * maincaseRemind, mainmeasureicon, mainmeasureName and mainmeasureTitle, turn a null field into
 * "", so callers can put their results straight into text. Every other getter returns the raw
 * field, which stays null until its setter is called.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class MedicalSocietyList {

    /**
     * Read through a getter that returns "" when nothing was set, so an empty result does not tell
     * an unset value apart from an explicit empty one.
     */
    private String maincaseRemind;
    public String getMaincaseRemind(){
        return maincaseRemind == null ? "" : maincaseRemind ;
    }
    public void setMaincaseRemind(String maincaseRemind) {
        this.maincaseRemind = maincaseRemind;
    }



    private String mainmeasureicon;
    public String getMainmeasureicon(){
        return mainmeasureicon == null ? "" : mainmeasureicon;
    }
    public void setMainmeasureicon(String mainmeasureicon) {
        this.mainmeasureicon = mainmeasureicon;
    }

    private String mainmeasureName;
    public String getMainmeasureName(){
        return mainmeasureName == null ? "" : mainmeasureName ;
    }
    public void setMainmeasureName(String mainmeasureName) {
        this.mainmeasureName = mainmeasureName;
    }

    private String mainmeasureTitle;
    public String getMainmeasureTitle(){
        return mainmeasureTitle == null ? "" : mainmeasureTitle;
    }
    public void setMainmeasureTitle(String mainmeasureTitle) {
        this.mainmeasureTitle = mainmeasureTitle;
    }

    /**
     * From here on the getters have no null fallback, so a caller that displays these values must
     * check for null itself.
     */
    private String mianicon;
    public String getMianicon() {
        return mianicon;
    }
    public void setMianicon(String mianicon) {
        this.mianicon = mianicon;
    }

    /**
     * The field and both accessors share the spelling societyld; keep all three in step when
     * renaming.
     */
    private String societyld;
    public String getSocietyld() {
        return societyld;
    }
    public void setSocietyld(String societyld) {
        this.societyld = societyld;
    }

    private String societyName;
    public String getSocietyName() {
        return societyName;
    }
    public void setSocietyName(String societyName) {
        this.societyName = societyName;
    }

    private String societyAvatar;
    public String getSocietyAvatar() {
        return societyAvatar;
    }
    public void setSocietyAvatar(String societyAvatar) {
        this.societyAvatar = societyAvatar;
    }


    private String mianiconlink;
    public String getMianiconlink() {
        return mianiconlink;
    }
    public void setMianiconlink(String mianiconlink) {
        this.mianiconlink = mianiconlink;
    }

    private String ifOnlineInteraction;
    public String getIfOnlineInteraction() {
        return ifOnlineInteraction;
    }
    public void setIfOnlineInteraction(String ifOnlineInteraction) {
        this.ifOnlineInteraction = ifOnlineInteraction;
    }

    private String mainisAdmin;
    public String getMainisAdmin() {
        return mainisAdmin;
    }
    public void setMainisAdmin(String mainisAdmin) {
        this.mainisAdmin = mainisAdmin;
    }

    /**
     * Stored as the raw string received; this class does no parsing or comparison of it.
     */
    private String serviceOverdue;//订单到期状态
    public String getServiceOverdue() {
        return serviceOverdue;
    }
    public void setServiceOverdue(String serviceOverdue) {
        this.serviceOverdue = serviceOverdue;
    }

    /**
     * Kept as text, so any ordering or comparison of dates has to parse it first.
     */
    private String dueDate;//最早到期时间

    private String lineLogo;
    public String getDueDate() {
        return dueDate;
    }
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getLineLogo() {
        return lineLogo;
    }
    public void setLineLogo(String lineLogo) {
        this.lineLogo = lineLogo;
    }
}
