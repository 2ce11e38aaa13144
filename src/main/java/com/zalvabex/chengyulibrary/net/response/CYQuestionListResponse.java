/*
 * Wraps a list of CYQuestionInfo together with the inherited CYBaseResponse status fields. The
 * list is null until set and is returned as the same reference that was stored.
 */
package com.zalvabex.chengyulibrary.net.response;

import java.util.List;

public class CYQuestionListResponse extends CYBaseResponse {

    private List<CYQuestionInfo> questions;

    public List<CYQuestionInfo> getQuestions() {
        return questions;
    }

    public void setQuestions(List<CYQuestionInfo> questions) {
        this.questions = questions;
    }
}
