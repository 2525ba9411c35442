/*
 * Holds a question's text and its list of servicetypesAnswers, each with a getter and setter.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.ArrayList;
import java.util.List;

public class servicetypes {
    private String questionAnswers;

    public String getQuestionAnswers() {
        return questionAnswers;
    }

    public void setQuestionAnswers(String questionAnswers) {
        this.questionAnswers = questionAnswers;
    }

    public List<servicetypesAnswers> getAnswers() {
        return answers;
    }

    public void setAnswers(List<servicetypesAnswers> answers) {
        this.answers = answers;
    }

    /**
     * The list is package-private and starts empty, so getAnswers is non-null unless setAnswers is
     * given null.
     */
    List<servicetypesAnswers> answers=new ArrayList<>();
}
