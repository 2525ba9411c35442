/*
 * Reply type that declares no fields beyond BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DetailWeekExerciseReturn extends BaseReturn {

}
