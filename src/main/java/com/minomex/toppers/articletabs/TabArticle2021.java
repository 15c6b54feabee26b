package com.minomex.toppers.articletabs;

// PLACEHOLDER: to be written.
public class TabArticle2021 extends android.support.v4.app.Fragment {
}
