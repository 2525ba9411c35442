/*
 * Serializable holder of station and unit IDs, names and public-account text as public String
 * fields.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

public class Station implements Serializable {

	public String stationid;
	public String unitid;
	public String stationName;
	public String unitName;
	public String publicaccounts;

}
