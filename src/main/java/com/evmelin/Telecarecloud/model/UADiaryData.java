/*
 * Serializable type with no members, so an instance holds no values.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

public class UADiaryData implements Serializable {

}
