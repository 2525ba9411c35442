/*
 * Serializable unit with an ID, a name and a list of Station entries that starts empty rather than
 * null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Unit implements Serializable {

	public String unitid;
	public String unitName;
	public List<Station> stations = new ArrayList<Station>();
}
