package com.minomex.toppers.articletabs;

/**
 * Article tab for 2018: passes year 2018 with editorials false.
 */
public class TabArticle2018 extends ArticleYearTab {

    public TabArticle2018() {
        super(2018, false);
    }
}
