/*
 * Holds a request's parameters as an ordered list of Param name/value pairs that subclasses fill
 * through putParam and read through getParam. getParams hands out that list after filling in
 * timezone and timezonesec from DateFormatUtil when they are empty. Call it once all other values
 * are set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.okhttp.Param;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;

public class BasePost {
    private String timezone = "timezone";
    private String timezonesec = "timezonesec";
    ArrayList<Param> params = new ArrayList<>();

    public String getTimezone() {
        return getParam(timezone);
    }

    public void setTimezone(String timezone) {
        putParam(this.timezone, timezone);
    }

    public String getTimezonesec() {
        return getParam(timezonesec);
    }

    public void setTimezonesec(String timezonesec) {
        putParam(this.timezonesec, timezonesec);
    }

    public ArrayList<Param> getParams() {
        // This check runs on every call but only adds an entry when the value is empty, so an
        // explicit setTimezone before this point takes precedence.
        if (StringUtil.isEmpty(getTimezone())) {
            setTimezone(DateFormatUtil.getCurTimezone());
        }
        if (StringUtil.isEmpty(getTimezonesec())) {
            setTimezonesec(DateFormatUtil.getCurTimezonesec());
        }
        return params;
    }

    public void putParam(String name, String value) {

        params.add(new Param(name, value));

    }

    /**
     * Overwrites only the first pair with this name, or appends one if none exists; later
     * duplicates are left as they are.
     */
    public void replaceParam(String name, String value) {

        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).getName().equals(name)) {
                params.get(i).setValue(value);
                return;
            }
        }
        putParam(name, value);
    }

    /**
     * Linear scan where the first match wins, so when names repeat, the later values are never
     * returned.
     */
    public String getParam(String name) {

        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).getName().equals(name)) {
                return params.get(i).getValue();
            }
        }
        return null;
    }


}
