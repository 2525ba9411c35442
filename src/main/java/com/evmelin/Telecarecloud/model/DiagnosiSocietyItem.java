package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One diagnosis group (society) of the group lists, shown by MoreGroupAdapter. societyType "0" recommended,
 * "1" in preparation, "2" recruiting; communitytype "1" keeps the member count private; isHealthPlan "1" offers a
 * health plan; ifleader "1" when the user leads the group; societyCompany is the member count.
 */
public class DiagnosiSocietyItem implements Serializable {
    private String societyld;
    private String societyName;
    private String societyAvatar;
    private String societyType;
    private String societyCity;
    private String societyAppraise;
    private String societyCompany;
    private String communitytype;
    private String isHealthPlan;
    private String ifleader;
    private boolean joined;

    public String getSocietyld() {
        return societyld;
    }

    public String getSocietyName() {
        return societyName;
    }

    public String getSocietyAvatar() {
        return societyAvatar;
    }

    public String getSocietyType() {
        return societyType;
    }

    public String getSocietyCity() {
        return societyCity;
    }

    public String getSocietyAppraise() {
        return societyAppraise;
    }

    public String getSocietyCompany() {
        return societyCompany;
    }

    public String getCommunitytype() {
        return communitytype;
    }

    public String getIsHealthPlan() {
        return isHealthPlan;
    }

    public String getIfleader() {
        return ifleader;
    }

    public boolean isJoined() {
        return joined;
    }
}
