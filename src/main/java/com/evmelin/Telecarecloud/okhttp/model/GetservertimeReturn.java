package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/getservertime: the server's time in milliseconds, as text.
 */
public class GetservertimeReturn extends BaseReturn {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
