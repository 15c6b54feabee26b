package com.minomex.toppers.editorialtabs;

import com.minomex.toppers.articletabs.ArticleYearTab;

/**
 * Editorial tab for 2020: passes year 2020 with editorials true.
 */
public class TabEditorial2020 extends ArticleYearTab {

    public TabEditorial2020() {
        super(2020, true);
    }
}
