/*
 * Server response type for the last data; it adds nothing to BaseReturn.
 */
package com.evmelin.Telecarecloud.mio.q21.ui;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

public class LasteDataBean extends BaseReturn {

}
