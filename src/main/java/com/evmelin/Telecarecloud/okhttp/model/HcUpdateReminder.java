package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcUpdateReminder.
 */
public class HcUpdateReminder extends BasePost {
}
