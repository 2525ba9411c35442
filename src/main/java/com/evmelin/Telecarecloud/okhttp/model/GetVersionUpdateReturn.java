package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetVersionUpdate: the newest version name, what it changes and where to download
 * it.
 */
public class GetVersionUpdateReturn extends BaseReturn {
    private String version;
    private String updatepoint;
    private String downurl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdatepoint() {
        return updatepoint;
    }

    public void setUpdatepoint(String updatepoint) {
        this.updatepoint = updatepoint;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
}
