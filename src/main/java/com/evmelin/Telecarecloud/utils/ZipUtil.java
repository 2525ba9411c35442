package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into a zip archive.
 */
public class ZipUtil {

    /**
     * Writes the files of filePaths (each under its own name) into dir + zipName + ".zip"; dir
     * must end with a separator. Files that don't exist are skipped. Returns false when the
     * archive could not be written.
     */
    public static boolean compress(List<String> filePaths, String dir, String zipName) {
        File zipFile = new File(dir + zipName + ".zip");
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : filePaths) {
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
            return false;
        }
    }
}
