/*
 * Extends BaseReturn without additions; nothing beyond the envelope is mapped here.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class FamilyInvitations extends BaseReturn {

}
