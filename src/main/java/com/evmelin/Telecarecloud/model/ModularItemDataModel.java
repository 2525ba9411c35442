package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One data module that can be shown on the home screen: its name and its entry in the module
 * order ("BloodPressure", "Sport" ...).
 */
public class ModularItemDataModel implements Serializable {

    private String name;
    private String type;

    public ModularItemDataModel() {
    }

    public ModularItemDataModel(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
