package com.minomex.toppers.editorialtabs;

public class TabEditorial2021 extends EditorialYearTab {

    public TabEditorial2021() {
        super(2021);
    }
}
