/*
 * Response holding a single isplay string, null until set and returned unchanged.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CheckPlanStateReturn extends BaseReturn {

    private String isplay;

    public String getIsplay() {
        return isplay;
    }

    public void setIsplay(String isplay) {
        this.isplay = isplay;
    }


}
