/*
 * Shows articles in swipeable tabs, one fragment class per year from 2018 to 2022, with a tab
 * strip above the pager. onCreate builds a FragmentPagerItemAdapter from the year labels and
 * fragment classes, sets up a toolbar whose back icon finishes the activity, attaches the adapter
 * to the ViewPager and links the SmartTabLayout to the pager. After that link is made,
 * setCustomTabs installs a tab provider that inflates the same tab layout for every position.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minomex.toppers.R;
import com.minomex.toppers.articletabs.TabArticle2018;
import com.minomex.toppers.articletabs.TabArticle2019;
import com.minomex.toppers.articletabs.TabArticle2020;
import com.minomex.toppers.articletabs.TabArticle2021;
import com.minomex.toppers.articletabs.TabArticle2022;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SeeAllArticleActivity extends AppCompatActivity {

    private final String TAG = SeeAllArticleActivity.class.getSimpleName();
    private ViewPager viewPager;
    private SmartTabLayout viewPagerTab;
    private FragmentPagerItemAdapter adapter = null;
    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_all_article_activity);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Tabs appear in the order they are added, so "2018" is page 0 and "2022" is page 4; the
        // label strings become the tab titles.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("2018", TabArticle2018.class)
                        .add("2019", TabArticle2019.class)
                        .add("2020", TabArticle2020.class)
                        .add("2021", TabArticle2021.class)
                        .add("2022", TabArticle2022.class)
                        .create());
        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeAllArticleActivity.this.finish();
            }
        });

        // The pager must have its adapter before setViewPager below, because the tab strip builds
        // its tabs from the pager's adapter.
        viewPager.setAdapter(adapter);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Set before setViewPager so the tabs are built from R.layout.test, with the title placed
        // in tv_test.
        viewPagerTab.setCustomTabView(R.layout.test, R.id.tv_test);
        viewPagerTab.setViewPager(viewPager);
        // Runs after the tab strip is linked to the pager, replacing the provider chosen above.
        setCustomTabs();
    }
    private void setCustomTabs() {
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Every position gets the same layout; position and adapter are not consulted.
                return inflater.inflate(R.layout.test, null);
            }
        });
    }
}
