/*
 * Gson model for a test listing. The top-level key "test" maps to TestsMetaData, which holds a
 * status string and a list of TestInfo entries. Each entry brings an id, name, description,
 * textbook id and an isPremium int from the JSON. Its transient fields are skipped by Gson in both
 * directions and hold only local state that callers set after parsing.
 */
package com.minomex.toppers.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Test {
    @SerializedName("test")
    private TestsMetaData tests;

    public TestsMetaData getTests() {
        return tests;
    }

    public void setTests(TestsMetaData tests) {
        this.tests = tests;
    }

    /*Each Test data*/
    public class TestsMetaData {
        @SerializedName("status")
        private String status;
        /**
         * The list is read from the key "testId", the same name each entry uses for its own id, so
         * the JSON value at that key must be an array of objects.
         */
        @SerializedName("testId")
        private ArrayList<TestInfo> testsInfo;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public ArrayList<TestInfo> getTestsInfo() {
            return testsInfo;
        }

        public void setTestsInfo(ArrayList<TestInfo> testsInfo) {
            this.testsInfo = testsInfo;
        }
    }

    /*Each test info.*/
    public class TestInfo {
        @SerializedName("testId")
        private String testId;
        @SerializedName("test_name")
        private String testName;
        @SerializedName("test_description")
        private String testDescription;
        @SerializedName("textbook_id")
        private String textbook_id;
        /**
         * The transient modifier keeps Gson from reading or writing this field. Content is filled
         * locally after parsing and dropped if the object is serialized again.
         */
        private transient String content;
        /**
         * isPremium is neither annotated nor transient, so it is matched by its Java name and
         * stays 0 when the key is missing.
         */
        private int isPremium;

        /**
         * These transient strings stay null after parsing until a caller sets them.
         */
        private transient String testStatus;
        private transient String image;
        private transient String testQuestionState;
        private transient String testTimer;

        /**
         * The question count and start time stay 0 after parsing until a caller sets them.
         */
        private transient int totalNoOfQuestion;
        private transient int timeToStartTest;

        public int getIsPremium() {
            return isPremium;
        }

        public void setIsPremium(int isPremium) {
            this.isPremium = isPremium;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getTotalNoOfQuestion() {
            return totalNoOfQuestion;
        }

        public void setTotalNoOfQuestion(int totalNoOfQuestion) {
            this.totalNoOfQuestion = totalNoOfQuestion;
        }

        public int getTimeToStartTest() {
            return timeToStartTest;
        }

        public void setTimeToStartTest(int timeToStartTest) {
            this.timeToStartTest = timeToStartTest;
        }

        public String getTestQuestionState() {
            return testQuestionState;
        }

        public String getTestTimer() {
            return testTimer;
        }

        public void setTestTimer(String testTimer) {
            this.testTimer = testTimer;
        }

        public void setTestQuestionState(String testQuestionState) {
            this.testQuestionState = testQuestionState;
        }

        public String getTestStatus() {
            return testStatus;
        }

        public void setTestStatus(String testStatus) {
            this.testStatus = testStatus;
        }

        public String getTextbook_id() {
            return textbook_id;
        }

        public void setTextbook_id(String textbook_id) {
            this.textbook_id = textbook_id;
        }

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public String getTestDescription() {
            return testDescription;
        }

        public void setTestDescription(String testDescription) {
            this.testDescription = testDescription;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }
    }

}
