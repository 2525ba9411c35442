/*
 * Holds the seven measurements listed in the comment below, all as Strings. Since it is
 * Serializable and every field is a String, an instance can be written whole with Java
 * serialization.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

public class HeartHealthInfo implements Serializable {
    /**
     * HR : 0  心率
     * R_R : null R-R间期
     * P_dur : 0  P波时限
     * PR_int : 0  P-R间期
     * QRS_dur : 0  QRS波时限
     * QT_QTc : null  QT/QTc
     * ST : 0  ST段
     */

    private String HR;
    /**
     * The comment above shows 0 or null samples, yet every field is a String, so numbers arrive as
     * text and a missing value stays null.
     */
    private String R_R;
    private String P_dur;
    private String PR_int;
    private String QRS_dur;
    private String QT_QTc;
    private String ST;

    public String getHR() {
        return HR;
    }

    public void setHR(String HR) {
        this.HR = HR;
    }

    /**
     * Accessor names keep the underscores, such as getR_R and setQT_QTc, so name-based mapping
     * must follow them.
     */
    public String getR_R() {
        return R_R;
    }

    public void setR_R(String R_R) {
        this.R_R = R_R;
    }

    public String getP_dur() {
        return P_dur;
    }

    public void setP_dur(String P_dur) {
        this.P_dur = P_dur;
    }

    public String getPR_int() {
        return PR_int;
    }

    public void setPR_int(String PR_int) {
        this.PR_int = PR_int;
    }

    public String getQRS_dur() {
        return QRS_dur;
    }

    public void setQRS_dur(String QRS_dur) {
        this.QRS_dur = QRS_dur;
    }

    public String getQT_QTc() {
        return QT_QTc;
    }

    public void setQT_QTc(String QT_QTc) {
        this.QT_QTc = QT_QTc;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

}
