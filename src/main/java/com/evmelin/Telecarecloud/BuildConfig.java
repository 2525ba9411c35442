package com.evmelin.Telecarecloud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evmelin.Telecarecloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PRU_RE_Google";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "0.426";
  // Fields from product flavor: PRU_RE_Google
  public static final String APP_ENV = "0";
}
