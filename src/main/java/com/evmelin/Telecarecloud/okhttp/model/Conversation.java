package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * One conversation of the online interaction list (GetlistofonlineinteractionsReturn), shown by ChatListActivity:
 * the care team (society) it is with, its last message and time, and how many messages are unread.
 */
public class Conversation implements Serializable {
    private String societyld;
    private String societyName;
    private String societyAvatar;
    private String content;
    private String createTime;
    private int unreadCount;

    public String getSocietyld() {
        return societyld;
    }

    public String getSocietyName() {
        return societyName;
    }

    public String getSocietyAvatar() {
        return societyAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
