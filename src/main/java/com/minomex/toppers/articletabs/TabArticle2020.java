package com.minomex.toppers.articletabs;

/**
 * Article tab for 2020: passes year 2020 with editorials false.
 */
public class TabArticle2020 extends ArticleYearTab {

    public TabArticle2020() {
        super(2020, false);
    }
}
