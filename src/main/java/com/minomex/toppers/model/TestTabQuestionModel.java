/*
 * Wraps one TestTabQuestionMetaData under the field question, which stays null until it is set or
 * parsed.
 */
package com.minomex.toppers.model;

public class TestTabQuestionModel {

    private TestTabQuestionMetaData question;

    public TestTabQuestionMetaData getQuestion() {
        return question;
    }

    public void setQuestion(TestTabQuestionMetaData question) {
        this.question = question;
    }
}
