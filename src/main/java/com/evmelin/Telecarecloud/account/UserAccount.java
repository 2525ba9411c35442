/*
 * Stores one login account in the UserAccount table. The setter always AES-encodes it with the
 * built-in application key and the getter decodes it, regardless of User's encryptWay or KEY.
 */
package com.evmelin.Telecarecloud.account;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.utils.AES;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 存入数据库的登录账号
 */
@Table(name = "UserAccount")
public class UserAccount implements Serializable {
    @Id(column = "id")
    private int id;

    @Property(column = "account")
    private String account="";

    public String getAccount() {
        return AES.decrypt(account,HC1Application.telecarecloud_sk);
    }

    public void setAccount(String account) {
        this.account = AES.encrypt(account,HC1Application.telecarecloud_sk);
    }
}
