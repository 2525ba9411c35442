/*
 * Reply type with no members of its own beyond BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class EcgDynamicMeasurementRateReturn extends BaseReturn {

}
