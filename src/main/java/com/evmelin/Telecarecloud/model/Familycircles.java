package com.evmelin.Telecarecloud.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.io.Serializable;
import java.util.List;

/**
 * A family circle of the caring home page (CaringhomepageReturn), cached by FamilySettingListService;
 * its members are stored apart, as familySettingList rows with the circle's familyID.
 */
@Table(name = "Familycircles")
public class Familycircles implements Serializable {
    @Id(column = "id")
    private int id;
    private String familyID;
    private String familyTitle;
    private String joinNmber;
    private List<familySettingList> familyList;

    public String getFamilyID() {
        return familyID;
    }

    public String getFamilyTitle() {
        return familyTitle;
    }

    public String getJoinNmber() {
        return joinNmber;
    }

    public List<familySettingList> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<familySettingList> familyList) {
        this.familyList = familyList;
    }
}
