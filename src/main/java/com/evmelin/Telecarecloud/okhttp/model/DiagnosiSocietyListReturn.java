/*
 * Reply type declaring nothing beyond BaseReturn's status, code and message fields.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DiagnosiSocietyListReturn extends BaseReturn {

}
