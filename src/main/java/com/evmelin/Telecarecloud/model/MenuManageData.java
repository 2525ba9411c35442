package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One entry of the main menu setting: its type id (MainPageConstant), name, description and
 * whether it is chosen.
 */
public class MenuManageData implements Serializable {

    private String id;
    private String name;
    private String describe;
    /** The module entry it stands for ("Sport" ...). */
    private String type;
    private boolean check;

    public MenuManageData() {
    }

    public MenuManageData(String id, String name, String describe) {
        this.id = id;
        this.name = name;
        this.describe = describe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
