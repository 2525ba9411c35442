/*
 * Holds a questionnaire result as title, content and questionnaireType strings, each with a getter
 * and setter. All three read null until set.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * This class extends nothing, so it has none of BaseReturn's members. Values are stored as given,
 * so empty or null content passes through unchanged.
 */
public class resultsAnalysis {
    private String healthyStateTitle;
    private String healthyStateContent;
    private String questionnaireType;

    public String getQuestionnaireType() {
        return questionnaireType;
    }

    public void setQuestionnaireType(String questionnaireType) {
        this.questionnaireType = questionnaireType;
    }

    public String getHealthyStateTitle() {
        return healthyStateTitle;
    }

    public void setHealthyStateTitle(String healthyStateTitle) {
        this.healthyStateTitle = healthyStateTitle;
    }

    public String getHealthyStateContent() {
        return healthyStateContent;
    }

    public void setHealthyStateContent(String healthyStateContent) {
        this.healthyStateContent = healthyStateContent;
    }
}
