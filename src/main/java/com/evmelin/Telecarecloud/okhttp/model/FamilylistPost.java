/*
 * Request type with no setters; callers add parameters through BasePost's own methods.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class FamilylistPost extends BasePost {

}
