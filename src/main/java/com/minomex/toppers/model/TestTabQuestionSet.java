/*
 * Holds one test question as a mutable bean: its text, four option strings, the correct option,
 * its test id, and the user's answer plus review and attempt flags for a test session. Every field
 * starts null, and the flags are boxed Boolean, so unboxing an unset flag throws
 * NullPointerException. Two getter and setter pairs reach each flag under different names, and
 * toString joins most fields into one space-separated line.
 */
package com.minomex.toppers.model;

public class TestTabQuestionSet {

	private String questionId;
	private String ques_opt1;
	private String ques_opt2;
	private String ques_opt3;
	private String ques_opt4;
	/**
	 * Separate from correctOption below; nothing in this class copies one into the other, so a
	 * caller must read the one it set.
	 */
	private String ques_correctopt;
	private String ques_description;
	private String ques_test_id;
	private String mUser_ans;
	private  Boolean isMarkedForReview;
	private Boolean Isattempted;
	private String correctOption;
	private String explaination;

	/**
	 * getMarkedForReview and getIsMarkedForReview read the same field, so a value set through
	 * either pair is seen by both.
	 */
	public Boolean getMarkedForReview() {
		return isMarkedForReview;
	}

	public void setMarkedForReview(Boolean markedForReview) {
		isMarkedForReview = markedForReview;
	}

	/**
	 * getIsattempted and getIsAttempted both return this one field.
	 */
	public Boolean getIsattempted() {
		return Isattempted;
	}

	public void setIsattempted(Boolean isattempted) {
		Isattempted = isattempted;
	}

	public String getExplaination() {
		return explaination;
	}

	public void setExplaination(String explaination) {
		this.explaination = explaination;
	}

	public String getmUser_ans() {
		return mUser_ans;
	}

	public void setmUser_ans(String mUser_ans) {
		this.mUser_ans = mUser_ans;
	}

	public Boolean getIsAttempted() {
		return Isattempted;
	}
	public void setIsAttempted(Boolean isattempted) {
		this.Isattempted = isattempted;
	}
	
	public Boolean getIsMarkedForReview() {
		return isMarkedForReview;
	}
	public void setIsMarkedForReview(Boolean isMarkedForReview) {
		this.isMarkedForReview = isMarkedForReview;
	}
	
	public String getCorrectOption() {
		return correctOption;
	}
	public void setCorrectOption(String correctOption) {
		this.correctOption = correctOption;
	}
	public String getQues_correctopt() {
		return ques_correctopt; 
	}
	public void setQues_correctopt(String ques_correctopt) {
		this.ques_correctopt = ques_correctopt;
	}
	public String getQues_description() {
		return ques_description;
	}
	public void setQues_description(String ques_description) {
		this.ques_description = ques_description;
	}
	public String getQues_opt1() {
		return ques_opt1;
	}
	public void setQues_opt1(String ques_opt1) {
		this.ques_opt1 = ques_opt1;
	}
	public String getQues_opt2() {
		return ques_opt2;
	}
	public void setQues_opt2(String ques_opt2) {
		this.ques_opt2 = ques_opt2;
	}
	public String getQues_opt3() {
		return ques_opt3;
	}
	public void setQues_opt3(String ques_opt3) {
		this.ques_opt3 = ques_opt3;
	}
	public String getQues_opt4() {
		return ques_opt4;
	}
	public void setQues_opt4(String ques_opt4) {
		this.ques_opt4 = ques_opt4;
	}
	public String getQues_test_id() {
		return ques_test_id;
	}
	public void setQues_test_id(String ques_test_id) {
		this.ques_test_id = ques_test_id;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	@Override
	public String toString() {
		// Unset fields print as the text null, and explaination is not included.
		return ques_correctopt+" "+ques_description+" "+ques_opt1+" "+ques_opt2+" "+ques_opt3+" "+
				ques_opt4+" "+ques_test_id+" "+questionId+" "+mUser_ans+" "+
				isMarkedForReview+" "+Isattempted+" "+correctOption;
	}
	
}
