/*
 * Request type declaring nothing beyond BasePost; parameters go in through inherited methods.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DeleteHealthRecorddataPost extends BasePost {

}
