/*
 * Builds the request for a care group's conversation list: each setter passes its fixed key and
 * the given value to BasePost.putParam.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.BasePost;

public class GetSocietyConversationListPost extends BasePost {
    /**
     * These fields hold parameter keys, not values; the values live in BasePost's parameters.
     */
    private String uid = "uid";
    private String uid2 = "uid2";
    private String societyId = "societyId";
    private String page = "page";
    private String count = "count";

    public void setUid(String value) {
        putParam(uid, value);
    }

    public void setUid2(String value) {
        putParam(uid2, value);
    }

    public void setSocietyId(String value) {
        putParam(societyId, value);
    }

    public void setPage(String value) {
        putParam(page, value);
    }

    public void setCount(String value) {
        putParam(count, value);
    }
}
