package com.minomex.toppers.model;

import java.util.ArrayList;

/**
 * Gson target of the test feed. The accessor is getArticles(), so the root key is "articles"
 * (holding the result list of tests).
 */
public class RefreshTestModel {
    private Tests articles;

    public Tests getArticles() {
        return articles;
    }

    public class Tests {
        private ArrayList<TestItem> result;

        public ArrayList<TestItem> getResult() {
            return result;
        }
    }

    /**
     * content is the question set as JSON text, the shape RefreshQuestionTestModel reads
     * ({"Test":[...]}); it is stored as is.
     */
    public class TestItem {
        private int id;
        private String title;
        private int category;
        private String content;
        private String thumbnail;
        private int day;
        private int month;
        private int year;
        private int isPremium;
        private int timeForStart;
        private int noOfQuestions;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public int getIsPremium() {
            return isPremium;
        }

        public int getTimeForStart() {
            return timeForStart;
        }

        public int getNoOfQuestions() {
            return noOfQuestions;
        }
    }
}
