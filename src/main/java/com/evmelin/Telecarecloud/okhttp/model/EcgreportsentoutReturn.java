/*
 * Empty reply type: all readable data comes from what BaseReturn declares.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class EcgreportsentoutReturn extends BaseReturn {

}
