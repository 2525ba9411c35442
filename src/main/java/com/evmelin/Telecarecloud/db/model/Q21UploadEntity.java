/*
 * Upload record for a local file, stored in the Q21UploadEntity table. Built from a path, it
 * records the path and file size and sets the upload state.
 */
package com.evmelin.Telecarecloud.db.model;

import com.evmelin.Telecarecloud.model.FileInfo;

import java.io.File;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "Q21UploadEntity")
public class Q21UploadEntity implements Cloneable {
    /**
     * the id that is auto increase
     */
    @Id
    public int id;

    @Property(column = "mac")
    public String mac;

    @Property(column = "uid")
    public String uid;

    /**
     * local file path
     */
    @Property(column = "filePath")
    public String filePath;

    /**
     * upload state, 1 when created
     */
    @Property(column = "uploadStatue")
    public int uploadStatue;

    /**
     * file size in bytes
     */
    @Property(column = "look")
    public long totalBytes;

    @Property(column = "fileUrl")
    public String fileUrl;

    /**
     * Object.clone gives a shallow field-by-field copy, id included.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Q21UploadEntity() {
    }

    public Q21UploadEntity(FileInfo info) {
        this(info.getFileUrl());
    }

    /**
     * filePath and fileUrl both get the given path; File.length returns 0 when the file does not
     * exist, so a missing file is recorded with totalBytes 0.
     */
    public Q21UploadEntity(String mFileUrl) {
        File dir = new File(mFileUrl);
        this.filePath = mFileUrl;
        uploadStatue = 1;
        totalBytes = dir.length();
        fileUrl = mFileUrl;
    }
}
