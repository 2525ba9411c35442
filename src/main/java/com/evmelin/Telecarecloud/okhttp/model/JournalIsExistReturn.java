/*
 * Reply carrying the isexist flag as a string, returned as given and null when unset.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class JournalIsExistReturn extends BaseReturn {

    private String isexist;

    public String getIsexist() {
        return isexist;
    }

    public void setIsexist(String isexist) {
        this.isexist = isexist;
    }
}
