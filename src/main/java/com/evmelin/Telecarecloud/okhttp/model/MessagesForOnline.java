package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetsmessagesforonlineinteractions.
 */
public class MessagesForOnline extends BaseReturn {
}
