package com.minomex.toppers.editorialtabs;

public class TabEditorial2020 extends EditorialYearTab {

    public TabEditorial2020() {
        super(2020);
    }
}
