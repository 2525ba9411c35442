package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;

import java.io.File;

/**
 * 拍照与头像相关工具
 */
public class PhotoUtils {

    /** Path name under which the app's FileProvider (res/xml/file_paths.xml) serves the whole file system. */
    private static final String ROOT_PATH = "/root";

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * A content Uri the camera and other apps may write or read, through the app's FileProvider.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }

    /**
     * The file behind a Uri made by getUriForFile, or behind a file:// Uri.
     */
    public static File getFileForUri(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        String path = uri.getPath();
        if ("content".equals(uri.getScheme()) && path.startsWith(ROOT_PATH)) {
            path = path.substring(ROOT_PATH.length());
        }
        return new File(path);
    }

    /**
     * 拍照的Intent; the picture is written to f. Null when no Uri can be made for f.
     */
    public static Intent getTakePickIntent(Context context, File f) {
        Uri uri;
        try {
            uri = getUriForFile(context, f);
        } catch (Exception e) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Default avatar for a gender: "1" female, anything else male.
     */
    public static int getSmallUserPhoto(String gender) {
        return "1".equals(gender) ? R.drawable.avatar_lady : R.drawable.avatar_man;
    }

    /** Default avatar of the signed-in user. */
    public static int getSmallUserPhoto() {
        return getSmallUserPhoto(User.getInstance().getGenderNew());
    }
}
