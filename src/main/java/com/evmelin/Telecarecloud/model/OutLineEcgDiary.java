/*
 * Groups stored ECG records with three result counters and a start time; the list starts empty and
 * the numbers start at zero.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.db.model.ECGOutLineDao;

import java.util.ArrayList;
import java.util.List;

public class OutLineEcgDiary {

	public List<ECGOutLineDao> diary=new ArrayList<ECGOutLineDao>();
	
	public int noanalyzed;
	
	public int suspectabnormal;
	
	public int noabnormal;
	
	public long measureStartTime;
}
