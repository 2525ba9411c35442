/*
 * Request type with no members beyond BasePost, so parameters are set through inherited calls.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DetailWeekData extends BasePost {

}
