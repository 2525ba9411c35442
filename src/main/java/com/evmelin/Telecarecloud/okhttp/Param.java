package com.evmelin.Telecarecloud.okhttp;

/**
 * One name/value pair of a form request. A null value is kept as "": callers put values that may be
 * unset (e.g. a normal account's third-party uid), and a form field can't carry null.
 */
public class Param {
    private String name;
    private String value;

    public Param(String name, String value) {
        this.name = name;
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }
}
