/*
 * Reply type with no fields of its own; callers read BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DetailWeekCheckReturn extends BaseReturn {

}
