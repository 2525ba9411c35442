package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.PatientSatisfaction;

import java.util.List;

/**
 * Reply of api/hcGetSocietyAppraiseList, api/hcgethealthInformationevaluationList (the "result"
 * object): appraiseList holds a group's patient satisfaction entries.
 */
public class GetSocietyAppraiseListReturn extends BaseReturn {
    private List<PatientSatisfaction> appraiseList;

    public List<PatientSatisfaction> getAppraiseList() {
        return appraiseList;
    }
}
