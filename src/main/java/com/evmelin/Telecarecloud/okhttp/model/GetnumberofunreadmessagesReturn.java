package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetnumberofunreadmessages, api/hcMemberPrivateMessageEditor (the "result"
 * object). No caller reads more than the status, code and message of BaseReturn.
 */
public class GetnumberofunreadmessagesReturn extends BaseReturn {
}
