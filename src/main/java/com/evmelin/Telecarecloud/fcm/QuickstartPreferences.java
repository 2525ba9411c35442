/*
 * Shared string constants; REGISTRATION_FAIL is the broadcast action sent when token registration
 * fails.
 */
package com.evmelin.Telecarecloud.fcm;

public class QuickstartPreferences {
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String REGISTRATION_FAIL = "rigisterFail";
}
