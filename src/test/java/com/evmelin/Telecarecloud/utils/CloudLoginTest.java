/*
 * Starts StubCloud in setUp, fetches the key with hcgetthekey and unwraps it with
 * RSAEncryptor.rsaDecrypt. The helpers use that key to AES-encrypt the account and password into
 * LoginPost and RegisterPost before calling HttpUtils. The tests check that the key matches the
 * server's, that AES and the server's CloudKeys read each other's output, and that a non-RSA value
 * makes rsaDecrypt throw. They also check the codes login returns for success, a wrong password
 * and an unknown account. tearDown stops StubCloud after each test.
 */
package com.evmelin.Telecarecloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.LoginPost;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.RegisterPost;
import com.evmelin.Telecarecloud.okhttp.model.getThekeyReturn;
import com.evmelin.Telecarecloud.stub.CloudKeys;
import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.StubCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;


/**
 * The key exchange and logging in against the stand-in cloud, with the app's posts, RSAEncryptor and AES,
 * through HttpUtils, as LoginFragment does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CloudLoginTest {
    /**
     * Server started for each test; its keys() expose the server key and its decrypting side.
     */
    private CloudServer cloud;
    /**
     * Plain key unwrapped in setUp; every encrypted field built by the helpers uses it.
     */
    private String key;

    @Before
    public void setUp() throws Exception {
        AppHost.nameProcess();
        RuntimeEnvironment.getApplication();
        cloud = StubCloud.start();
        BasePost post = new BasePost();
        post.putParam("appFrom", "3");
        getThekeyReturn gtr = HttpUtils.hcgetthekey(post);
        assertTrue(gtr.isSuccessful());
        // The key arrives RSA-wrapped and has to be decrypted before AES can use it.
        key = RSAEncryptor.rsaDecrypt(gtr.getThekey());
    }

    @After
    public void tearDown() {
        StubCloud.stop();
    }

    private LoginReturn login(String account, String password) throws Exception {
        LoginPost post = new LoginPost();
        // Account and password both go encrypted with the exchanged key, which the server side
        // holds as well.
        post.setId(AES.encrypt(account, key));
        post.setPassword(AES.encrypt(password, key));
        return HttpUtils.getLogin(post);
    }

    private void register(String account, String password, String realname) throws Exception {
        RegisterPost post = new RegisterPost();
        post.setKEY_NICKNAME(AES.encrypt(account, key));
        post.setKEY_PASSWORD(AES.encrypt(password, key));
        // The real name is sent as plain text, unlike nickname and password; the assertion stops
        // the test here if registration fails.
        post.setKEY_REALNAME(realname);
        assertTrue(HttpUtils.getRegister(post).isSuccessful());
    }

    @Test
    public void theExchangedKeyIsTheServersAndAesReadsBothWays() {
        assertEquals(cloud.keys().serverKey(), key);
        // open decrypts a value made by AES.encrypt, and its first element is the plain text; this
        // checks app to server, and the next line checks server to app.
        assertEquals("amy@example.org", cloud.keys().open(AES.encrypt("amy@example.org", key))[0]);
        assertEquals("Amy Lee", AES.decrypt(CloudKeys.aesEncrypt("Amy Lee", key), key));
    }

    @Test
    public void rsaDecryptThrowsOnAValueNotMadeWithTheKeyPair() {
        try {
            // An AES text is not RSA ciphertext, so decryption has to throw; fail() marks a return
            // without an exception.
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
        // The wrong password comes back as a parsed reply carrying CODE_WRONG_PASSWORD, not as
        // null.
        assertEquals(CloudServer.CODE_WRONG_PASSWORD, login.getCode());
    }

    @Test
    public void unknownAccountGetsTheUserNotExistCode() throws Exception {
        LoginReturn login = login("bob@example.org", "pw-1");
        assertFalse(login.isSuccessful());
        assertEquals(CloudServer.CODE_NO_USER, login.getCode());
    }
}
