package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of the log file upload: the addresses of the stored files.
 */
public class UploadLogReturn extends BaseReturn {

    private String logfileList;

    public String getLogfileList() {
        return logfileList;
    }

    public void setLogfileList(String logfileList) {
        this.logfileList = logfileList;
    }
}
