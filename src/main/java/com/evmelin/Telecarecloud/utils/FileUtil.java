package com.evmelin.Telecarecloud.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * 建立文件(含上级目录)，已存在时直接返回
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static boolean exist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 目录下所有文件的绝对路径(不含子目录)
     */
    public static List<String> getAllFiles(String dirPath) {
        List<String> list = new ArrayList<String>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        return list;
    }

    /**
     * 把输入流写入文件，写完后关闭输入流
     */
    public static void saveStream2File(InputStream in, String path) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(createFile(path));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }
}
