/*
 * Reply type with nothing added, so only BaseReturn's status, code and message apply.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DetailsofFamilycircleReturn extends BaseReturn {

}
