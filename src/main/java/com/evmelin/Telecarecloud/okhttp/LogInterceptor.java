/*
 * OkHttp interceptor that lets each request run first and then logs it: the URL, any form fields,
 * and then either up to 8 KB of a successful body or the failure code and message. URLs in a fixed
 * skip list, built from the base URL plus eight account, login, code and upload endpoints, produce
 * no log at all. The response is returned unchanged in every case.
 */
package com.evmelin.Telecarecloud.okhttp;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {

    /**
     * Matched by exact string equality, so the same endpoint with a query string or any other
     * suffix is still logged.
     */
    private List<String> urlList = new ArrayList<String>() {
        {
            add(HttpConfig.BASE_URL + "api/hcRegister");
            add(HttpConfig.BASE_URL + "api/hcLogin");
            add(HttpConfig.BASE_URL + "api/hcThirdlogin");
            add(HttpConfig.BASE_URL + "api/hcChangeuserinfoNew");
            add(HttpConfig.BASE_URL + "api/hcGetuserinfoNew");
            add(HttpConfig.BASE_URL + "api/hcMUploadofflinediary");
            add(HttpConfig.BASE_URL + "api/hcPublicaccountgeneration");
            add(HttpConfig.BASE_URL + "api/hcGetverificationcode");
        }
    };

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The call completes before anything is logged, so request and response lines come out
        // together; if proceed throws an IOException, nothing is logged.
        Response response = chain.proceed(request);
        if (!withoutLog(request.url().toString())) {
            Log.d("OKHttp", "Request url:" + request.url());
            request.headers();
            // Only form-encoded bodies have their fields listed; other body types log just the
            // URL.
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    Log.d("OKHttp", "Request param:" + formBody.name(i) + "=" + formBody.value(i));
                }
            }
            if (response.isSuccessful()) {
                // peekBody copies at most 8192 bytes and leaves the real body unread, so the
                // caller can still consume the full response; longer bodies appear cut short in
                // the log.
                ResponseBody body = response.peekBody(1024 * 8);
                Log.d("OKHttp",
                        "Response Success [" + request.url() + "], body:" + body.string());
            } else {
                Log.d("OKHttp",
                        "Response Fail [" + request.url()
                                + "], code:" + response.code()
                                + ", message:" + response.message());
            }
        }
        return response;
    }

    private boolean withoutLog(String url) {
        return urlList.contains(url);
    }
}
