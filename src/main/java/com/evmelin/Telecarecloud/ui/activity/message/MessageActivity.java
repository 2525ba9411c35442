package com.evmelin.Telecarecloud.ui.activity.message;

/**
 * The message data's "changed" mark: set when a message is marked read (MessageThreeActivity), so
 * that a list showing messages reloads them when it comes back.
 */
public class MessageActivity {
    public static boolean isNeedRefresh = false;
}
