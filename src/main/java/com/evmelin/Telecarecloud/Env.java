/*
 * Holds the server environment selector. setEnv ignores its argument and parses
 * BuildConfig.APP_ENV, which is "0" here, so only isRelease returns true.
 */
package com.evmelin.Telecarecloud;

public class Env {
	public static final int ENV_RELEASE = 0;
	public static final int ENV_DEV = 1;
	public static final int ENV_TEST = 2;
	public static final int ENV_AWS = 3;

	private static int mCurEnv = ENV_RELEASE;

	public static final void setEnv(int env) {
		mCurEnv = Integer.parseInt(BuildConfig.APP_ENV);
	}

	public static final boolean isDevelop() {
		return mCurEnv == ENV_DEV;
	}

	public static final boolean isTest() {
		return mCurEnv == ENV_TEST;
	}

	public static final boolean isAWS() {
		return mCurEnv == ENV_AWS;
	}

	public static final boolean isRelease() {
		return mCurEnv == ENV_RELEASE;
	}
}
