/*
 * Serializable reply listing Unit entries; the list starts empty rather than null.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitsReturn extends BaseReturn implements Serializable {


	public List<Unit> units = new ArrayList<Unit>();

}
