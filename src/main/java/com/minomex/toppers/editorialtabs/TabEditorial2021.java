package com.minomex.toppers.editorialtabs;

// PLACEHOLDER: to be written.
public class TabEditorial2021 extends android.support.v4.app.Fragment {
}
