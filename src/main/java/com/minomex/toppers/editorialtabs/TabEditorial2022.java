package com.minomex.toppers.editorialtabs;

public class TabEditorial2022 extends EditorialYearTab {

    public TabEditorial2022() {
        super(2022);
    }
}
