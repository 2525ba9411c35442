/*
 * Decodes image files at a reduced power-of-two sample size and writes them out as JPEG, either as
 * bytes or as a file. decodeFile reads only the image bounds first, picks a sample size with
 * findSampleSizeWithFit, then decodes for real. compressBitmap and saveBitmapForCompress both
 * decode with MAX_SIDE as the target and pass the bitmap to writeJpeg, which creates any missing
 * parent folders.
 */
package com.evmelin.Telecarecloud.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码与压缩
 */
public class BitmapUtils {

    // 上传前压缩到的最长边
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * 不小于 1 的 2 的幂，使解码后的宽高不小于目标宽高
     */
    public static int findSampleSizeWithFit(int outWidth, int outHeight, int targetWidth, int targetHeight) {
        int sampleSize = 1;
        if (targetWidth <= 0 || targetHeight <= 0) {
            return sampleSize;
        }
        // Doubles only while both halved sides stay at or above the target: 4000x3000 with target
        // 1280x1280 gives 2 (2000x1500), since 4000/4=1000 is below 1280.
        while (outWidth / (sampleSize * 2) >= targetWidth && outHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static Bitmap decodeFile(String path, int targetWidth, int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = findSampleSizeWithFit(opts.outWidth, opts.outHeight, targetWidth, targetHeight);
        // Must go back to false, or the second call would again fill in sizes only and return no
        // bitmap.
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * JPEG 字节，bitmap 为 null 时返回 null
     */
    public static byte[] getBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is fixed at 100 here, unlike the file writers, which take theirs from the caller
        // or JPEG_QUALITY.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 以 quality 把 srcPath 的图片存成 JPEG 到 destPath，成功返回 true
     */
    public static boolean compressBitmap(String srcPath, int quality, String destPath) {
        Bitmap bitmap = decodeFile(srcPath, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return false;
        }
        try {
            writeJpeg(bitmap, quality, destPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 缩小到最长边约 MAX_SIDE 后存成 JPEG，源与目标可以是同一文件
     */
    public static void saveBitmapForCompress(String srcPath, String destPath) throws IOException {
        // The whole bitmap is in memory before writeJpeg opens the destination, which is why
        // srcPath and destPath may be the same file.
        Bitmap bitmap = decodeFile(srcPath, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        writeJpeg(bitmap, JPEG_QUALITY, destPath);
    }

    private static void writeJpeg(Bitmap bitmap, int quality, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opening the stream truncates any existing file; the finally block closes it even when
        // compress throws.
        FileOutputStream out = new FileOutputStream(dest);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
