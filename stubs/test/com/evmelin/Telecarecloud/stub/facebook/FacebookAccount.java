package com.evmelin.Telecarecloud.stub.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * Stand-in for the Facebook side of a sign-in (the Facebook app and its Graph API server, which
 * can't be reached here), for tests with the real Facebook SDK: the answer that the SDK's log-in
 * screen (FacebookActivity) returns for a signed-in user, and, as a Robolectric shadow of
 * GraphRequest, the Graph API's answer to "me" with that user's profile. Use with
 * {@code @Config(shadows = FacebookAccount.class)}.
 */
@Implements(GraphRequest.class)
public class FacebookAccount {
    /** The signed-in Facebook user's profile, as the Graph API returns it for "me". */
    private static JSONObject profile;

    @RealObject
    private GraphRequest request;

    /** Signs the user in on the Facebook side. */
    public static void signIn(String id, String name, String email) throws JSONException {
        profile = new JSONObject().put("id", id).put("name", name).put("email", email);
    }

    /**
     * The result that the SDK's log-in screen hands back to the app for the request it was
     * started with: an access token of the signed-in user.
     */
    public static Intent loginAnswer(Intent handOver) throws Exception {
        Bundle extras = handOver.getBundleExtra("com.facebook.LoginFragment:Request");
        Object request = extras.getParcelable("request");
        AccessToken token = new AccessToken("token-" + profile.getString("id"), FacebookSdk.getApplicationId(),
                profile.getString("id"), Arrays.asList("email", "user_birthday"), Collections.<String>emptyList(),
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600000L), new Date(), null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                Class.forName("com.facebook.login.LoginClient$Request"), AccessToken.class);
        result.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) result.invoke(null, request, token));
    }

    /** The Graph API answers "me" with the signed-in user's profile; nothing else is answered. */
    @Implementation
    protected GraphRequestAsyncTask executeAsync() throws Exception {
        if ("me".equals(request.getGraphPath()) && profile != null && request.getCallback() != null) {
            Constructor<GraphResponse> response = GraphResponse.class.getDeclaredConstructor(GraphRequest.class,
                    HttpURLConnection.class, String.class, JSONObject.class);
            response.setAccessible(true);
            request.getCallback().onCompleted(response.newInstance(request, null, profile.toString(), profile));
        }
        return null;
    }
}
