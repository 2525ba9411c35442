/*
 * Base request that puts the current uid from the User singleton into its parameters once, in the
 * constructor, so every subclass instance starts with that key already present.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.account.User;

public class CommonBasePost extends BasePost {
    public CommonBasePost(){
        putParam("uid", User.getInstance().getUid());
    }
}
