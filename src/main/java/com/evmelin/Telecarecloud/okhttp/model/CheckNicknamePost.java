/*
 * Adds one parameter, the nickname, stored under the key "nickName".
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class CheckNicknamePost extends BasePost {

    private String NICKNAME = "nickName";

    public void setNICKNAME(String NICKNAME) {
        putParam(this.NICKNAME, NICKNAME);
    }
}
