/*
 * Empty subclass of BaseReturn; it maps no data beyond the envelope.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class FamilyShareReturn extends BaseReturn {

}
