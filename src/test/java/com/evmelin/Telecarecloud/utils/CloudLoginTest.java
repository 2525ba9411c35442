package com.evmelin.Telecarecloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.okhttp.Param;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.okhttp.model.RegisterReturn;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.stub.CloudKeys;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The key exchange and logging in against the stand-in cloud, with the app's posts, RSAEncryptor, AES
 * and JsonUtil. (Posted as OkHttpHelper posts them, until HttpUtils is in the build.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CloudLoginTest {
    private CloudServer cloud;
    private String key;

    /** A form post of the post's params to HttpConfig.BASE_URL + "api/" + name; the "result" object. */
    private static <T> T post(String name, BasePost post, Class<T> type) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Param param : post.getParams()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
                    .append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(HttpConfig.BASE_URL + "api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonUtil.parseJson(new JSONObject(body).getJSONObject("result").toString(), type);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        BasePost post = new BasePost();
        post.putParam("appFrom", "3");
        getThekeyReturn gtr = post("hcgetthekey", post, getThekeyReturn.class);
        assertTrue(gtr.isSuccessful());
        key = RSAEncryptor.rsaDecrypt(gtr.getThekey());
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    private LoginReturn login(String account, String password) throws Exception {
        LoginPost post = new LoginPost();
        post.setId(AES.encrypt(account, key));
        post.setPassword(AES.encrypt(password, key));
        return post("hcLogin", post, LoginReturn.class);
    }

    private void register(String account, String password, String realname) throws Exception {
        RegisterPost post = new RegisterPost();
        post.setKEY_NICKNAME(AES.encrypt(account, key));
        post.setKEY_PASSWORD(AES.encrypt(password, key));
        post.setKEY_REALNAME(realname);
        assertTrue(post("hcRegister", post, RegisterReturn.class).isSuccessful());
    }

    @Test
    public void theExchangedKeyIsTheServersAndAesReadsBothWays() {
        assertEquals(cloud.keys().serverKey(), key);
        assertEquals("amy@example.org", cloud.keys().open(AES.encrypt("amy@example.org", key))[0]);
        assertEquals("Amy Lee", AES.decrypt(CloudKeys.aesEncrypt("Amy Lee", key), key));
    }

    @Test
    public void rsaDecryptThrowsOnAValueNotMadeWithTheKeyPair() {
        try {
            RSAEncryptor.rsaDecrypt(AES.encrypt("not an RSA text", key));
            fail();
        } catch (Exception expected) {
            // the callers keep their key
        }
    }

    @Test
    public void registerThenLogInGetsTheProfile() throws Exception {
        register("amy@example.org", "pw-1", "Amy Lee");
        LoginReturn login = login("amy@example.org", "pw-1");
        assertTrue(login.isSuccessful());
        assertEquals("amy@example.org", login.getUser().getNickname());
        assertEquals("Amy Lee", login.getUser().getRealname());
    }

    @Test
    public void wrongPasswordGetsTheLoginFailCode() throws Exception {
        register("amy@example.org", "pw-1", "Amy Lee");
        LoginReturn login = login("amy@example.org", "pw-2");
        assertFalse(login.isSuccessful());
        assertEquals("0109", login.getCode());
    }

    @Test
    public void unknownAccountGetsTheUserNotExistCode() throws Exception {
        LoginReturn login = login("bob@example.org", "pw-1");
        assertFalse(login.isSuccessful());
        assertEquals("0108", login.getCode());
    }
}
