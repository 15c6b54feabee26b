/*
 * Shows editorials in swipeable tabs for 2020, 2021 and 2022, using the same screen layout as the
 * article list. onCreate builds a FragmentPagerItemAdapter from year labels and fragment classes,
 * wires a toolbar whose back icon finishes the activity, and connects the adapter to the ViewPager
 * and the SmartTabLayout. setCustomTabs then replaces the tab provider with one that inflates a
 * fixed tab layout.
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
import com.minomex.toppers.editorialtabs.TabEditorial2020;
import com.minomex.toppers.editorialtabs.TabEditorial2021;
import com.minomex.toppers.editorialtabs.TabEditorial2022;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SeeAllEditorialsActivity extends AppCompatActivity {

    private final String TAG = SeeAllEditorialsActivity.class.getSimpleName();
    private ViewPager viewPager;
    private SmartTabLayout viewPagerTab;
    private FragmentPagerItemAdapter adapter = null;
    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses see_all_article_activity, so the view ids below must match that layout.
        setContentView(R.layout.see_all_article_activity);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Page order follows the add calls: "2020" is page 0 and "2022" is page 2.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("2020", TabEditorial2020.class)
                        .add("2021", TabEditorial2021.class)
                        .add("2022", TabEditorial2022.class)
                        .create());
        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeAllEditorialsActivity.this.finish();
            }
        });

        viewPager.setAdapter(adapter);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // This tab view is set before setViewPager so the initial tabs use R.layout.test with
        // titles in tv_test.
        viewPagerTab.setCustomTabView(R.layout.test, R.id.tv_test);
        viewPagerTab.setViewPager(viewPager);
        // Called after the pager link, so the provider it installs replaces the one configured
        // above.
        setCustomTabs();
    }
    private void setCustomTabs() {
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // The same layout is returned for every tab, without a parent container.
                return inflater.inflate(R.layout.test, null);
            }
        });
    }
}
