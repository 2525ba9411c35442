/*
 * Serializable marker type for body fat diary data, with no fields.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

public class BFDiaryData implements Serializable {

}
