/*
 * Names three encryption codes and always reports AES ("2") as the one in use.
 */
package com.evmelin.Telecarecloud;

public class AppencryptUtils {
	public static final String NONE="0";
	public static final String DES="1";
	public static final String AES="2";
	public static String getAppencrypt(){
		return AES;
	}
}
