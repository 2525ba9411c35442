/*
 * Reply type adding no fields, so only BaseReturn's members are read.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class FamilyCreateReturn extends BaseReturn {

}
