/*
 * Mutable holder for one measured item: its id, value, unit, code and unit text, all kept as
 * strings.
 */
package com.evmelin.Telecarecloud.ui.activity.journalmodular.model;

public class AddModularDataItem {
    public String item_id;
    public String itemValue;
    public String itemUnit;
    public String itemCode;
    public String unitText;

}
