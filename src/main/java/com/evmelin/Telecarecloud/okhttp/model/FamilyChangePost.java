/*
 * Request type without setters; every parameter must go through BasePost directly.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class FamilyChangePost extends BasePost {

}
