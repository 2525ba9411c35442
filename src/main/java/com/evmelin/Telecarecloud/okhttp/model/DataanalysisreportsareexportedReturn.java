/*
 * Reply type with no fields beyond BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DataanalysisreportsareexportedReturn extends BaseReturn {

}
