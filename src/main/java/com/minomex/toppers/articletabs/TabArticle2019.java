package com.minomex.toppers.articletabs;

/**
 * Article tab for 2019: passes year 2019 with editorials false.
 */
public class TabArticle2019 extends ArticleYearTab {

    public TabArticle2019() {
        super(2019, false);
    }
}
