/*
 * Loads bitmaps by URL through three levels: an in-memory map of soft references, then a copy on
 * external storage, then a download on a new thread. For a download, loadImageFromUrl fetches with
 * Apache HttpClient, writes the body to disk and picks a sample size from the content length. It
 * decodes the saved file through decodeAndRelease, which closes the stream and the client. The
 * result is posted to a Handler that stores it in the map, broadcasts ACTION_ASYNC_DOWNLOAD_END
 * and calls the ImageCallback. Memory and disk hits return the bitmap directly; a download returns
 * null at once and delivers the bitmap later.
 */
package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncImageLoader {
    /**
     * Computed once at class load from the external storage root. The images folder below it holds
     * downloaded files named by the last URL segment.
     */
    public static String STORE_CACHE_PATH = Environment.getExternalStorageDirectory().toString() + "/pyh/storecache/";
    public static String STORE_CACHE_IMAGE_PATH = STORE_CACHE_PATH + "/.images/";

    public static String ACTION_ASYNC_DOWNLOAD_END = "com.dream.baijishihui.action_async_download_end";
    /**
     * Keyed by image URL. Soft references let the runtime reclaim bitmaps under memory pressure;
     * the entry then stays but yields null, and the lookup falls through.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache;

    private Context mContext;

    public AsyncImageLoader(Context cxt) {
        mContext = cxt;
        imageCache = new HashMap<String, SoftReference<Bitmap>>();
    }

    /**
     * Returns a cached or disk bitmap synchronously, or null while a download runs; the callback
     * fires only in the download case.
     */
    public Bitmap loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
        if (imageCache.containsKey(imageUrl)) {
            SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
            Bitmap drawable = softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }

        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        File sdPath = new File(STORE_CACHE_IMAGE_PATH, fileName);
        if (sdPath.exists()) {
            return getBitmapFromFile(sdPath.getAbsolutePath());
        }

        // Created on the calling thread, so that thread needs a Looper and is where handleMessage
        // runs. A failed download posts a null bitmap, which is stored as an empty soft reference
        // and passed to the callback.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                imageCache.put(imageUrl, new SoftReference<Bitmap>((Bitmap) message.obj));
                mContext.sendBroadcast(new Intent(ACTION_ASYNC_DOWNLOAD_END));
                imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
            }
        };
        new Thread() {
            @Override
            public void run() {
                Bitmap drawable = loadImageFromUrl(imageUrl);
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }

        }.start();
        return null;
    }

    public static Bitmap loadImageFromUrl(String url) {
        LogUtils.logDebug("********download url=" + url);
        long totalLen = 0;
        InputStream in = null;
        DefaultHttpClient client = null;
        try {
            client = new DefaultHttpClient();

            HttpGet accessGet = new HttpGet(url);

            HttpResponse response;
            response = client.execute(accessGet);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
            }
            HttpEntity entity = response.getEntity();
            totalLen = entity.getContentLength();
            in = entity.getContent();

            // On success the body is saved first and then read back from the file, so the decode
            // works from the disk copy.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            Utils.writeToSdcard(in, AsyncImageLoader.STORE_CACHE_IMAGE_PATH, fileName);
            in = new FileInputStream(AsyncImageLoader.STORE_CACHE_IMAGE_PATH + fileName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }


        // The sample size grows until the content length divided by its square is at most 50 KB: a
        // 307200-byte body stops at 3. An unknown length of -1, or 0 after an early failure,
        // leaves it at 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        final long NEED_MEMORY_SIZE = 50 * 1024;
        while (totalLen / (options.inSampleSize * options.inSampleSize) > NEED_MEMORY_SIZE) {
            options.inSampleSize++;
        }
        Log.d("dream", "*****in sample size=" + options.inSampleSize + ",total=" + totalLen
                + ",option in just decode bounds=" + options.inJustDecodeBounds);
        return decodeAndRelease(in, client, options);
    }


    public void clearImageCache() {
        if (imageCache != null) {
            imageCache.clear();
        }
    }

    /**
     * Two-pass decode: the bounds pass reads only width and height, then the real decode uses the
     * chosen sample size. Returns null when the bounds are unreadable or decoding throws.
     */
    private static Bitmap getBitmapFromFile(String fileName) {
        Bitmap bitmap = null;
        try {
            // 获取图片的宽和高，并不把图片加载到内存中
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, options);

            options.inJustDecodeBounds = false;

            if (options.outHeight > 0 && options.outWidth > 0) {
                options.inSampleSize = 2;
                // Grows the divisor while both scaled sides exceed 320 by 200, then steps back
                // one. 1280x800 stops at 4 and decodes at 3, while 400x150 ends at 1, the full
                // image.
                while (options.outWidth / options.inSampleSize > 320
                        && options.outHeight / options.inSampleSize > 200) {
                    options.inSampleSize++;
                }
                options.inSampleSize--;

                bitmap = BitmapFactory.decodeFile(fileName, options);
            }

        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
        return bitmap;
    }

    /**
     * Same three-level lookup as the other loadDrawable, but the caller chooses the disk path
     * instead of it being derived from the URL.
     */
    public Bitmap loadDrawable(final String imageUrl, final String filePath, final ImageCallback imageCallback) {
        if (imageCache.containsKey(imageUrl)) {
            SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
            Bitmap drawable = softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }

        File sdPath = new File(filePath);
        if (sdPath.exists()) {
            return getBitmapFromFile(sdPath.getAbsolutePath());
        }

        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                imageCache.put(imageUrl, new SoftReference<Bitmap>((Bitmap) message.obj));
                mContext.sendBroadcast(new Intent(ACTION_ASYNC_DOWNLOAD_END));
                imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
            }
        };
        new Thread() {
            @Override
            public void run() {
                Bitmap drawable = loadImageFromUrl(imageUrl, filePath);
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }

        }.start();
        return null;
    }

    public static Bitmap loadImageFromUrl(String url, String fileName) {
        LogUtils.logDebug("********download url=" + url);
        long totalLen = 0;
        InputStream in = null;
        DefaultHttpClient client = null;
        try {
            client = new DefaultHttpClient();

            HttpGet accessGet = new HttpGet(url);

            HttpResponse response;
            response = client.execute(accessGet);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
            }
            HttpEntity entity = response.getEntity();
            totalLen = entity.getContentLength();
            in = entity.getContent();

            // Writes to the exact path the caller gave, which then serves as the disk copy for
            // later calls with that filePath.
            Utils.writeToSdcard(in, fileName);
            in = new FileInputStream(fileName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        final long NEED_MEMORY_SIZE = 50 * 1024;
        while (totalLen / (options.inSampleSize * options.inSampleSize) > NEED_MEMORY_SIZE) {
            options.inSampleSize++;
        }
        Log.d("dream", "*****in sample size=" + options.inSampleSize + ",total=" + totalLen
                + ",option in just decode bounds=" + options.inJustDecodeBounds);
        return decodeAndRelease(in, client, options);
    }

    /**
     * The finally block closes the stream and shuts down the client's connection manager whether
     * decoding succeeds or throws. Either may be null when the request failed early.
     */
    private static Bitmap decodeAndRelease(InputStream in, DefaultHttpClient client, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Called on the Handler's thread after a download; the bitmap is null when the download or
     * decode failed.
     */
    public interface ImageCallback {

        public void imageLoaded(Bitmap bitmap, String imageUrl);
    }
}
