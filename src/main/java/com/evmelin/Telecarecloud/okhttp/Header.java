package com.evmelin.Telecarecloud.okhttp;

/**
 * One request header, added to the request as name: value.
 */
public class Header {
    private String name;
    private String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
