package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/getMainAbnormalDataRemind. No caller sets a parameter of its own; any are added
 * with putParam.
 */
public class GetMainAbnormalDataRemindPost extends BasePost {
}
