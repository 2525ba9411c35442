/*
 * No fields of its own; any data is read through BaseReturn.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class FamilyListReturn extends BaseReturn {

}
