package com.minomex.toppers.articletabs;

// PLACEHOLDER: to be written.
public class TabArticle2020 extends android.support.v4.app.Fragment {
}
