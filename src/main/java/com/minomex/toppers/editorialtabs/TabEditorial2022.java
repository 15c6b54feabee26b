package com.minomex.toppers.editorialtabs;

import com.minomex.toppers.articletabs.ArticleYearTab;

/**
 * Editorial tab for 2022: passes year 2022 with editorials true.
 */
public class TabEditorial2022 extends ArticleYearTab {

    public TabEditorial2022() {
        super(2022, true);
    }
}
