package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One service type of the chronic disease questionnaire (GetChronicDiseaseQuestionnaireReturn);
 * bigtype "0" is the case information, "1" the WHO form, "2" the tracking information.
 */
public class ChronicServicetypes implements Serializable {
    private String bigtype;

    public String getBigtype() {
        return bigtype;
    }
}
