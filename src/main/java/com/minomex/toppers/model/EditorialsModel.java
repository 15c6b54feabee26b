package com.minomex.toppers.model;

/**
 * One editorial row as DatabaseOperations reads it; built from the database only.
 */
public class EditorialsModel {
    private int articleId;
    private String articleTitle;
    private String articleContent;
    private int categoryId;
    private String timestamp;
    private String readStatus;
    private int day;
    private int month;
    private int year;
    private String creationDate;
    private String image;
    private int timeToRead;
    private int mIsPremium;

    public EditorialsModel(int articleId, String articleTitle, String articleContent, int categoryId, String timestamp,
                String readStatus, int day, int month, int year, String creationDate, String image,
                int timeToRead, int isPremium) {
        this.articleId = articleId;
        this.articleTitle = articleTitle;
        this.articleContent = articleContent;
        this.categoryId = categoryId;
        this.timestamp = timestamp;
        this.readStatus = readStatus;
        this.day = day;
        this.month = month;
        this.year = year;
        this.creationDate = creationDate;
        this.image = image;
        this.timeToRead = timeToRead;
        this.mIsPremium = isPremium;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getImage() {
        return image;
    }

    public int getmIsPremium() {
        return mIsPremium;
    }
}
