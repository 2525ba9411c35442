/*
 * Server reply for the reminder list that adds nothing to BaseReturn.
 */
package com.evmelin.Telecarecloud.ui.activity.remind;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

public class RemindListReturn extends BaseReturn {

}
