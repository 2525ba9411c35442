/*
 * Reply type adding no fields, so callers read only BaseReturn's status, code and message.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DynamicMeasurementResutReturn extends BaseReturn {

}
