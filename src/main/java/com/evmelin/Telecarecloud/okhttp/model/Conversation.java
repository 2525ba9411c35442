package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * One conversation of the online interaction list (GetlistofonlineinteractionsReturn), shown by ChatListActivity.
 */
public class Conversation implements Serializable {
}
