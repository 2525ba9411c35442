/*
 * Gathers the query parameters uid, societyId, timeType and optionType: each setter passes its
 * value to the inherited putParam with the key held in the matching field, so only keys whose
 * setters are called are handed on.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CommunitygroupsPost extends BasePost {

    private String uid = "uid";//用户的唯一标识
    private String societyId = "societyId";//社团唯一标识
    private String timeType = "timeType";//查询的时间
    private String optionType = "optionType";//进入页面的类型（day（日），week（周），month（月））


    public void setTimeType(String value) {
        putParam(timeType, value);
    }

    public void setOptionType(String value) {
        putParam(optionType, value);
    }

    public void setUid(String value) {
        putParam(uid, value);
    }
    public void setSocietyId(String value) {
        putParam(societyId, value);
    }

}
