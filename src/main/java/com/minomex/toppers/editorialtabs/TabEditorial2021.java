package com.minomex.toppers.editorialtabs;

import com.minomex.toppers.articletabs.ArticleYearTab;

/**
 * Editorial tab for 2021: passes year 2021 with editorials true.
 */
public class TabEditorial2021 extends ArticleYearTab {

    public TabEditorial2021() {
        super(2021, true);
    }
}
