/*
 * Request type with no members of its own beyond BasePost's inherited parameter handling.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DiagnosisPost extends BasePost {

}
