/*
 * Describes one file part for an upload: a form field name, a file name, and content supplied
 * either as a File or as a byte array.
 */
package com.evmelin.Telecarecloud.okhttp;

import java.io.File;

public class FileParam {
    private String name;
    private String fileName;
    private File uploadFile;
    private byte[] datas;

    /**
     * Turns the path into a File and delegates, so datas stays null on this route.
     */
    public FileParam(String name, String fileName, String filePath) {
        this(name, fileName, new File(filePath));
    }

    /**
     * The byte-array form leaves uploadFile null; readers must check which of the two was set.
     */
    public FileParam(String name, String fileName, byte[] datas) {
        this.name = name;
        this.fileName = fileName;
        this.datas = datas;
    }

    public FileParam(String name, String fileName, File uploadFile) {
        this.name = name;
        this.fileName = fileName;
        this.uploadFile = uploadFile;
    }

    public String getFieldName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public byte[] getDatas() {
        return datas;
    }
}
