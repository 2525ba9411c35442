/*
 * Reply type that adds nothing to BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ChangePasswordReturn extends BaseReturn {

}
