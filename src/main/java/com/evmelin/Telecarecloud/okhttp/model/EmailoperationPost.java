package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Asks the server to send the registration e-mail again (api hcEmailoperation); params are put by the caller.
 */
public class EmailoperationPost extends BasePost {
}
