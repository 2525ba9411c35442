package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcSetReminder.
 */
public class HcSetReminderPost extends BasePost {
}
