package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * 文件信息: where a file to upload lies.
 */
public class FileInfo implements Serializable {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
