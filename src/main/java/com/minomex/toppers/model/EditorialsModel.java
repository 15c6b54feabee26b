package com.minomex.toppers.model;

/**
 * One editorial row as DatabaseOperations reads it; built from the database only. Its columns and
 * getters are those of an article row.
 */
public class EditorialsModel extends ArticlesModel {

    public EditorialsModel(int articleId, String articleTitle, String articleContent, int categoryId, String timestamp,
                           String readStatus, int day, int month, int year, String creationDate, String image,
                           int timeToRead, int isPremium) {
        super(articleId, articleTitle, articleContent, categoryId, timestamp, readStatus, day, month, year,
                creationDate, image, timeToRead, isPremium);
    }
}
