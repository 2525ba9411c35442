package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One patient satisfaction entry of a group (GetSocietyAppraiseListReturn.appraiseList): appraiseLevel "0" very
 * satisfied, "1" satisfied, other not very satisfied; isAnonymous "0" shows the nickname; satisfactionTime is epoch
 * milliseconds as text.
 */
public class PatientSatisfaction implements Serializable {
    private String avatar;
    private String nickName;
    private String isAnonymous;
    private String appraiseLevel;
    private String satisfactionTime;
    private String appraiseContent;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public String getAppraiseLevel() {
        return appraiseLevel;
    }

    public String getSatisfactionTime() {
        return satisfactionTime;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }
}
