/*
 * Adds nothing to BaseReturn, so callers read only its envelope fields.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class EcgStaticMeasurementResult extends BaseReturn {

}
