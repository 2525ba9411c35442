/*
 * Mutable holder for one modular journal entry: text fields for the situation, injection and drug
 * details, a type id, and an item list that starts empty rather than null.
 */
package com.evmelin.Telecarecloud.ui.activity.journalmodular.model;

import java.util.ArrayList;
import java.util.List;

public class AddModularData {
    public String situation;
    public String injectTime;
    public String drug_time;
    public String injection;
    public String injectNum;
    public String drug;
    public String injectRemark;
    public String drugRemark;
    public String typeId;
    public List<AddModularDataItem> itemList = new ArrayList<>();

}
