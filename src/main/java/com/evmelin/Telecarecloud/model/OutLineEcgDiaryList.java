/*
 * Wraps a list of ECG diary groups that starts as an empty list.
 */
package com.evmelin.Telecarecloud.model;

import java.util.ArrayList;
import java.util.List;

public class OutLineEcgDiaryList {
	public List<OutLineEcgDiary> diaryList = new ArrayList<OutLineEcgDiary>();

}
