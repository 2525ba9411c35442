/*
 * Reply type adding no fields to BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DetailWeekDietReturn extends BaseReturn {

}
