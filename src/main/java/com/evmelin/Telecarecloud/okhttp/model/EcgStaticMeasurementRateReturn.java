/*
 * Reply type that adds no fields; only BaseReturn's members carry data.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class EcgStaticMeasurementRateReturn extends BaseReturn {

}
