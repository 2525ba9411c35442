/*
 * Keeps the login account and agreement flags in SharedPreferences under fixed keys, checks login
 * and registration inputs, and turns a server login reply into the stored User. Each verify method
 * stops at its first failed check, shows one toast and returns false, so callers only need to stop
 * on false. setUserData fills the User singleton field by field, running personal fields through
 * decrypt, then replaces the saved user row.
 */
package com.evmelin.Telecarecloud.utils;

import android.content.Context;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 登录相关: the account typed at login, checks of the login and register inputs (each shows a
 * toast when it fails), and copying the server's user into User.
 */
public class LoginUtils {
    private static final String LOGIN_ACCOUNT = "login_account";
    private static final String READ_AGREEMENT = "read_agreement_";
    private static final String AGREEMENT_WEB_RETURN_LOGIN = "is_user_agreement_web_return_login_fragment";

    /**
     * 登录时输入的账号
     */
    public static String getAccount() {
        return SharedPreferencesUtil.getString(LOGIN_ACCOUNT, "");
    }

    public static void setAccount(String account) {
        // A null account is stored as an empty string, the same value getAccount returns when
        // nothing was saved.
        SharedPreferencesUtil.saveString(LOGIN_ACCOUNT, account == null ? "" : account);
    }

    /**
     * 用户是否正在阅读协议
     */
    public static void setReadAgreement(String uid, boolean read) {
        // The flag is kept per user: the key is the prefix followed by the uid.
        SharedPreferencesUtil.saveBoolean(READ_AGREEMENT + uid, read);
    }

    /**
     * 协议页面返回登录页
     */
    public static void saveISUserAgreeemntWebReturnLoginFragment(boolean value) {
        SharedPreferencesUtil.saveBoolean(AGREEMENT_WEB_RETURN_LOGIN, value);
    }

    /**
     * Copies the server's user into User and stores it as the one user row. The personal fields
     * come AES-encrypted with the current key; a field that does not decrypt is kept as sent.
     */
    public static void setUserData(LoginReturn.LoginUser user) {
        User u = User.getInstance();
        u.setUid(user.getUid());
        u.setNickname(decrypt(user.getNickname()));
        u.setRealname(decrypt(user.getRealname()));
        u.setIdentity(decrypt(user.getIdentity()));
        u.setGenderNew(decrypt(user.getGendernew()));
        // Unlike genderNew above, gender is copied as sent; avatar, country code, the units and
        // the later flags are not decrypted either.
        u.setGender(user.getGender());
        u.setBirthday(decrypt(user.getBirthday()));
        u.setHeight(decrypt(user.getHeight()));
        u.setWeight(decrypt(user.getWeight()));
        u.setBloodType(decrypt(user.getBloodType()));
        u.setBloodTypeOther(decrypt(user.getBloodTypeOther()));
        u.setAvatar(user.getAvatar());
        u.setEmergency(decrypt(user.getEmergencyNumber()));
        u.setEmail(decrypt(user.getEmail()));
        u.setPhone(decrypt(user.getPhone()));
        u.setCountryCode(user.getCountryCode());
        u.setPressureUnit(user.getPressureUnit());
        u.setGlucoseUnit(user.getGlucoseUnit());
        u.setUricacidUnit(user.getUricacidUnit());
        u.setIfHealthPlan(user.getIfHealthPlan());
        u.setIfStep(user.getIfStep());
        u.setRegistrationTime(user.registrationTime);
        // An empty module order from the server keeps the order User already holds instead of
        // clearing it.
        if (!StringUtil.isEmpty(user.getModuleOrder())) {
            u.setModuleOrder(user.getModuleOrder());
        }
        u.setModuleOrderclass(user.getModuleOrderclass());
        u.setIsFirstLogin(user.getIsFirstLogin());
        u.setLocation(user.getLocation());
        u.setServiceids(user.getServiceids());
        u.setSource(user.getSource());
        u.setIfOpenrisk(user.getIfOpenrisk());
        u.setSfrom(user.getSfrom());
        u.setIsrealphone(user.getIsrealphone());
        u.setIsfamilyRegister(user.getIsfamilyRegister());
        u.setDisplayPlan(user.getDisplayPlan());
        u.setIfsysdefault(user.getIfsysdefault());
        u.setIfprivate(user.getIfprivate());
        u.setFunctionMenuList(user.getFunctionMenuList());
        u.setCommunitypackage(user.getCommunitypackage());
        u.setGlucosetype(user.getGlucosetype());
        u.setHemoglobintype(user.getHemoglobintype());
        u.setActivation(user.getActivation());
        u.setLatestAgreement(user.getLatestAgreement());
        u.setAgreedAgreement(user.getAgreedAgreement());
        // Existing User rows are deleted before the save, so the new row does not sit beside an
        // earlier user's.
        DaoHelper.getInstance().deleteAll(User.class);
        DaoHelper.getInstance().save(u);
    }

    /**
     * Returns null or empty input unchanged; otherwise AES-decrypts with the key stored in
     * preferences, falling back to the application's default key when that stored key is missing
     * or empty.
     */
    private static String decrypt(String value) {
        if (StringUtil.isEmpty(value)) {
            return value;
        }
        String key = SharedPreferencesUtil.getString("RSA_Decryption_Key", HC1Application.telecarecloud_sk);
        // This empty check covers a key that is stored but empty, which the getString default does
        // not replace.
        String plain = AES.decrypt(value, StringUtil.isEmpty(key) ? HC1Application.telecarecloud_sk : key);
        // A value that decrypts to an empty string is also returned as the encrypted text.
        return StringUtil.isEmpty(plain) ? value : plain;
    }

    public static boolean verifyLocation(String location, Context context) {
        if (StringUtil.isEmpty(location)) {
            Utils.showToast(context, R.string.login_location_empty);
            return false;
        }
        return true;
    }

    /**
     * 登录账号: an e-mail address, a phone number or a nickname
     */
    public static boolean verifyLoginAccount(String account, Context context) {
        // The checks run in order and stop at the first failure, so an empty account gets only the
        // empty-account toast.
        if (StringUtil.isEmpty(account)) {
            Utils.showToast(context, R.string.login_account_empty);
            return false;
        }
        // The whole account must match the no-space pattern, because String.matches anchors the
        // pattern at both ends.
        if (!account.matches(HC1Application.nospace)) {
            Utils.showToast(context, R.string.login_account_format);
            return false;
        }
        return true;
    }

    public static boolean verifyPassword(String password, Context context) {
        if (StringUtil.isEmpty(password)) {
            Utils.showToast(context, R.string.login_password_empty);
            return false;
        }
        if (!password.matches(HC1Application.passwordFormat)) {
            Utils.showToast(context, R.string.login_password_format);
            return false;
        }
        return true;
    }

    /**
     * A new third-party (Facebook) account's own password: 15 random letters and digits, in the
     * password format.
     */
    public static String newThirdAccountPassword() {
        // A 75-bit random number with bit 74 set lies between 2^74 (about 1.9e22) and 2^75 (about
        // 3.8e22). Both bounds fall between 36^14 and 36^15 (about 6.1e21 to 2.2e23), so base 36
        // always gives exactly 15 characters of 0-9 and lowercase a-z.
        return new BigInteger(75, new SecureRandom()).setBit(74).toString(36);
    }

    public static boolean verifyNickname(String nickname, Context context) {
        if (StringUtil.isEmpty(nickname)) {
            // Nickname failures reuse the login-account messages.
            Utils.showToast(context, R.string.login_account_empty);
            return false;
        }
        if (!nickname.matches(HC1Application.nicknameFormat)) {
            Utils.showToast(context, R.string.login_account_format);
            return false;
        }
        return true;
    }

    public static boolean verifyPhone(String phone, Context context) {
        // A phone passes if it matches either of the two phone patterns; an empty one gets the
        // same format toast as a wrong one.
        if (StringUtil.isEmpty(phone) || !(phone.matches(HC1Application.phoneTwFormat)
                || phone.matches(HC1Application.phoneFormat))) {
            Utils.showToast(context, R.string.login_phone_format);
            return false;
        }
        return true;
    }

    public static boolean verifyRealname(String realname, Context context) {
        if (StringUtil.isEmpty(realname) || !realname.matches(HC1Application.realnameFormat)) {
            Utils.showToast(context, R.string.login_realname_format);
            return false;
        }
        return true;
    }

    /**
     * A number with one decimal ("65.25" gives "65.3"); anything else is returned as given.
     */
    public static String verifyOneFloat(String value) {
        try {
            // HALF_UP rounds halves away from zero, so "-1.25" gives "-1.3"; toPlainString keeps
            // exponent input out of scientific notation, so "1E1" gives "10.0".
            return new BigDecimal(value.trim()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            // A null value throws inside the try and is returned as null; text that is not a
            // number, such as "abc", comes back unchanged.
            return value;
        }
    }

    /**
     * A whole number ("170.4" gives "170"); anything else is returned as given.
     */
    public static String verifyInteger(String value) {
        try {
            // Scale 0 rounds to a whole number: "170.5" gives "171" and " 170.4 " gives "170",
            // because spaces are trimmed before parsing.
            return new BigDecimal(value.trim()).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }
}
