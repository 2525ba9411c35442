package com.evmelin.Telecarecloud.ui.activity.modular;

import java.io.Serializable;

/**
 * One row of a confirm dialog: an item's name, its value and its unit.
 */
public class DialogBean implements Serializable {
    private String itemName;
    private String content;
    private String unit;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
