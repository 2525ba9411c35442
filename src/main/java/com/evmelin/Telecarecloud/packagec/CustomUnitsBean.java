/*
 * Adds nothing to BaseReturn, so it carries only BaseReturn's members.
 */
package com.evmelin.Telecarecloud.packagec;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

public class CustomUnitsBean extends BaseReturn {

}
