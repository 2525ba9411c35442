package com.evmelin.Telecarecloud.utils.EcgUtils;

import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;

/**
 * 首页数据缓存，按用户 uid 保存服务器返回的原文
 */
public class EcgMainCacheUtil {

    private static final String KEY_PREFIX = "EcgMainCache";

    public static void setEcgMainCache(String data, String uid) {
        SharedPreferencesUtil.saveString(KEY_PREFIX + uid, data);
    }
}
