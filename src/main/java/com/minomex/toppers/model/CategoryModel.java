/*
 * A mutable id and title pair; id stays 0 and title stays null until their setters are called.
 */
package com.minomex.toppers.model;

/**
 * One row of the categories table.
 */
public class CategoryModel {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
