/*
 * Response wrapper whose list starts as an empty ArrayList, so getMySocietyList() returns null
 * only after setMySocietyList(null).
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;
import java.util.List;

public class MedicalInstitutionsReturn extends BaseReturn {

	private List<MedicalSocietyList> mySocietyList = new ArrayList<>();


	public List<MedicalSocietyList> getMySocietyList() {
		return mySocietyList;
	}
	public void setMySocietyList(List<MedicalSocietyList> mySocietyList) {
		this.mySocietyList = mySocietyList;
	}

}
