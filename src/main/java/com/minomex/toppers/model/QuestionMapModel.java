/*
 * Plain holder for one question: its text, four options, the correct option, an explanation, a
 * read marker, the user's answer, and a month and year. It has no annotations, so any Gson mapping
 * uses the field names as keys, and no setter validates its input. Every String starts as null and
 * every int as 0 until it is set.
 */
package com.minomex.toppers.model;

public class QuestionMapModel {
    private String questionId;
    private String questionDesc;
    private String questionOpt1;
    private String questionOpt2;
    private String questionOpt3;
    private String questionOpt4;
    /**
     * The correct option is kept as a String beside the four options. Nothing here checks that it
     * matches one of them.
     */
    private String questionCorrectOpt;
    private String questionExplaination;
    /**
     * The read marker is a String, not a boolean, so callers compare it as text, and it may be
     * null.
     */
    private String questionRead;
    private String questionUserAnswer;
    /**
     * Month and year are plain ints with no range check, so any value, including 0 or a negative,
     * is stored as given.
     */
    private int questionMonth;
    private int questionYear;


    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionOpt1() {
        return questionOpt1;
    }

    public void setQuestionOpt1(String questionOpt1) {
        this.questionOpt1 = questionOpt1;
    }

    public String getQuestionOpt2() {
        return questionOpt2;
    }

    public void setQuestionOpt2(String questionOpt2) {
        this.questionOpt2 = questionOpt2;
    }

    public String getQuestionOpt3() {
        return questionOpt3;
    }

    public void setQuestionOpt3(String questionOpt3) {
        this.questionOpt3 = questionOpt3;
    }

    public String getQuestionOpt4() {
        return questionOpt4;
    }

    public void setQuestionOpt4(String questionOpt4) {
        this.questionOpt4 = questionOpt4;
    }

    public String getQuestionCorrectOpt() {
        return questionCorrectOpt;
    }

    public void setQuestionCorrectOpt(String questionCorrectOpt) {
        this.questionCorrectOpt = questionCorrectOpt;
    }

    public String getQuestionExplaination() {
        return questionExplaination;
    }

    public void setQuestionExplaination(String questionExplaination) {
        this.questionExplaination = questionExplaination;
    }

    public String getQuestionRead() {
        return questionRead;
    }

    public void setQuestionRead(String questionRead) {
        this.questionRead = questionRead;
    }

    public String getQuestionUserAnswer() {
        return questionUserAnswer;
    }

    /**
     * Stores any string, including null, as the user's answer. No comparison with the correct
     * option happens here.
     */
    public void setQuestionUserAnswer(String questionUserAnswer) {
        this.questionUserAnswer = questionUserAnswer;
    }

    public int getQuestionMonth() {
        return questionMonth;
    }

    public void setQuestionMonth(int questionMonth) {
        this.questionMonth = questionMonth;
    }

    public int getQuestionYear() {
        return questionYear;
    }

    public void setQuestionYear(int questionYear) {
        this.questionYear = questionYear;
    }
}
