package com.minomex.toppers.articletabs;

/**
 * Article tab for 2022: passes year 2022 with editorials false.
 */
public class TabArticle2022 extends ArticleYearTab {

    public TabArticle2022() {
        super(2022, false);
    }
}
