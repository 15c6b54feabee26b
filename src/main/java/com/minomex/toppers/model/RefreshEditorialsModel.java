/*
 * Gson fills editorials from the reply, then its result list with Editorial items; every field has
 * only a getter.
 */
package com.minomex.toppers.model;

import java.util.ArrayList;

/**
 * Gson target of the editorial feed; root key "editorials" holding the result list.
 */
public class RefreshEditorialsModel {
    private Editorials editorials;

    public Editorials getEditorials() {
        return editorials;
    }

    public class Editorials {
        /**
         * Stays null, not empty, when the reply has no result key.
         */
        private ArrayList<Editorial> result;

        public ArrayList<Editorial> getResult() {
            return result;
        }
    }

    /**
     * Unlike an article in RefreshArticleModel, an editorial carries no id or category.
     */
    public class Editorial {
        private String title;
        private String content;
        private String date;
        /**
         * day, month and year are primitive ints, so a missing key leaves 0 rather than null.
         */
        private int day;
        private int month;
        private int year;
        private String thumbnail;
        private int timeToRead;
        private int isPremium;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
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
