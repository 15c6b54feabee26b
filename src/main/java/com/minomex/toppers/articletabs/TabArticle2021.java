package com.minomex.toppers.articletabs;

/**
 * Article tab for 2021: passes year 2021 with editorials false.
 */
public class TabArticle2021 extends ArticleYearTab {

    public TabArticle2021() {
        super(2021, false);
    }
}
