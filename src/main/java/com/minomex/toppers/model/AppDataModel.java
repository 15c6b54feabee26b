package com.minomex.toppers.model;

/**
 * One row of the other-apps list: a title and a launcher icon resource.
 */
public class AppDataModel {
    private String appTitle;
    private int appIcon;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }
}
