/*
 * Wraps the questionnaire's service type list in the reply envelope; the getter returns the very
 * list that was set or parsed, and null if neither happened.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.ChronicServicetypes;
import java.util.List;

/**
 * Reply of api/hcGetchronicdiseasemanagementquestionnaire: the service types of chronic disease
 * care.
 */
public class GetChronicDiseaseQuestionnaireReturn extends BaseReturn {
    private List<ChronicServicetypes> servicetypes;

    public List<ChronicServicetypes> getServicetypes() {
        return servicetypes;
    }

    public void setServicetypes(List<ChronicServicetypes> servicetypes) {
        this.servicetypes = servicetypes;
    }
}
