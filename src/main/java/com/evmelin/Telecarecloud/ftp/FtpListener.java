package com.evmelin.Telecarecloud.ftp;

/**
 * Progress of fetching the recorder's files over FTP (FTPClientManager.download).
 */
public interface FtpListener {

    /** The bytes of all files to fetch; sent once before the first file. */
    void allSize(long all);

    /** Bytes fetched since the last report. */
    void downLoadProgress(long num);

    void downLoadFail(String err);

    void downLoadSuccess();
}
