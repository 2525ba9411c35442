/*
 * Stand-in (server side): the endpoints of the account screens on the stand-in cloud server
 * (CloudServer): verification codes by SMS and e-mail (the code comes back in the reply, as the app
 * checks it itself; no message can be sent from here), the account name check, forgotten password,
 * third-party (Facebook/WeChat) sign-in and sign-up, bound phone or e-mail, the details asked after
 * a third-party sign-up, the care area settings (community, station), and the staff's switch
 * user screen: the users of a community, found by name, ID card, work number or public code, and
 * new users made from an ID card or a code.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountScreenEndpoints {
    /** Phone already registered or bound (RegisterFragment, ChangeBindAccountActivity). */
    public static final String CODE_PHONE_TAKEN = "0112";
    /** No account for this third-party user yet, and its name is free (LoginFragment). */
    public static final String CODE_THIRD_NEW = "0117";
    /** Wrong or expired verification code. */
    public static final String CODE_BAD_VERIFICATION = "0113";
    /** Kind of object holding a user's community settings. */
    public static final String CARE_AREA = "careArea";
    /** Kind of record holding the communities (societyId) a user belongs to. */
    public static final String CLUBS = "clubs";

    /** form of hcGetverificationcode: sign-up (none), bind ("1"), unbind ("2"), reset password ("3"). */
    private static final String FORM_BIND = "1";
    private static final String FORM_UNBIND = "2";
    private static final String FORM_RESET = "3";

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Per server, the last code handed out per phone ("countrycode phone") or e-mail. */
    private static final Map<CloudServer, Map<String, String>> SENT = new ConcurrentHashMap<>();

    /**
     * The code last "sent" to a phone ("countrycode phone", e.g. "886 0912345678") or an e-mail
     * address: what the user would read in the message; null when none was sent.
     */
    public static String sentCode(CloudServer server, String to) {
        Map<String, String> codes = SENT.get(server);
        return codes == null ? null : codes.get(to);
    }

    public static void register(CloudServer server) {
        final Map<String, String> codes = new ConcurrentHashMap<>();
        SENT.put(server, codes);

        server.on("hcGetverificationcode", call -> {
            String phone = call.param("phoneNumber");
            if (phone == null || phone.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no phone number");
            }
            if (!md5(phone + "hceasydoctor").equalsIgnoreCase(String.valueOf(call.param("md5")))) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "bad check sum");
            }
            String form = call.param("form", "");
            boolean known = call.store().uidOf(phone) != null;
            if (FORM_RESET.equals(form)) {
                if (!known) {
                    return CloudServer.error(CloudServer.CODE_NO_USER, "phone not registered");
                }
            } else if (!FORM_UNBIND.equals(form) && known) {
                return CloudServer.error(CODE_PHONE_TAKEN, "phone already registered");
            }
            return code(codes, call.param("countrycode", "") + " " + phone);
        });
        server.on("hcGetemailcode", call -> {
            String email = call.param("email");
            if (email == null || email.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no e-mail address");
            }
            return code(codes, email);
        });
        server.on("hcCheckNickname", call -> {
            JsonObject r = CloudServer.ok();
            r.addProperty("ifRepeat", call.store().uidOf(call.param("nickName")) != null ? "1" : "0");
            return r;
        });
        server.on("hcForgetpassword", call -> {
            String phone = call.param("phone");
            String password = call.param("password");
            String uid = call.store().uidOf(phone);
            if (uid == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            if (password == null || password.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no new password");
            }
            String sent = codes.get(call.param("countrycode", "") + " " + phone);
            if (sent == null || !sent.equals(call.param("verificationcode"))) {
                return CloudServer.error(CODE_BAD_VERIFICATION, "wrong verification code");
            }
            codes.remove(call.param("countrycode", "") + " " + phone);
            JsonObject user = call.store().user(uid);
            user.addProperty("password", password);
            call.store().save();
            return CloudServer.ok();
        });
        server.on("hcThirdlogin", AccountScreenEndpoints::thirdLogin);
        server.on("hcAccountbinding", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String phone = call.param("phone");
            String email = call.param("registeremail");
            String name = phone != null && !phone.isEmpty() ? phone : email;
            if (name == null || name.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "nothing to bind");
            }
            String other = call.store().uidOf(name);
            if (other != null && !other.equals(call.uid())) {
                return CloudServer.error(CODE_PHONE_TAKEN, "bound to another account");
            }
            // the phone or e-mail bound before is replaced: it no longer signs in
            for (String old : new String[]{CloudStore.str(user, "phone"), CloudStore.str(user, "email")}) {
                if (old != null && !old.isEmpty() && !old.equalsIgnoreCase(CloudStore.str(user, "account"))) {
                    call.store().removeAlias(old, call.uid());
                }
            }
            call.store().addAlias(name, call.uid());
            if (phone != null && !phone.isEmpty()) {
                user.addProperty("phone", phone);
                user.addProperty("countryCode", call.param("countrycode", ""));
                user.addProperty("email", "");
            } else {
                user.addProperty("email", email);
                user.addProperty("phone", "");
                user.addProperty("countryCode", "");
            }
            call.store().save();
            return CloudServer.ok();
        });
        server.on("hcMUserinformationEntry", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String phone = call.param("phone");
            if (phone != null && !phone.isEmpty()) {
                String other = call.store().uidOf(phone);
                if (other != null && !other.equals(call.uid())) {
                    return CloudServer.error(CODE_PHONE_TAKEN, "phone already registered");
                }
                call.store().addAlias(phone, call.uid());
                user.addProperty("phone", phone);
                user.addProperty("countryCode", call.param("countrycode", ""));
            }
            user.addProperty("realname", call.param("realname", ""));
            call.store().save();
            return CloudServer.ok();
        });
        server.onWhole("hcAdministratorcommunitySettings", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("societyId", call.param("societyId", ""));
            call.store().putObject(call.uid(), CARE_AREA, fields);
            return CloudServer.ok();
        });
        server.onWhole("hcHealthcarezonesetting", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject fields = new JsonObject();
            for (String name : new String[]{"societyId", "unitid", "stationid", "publicaccounts"}) {
                fields.addProperty(name, call.param(name, ""));
            }
            call.store().putObject(call.uid(), CARE_AREA, fields);
            return CloudServer.ok();
        });
        server.onWhole("hcAdvancedsearch", AccountScreenEndpoints::search);
        server.onWhole("hcGetbasicuserinformation", AccountScreenEndpoints::basicInfo);
        server.onWhole("hcGetbasicuserinformationNew", AccountScreenEndpoints::basicInfo);
        server.onWhole("hcPublicaccountgeneration", AccountScreenEndpoints::newMember);
        server.on("hcJoincommunity", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            join(call.store(), call.uid(), call.param("societyId", ""));
            return CloudServer.ok();
        });
    }

    private static boolean isMember(CloudStore store, String uid, String societyId) {
        for (JsonObject club : store.records(uid, CLUBS)) {
            if (societyId.equals(CloudStore.str(club, "societyId"))) {
                return true;
            }
        }
        return false;
    }

    private static void join(CloudStore store, String uid, String societyId) {
        if (!societyId.isEmpty() && !isMember(store, uid, societyId)) {
            JsonObject club = new JsonObject();
            club.addProperty("societyId", societyId);
            store.addRecord(uid, CLUBS, club);
            JsonObject user = store.user(uid);
            if (CloudStore.str(user, "firstclub") == null) {
                user.addProperty("firstclub", societyId);
                store.save();
            }
        }
    }

    private static String field(JsonObject user, String name) {
        String value = CloudStore.str(user, name);
        return value == null ? "" : value;
    }

    /** The members of the community (societyId) whose name, account, ID card or work number holds searchCode (and whose name holds realname, birthday is birthday, when sent), a page at a time. */
    private static JsonObject search(CloudCall call) {
        String code = call.param("searchCode", "").toLowerCase(java.util.Locale.ROOT);
        String societyId = call.param("societyId", "");
        String realname = call.param("realname", "");
        String birthday = call.param("birthday", "");
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        int count = Math.max(1, Integer.parseInt(call.param("count", "10")));
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        int skip = (page - 1) * count;
        for (String uid : call.store().uids()) {
            if (!isMember(call.store(), uid, societyId)) {
                continue;
            }
            JsonObject user = call.store().user(uid);
            boolean match = code.isEmpty();
            for (String name : new String[]{"realname", "account", "identity", "worknumber"}) {
                match |= field(user, name).toLowerCase(java.util.Locale.ROOT).contains(code);
            }
            // the exchange search (ExchangeSearchActivity) asks by real name or by birthday
            match &= realname.isEmpty() || field(user, "realname").contains(realname);
            match &= birthday.isEmpty() || birthday.equals(field(user, "birthday"));
            if (!match || skip-- > 0) {
                continue;
            }
            if (found.size() == count) {
                break;
            }
            JsonObject row = new JsonObject();
            for (String name : new String[]{"uid", "account", "realname", "avatar", "identity", "worknumber",
                    "bednumber", "gender", "birthday", "publicAccount", "firstclub"}) {
                row.addProperty(name, field(user, name));
            }
            row.addProperty("genderNew", field(user, "gendernew"));
            found.add(row);
        }
        JsonObject r = CloudServer.ok();
        r.add("userList", found);
        return r;
    }

    /** The user with this ID card, public code or work number (HCIDCardReturn; uid "" when none); joins addclub unless donotjoin is "1". */
    private static JsonObject basicInfo(CloudCall call) {
        String uid = null;
        for (String name : new String[]{"identity", "publicAccount", "worknumber"}) {
            String value = call.param(name);
            if (value == null || value.isEmpty()) {
                continue;
            }
            for (String each : call.store().uids()) {
                if (value.equalsIgnoreCase(field(call.store().user(each), name))) {
                    uid = each;
                }
            }
        }
        if (uid == null) {
            // nobody has it: a success without a uid, on which the app offers to register the person
            JsonObject none = CloudServer.ok();
            none.addProperty("uid", "");
            return none;
        }
        String club = call.param("addclub", "");
        if (!"1".equals(call.param("donotjoin"))) {
            join(call.store(), uid, club);
        }
        JsonObject user = call.store().user(uid);
        JsonObject r = CloudServer.ok();
        for (String name : new String[]{"uid", "identity", "realname", "gender", "birthday", "publicAccount", "firstclub", "worknumber"}) {
            r.addProperty(name, field(user, name));
        }
        r.addProperty("ifjoin", club.isEmpty() || isMember(call.store(), uid, club) ? "1" : "0");
        return r;
    }

    /**
     * A new member of the community made by the staff: way "1" from an ID card (identity, gender),
     * "2" from an ID card read by the card reader (identity, gender, realname, birthday),
     * "3" from a public code (nickname), "4" from a work number. Its account is the code given.
     */
    private static JsonObject newMember(CloudCall call) {
        String way = call.param("way", "");
        boolean card = "1".equals(way) || "2".equals(way);
        String account = card ? call.param("identity", "") : "4".equals(way) ? call.param("worknumber", "") : call.param("nickname", "");
        if (account.isEmpty()) {
            return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "nothing to make an account of");
        }
        if (call.store().uidOf(account) != null) {
            return CloudServer.error(CloudServer.CODE_ACCOUNT_TAKEN, "account already exists");
        }
        JsonObject user = call.store().addUser(account, "");
        String uid = CloudStore.str(user, "uid");
        if (card) {
            user.addProperty("identity", account);
            user.addProperty("gender", call.param("gender", ""));
            user.addProperty("gendernew", call.param("gender", ""));
            if ("2".equals(way)) {
                user.addProperty("realname", call.param("realname", ""));
                user.addProperty("birthday", call.param("birthday", ""));
            }
        } else if ("4".equals(way)) {
            user.addProperty("worknumber", account);
        } else {
            user.addProperty("publicAccount", account);
        }
        call.store().save();
        join(call.store(), uid, call.param("societyId", ""));
        JsonObject r = CloudServer.ok();
        r.addProperty("uid", uid);
        return r;
    }

    /** Hands out a new six-digit code for key and returns it as GetVerificationReturn. */
    private static JsonObject code(Map<String, String> codes, String key) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(key, code);
        JsonObject r = CloudServer.ok();
        r.addProperty("verificationcode", code);
        return r;
    }

    /**
     * id (the third-party e-mail), nickname and password AES-encrypted, thirdUid plain. "for" "1"
     * signs up: a new account named nickname, found also by the e-mail and the third-party id. Else
     * signs in the account bound to thirdUid; an unknown one gets 0117 when its name is free and
     * 0105 when the name is taken.
     */
    private static JsonObject thirdLogin(CloudCall call) {
        String thirdUid = call.param("thirdUid", "");
        String email = call.param("id", "");
        String nickname = call.param("nickname", "");
        String third = thirdUid.isEmpty() ? null : "third:" + thirdUid;
        JsonObject user;
        if ("1".equals(call.param("for"))) {
            if (nickname.isEmpty() || call.store().uidOf(nickname) != null) {
                return CloudServer.error(CloudServer.CODE_ACCOUNT_TAKEN, "account already exists");
            }
            user = call.store().addUser(nickname, call.param("password", ""));
            String uid = CloudStore.str(user, "uid");
            if (third != null) {
                call.store().addAlias(third, uid);
            }
            if (!email.isEmpty() && call.store().uidOf(email) == null) {
                call.store().addAlias(email, uid);
                user.addProperty("email", email);
            }
            user.addProperty("nickname", nickname);
            user.addProperty("isFirstLogin", "1");
            call.store().save();
        } else {
            user = call.store().user(call.store().uidOf(third));
            if (user == null) {
                return nickname.isEmpty() || call.store().uidOf(nickname) == null
                        ? CloudServer.error(CODE_THIRD_NEW, "no account for this user")
                        : CloudServer.error(CloudServer.CODE_ACCOUNT_TAKEN, "account name taken");
            }
        }
        if (call.key() != null) {
            user.addProperty("appKey", call.key());
            call.store().save();
        }
        JsonObject r = CloudServer.ok();
        JsonObject profile = AccountEndpoints.profile(user);
        // the app opens the name with its key
        profile.addProperty("nickname", call.enc(CloudStore.str(user, "account")));
        r.add("user", profile);
        return r;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
