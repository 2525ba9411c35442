/*
 * Reply type that declares nothing beyond BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class ECGSettingReturn extends BaseReturn {

}
