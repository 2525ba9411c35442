package com.evmelin.Telecarecloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.FileParam;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadAvatarPost;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * HttpUtils posts to HttpConfig.BASE_URL + "api/..." and reads the reply envelope: most calls parse
 * the "result" member, some the whole body. A tiny server on 127.0.0.1 plays the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private HttpServer mServer;
    /**
     * BASE_URL is a shared static field, saved here so tearDown can restore it for later tests.
     */
    private String mOldBaseUrl;
    // path -> replies still to give, in order; the last one repeats
    private final java.util.Map<String, LinkedList<String[]>> mReplies = new java.util.HashMap<>();
    /**
     * Synchronized because the server's handler thread adds to these lists while the test thread
     * reads them.
     */
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mTypes = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 leaves the queue length to the
        // system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context receives every path, so an unqueued path still gets a reply: 404 with
        // an empty body.
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                mCalls.add(path);
                mTypes.add(exchange.getRequestHeaders().getFirst("Content-Type"));
                LinkedList<String[]> queue = mReplies.get(path);
                String[] reply = queue == null ? new String[]{"404", ""}
                        : (queue.size() > 1 ? queue.removeFirst() : queue.getFirst());
                byte[] body = reply[1].getBytes(Charset.forName("UTF-8"));
                // A length of -1 tells HttpServer there is no body, as an empty reply needs; the
                // headers must be sent before the body is written.
                exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        mServer.start();
        mOldBaseUrl = HttpConfig.BASE_URL;
        // The trailing slash matters: HttpUtils appends "api/..." to the base, so requests arrive
        // as /api/<name>.
        HttpConfig.BASE_URL = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        HttpConfig.BASE_URL = mOldBaseUrl;
        mServer.stop(0);
    }

    private void reply(String path, int code, String body) {
        LinkedList<String[]> queue = mReplies.get(path);
        if (queue == null) {
            queue = new LinkedList<>();
            mReplies.put(path, queue);
        }
        // Replies are appended, so calling reply twice for one path sets the order they are served
        // in.
        queue.add(new String[]{String.valueOf(code), body});
    }

    @Test
    public void successfulReplyIsParsedFromResult() {
        reply("/api/hcSolutionpush", 200, "{\"result\":{\"status\":\"true\",\"code\":\"0000\",\"message\":\"ok\"}}");

        BaseReturn ret = HttpUtils.hcSolutionpush(new BasePost());

        assertTrue(ret.isSuccessful());
        assertEquals("0000", ret.getCode());
        // Exactly one request is made: a success triggers no refresh and no retry.
        assertEquals(1, mCalls.size());
    }

    @Test
    public void errorCodeComesBackAsNotSuccessful() {
        reply("/api/hcSolutionpush", 200, "{\"result\":{\"status\":\"false\",\"code\":\"0207\",\"message\":\"no data\"}}");

        BaseReturn ret = HttpUtils.hcSolutionpush(new BasePost());

        assertFalse(ret.isSuccessful());
        assertEquals("0207", ret.getCode());
        assertEquals("no data", ret.getMessage());
    }

    @Test
    public void wholeBodyCallsReadTheTopLevel() {
        // This reply has no result wrapper; hcCreatefamilycircle reads the top level and still
        // reports success.
        reply("/api/hcCreatefamilycircle", 200, "{\"status\":\"true\",\"code\":\"0000\"}");

        BaseReturn ret = HttpUtils.hcCreatefamilycircle(new BasePost());

        assertTrue(ret.isSuccessful());
    }

    @Test
    public void anAvatarGoesUpAsAFormUpload() throws Exception {
        reply("/api/hcUploadavatar", 200, "{\"status\":\"true\"}");
        final CountDownLatch answered = new CountDownLatch(1);
        // The upload is asynchronous; the latch opens on either callback, so a failed call also
        // ends the wait and only the recorded Content-Type decides the test.
        HttpUtils.getUploadAvatar(new UploadAvatarPost(), new FileParam("file", "file", new byte[]{1, 2}), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answered.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                answered.countDown();
            }
        });

        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // The recorded type doubles as the failure message, so a wrong type is shown when the test
        // fails.
        assertTrue(mTypes.get(0), mTypes.get(0).startsWith("multipart/form-data"));
    }

    @Test
    public void unparsableReplyGivesNull() {
        reply("/api/hcSolutionpush", 200, "<html>busy</html>");

        // A 200 reply that is not JSON yields null rather than an exception.
        assertNull(HttpUtils.hcSolutionpush(new BasePost()));
    }

    @Test
    public void serverErrorStatusGivesNull() {
        reply("/api/hcSolutionpush", 500, "{\"result\":{\"status\":\"true\"}}");

        // A 500 status yields null even though the body would parse as a success.
        assertNull(HttpUtils.hcSolutionpush(new BasePost()));
    }

    @Test
    public void serverDownGivesNull() {
        // The server is stopped before the call, so the connection fails and HttpUtils returns
        // null.
        mServer.stop(0);

        assertNull(HttpUtils.hcSolutionpush(new BasePost()));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        User.getInstance().setUid("u1");
        User.getInstance().setAccount("someone@example.com");
        User.getInstance().setPassword("secret");
        // Code 0702 on the first post leads to hctokenrefresh; the second queued reply answers the
        // retried post.
        reply("/api/hcSolutionpush", 200, "{\"result\":{\"status\":\"false\",\"code\":\"0702\"}}");
        reply("/api/hcSolutionpush", 200, "{\"result\":{\"status\":\"true\",\"code\":\"0000\"}}");
        reply("/api/hctokenrefresh", 200, "{\"result\":{\"status\":\"true\",\"qjb_tk\":\"new-token\"}}");

        BaseReturn ret = HttpUtils.hcSolutionpush(new BasePost());

        assertTrue(ret.isSuccessful());
        assertEquals(java.util.Arrays.asList("/api/hcSolutionpush", "/api/hctokenrefresh", "/api/hcSolutionpush"), mCalls);
        // The refreshed token is stored in shared preferences under sh_token.
        assertEquals("new-token", SharedPreferencesUtil.getString("sh_token", ""));
    }

    @Test
    public void aTokenTheServerKeepsRefusingIsRefreshedOnce() {
        User.getInstance().setUid("u1");
        User.getInstance().setAccount("someone@example.com");
        User.getInstance().setPassword("secret");
        reply("/api/hcSolutionpush", 200, "{\"result\":{\"status\":\"false\",\"code\":\"0702\"}}");
        // The refresh fails too, yet the original post is retried once, and its repeated 0702
        // reply is returned without a second refresh.
        reply("/api/hctokenrefresh", 200, "{\"result\":{\"status\":\"false\",\"code\":\"0702\"}}");

        BaseReturn ret = HttpUtils.hcSolutionpush(new BasePost());

        assertEquals("0702", ret.getCode());
        assertEquals(java.util.Arrays.asList("/api/hcSolutionpush", "/api/hctokenrefresh", "/api/hcSolutionpush"), mCalls);
    }
}
