/*
 * Request type that adds no members to BasePost; parameters come through inherited methods.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DiagnosiSocietyListPost extends BasePost {

}
