/*
 * Declares no fields of its own; only BaseReturn's members hold values.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class Family7DayDataReturn extends BaseReturn {

}
