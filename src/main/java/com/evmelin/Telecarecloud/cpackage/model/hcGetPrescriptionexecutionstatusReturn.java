/*
 * Reply model adding no fields to BaseReturn's envelope.
 */
package com.evmelin.Telecarecloud.cpackage.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

public class hcGetPrescriptionexecutionstatusReturn extends BaseReturn {

}
