/*
 * Adds no members to BaseReturn, so only envelope values are available.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class FamilyMemberListReturn extends BaseReturn {

}
