package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcDeleteReminder.
 */
public class HcDeleteReminder extends BasePost {
}
