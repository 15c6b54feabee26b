package com.minomex.toppers.model;

import java.util.ArrayList;

/**
 * Gson target of the article feed; root key "articles" holding status, message and the result
 * list of new articles.
 */
public class RefreshArticleModel {
    private Articles articles;

    public Articles getArticles() {
        return articles;
    }

    public class Articles {
        private boolean status;
        private String message;
        private ArrayList<Article> result;

        public boolean isStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public ArrayList<Article> getResult() {
            return result;
        }
    }

    /**
     * id is text: it is used as the argument of an SQL update. content is HTML; thumbnail must be
     * null or a URL, never empty.
     */
    public class Article {
        private String id;
        private String title;
        private String content;
        private int category;
        private String date;
        private int day;
        private int month;
        private int year;
        private String thumbnail;
        private int timeToRead;
        private int isPremium;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCategory() {
            return category;
        }

        public String getDate() {
            return date;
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

        public String getThumbnail() {
            return thumbnail;
        }

        public int getTimeToRead() {
            return timeToRead;
        }

        public int getIsPremium() {
            return isPremium;
        }
    }
}
