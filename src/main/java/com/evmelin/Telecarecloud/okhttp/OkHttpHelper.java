/*
 * Builds and sends HTTP requests through one shared OkHttp client, which is created lazily with a
 * 50 MB disk cache, a logging interceptor and, outside release builds, a Stetho network
 * interceptor. The GET, form-POST, tagged-POST, JSON-POST and multipart-upload paths all build a
 * Request from Header and Param lists. Synchronous paths return the Response, or null on failure.
 * Asynchronous paths hand the call to the caller's Callback. Three pieces of static state are
 * shared: the client, the last URL passed to post or postTag (getClient reads it to pick the
 * connect timeout), and a per-thread flag that lets a synchronous form POST answered with code
 * 0702 refresh the token and retry only once.
 */
package com.evmelin.Telecarecloud.okhttp;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.evmelin.Telecarecloud.Env;
import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.TokenRefreshReturn;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.NetUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 公共执行方法
 */

public class OkHttpHelper {

    /**
     * Shared client returned by getClient. It is set by init or built lazily, and rebuilt once its
     * cache has been closed.
     */
    private static OkHttpClient sClient;
    /**
     * Last URL given to post or postTag. It stays set until the next such call, so any request
     * made through getClient afterwards, including a GET, is judged against it when choosing the
     * connect timeout.
     */
    private static String mUrl;
    /**
     * Per-thread marker that is set while a token refresh or its retry runs inside httpPost. While
     * it is set, a 0702 response is returned as is instead of triggering another refresh. Because
     * it is a ThreadLocal, requests on other threads keep their own state.
     */
    private static final ThreadLocal<Boolean> sRetrying = new ThreadLocal<Boolean>();
    /**
     * Header name that httpPost looks for and removes from the caller's header list before
     * retrying after a token refresh.
     */
    public static final String TOKEN = "qjb-tk";
    /**
     * Media type of the body sent by httpPostJson.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpHelper() {
    }

    /**
     * Replaces the shared client with one built from the caller's builder. getClient keeps
     * returning it until its cache reports closed.
     */
    public static void init(OkHttpClient.Builder mBuilder) {
        sClient = mBuilder.build();
    }

    /**
     * 单例获取 OkHttpClient
     */
    public static synchronized OkHttpClient getClient() {
        // The shared client is built with a 30 s connect timeout. When mUrl is a login URL, a client
        // derived from it with a shorter connect timeout is returned instead.
        if (sClient == null || sClient.cache().isClosed()) {
            // The cache lives in the app's cache directory and is capped at 50 * 1024 * 1024 =
            // 52,428,800 bytes.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //设置 Cache 目录
            builder.cache(new Cache(HC1Application.getInstance().getCacheDir(), 50 * 1024 * 1024));
            builder.connectTimeout(30, TimeUnit.SECONDS);

            builder.readTimeout(30, TimeUnit.SECONDS);
            //设置 写入的超时时间
            builder.writeTimeout(30, TimeUnit.SECONDS);
            //设置日志拦截器
            builder.addInterceptor(new LogInterceptor());

            //设置管理者模式 Debug
            if (!Env.isRelease()) {
                // As a network interceptor, Stetho sees only requests that actually go to the
                // network. The LogInterceptor added above is an application interceptor and runs
                // once per call, even when the response comes from the cache.
                builder.networkInterceptors().add(new StethoInterceptor());
            }

            sClient = builder.build();
        }
        //登录接口使用较短的连接超时时间
        if (!TextUtils.isEmpty(mUrl) && (mUrl.equals(HttpConfig.BASE_URL + "api/hcLogin")
                || mUrl.equals(HttpConfig.BASE_URL + "api/hcThirdlogin"))) {
            // The URL check is an exact string comparison, so a variant with a query string does
            // not match. A new derived client is built on every such call. It shares its
            // connection pool, dispatcher and cache with sClient, and only the connect timeout
            // changes from 30 s to 2500 ms.
            return sClient.newBuilder().connectTimeout(2500, TimeUnit.MILLISECONDS).build();
        }
        return sClient;
    }

    static private TrustManager[] buildTrustManagers() {
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {

                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {

                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };
    }

    public static String concatParam(String url, List<Param> params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            try {
                for (Param param : params) {
                    sb.append(URLEncoder.encode(param.getName(), "UTF-8")).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8")).append("&");
                }
            } catch (UnsupportedEncodingException e) {
                Log.e("exception", Log.getThrowableDetail(e));
            }
            // Each pair is written with a trailing "&", so the last character is dropped. With
            // "?a=1&" this leaves "?a=1".
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        }
        return url;
    }

    /**
     * Synchronous GET that bypasses the cache. It returns null when the URL is empty, when there
     * is no network, or when the call throws.
     */
    public static Response get(String url) {
        return httpGet(url, null, CacheMode.No_Cache, false, null);
    }

    public static Response get(String url, CacheMode cacheMode) {
        return httpGet(url, null, cacheMode, false, null);
    }

    /**
     * Asynchronous GET that bypasses the cache. Failures such as an empty URL or no network are
     * reported through callback.onFailure with a null Call.
     */
    public static void asyncGet(String url, Callback callback) {
        httpGet(url, null, CacheMode.No_Cache, true, callback);
    }

    public static void asyncGet(String url, CacheMode cacheMode, Callback callback) {
        httpGet(url, null, cacheMode, true, callback);
    }

    /**
     * Shared GET path. It validates the URL, adds the headers, turns cacheMode into a
     * CacheControl, then either executes the call and returns the Response or enqueues it. The
     * async branch always returns null.
     */
    private static Response httpGet(String url, List<Header> headers, CacheMode cacheMode, boolean isAsync, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            if (isAsync && callback != null) {
                callback.onFailure(null, new IOException("url is null"));
            }
            return null;
        }
        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        // noCache makes OkHttp validate with the server, and noStore keeps the response out of the
        // disk cache.
        if (cacheMode == CacheMode.No_Cache) {
            if (!NetworkUtil.isNetworkAvailable(HC1Application.getInstance())) {
                // A synchronous caller is not told why it got null here. Only the async path gets
                // a "no network" IOException.
                if (!isAsync) {
                    return null;
                }
                if (callback != null) {
                    callback.onFailure(null, new IOException("no network"));
                    return null;
                }
            }
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.noCache();
            cacheBuilder.noStore();
            CacheControl cacheControl = cacheBuilder.build();
            builder.cacheControl(cacheControl);
        } else if (cacheMode == CacheMode.Only_Cache) {
            // FORCE_CACHE never touches the network. When nothing is cached, OkHttp answers with a
            // 504 response rather than throwing.
            builder.cacheControl(CacheControl.FORCE_CACHE);
        } else if (cacheMode == CacheMode.Cache_Net) {
            // Cache_Net sets no CacheControl while online, so normal HTTP caching rules apply. It
            // forces the cache only when the device reports no network.
            if (!NetworkUtil.isNetworkAvailable(HC1Application.getInstance())) {
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
        }
        if (!isAsync) {
            try {
                // The caller owns the returned Response and must close it. An IOException is
                // logged, and the method falls through to return null.
                return getClient().newCall(builder.build()).execute();
            } catch (IOException e) {
                Log.e("exception", Log.getThrowableDetail(e));
            }
        } else {
            Call call = getClient().newCall(builder.build());
            call.enqueue(callback);
        }
        return null;
    }

    /**
     * Synchronous form POST that first logs available memory and the current network state, then
     * records url in mUrl so getClient can choose the timeout, and sends through httpPost with its
     * 0702 token-refresh handling.
     */
    public static Response post(String url, List<Header> headers, List<Param> params) {
        /**
         * 获取本机可用内存
         */
        try {
            // Failures while reading memory info are caught, so this logging never stops the
            // request.
            ActivityManager am = (ActivityManager) HC1Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            Log.i("Tistary_networkstate", "当前可用内存:--" + Formatter.formatFileSize(HC1Application.getInstance(), mi.availMem));
        } catch (Exception e) {
            Log.i("Tistary_networkstate", "当前可用内存:--出错");
        }

        /**
         * 获取网络连接信息
         */
        switch (NetUtils.getNetworkState(HC1Application.getInstance().getApplicationContext())) {
            case NetUtils.NETWORK_NONE:
                try {
                    Log.i("Tistary_networkstate", "state:--NETWORK_NONE");
                } catch (Exception e) {
                    Log.i("Tistary_networkstate", "当前位置权限fine：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION));
                    Log.i("Tistary_networkstate", "当前位置权限coarse：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
                }
                break;
            case NetUtils.NETWORK_WIFI:
                try {
                    WifiInfo wifiInfo = NetUtils.getWifiInfo(HC1Application.getInstance().getApplicationContext());
                    Log.i("Tistary_networkstate", "state:--NETWORK_WIFI" + "\nWIFI_名称:--" + wifiInfo.getSSID() + "\nWIFI_路由器MAC地址:--" + wifiInfo.getBSSID() + "\nWIFI_IP地址:--" +
                            wifiInfo.getIpAddress() + "\nWIFI_网卡MAC地址:--" + wifiInfo.getMacAddress() + "\nWIFI_网络ID:--" +
                            wifiInfo.getNetworkId() + "\nWIFI_连接速度:--" + wifiInfo.getLinkSpeed() + "\nWIFI_速度:--" + wifiInfo.getRssi());
                } catch (Exception e) {
                    Log.i("Tistary_networkstate", "当前位置权限fine：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION));
                    Log.i("Tistary_networkstate", "当前位置权限coarse：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
                }
                break;
            case NetUtils.NETWORK_MOBILE:
                try {
                    Log.i("Tistary_networkstate", "state:--NETWORK_MOBILE" + "蜂窝强度:--" +
                            NetUtils.getMobileDbm(HC1Application.getInstance().getApplicationContext()));
                } catch (Exception e) {
                    Log.i("Tistary_networkstate", "当前位置权限fine：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION));
                    Log.i("Tistary_networkstate", "当前位置权限coarse：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
                }
                break;
            case NetUtils.NETWORK_2G:
                try {
                    Log.i("Tistary_networkstate", "state:--NETWORK_2G" + "蜂窝强度:--" +
                            NetUtils.getMobileDbm(HC1Application.getInstance().getApplicationContext()));
                } catch (Exception e) {
                    Log.i("Tistary_networkstate", "当前位置权限fine：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION));
                    Log.i("Tistary_networkstate", "当前位置权限coarse：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
                }
                break;
            case NetUtils.NETWORK_3G:
                try {
                    Log.i("Tistary_networkstate", "state:--NETWORK_3G" + "蜂窝强度:--" +
                            NetUtils.getMobileDbm(HC1Application.getInstance().getApplicationContext()));
                } catch (Exception e) {
                    Log.i("Tistary_networkstate", "当前位置权限fine：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION));
                    Log.i("Tistary_networkstate", "当前位置权限coarse：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
                }
                break;
            case NetUtils.NETWORK_4G:
                try {
                    Log.i("Tistary_networkstate", "state:--NETWORK_4G" + "蜂窝强度:--" +
                            NetUtils.getMobileDbm(HC1Application.getInstance().getApplicationContext()));
                } catch (Exception e) {
                    Log.i("Tistary_networkstate", "当前位置权限fine：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION));
                    Log.i("Tistary_networkstate", "当前位置权限coarse：--" + EasyPermissions.hasPermissions(HC1Application.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
                }
                break;
        }

        // Read by getClient() to choose the connect timeout.
        mUrl = url;
        if (headers == null) {
            headers = new ArrayList<Header>();
        }
        return httpPost(url, headers, params, false, null);
    }

    /**
     * Synchronous JSON POST that logs the network state and sends through httpPostJson. It does
     * not set mUrl and does not use the shared client.
     */
    public static Response postNoHead(String url, List<Header> headers, JSONObject params) {

        // Unlike post, none of this logging is wrapped in try/catch, so an exception from reading
        // Wi-Fi or cellular details reaches the caller before any request is sent.
        switch (NetUtils.getNetworkState(HC1Application.getInstance().getApplicationContext())) {
            case NetUtils.NETWORK_NONE:
                Log.i("Tistary_networkstate", "state:--NETWORK_NONE");
                break;
            case NetUtils.NETWORK_WIFI:
                WifiInfo wifiInfo = NetUtils.getWifiInfo(HC1Application.getInstance().getApplicationContext());
                Log.i("Tistary_networkstate", "state:--NETWORK_WIFI" + "\nWIFI_名称:--" + wifiInfo.getSSID() + "\nWIFI_路由器MAC地址:--" + wifiInfo.getBSSID() + "\nWIFI_IP地址:--" +
                        wifiInfo.getIpAddress() + "\nWIFI_网卡MAC地址:--" + wifiInfo.getMacAddress() + "\nWIFI_网络ID:--" +
                        wifiInfo.getNetworkId() + "\nWIFI_连接速度:--" + wifiInfo.getLinkSpeed() + "\nWIFI_速度:--" + wifiInfo.getRssi());
                break;
            case NetUtils.NETWORK_MOBILE:
                Log.i("Tistary_networkstate", "state:--NETWORK_MOBILE" + "蜂窝强度:--" +
                        NetUtils.getMobileDbm(HC1Application.getInstance().getApplicationContext()));
                break;
            case NetUtils.NETWORK_2G:
                Log.i("Tistary_networkstate", "state:--NETWORK_2G" + "蜂窝强度:--" +
                        NetUtils.getMobileDbm(HC1Application.getInstance().getApplicationContext()));
                break;
            case NetUtils.NETWORK_3G:
                Log.i("Tistary_networkstate", "state:--NETWORK_3G" + "蜂窝强度:--" +
                        NetUtils.getMobileDbm(HC1Application.getInstance().getApplicationContext()));
                break;
            case NetUtils.NETWORK_4G:
                Log.i("Tistary_networkstate", "state:--NETWORK_4G" + "蜂窝强度:--" +
                        NetUtils.getMobileDbm(HC1Application.getInstance().getApplicationContext()));
                break;
        }
        return httpPostJson(url, headers, params, false, null);
    }

    /**
     * Synchronous form POST whose Request carries tag, so cancelTag can cancel it from another
     * thread while it runs. It updates mUrl but skips the memory and network logging and the 0702
     * handling.
     */
    public static Response postTag(String url, List<Header> headers, List<Param> params, String tag) {
        mUrl = url;
        return httpPostTag(url, headers, params, false, null, tag);
    }

    /**
     * Same flow as httpPost without the explicit Content-Type header and without the token-refresh
     * retry. The FormBody still supplies its own form-urlencoded content type.
     */
    private static Response httpPostTag(String url, List<Header> headers, List<Param> params, boolean isAsync, Callback callback, String tag) {
        if (TextUtils.isEmpty(url)) {
            if (isAsync && callback != null) {
                callback.onFailure(null, new IOException("url is null"));
            }
            return null;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.tag(tag);
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Param param : params) {
                formBuilder.add(param.getName(), param.getValue());
            }
        }
        builder.post(formBuilder.build());
        if (!isAsync) {
            try {
                return getClient().newCall(builder.build()).execute();
            } catch (IOException e) {
                Log.e("exception", Log.getThrowableDetail(e));
            }
        } else {
            Call call = getClient().newCall(builder.build());
            call.enqueue(callback);
        }
        return null;
    }

    /**
     * Cancels every call whose request tag equals tag, compared with equals, so tag must be
     * non-null. The derived login client shares the dispatcher with sClient, so calls made through
     * either client are found here.
     */
    public static void cancelTag(String tag) {
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // Queued calls are checked first because an enqueued call may not have started yet.
        // Running calls include synchronous calls currently executing on other threads.
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Asynchronous form POST. The async branch of httpPost never inspects the body, so 0702
     * responses reach the callback untouched, and mUrl is not updated here.
     */
    public static void asyncPost(String url, List<Header> headers, List<Param> params, Callback callback) {
        httpPost(url, headers, params, true, callback);
    }

    /**
     * Form POST path shared by post and asyncPost. For synchronous calls it reads the whole body
     * to look for code 0702. On a match it refreshes the token through HttpUtils, drops the old
     * token header and recurses once with the flag in sRetrying set.
     */
    private static Response httpPost(String url, List<Header> headers, List<Param> params, boolean isAsync, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            if (isAsync && callback != null) {
                callback.onFailure(null, new IOException("url is null"));
            }
            return null;
        } else {
            com.evmelin.Telecarecloud.log.Log.d("OKHttp", "Request url:" + url);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Added before the caller's headers. addHeader appends rather than replaces, so a
        // caller-supplied Content-Type is sent as a second value.
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Param param : params) {
                formBuilder.add(param.getName(), param.getValue());
            }
        }
        builder.post(formBuilder.build());
        if (!isAsync) {
            try {
                Response response = getClient().newCall(builder.build()).execute();

                // request(Long.MAX_VALUE) pulls the entire body into the source's buffer. Reading
                // from a clone of that buffer leaves the original bytes in place, so the caller
                // can still read the body from the returned Response.
                BufferedSource source = response.body().source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();

                String responseStr = buffer.clone().readString(Charset.forName("UTF-8"));
                // A plain substring test with no whitespace. {"code":"0702"} matches, while
                // {"code": "0702"} with a space does not. The null check on sRetrying stops this
                // branch from running again inside a refresh or retry on the same thread.
                if (!TextUtils.isEmpty(responseStr) && responseStr.contains("\"code\":"
                        + "\"0702\"") && sRetrying.get() == null) {
                    // The refresh request is built from the uid, account and password held by
                    // User.
                    BasePost basePost = new BasePost();
                    basePost.putParam("uid", User.getInstance().getUid());
                    basePost.putParam("id", User.getInstance().getAccount());
                    basePost.putParam("password", User.getInstance().getPassword());
                    // The refresh is a blocking call made inside this synchronous request. The new
                    // token is only saved under "sh_token" when the status is the string "true"; a
                    // null result or a failed refresh still goes on to the retry. A refresh answered
                    // with 0702 is not refreshed again.
                    TokenRefreshReturn ret;
                    // The flag must be set before the refresh starts, so any 0702 seen during the
                    // refresh is returned instead of recursing. Clearing it in finally keeps an
                    // exception from leaving the thread stuck in the retrying state.
                    sRetrying.set(Boolean.TRUE);
                    try {
                        ret = HttpUtils.hcTokenRefresh(basePost);
                    } finally {
                        sRetrying.remove();
                    }

                    if (ret != null) {
                        if ("true".equals(ret.getStatus())) {
                            SharedPreferencesUtil.saveString("sh_token", ret.qjb_tk);
                        }
                    }

                    /**
                     * 找到旧TOKEN 删除
                     */
                    if (headers == null) {
                        headers = new ArrayList<Header>();
                    }
                    // Only the first header named TOKEN is removed, and this removal happens on
                    // the list the caller passed in. This method does not add a replacement
                    // header.
                    if (!CheckUtil.isEmpty(headers)) {
                        Header tokenHeader = null;
                        for (Header item : headers) {
                            if (item.getName().equals(TOKEN)){
                                tokenHeader = item;
                                break;
                            }
                        }
                        // When no token header was found, tokenHeader is null and remove(null)
                        // leaves a list without null entries unchanged.
                        headers.remove(tokenHeader);
                    }

                    // The retry goes back through this method once; a retry answered with 0702 again
                    // is returned as is. Its result replaces the first response.
                    sRetrying.set(Boolean.TRUE);
                    try {
                        response = httpPost(url, headers, params, isAsync, callback);
                    } finally {
                        sRetrying.remove();
                    }
                }
                // Either the original response, whose body is still fully buffered, or the retry's
                // result. If the retry failed, that result is null.
                return response;
            } catch (IOException e) {
                Log.e("exception", Log.getThrowableDetail(e));
            }
        } else {
            Call call = getClient().newCall(builder.build());
            call.enqueue(callback);
        }
        return null;
    }

    /**
     * Sends params as a JSON body on a fresh OkHttpClient with default settings, so the shared
     * cache, LogInterceptor, Stetho and the login timeout rule do not apply. isAsync and callback
     * are ignored, and the call always runs synchronously.
     */
    private static Response httpPostJson(String url, List<Header> headers, JSONObject params, boolean isAsync, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        // params must be non-null, because its toString() is called before anything else.
        RequestBody requestBody = RequestBody.create(JSON, params.toString());
        Request.Builder requestBuilder = new Request.Builder().header("Accept", "*/*").url(url).post(requestBody);
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                requestBuilder.addHeader(header.getName(), header.getValue());
            }
        }
        Request request = requestBuilder.build();
        try {
            Call call = client.newCall(request);
            Response response = call.execute();

            // peekBody copies the body for logging without consuming it, so the returned Response
            // can still be read. The copy is unbounded, so the whole body is held in memory once
            // more.
            Log.d(response.peekBody(Long.MAX_VALUE).string());
            return response;

        } catch (IOException e) {
            Log.e("exception", Log.getThrowableDetail(e));
        }
        return null;

    }

    private static String getValueEncoded(String value) {
        try {
            String order = "null";
            if (value == null) {
                return order;
            } else {
                value = value.replace("\n", "");
            }
            int count = value.length();
            for (int i = 0; i < count; ++i) {
                char c = value.charAt(i);
                if (c <= 31 || c >= 127) {
                    return URLEncoder.encode(value, "UTF-8");
                }
            }
            return value;
        } catch (Exception e) {
            Log.e("exception", Log.getThrowableDetail(e));
        }
        return "";
    }

    /**
     * Asynchronous GET that bypasses the cache and carries the given headers. The callback
     * receives the Response and must read and close its body.
     */
    public static void httpDownload(String url, List<Header> headers, Callback callback) {
        httpGet(url, headers, CacheMode.No_Cache, true, callback);
    }

    /**
     * Asynchronous multipart form upload of one file or byte array, plus optional text params.
     * Invalid input is reported through callback.onFailure with a null Call, and nothing is sent.
     */
    public static void httpUpload(String url, FileParam fileParam, List<Header> headers, List<Param> params, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(null, new IOException("url is null"));
            }
            return;
        }
        // A field name is required, and at least one of the file or the raw bytes must be present.
        if (fileParam == null || TextUtils.isEmpty(fileParam.getFieldName()) || (fileParam.getUploadFile() == null && fileParam.getDatas() == null)) {
            if (callback != null) {
                callback.onFailure(null, new IOException("fileParam or fieldName or uploadFile or datas is null"));
            }
            return;
        }
        // Sent as multipart/form-data, the form upload that the server parses.
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null && params.size() > 0) {
            for (Param param : params) {
                multiBuilder.addFormDataPart(param.getName(), param.getValue());
            }
        }
        // When both are set, the file wins. Bytes are sent with fileName as given, while a file
        // falls back to its own name when fileName is empty. Parts are created with a null media
        // type, so no per-part content type is declared.
        if (fileParam.getUploadFile() == null) {
            multiBuilder.addFormDataPart(fileParam.getFieldName(), fileParam.getFileName(), RequestBody.create(null, fileParam.getDatas()));
        } else {
            String fileName = fileParam.getFileName();
            if (TextUtils.isEmpty(fileName)) {
                fileName = fileParam.getUploadFile().getName();
            }
            multiBuilder.addFormDataPart(fileParam.getFieldName(), fileName, RequestBody.create(null, fileParam.getUploadFile()));
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(multiBuilder.build());
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        Call call = getClient().newCall(builder.build());
        call.enqueue(callback);
    }

    /**
     * Asynchronous multipart upload of several local paths in one request. Each path becomes one
     * FileParam, and the parts are added in list order after the text params. filePaths must be
     * non-null, because it is iterated before the URL check.
     */
    public static void httpUpload(List<String> filePaths, String url, List<Header> headers, List<Param> params, Callback callback) {
        List<FileParam> fileParams = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {
            fileParams.add(new FileParam("file", "file", filePaths.get(i)));
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(null, new IOException("url is null"));
            }
            return;
        }
        // An empty path list produces no parts, so it is reported as a failure instead of sending
        // a request without files.
        if (fileParams.size() == 0) {
            if (callback != null) {
                callback.onFailure(null, new IOException("fileParam or fieldName or uploadFile or datas is null"));
            }
            return;
        }
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null && params.size() > 0) {
            for (Param param : params) {
                multiBuilder.addFormDataPart(param.getName(), param.getValue());
            }
        }
        // Applies the same per-part rules as the single-file upload to each entry, so every path
        // becomes its own form-data part.
        for (int i = 0; i < fileParams.size(); i++) {
            if (fileParams.get(i).getUploadFile() == null) {
                multiBuilder.addFormDataPart(fileParams.get(i).getFieldName(), fileParams.get(i).getFileName(), RequestBody.create(null, fileParams.get(i).getDatas()));
            } else {
                String fileName = fileParams.get(i).getFileName();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = fileParams.get(i).getUploadFile().getName();
                }
                multiBuilder.addFormDataPart(fileParams.get(i).getFieldName(), fileName, RequestBody.create(null, fileParams.get(i).getUploadFile()));
            }
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(multiBuilder.build());
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        Call call = getClient().newCall(builder.build());
        call.enqueue(callback);
    }
}
