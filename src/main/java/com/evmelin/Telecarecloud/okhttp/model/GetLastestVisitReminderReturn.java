package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetLatestVisitReminders (the "result" object). No caller reads more than the
 * status, code and message of BaseReturn.
 */
public class GetLastestVisitReminderReturn extends BaseReturn {
}
