/*
 * Subclass of BaseReturn that adds no fields or methods.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

public class DataAnalysisReturn extends BaseReturn {

}
