package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * One notification of the message list (GetmessagenotificationListReturn), handed to
 * MessageContentThreeActivity under "message".
 */
public class MessageThreeList implements Serializable {
}
