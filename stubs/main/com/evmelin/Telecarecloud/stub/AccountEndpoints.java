/*
 * Stand-in (server side): the account and profile endpoints of the stand-in cloud server
 * (CloudServer): key exchange, log in (also the splash's automatic log in), register, user info,
 * log out, change password, user agreement version, token refresh, joined group names.
 * Fields the app sends AES-encrypted are opened by CloudCall.param().
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class AccountEndpoints {
    /** Version of the user agreement the server currently asks for. */
    public static final String LATEST_AGREEMENT = "1";
    /** Kind of record holding the groups a user joined (name). */
    public static final String JOINED_GROUPS = "joinedGroups";
    /** Service area and name this server gives itself (EnvData area and name). */
    public static final String SERVICE_AREA = "Local";
    public static final String SERVICE_NAME = "Stand-in cloud";

    /** Profile fields that are kept apart from the profile the app gets back. */
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("password", "account", "appKey", "token"));
    /** Post fields that are no part of a profile. */
    private static final Set<String> NOT_PROFILE = new HashSet<>(Arrays.asList("uid", "password", "timezone",
            "timezonesec", "appFrom", "appFromnew", "appFrom1", "appencrypt", "language", "from", "version",
            "phonemodel", "phoneSystemVersion", "thirdUid", "id", "oldpassword", "newpassword"));
    /** Unit settings the app reads as numbers. */
    private static final Set<String> NUMBERS = new HashSet<>(Arrays.asList("pressureUnit", "glucoseUnit", "uricacidUnit"));

    public static void register(CloudServer server) {
        server.on("hcgetthekey", call -> {
            JsonObject r = CloudServer.ok();
            r.addProperty("thekey", call.server.keys().handOut());
            return r;
        });
        server.on("hcLogin", AccountEndpoints::login);
        server.on("hcRegister", AccountEndpoints::register);
        server.on("hcLogout", call -> CloudServer.ok());
        server.on("hctokenrefresh", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject r = CloudServer.ok();
            r.addProperty("qjb_tk", newToken(call, user));
            return r;
        });
        server.on("hcchangepassword", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            if (!CloudStore.str(user, "password").equals(call.param("oldpassword"))) {
                return CloudServer.error(CloudServer.CODE_WRONG_PASSWORD, "wrong password");
            }
            String password = call.param("newpassword");
            if (password == null || password.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no new password");
            }
            user.addProperty("password", password);
            call.store().save();
            return CloudServer.ok();
        });
        server.on("hcUploaduseragreementversion", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            // Registering sends "" for the version shown at that time: the latest
            user.addProperty("agreedAgreement", call.param("agreedAgreement", LATEST_AGREEMENT));
            call.store().save();
            return CloudServer.ok();
        });
        server.on("hcGetuserinfo", AccountEndpoints::userInfo);
        server.on("hcGetuserinfoNew", AccountEndpoints::userInfo);
        server.on("hcChangeuserinfo", AccountEndpoints::changeUserInfo);
        server.on("hcChangeuserinfoNew", AccountEndpoints::changeUserInfo);
        server.on("hcgetJoinSocietyName", call -> {
            JsonObject r = CloudServer.ok();
            StringBuilder names = new StringBuilder();
            if (call.user() != null) {
                for (JsonObject group : call.store().records(call.uid(), JOINED_GROUPS)) {
                    names.append(names.length() == 0 ? "" : ",").append(CloudStore.str(group, "name"));
                }
            }
            r.addProperty("joinNameList", names.toString());
            return r;
        });
        server.on("hcGetServiceProvidersLocationAndName", call -> {
            // The one service this server is: itself
            JsonObject provider = new JsonObject();
            provider.addProperty("name", SERVICE_NAME);
            provider.addProperty("url", call.server.url());
            JsonObject region = new JsonObject();
            region.addProperty("regionName", SERVICE_AREA);
            JsonArray names = new JsonArray();
            names.add(provider);
            region.add("nameList", names);
            JsonArray regions = new JsonArray();
            regions.add(region);
            JsonObject r = CloudServer.ok();
            r.add("regionList", regions);
            return r;
        });
        server.page("protocolYun", "<html><body><h3>User agreement</h3><p>Version " + LATEST_AGREEMENT + "</p></body></html>");
        server.page("privacyYun", "<html><body><h3>Privacy policy</h3><p>Version " + LATEST_AGREEMENT + "</p></body></html>");
    }

    /** id (account or phone) and password, both AES-encrypted by the app. */
    private static JsonObject login(CloudCall call) {
        String uid = call.store().uidOf(call.param("id"));
        JsonObject user = call.store().user(uid);
        if (user == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        if (!CloudStore.str(user, "password").equals(call.param("password"))) {
            return CloudServer.error(CloudServer.CODE_WRONG_PASSWORD, "wrong password");
        }
        String thirdUid = call.param("thirdUid");
        if (thirdUid != null && !thirdUid.isEmpty()) {
            // ThirdAccountBindActivity: binds a third-party sign-in to this account (AccountScreenEndpoints)
            call.store().addAlias("third:" + thirdUid, uid);
        }
        JsonObject r = CloudServer.ok();
        call.header("qjb-tk", newToken(call, user));
        r.add("user", profile(user));
        // "1" only in the reply to the first log in after registering
        user.addProperty("isFirstLogin", "0");
        call.store().save();
        return r;
    }

    /** nickname is the account; password; the rest of the post is the profile. */
    private static JsonObject register(CloudCall call) {
        String account = call.param("nickname");
        String password = call.param("password");
        String phone = call.param("phone");
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "account and password are needed");
        }
        if (call.store().uidOf(account) != null) {
            return CloudServer.error(CloudServer.CODE_ACCOUNT_TAKEN, "account already exists");
        }
        if (phone != null && !phone.isEmpty() && call.store().uidOf(phone) != null) {
            return CloudServer.error("0112", "phone already registered");
        }
        JsonObject user = call.store().addUser(account, password);
        String uid = CloudStore.str(user, "uid");
        if (phone != null && !phone.isEmpty()) {
            call.store().addAlias(phone, uid);
        }
        user.addProperty("registrationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        user.addProperty("isFirstLogin", "1");
        setProfile(user, call);
        call.store().save();
        JsonObject r = CloudServer.ok();
        r.addProperty("uid", uid);
        r.addProperty("qjb_tk", newToken(call, user));
        r.addProperty("ifJoin", "1");
        return r;
    }

    /** GetUserInfoReturn: the personal fields AES-encrypted (PersonalInfoActivity opens them), the rest plain. */
    private static JsonObject userInfo(CloudCall call) {
        JsonObject user = call.user();
        if (user == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        JsonObject r = CloudServer.ok();
        String[][] encrypted = {{"realname", "realname"}, {"telephone", "emergencyNumber"}, {"identity", "identity"},
                {"genderNew", "gendernew"}, {"bloodType", "bloodType"}, {"bloodTypeOther", "bloodTypeOther"},
                {"height", "height"}, {"weight", "weight"}, {"birthday", "birthday"}, {"phone", "phone"}};
        for (String[] field : encrypted) {
            String value = CloudStore.str(user, field[1]);
            r.addProperty(field[0], call.enc(value == null ? "" : value));
        }
        r.addProperty("avatar", str(user, "avatar"));
        r.addProperty("countrycode", str(user, "countryCode"));
        r.addProperty("registeremail", str(user, "email"));
        return r;
    }

    private static String str(JsonObject o, String name) {
        String value = CloudStore.str(o, name);
        return value == null ? "" : value;
    }

    private static JsonObject changeUserInfo(CloudCall call) {
        JsonObject user = call.user();
        if (user == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        // here "phone" (UpdateUserInfoPost.KEY_PHONE) is the emergency contact, which user info
        // hands back as "telephone"; the account's own phone stays as it was
        String accountPhone = CloudStore.str(user, "phone");
        setProfile(user, call);
        String emergency = call.param("phone");
        if (emergency != null) {
            user.addProperty("emergencyNumber", emergency);
            if (accountPhone == null) {
                user.remove("phone");
            } else {
                user.addProperty("phone", accountPhone);
            }
        }
        call.store().save();
        return CloudServer.ok();
    }

    /** Copies the post's profile fields (opened) into the profile, under the names LoginReturn reads. */
    private static void setProfile(JsonObject user, CloudCall call) {
        for (String name : call.params.keySet()) {
            if (NOT_PROFILE.contains(name)) {
                continue;
            }
            String value = call.param(name);
            if ("gender".equals(name) || "genderNew".equals(name)) {
                user.addProperty("gender", value);
                user.addProperty("gendernew", value);
            } else if ("countrycode".equals(name)) {
                user.addProperty("countryCode", value);
            } else if ("telephone".equals(name) || "emergency".equals(name)) {
                user.addProperty("emergencyNumber", value);
            } else if (NUMBERS.contains(name)) {
                try {
                    user.addProperty(name, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    // not a unit: left as it was
                }
            } else {
                user.addProperty(name, value);
            }
        }
        if (call.key() != null) {
            user.addProperty("appKey", call.key());
        }
    }

    /** The profile as the app gets it back (LoginReturn.LoginUser names), plain. */
    static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String name : user.keySet()) {
            if (!PRIVATE.contains(name)) {
                p.add(name, user.get(name).deepCopy());
            }
        }
        if (!p.has("latestAgreement")) {
            p.addProperty("latestAgreement", LATEST_AGREEMENT);
        }
        // as in user info: empty when unknown (the app reads them without a null check)
        for (String name : new String[]{"identity", "gender", "gendernew", "realname"}) {
            if (!p.has(name)) {
                p.addProperty(name, "");
            }
        }
        return p;
    }

    private static String newToken(CloudCall call, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        if (call.key() != null) {
            user.addProperty("appKey", call.key());
        }
        call.store().save();
        return token;
    }
}
